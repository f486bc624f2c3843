/*
 * Start screen with cards for today's results, old results and number search, plus a retry card.
 * onCreate wires the cards, initialises AdManager, starts a Remote Config fetch, an app-update
 * check and a Play services check, and preloads an interstitial before updateState picks what to
 * show. Without the f extra the cards appear at once. With it, an offline device sees the
 * no-internet animation, and an online one either sees the cards or plays the logo animation while
 * the ad loads.
 */
package com.priraren.dainiklottery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.priraren.dainiklottery.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.ui.listeners.AppUpdateSuccessListener;
import app.ui.listeners.ChooseAnimatorEndListener;
import app.ui.listeners.ChoosePdfClick;
import app.ui.listeners.ChooseRefreshClick;
import app.ui.listeners.ChooseSearchClick;
import app.ui.listeners.ChooseTodayOrNextDayClick;
import app.ui.listeners.IntentLauncher;

import app.main.AdManager;
import app.main.RemoteConfigListener;

public class ChooseActivity extends IntentLauncher {
    /**
     * Read from the f extra; when it is false, updateState skips the network and ad checks.
     */
    public boolean forceRefresh = false;
    /**
     * When this is set and the device is online, updateState goes straight to the cards.
     */
    public boolean cardsShown = false;
    public LinearLayout internetLayout; // No-internet layout
    public LinearLayout delayLayout; // Delay animation layout
    public LinearLayout cardsLayout; // Main card layout
    public LottieAnimationView logoView, internetView; // Animation views
    public AppUpdateManager appUpdateManager; // Checks for app updates

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);

        forceRefresh = getIntent().getBooleanExtra("f", false); // Get f extra

        internetLayout = findViewById(R.id.layout_internet);
        delayLayout = findViewById(R.id.layout_delay);
        cardsLayout = findViewById(R.id.layout_cards);

        CardView todayCard = findViewById(R.id.card_today);
        CardView oldCard = findViewById(R.id.card_old);
        CardView searchCard = findViewById(R.id.card_number);
        CardView retryCard = findViewById(R.id.card_retry);

        todayCard.setOnClickListener(new ChooseTodayOrNextDayClick(this, 0));
        oldCard.setOnClickListener(new ChoosePdfClick(this, 0));
        searchCard.setOnClickListener(new ChooseSearchClick(this, 0));
        retryCard.setOnClickListener(new ChooseRefreshClick(this));

        logoView = findViewById(R.id.lottie_logo);
        logoView.addAnimatorListener(new ChooseAnimatorEndListener(this));
        internetView = findViewById(R.id.lottie_internet);

        AdManager.firstRun = true;
        AdManager.init(this);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A 60-second minimum interval lets fetchAndActivate use cached values within a minute of
        // the last fetch instead of contacting the server again.
        remoteConfig.setConfigSettingsAsync(
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(60L)
                        .build());

        // Registering with the activity scopes the listener to it, so the listener is removed when
        // the activity stops.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new RemoteConfigListener(this, remoteConfig));

        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(new AppUpdateSuccessListener(this));

        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int status = availability.isGooglePlayServicesAvailable(this);

        if (status != com.google.android.gms.common.ConnectionResult.SUCCESS) {
            // Only an outdated Play services install prompts the user to update; other failure
            // codes are left alone.
            if (status == com.google.android.gms.common.ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                availability.makeGooglePlayServicesAvailable(this);
            }
        }

        String id = AdManager.firstInterId;
        // A null or empty first interstitial ID falls back to AdManager.nextAdId().
        if (id == null || id.equals("")) {
            id = AdManager.nextAdId();
        }
        AdManager.loadInterstitial(this, id);

        updateState(); // Update UI state
    }

    @Override
    public final void onResume() {
        // Repeats the update check with a newly created manager on every resume, including the
        // resume right after onCreate.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(new AppUpdateSuccessListener(this));
        super.onResume();
    }

    public final void updateState() {
        if (forceRefresh) {
            if (isNetworkAvailable()) { // If internet is available
                if (cardsShown) {
                    showCards();
                } else {
                    internetLayout.setVisibility(View.GONE); // Hide internet layout
                    cardsLayout.setVisibility(View.GONE); // Hide cards
                    delayLayout.setVisibility(View.VISIBLE); // Show delay animation

                    // The ad state is read before preloading, so a load started here does not
                    // count as already loaded.
                    boolean adLoaded = AdManager.interstitialAd != null; // Check if ad is loaded
                    if (!adLoaded) {
                        Context context = getApplicationContext();
                        String id = AdManager.firstInterId;
                        if (id == null || id.equals("")) {
                            id = AdManager.nextAdId();
                        }
                        AdManager.loadInterstitial(context, id); // Preload ad
                    }

                    // With an ad ready the delay is skipped; otherwise the logo animation plays
                    // and its end listener takes over.
                    if (adLoaded) { // Show cards if the ad is already loaded
                        showCards();
                    } else {
                        logoView.playAnimation(); // Start delay animation
                    }
                }
            } else {
                // Offline: only the no-internet layout stays visible, with its animation running.
                delayLayout.setVisibility(View.GONE); // Hide delay animation
                internetLayout.setVisibility(View.VISIBLE); // Show internet layout
                cardsLayout.setVisibility(View.GONE); // Hide cards
                internetView.playAnimation(); // Start internet animation
            }
        } else {
            showCards(); // Show cards directly
        }
    }

    public final void showCards() {
        cardsLayout.setVisibility(View.VISIBLE); // Show cards
        delayLayout.setVisibility(View.GONE); // Hide delay animation
        internetLayout.setVisibility(View.GONE); // Hide internet layout
    }

    // Launch the given activity
    public final void openActivity(Class<?> activityClass) {
        // Starts the given activity through the inherited animated launch helper.
        startActivityWithAnimation(new Intent(this, activityClass));
    }
}
