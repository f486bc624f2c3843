/*
 * Shows two lists of numbers, "best" and "low", for the mode given by the "type" extra, and caches
 * the raw JSON for each mode for one calendar day. loadNumbers first reads the cache: if its
 * stored date equals today, it parses the saved JSON and calls showResults. Otherwise it requests
 * the last-number or hot-number path from the server. saveCache writes the JSON fields back under
 * keys built from the mode, so each mode keeps its own entry. setLoadingState and showError switch
 * which of the progress, detail and retry views are visible.
 */
package com.priraren.dainiklottery.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.dainiklottery.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.main.DrawRecord;
import app.main.NoInternetDialog;
import app.main.NumberAdapter;
import app.main.RetryClickListener;

import app.ui.listeners.DetailsOpenCallback;
import app.ui.listeners.IntentLauncher;
import app.ui.listeners.SearchViewCallback;
import app.ui.listeners.NumberErrorCallback;
import app.ui.listeners.NumberSuccessCallback;

import app.config.AppConfig;

import com.android.volley.toolbox.JsonObjectRequest;

public class NumberActivity extends IntentLauncher {
   public ProgressBar progressBar;
   public RecyclerView bestRecycler;
   public RecyclerView lowRecycler;
   public SharedPreferences cachePrefs;
   public String bestNumbersJson;
   public String lowNumbersJson;
   /**
    * Today's date as dd/MM/yyyy. It is set once by initCache and compared with the stored cache
    * date.
    */
   public String cacheDate;
   public ArrayList bestNumbers;
   public ArrayList lowNumbers;
   public LinearLayout detailsLayout;
   public String searchType;
   public CardView retryCard;
   public CardView lowCard;
   public CardView highCard;
   public LinearLayout progressLayout;
   public TextView messageText;

   /**
    * Must run before cachePrefs is used. The date is computed only on the first call, so it stays
    * fixed for the life of this activity instance.
    */
   private void initCache() {
      if (cachePrefs == null) {
         cachePrefs = getSharedPreferences("disc", MODE_PRIVATE);
         SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
         cacheDate = dateFormat.format(new Date());
      }
   }

   @Override
   public final void onBackPressed() {
      // Back first restores the high card if it is hidden, then the low card, and leaves the
      // screen only when both are shown.
      if (highCard.getVisibility() == View.GONE) {
         highCard.setVisibility(View.VISIBLE);
      } else if (lowCard.getVisibility() == View.GONE) {
         lowCard.setVisibility(View.VISIBLE);
      } else {
         super.onBackPressed();
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_number);

      searchType = getIntent().getStringExtra("type");

      setSupportActionBar(findViewById(R.id.toolbar));
      if (getSupportActionBar() != null) {
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         // Any type other than "0" keeps the default title and headers.
         if (searchType.equals("0")) {
            getSupportActionBar().setTitle(R.string.last_number_play_title);
         }

      }

      messageText = findViewById(R.id.text_message);
      progressBar = findViewById(R.id.progressView);
      bestRecycler = findViewById(R.id.recycler_view_best);
      lowRecycler = findViewById(R.id.recycler_view_low);
      progressLayout = findViewById(R.id.progress_layout);
      detailsLayout = findViewById(R.id.details_layout);
      retryCard = findViewById(R.id.card_retry);
      retryCard.setOnClickListener(new RetryClickListener(this, 1));

      highCard = findViewById(R.id.card_high);
      lowCard = findViewById(R.id.card_low);

      if (searchType.equals("0")) {
         ((TextView) findViewById(R.id.text_header)).setText(R.string.last_numbers_plays_less_info);
         ((TextView) findViewById(R.id.text_header2)).setText(R.string.last_numbers_plays_more_info);
      }

      loadNumbers();
   }

   /**
    * Keys are a letter plus "-" plus the mode. For type "0" they are "D-0" for the date, "B-0" for
    * the best JSON and "L-0" for the low JSON. This matches the keys loadNumbers reads.
    */
   public final void saveCache() {
      initCache();

      String name = "-" + searchType;

      SharedPreferences.Editor editor = cachePrefs.edit();
      editor.putString("D" + name, cacheDate);
      editor.putString("B" + name, bestNumbersJson);
      editor.putString("L" + name, lowNumbersJson);
      editor.apply();
   }

