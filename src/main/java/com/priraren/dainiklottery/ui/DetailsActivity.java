/*
 * Searches one lottery number on the server and lists the prize entries it matched, with a popup
 * menu that filters the list by prize tier. The "type" extra picks the mode: "1" takes the middle
 * two digits and any other value takes the last four. onCreate wires the views and starts a search
 * at once if a "num" extra came in. submitSearch checks the typed length, cancels the pending
 * request, shows an interstitial ad and calls startSearch, which sends a JsonArrayRequest whose
 * callbacks get this activity. refreshList rebuilds the menu counts and the visible rows from the
 * shared results list and prizeFilter.
 */
package com.priraren.dainiklottery.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priraren.dainiklottery.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import app.main.AdManager;
import app.main.LotteryResult;
import app.main.NoInternetDialog;
import main.ResultAdapter;

import handlers.ResultItemListener;

import app.ui.listeners.DetailsClearClick;
import app.ui.listeners.DetailsDialogClick;
import app.ui.listeners.DetailsEditorActionListener;
import app.ui.listeners.DetailsErrorCallback;
import app.ui.listeners.DetailsFilterMenuListener;
import app.ui.listeners.DetailsOrSearchClick;
import app.ui.listeners.DetailsResultCallback;
import app.ui.listeners.IntentLauncher;
import app.ui.listeners.SearchAdCloseCallback;

import app.config.AppConfig;

import com.android.volley.toolbox.JsonArrayRequest;

public class DetailsActivity extends IntentLauncher {
   public ImageView filterIcon;
   public ImageView noPrizeImage;
   public PopupMenu filterMenu;
   public MenuItem fifthPrizeItem;
   public MenuItem firstPrizeItem;
   public MenuItem fourthPrizeItem;
   public MenuItem secondPrizeItem;
   public MenuItem thirdPrizeItem;
   public MenuItem allPrizeItem;

   public ProgressBar progressBar;
   /**
    * Raw list of LotteryResult entries. refreshList casts it, so every element must be a
    * LotteryResult.
    */
   public ArrayList results;
   public ResultAdapter resultAdapter;
   public RecyclerView resultsRecycler;
   /**
    * The last request sent. submitSearch keeps it so it can cancel it before sending a new one.
    */
   public JsonArrayRequest request;
   public CardView searchCard;
   public TextView messageText;
   public TextView numberInput;
   /**
    * The number being searched. It is substituted into the search URL by startSearch.
    */
   public String number;
   public String searchType;
   public SimpleDateFormat dateFormat;
   public CardView filterCard;
   public ImageView demoImage;

