/*
 * Screen that lists bumper lottery results downloaded as a JSON array, either today's or, with the
 * boolean extra old, earlier draws. loadResults puts the view in a loading state, then either asks
 * the user to connect through NoInternetDialog or queues a Volley request whose success and error
 * callbacks receive this activity. showMessage switches to a message with a retry card. The old
 * flag selects both the titles and the last character of the request URL.
 */
package com.priraren.dainiklottery.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.dainiklottery.R;

import app.config.AppConfig;

import java.util.ArrayList;

import app.ui.listeners.BumperErrorCallback;
import app.ui.listeners.BumperSuccessCallback;
import app.ui.listeners.ClickHandler;
import app.ui.listeners.IntentLauncher;

import com.android.volley.toolbox.JsonArrayRequest;

import app.main.NoInternetDialog;

public class BumperActivity extends IntentLauncher {
    public boolean isOldResults;
    public TextView messageView;
    public ArrayList results;
    public RecyclerView recyclerView;
    public CardView retryCard;
    public ProgressBar progressBar;
    /**
     * The current request, kept so that a reload can cancel it before starting another.
     */
    public JsonArrayRequest loader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bumper);

        isOldResults = getIntent().getBooleanExtra("old", false); // Check if viewing old results

        TextView headerView = findViewById(R.id.text_header);
        messageView = findViewById(R.id.text_internet);
        recyclerView = findViewById(R.id.recycler_view);
        retryCard = findViewById(R.id.card_retry);
        retryCard.setOnClickListener(new ClickHandler(this, 0));
        progressBar = findViewById(R.id.progressView);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Set title based on whether it's old results
        if (isOldResults) {
            // The header text is set only for old results.
            headerView.setText(R.string.old_bumper_lottery_results);
            toolbar.setTitle(R.string.old_bumper_lottery_results2);
        } else {
            toolbar.setTitle(R.string.todays_bumper_lottery_results2);
        }
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loadResults();
    }

    /**
     * Message state: hides the progress bar and the list and shows the retry card under the given
     * message.
     */
    public final void showMessage(int resId) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(resId);
        progressBar.setVisibility(View.GONE);
        retryCard.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public final void loadResults() {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.bumper_lottery_details));
        progressBar.setVisibility(View.VISIBLE);
        retryCard.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        if (!isNetworkAvailable()) { // If no internet, show dialog
            // Cancelling the dialog closes the screen; a restored connection calls loadResults
            // again, which checks the network once more.
            new NoInternetDialog(this, new NoInternetDialog.NetworkStateListener() {
                @Override
                public final void onCancelled() {
                    finish();
                }

                @Override
                public final void onConnected() {
                    loadResults();
                }
            }).show();
        } else {
            // A cancelled Volley request delivers no response, so the earlier request and the new
            // one cannot both update the same views.
            if (loader != null) loader.cancel();
            // The flag is appended as a digit, for example baseUrl + resultsPath + "1" for old
            // results and "0" for today's.
            String url = AppConfig.baseUrl + AppConfig.resultsPath + (isOldResults ? 1 : 0);
            loader = new JsonArrayRequest(url, new BumperSuccessCallback(this), new BumperErrorCallback(this));
            addRequest(loader);
        }
    }
}