   public final void loadNumbers() {
      if (isNetworkAvailable()) {
         setLoadingState(true);

         initCache();
         // Cleared first, so the cached lists are used only when the stored date matches.
         // Otherwise bestNumbers stays null and the network branch runs.
         bestNumbers = null;
         lowNumbers = null;

         String name = "-" + searchType;


         String date = cachePrefs.getString("D" + name, "");
         // Cached lists are reused only when the stored date equals today's cacheDate, so a cache
         // from an earlier day is fetched again.
         if (date.equals(cacheDate)) {
            bestNumbersJson = cachePrefs.getString("B" + name, "");
            lowNumbersJson = cachePrefs.getString("L" + name, "");
            bestNumbers = (ArrayList) DrawRecord.parseList(bestNumbersJson);
            lowNumbers = (ArrayList) DrawRecord.parseList(lowNumbersJson);
         }

         // Only bestNumbers decides whether the cache was usable.
         if (bestNumbers != null) {
            showResults();
         } else {
            setLoadingState(true);
            String url = AppConfig.baseUrl;

            // Type "0" requests the last-numbers path and every other type requests the
            // hot-numbers path.
            if (searchType.equals("0")) {
               url += AppConfig.lastNumbersPath;
            } else {
               url += AppConfig.hotNumbersPath;
            }

            messageText.setText(R.string.searching);

            NumberSuccessCallback onSuccess = new NumberSuccessCallback(this, 0);
            NumberErrorCallback onFailure = new NumberErrorCallback(this, 0);

            JsonObjectRequest request = new JsonObjectRequest(url, onSuccess, onFailure);

            addRequest(request);
         }
      } else {
         // Offline, the dialog retries loadNumbers when connected or closes the activity if
         // cancelled. The details layout is hidden meanwhile.
         NoInternetDialog.NetworkStateListener listener = new NoInternetDialog.NetworkStateListener() {
            @Override
            public void onConnected() {
               loadNumbers();
            }

            @Override
            public void onCancelled() {
               finish();
            }
         };
         new NoInternetDialog(this, listener).show();
         setLoadingState(false);
         detailsLayout.setVisibility(View.INVISIBLE);
      }
   }

   /**
    * This runs after setLoadingState(false), which makes the details visible, and then hides them
    * again so only the message and retry card show.
    */
   public final void showError(String message) {
      setLoadingState(false);
      messageText.setVisibility(View.VISIBLE);
      messageText.setText(message);
      progressBar.setVisibility(View.GONE);
      retryCard.setVisibility(View.VISIBLE);
      detailsLayout.setVisibility(View.GONE);
      progressLayout.setVisibility(View.VISIBLE);

   }

   /**
    * An empty list leaves its recycler without a new adapter. Best-list clicks go to
    * DetailsOpenCallback and low-list clicks go to SearchViewCallback, each holding this activity.
    */
   public final void showResults() {

      if (this.bestNumbers.size() > 0) {
         //adapter for recycler
         NumberAdapter bestAdapter = new NumberAdapter(this, true);

         //pass click listener
         DetailsOpenCallback listener = new DetailsOpenCallback(this);
         bestAdapter.onItemClickListener = listener;

         bestAdapter.addItems(this.bestNumbers);

         bestRecycler.setLayoutManager(new LinearLayoutManager(this));
         bestRecycler.setAdapter(bestAdapter);
      }

      if (this.lowNumbers.size() > 0) {
         //adapter for recycler
         NumberAdapter adapter = new NumberAdapter(this, false);

         //pass click listener
         SearchViewCallback listener = new SearchViewCallback(this);
         adapter.onItemClickListener = listener;

         adapter.addItems(this.lowNumbers);

         lowRecycler.setLayoutManager(new LinearLayoutManager(this));
         lowRecycler.setAdapter(adapter);
      }

      setLoadingState(false);

   }

   /**
    * true shows the progress area and hides the details with INVISIBLE, which keeps their space.
    * false shows the details and hides the progress area with GONE.
    */
   public final void setLoadingState(boolean isSearching) {
      if (isSearching) {
         messageText.setText(getString(R.string.searching));
         messageText.setVisibility(View.VISIBLE);
         progressBar.setVisibility(View.VISIBLE);
         retryCard.setVisibility(View.GONE);
         detailsLayout.setVisibility(View.INVISIBLE);
         progressLayout.setVisibility(View.VISIBLE);
      } else {
         messageText.setVisibility(View.GONE);
         progressBar.setVisibility(View.GONE);
         detailsLayout.setVisibility(View.VISIBLE);
         progressLayout.setVisibility(View.GONE);
      }
   }
}