   /*
    // 0 = default, 1 = first, 2 = second, 3 = third, 4 = fourth, 5 = fifth
    */
   public String prizeFilter = "0";

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_details);

      // Must be present: the equals calls on searchType below throw if the extra is missing.
      searchType = getIntent().getStringExtra("type");
      number = getIntent().getStringExtra("num");
      results = new ArrayList<>();

      //views
      messageText = findViewById(R.id.text_message);
      progressBar = findViewById(R.id.progressView);
      resultsRecycler = findViewById(R.id.recycler_view);
      searchCard = findViewById(R.id.card_search_new);
      searchCard.setOnClickListener(new DetailsOrSearchClick(this, 0));
      filterIcon = findViewById(R.id.filter_icon);
      noPrizeImage = findViewById(R.id.no_prize_image);
      noPrizeImage.setVisibility(View.GONE);
      filterCard = findViewById(R.id.card_filter);
      // The popup is anchored to the filter card. The themed wrapper gives its items the
      // PopupMenuItemStyle look.
      filterMenu = new PopupMenu(new ContextThemeWrapper(this,
              R.style.PopupMenuItemStyle),
              filterCard);

      filterMenu.inflate(R.menu.filter_menu);
      // The item references are kept so refreshList can rewrite their titles with per-tier counts.
      allPrizeItem = filterMenu.getMenu().findItem(R.id.filter_all);
      firstPrizeItem = filterMenu.getMenu().findItem(R.id.filter_one);
      secondPrizeItem = filterMenu.getMenu().findItem(R.id.filter_second);
      thirdPrizeItem = filterMenu.getMenu().findItem(R.id.filter_third);
      fourthPrizeItem = filterMenu.getMenu().findItem(R.id.filter_fourth);
      fifthPrizeItem = filterMenu.getMenu().findItem(R.id.filter_fifth);

      // setForceShowIcon exists only from API 29, so older devices show the menu without icons.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         filterMenu.setForceShowIcon(true);
      }

      filterMenu.setOnMenuItemClickListener(new DetailsFilterMenuListener(this));
      filterCard.setOnClickListener(new DetailsDialogClick(this, 0));

      demoImage = findViewById(R.id.image_demo);
      numberInput = findViewById(R.id.text_number_new);
      numberInput.setText(number);

      // Any type other than "1" falls to the last-four-digit branch.
      if (searchType.equals("1")) {
         if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Middle Number Search");
         }

         messageText.setText(R.string.info_2_digit_search_help);
         // Input is capped at 2 characters to match the length that submitSearch accepts in this
         // mode.
         InputFilter[] filterArray = new InputFilter[1];
         filterArray[0] = new InputFilter.LengthFilter(2);
         numberInput.setFilters(filterArray);
         numberInput.setHint("Middle 2 digit");

         demoImage.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.middle_num));

      } else {
         numberInput.setHint("Last 4 digit");
      }

      // The transformation returns the text unchanged, so the digits show exactly as typed.
      numberInput.setTransformationMethod(new PlainTransformationMethod());
      numberInput.setOnEditorActionListener(new DetailsEditorActionListener(this));
      findViewById(R.id.button_clear).setOnClickListener(new DetailsClearClick(this, 0));

      searchCard.requestFocus();

      // With no "num" extra the screen waits for the user to submit. This search starts before the
      // toolbar is installed below.
      if (number != null) {
         startSearch();
      }

      // Installing the toolbar replaces the action bar, so the middle-search title is set again on
      // the new bar.
      setSupportActionBar(findViewById(R.id.toolbar));
      if (getSupportActionBar() != null) {
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);

         if (searchType.equals("1")) {
            getSupportActionBar().setTitle("Middle Number Search");
         }
      }
   }

   /**
    * Sets each menu title to its count, then fills the adapter with the rows that match
    * prizeFilter. Example: prize types "1", "1", "3" give All (3 nos), 1st (2 nos), 3rd (1 nos),
    * and 0 for the other tiers. With prizeFilter "1" the two first-prize rows are shown. A null
    * results list gives the titles without counts and an empty list.
    */
   public final void refreshList() {

      int total = 0;

      if (results == null) {
         allPrizeItem.setTitle("All Prize");
         firstPrizeItem.setTitle("1st Prize");
         secondPrizeItem.setTitle("2nd Prize");
         thirdPrizeItem.setTitle("3rd Prize");
         fourthPrizeItem.setTitle("4th Prize");
         fifthPrizeItem.setTitle("5th Prize");
      } else {
         total = results.size();
         int totalFirst = 0;
         int totalSecond = 0;
         int totalThird = 0;
         int totalFourth = 0;
         int totalFifth = 0;
         String type;

         for (LotteryResult res : (ArrayList<LotteryResult>) results) {
            type = res.prizeType;

            // Types other than "1" to "5" count only toward the All total. A null prizeType would
            // throw, because a switch on a null String raises NullPointerException.
            switch (type) {
               case "1":
                  totalFirst++;
                  break;

               case "2":
                  totalSecond++;
                  break;

               case "3":
                  totalThird++;
                  break;

               case "4":
                  totalFourth++;
                  break;

               case "5":
                  totalFifth++;
                  break;
            }
         }

         allPrizeItem.setTitle("All Prize (" + total + " nos)");
         firstPrizeItem.setTitle("1st Prize (" + totalFirst + " nos)");
         secondPrizeItem.setTitle("2nd Prize (" + totalSecond + " nos)");
         thirdPrizeItem.setTitle("3rd Prize (" + totalThird + " nos)");
         fourthPrizeItem.setTitle("4th Prize (" + totalFourth + " nos)");
         fifthPrizeItem.setTitle("5th Prize (" + totalFifth + " nos)");

      }

      ArrayList display = new ArrayList();
      if (results != null) {
         // Filter "0" shows the results list itself. Any other value copies only the entries whose
         // prizeType equals it.
         if (Objects.equals(prizeFilter, "0")) {
            display = results;
         } else {
            for (LotteryResult res : (ArrayList<LotteryResult>) results) {
               if (Objects.equals(res.prizeType, prizeFilter)) {
                  display.add(res);
               }
            }
         }
      }

      // The adapter, its click listener and the layout manager are created once, on the first
      // refresh. The date passed to the listener is the date of that first refresh, and later
      // refreshes reuse it.
      if (resultAdapter == null) {
         if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
         }
         String date = dateFormat.format(new Date());

         resultAdapter = new ResultAdapter();

         ResultItemListener listener = new ResultItemListener(this, date);
         resultAdapter.onItemClickListener = listener;

         resultsRecycler.setLayoutManager(new LinearLayoutManager(this));
         resultsRecycler.setAdapter(resultAdapter);
      }

      // The same adapter's items are replaced in place, and notifyDataSetChanged redraws the whole
      // list.
      resultAdapter.items.clear();
      if (display != null) {
         resultAdapter.items.addAll(display);
      }
      resultAdapter.notifyDataSetChanged();

      // An empty filtered list shows the no-prize image in place of rows.
      if (display.size() > 0) {
         noPrizeImage.setVisibility(View.GONE);
      } else {
         noPrizeImage.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Mode "0" accepts exactly 4 characters and every other mode accepts exactly 2. A wrong length
    * sets an error on the field and leaves the pending request running.
    */
   public final void submitSearch() {
      if (searchType.equals("0")) {
         if (numberInput.getText().toString().length() == 4) {
            number = numberInput.getText().toString();

            numberInput.setEnabled(false);
            numberInput.setEnabled(true);

            // A request still in flight is cancelled before a new one replaces it.
            if (request != null) {
               request.cancel();
            }

            // The ad is shown before the new search starts. Each mode passes its own
            // close-callback instance.
            AdManager.showInterstitialAd(this, SearchAdCloseCallback.instance);

            startSearch();
            searchCard.requestFocus();

         } else {
            numberInput.setError(getString(R.string.enter_4_digit_numbers_here));
            numberInput.requestFocus();
         }
      } else {
         if (numberInput.getText().toString().length() == 2) {
            number = numberInput.getText().toString();

            numberInput.setEnabled(false);
            numberInput.setEnabled(true);

            if (request != null) {
               request.cancel();
            }
            AdManager.showInterstitialAd(this, SearchAdCloseCallback.altInstance);
            startSearch();
            searchCard.requestFocus();
         } else {
            numberInput.setError(getString(R.string.enter_2_digit_numbers_here));
            numberInput.requestFocus();
         }
      }
   }

   /**
    * When online, this shows the loading state and sends the search. When offline, it opens a
    * dialog that calls this method again once connected, or finishes the activity if cancelled.
    */
   public final void startSearch() {
      if (isNetworkAvailable()) {
         setLoadingState(true);
         // The pattern from AppConfig must contain one format placeholder, which receives the
         // number, for example "1234".
         String url = String.format(AppConfig.baseUrl + AppConfig.searchPath, number);

         // This replaces the "searching" text that setLoadingState(true) just set.
         messageText.setText("Connecting server");

         DetailsResultCallback onSuccess = new DetailsResultCallback(this);
         DetailsErrorCallback onFailure = new DetailsErrorCallback(this);

         // The request is stored in the field so a later submitSearch can cancel it.
         request = new JsonArrayRequest(url, onSuccess, onFailure);

         addRequest(request);
      } else {
         NoInternetDialog.NetworkStateListener listener = new NoInternetDialog.NetworkStateListener() {
            @Override
            public void onConnected() {
               startSearch();
            }

            @Override
            public void onCancelled() {
               finish();
            }
         };
         new NoInternetDialog(this, listener).show();
         setLoadingState(false);
      }
   }

   /**
    * setLoadingState(false) hides the message, so it is made visible again here to show the error.
    */
   public final void showError(String message) {
      setLoadingState(false);
      messageText.setVisibility(View.VISIBLE);
      messageText.setText(message);
   }

   /**
    * Both states hide the demo and no-prize images. true shows the progress bar and message and
    * hides the list. false does the reverse.
    */
   public final void setLoadingState(boolean isSearching) {
      demoImage.setVisibility(View.GONE);
      noPrizeImage.setVisibility(View.GONE);
      if (isSearching) {
         messageText.setText(getString(R.string.searching));
         messageText.setVisibility(View.VISIBLE);
         progressBar.setVisibility(View.VISIBLE);
         resultsRecycler.setVisibility(View.GONE);
      } else {
         resultsRecycler.setVisibility(View.VISIBLE);
         messageText.setVisibility(View.GONE);
         progressBar.setVisibility(View.GONE);


      }
   }

   public final void setFilterIcon(int resource) {
      filterIcon.setImageDrawable(AppCompatResources.getDrawable(this, resource));
   }

   /**
    * The transformation returns the source as is, so no characters are masked.
    */
   public static final class PlainTransformationMethod extends PasswordTransformationMethod {
      @Override
      public final CharSequence getTransformation(CharSequence source, View view) {
         return source;
      }
   }
}
