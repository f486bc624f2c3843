/*
 * Shows a live page in a WebView. loadLive fetches AppConfig.liveUrl with a Volley StringRequest
 * and passes the response to VideoPageLoader and failures to LiveErrorListener, each holding this
 * activity. With no network, or from the retry card, the status text and retry card stay visible
 * so loading can be tried again. The Back key first steps back through the WebView's own history
 * and closes the screen only when that history is empty.
 */
package com.priraren.dainiklottery.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.priraren.dainiklottery.R;

import app.main.ActionClickListener;

import app.ui.listeners.IntentLauncher;
import app.ui.listeners.VideoProgressChromeClient;
import app.ui.listeners.VideoPageLoader;
import app.ui.listeners.VideoWebViewClient;

import callbacks.LiveErrorListener;

import app.config.AppConfig;

import com.android.volley.toolbox.StringRequest;

public class LiveActivity extends IntentLauncher {
   /**
    * Starts empty. It is a public field, so the listeners that receive this activity can read or
    * update it.
    */
   public String currentUrl = "";
   public TextView statusText;
   public CardView retryCard;
   public LinearLayout progressViewHolder;
   public ProgressBar webProgressBar;
   public WebView webView;

   @Override
   public final void onBackPressed() {
      // Back pages are taken from the WebView first, so the activity closes only from the first
      // page it loaded.
      if(webView.canGoBack()){
         webView.goBack();
      }
      else {
         super.onBackPressed();
      }
   }

   @SuppressLint("SetJavaScriptEnabled")
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_live);

      if (getSupportActionBar() != null) {
         getSupportActionBar().hide();
      }

      progressViewHolder = findViewById(R.id.progressViewHolder);
      webProgressBar = findViewById(R.id.webProgressBar);
      statusText = findViewById(R.id.textView);
      webView = findViewById(R.id.webView);

      // The chrome client gets this activity, which lets it reach the progress views declared
      // above.
      webView.setWebChromeClient(new VideoProgressChromeClient(this));

      webView.setWebViewClient(new VideoWebViewClient(this));
      retryCard = findViewById(R.id.card_retry);
      retryCard.setOnClickListener(new ActionClickListener(this, 1));

      loadLive();
   }

   /**
    * The request is queued only when a network is available. Otherwise nothing is sent and the
    * retry card is shown.
    */
   public final void loadLive() {
      if (isNetworkAvailable()) {
         statusText.setVisibility(View.GONE);
         retryCard.setVisibility(View.GONE);

         StringRequest request = new StringRequest(
                 StringRequest.Method.GET,
                 AppConfig.liveUrl,
                 new VideoPageLoader(this),
                 new LiveErrorListener(this)
         );
         addRequest(request);
      } else {
         statusText.setVisibility(View.VISIBLE);
         retryCard.setVisibility(View.VISIBLE);
      }
   }
}
