/*
 * Keeps all ad state in static fields and decides when app-open and interstitial ads are loaded
 * and shown. Settings come first from SharedPreferences through init and loadSettings. They are
 * later replaced from Firebase Remote Config by applyRemoteConfig, which writes them back so the
 * next launch starts from them. A show method either runs the caller's AdCloseCallback at once
 * when no ad may be shown, or puts up a progress dialog and leaves the close to the full-screen
 * callback. The finish methods then load the next ad. Gating combines a per-day click block, a
 * maximum ad age, a delay since the last shown ad, an action counter and a window that caps
 * interstitials.
 */
package app.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.config.AppConfig;

public final class AdManager {
    public static AppOpenAd appOpenAd;
    /**
     * Time in ms when the last shown ad of either kind closed; both finish methods set it, and
     * showDelay is measured from it.
     */
    public static long lastAppOpenTime;
    /**
     * Load time of appOpenAd, read by isAppOpenFresh.
     */
    public static long appOpenLoadTime = 0;
    /**
     * Stamped when each interstitial load completes, whether it failed or not; the one-hour age
     * checks read it.
     */
    public static long interstitialLoadTime = 0;
    /**
     * Null until loadSettings runs; methods that write settings call loadSettings first when it is
     * still null.
     */
    public static SharedPreferences prefs = null;
    public static SimpleDateFormat dateFormat = null;
    /**
     * Day key in ddMMyyyy form on which clicks set the block; isBlockedToday compares it with
     * today's key, so a block lapses when the date changes.
     */
    public static String blockDay = "";
    public static String pdfUpdate = "";
    public static int appUpdateCode;
    /**
     * Day key on which the update dialog was last shown, so it appears at most once per day.
     */
    public static String shownAppUpdate = null;
    public static boolean adsEnabled;
    public static boolean adsReady;
    public static boolean gameEnabled;
    /**
     * Makes init run its setup only once per process.
     */
    public static boolean firstRun = true;
    public static boolean prefsInitialized;
    /**
     * Start in ms of the current interstitial frequency window; 0 means no window is open.
     * finishInterstitial sets it at the first shown ad.
     */
    public static long interWindowStart = 0;
    public static int interFrequencyCount;
    /**
     * Interstitials shown in the current window, compared with interFrequencyCount before a new
     * load.
     */
    public static int interShownCount;
    public static long interWindowMillis;
    /**
     * Interstitial ad unit ids split from interIds on '|'; nextAdId walks through it, with
     * idRotation as the index of the next id.
     */
    public static String[] interIdList = null;
    public static String bannerIds = null;
    public static String interIds = null;
    public static String appOpenIds = null;
    public static String firstInterId = null;
    public static String interFrequency = null;
    public static boolean appOpenLoading = false;
    public static boolean interLoading = false;
    /**
     * requestDelay and showDelay are in ms and compared with differences of Date.getTime() values.
     */
    public static int requestDelay;
    public static int showDelay;
    /**
     * Calls to showInterstitialAd since the last shown ad; reaching maxAction lets an ad skip the
     * delay and age checks.
     */
    public static int actionCount = 0;
    public static int maxAction;
    /**
     * Ad clicks counted by recordClick for the day stored as click_day.
     */
    public static int clickCount;
    public static int idRotation;
    /**
     * Stamped when a load completes, not when it is requested; loadInterstitial waits requestDelay
     * ms after it.
     */
    public static long interLastRequestTime;
    /**
     * True from the moment a progress dialog is put up until a finish method clears it, so a
     * second ad is never started on top.
     */
    public static boolean adShowing;
    public static boolean blocked;
    public static boolean showBanner;
    public static boolean showInter;
    public static boolean showOpen;
    public static InterstitialAd interstitialAd;

    public interface AdCloseCallback {
        void onAdClosed();
    }

    /**
     * Copies each remote value into the static fields, persists them, may show the update dialog,
     * and initializes the Mobile Ads SDK if ads are enabled.
     */
    public static void applyRemoteConfig(Activity activity, FirebaseRemoteConfig firebaseRemoteConfig) {
        adsEnabled = firebaseRemoteConfig.getBoolean("show_ads");
        showBanner = firebaseRemoteConfig.getBoolean("show_banner_ads");
        showInter = firebaseRemoteConfig.getBoolean("show_inter_ads");
        showOpen = firebaseRemoteConfig.getBoolean("show_open_ads");
        maxAction = (int) firebaseRemoteConfig.getLong("max_action");
        showDelay = (int) firebaseRemoteConfig.getLong("show_delay");
        requestDelay = (int) firebaseRemoteConfig.getLong("request_delay");
        appOpenIds = firebaseRemoteConfig.getString("app_open_ids");
        firstInterId = firebaseRemoteConfig.getString("first_inter_id");
        interIds = firebaseRemoteConfig.getString("inter_ids");
        bannerIds = firebaseRemoteConfig.getString("banner_ids");
        bannerIds.split("\\|");
        // Rotation restarts at the first id, since the remote list may differ from the old one.
        interIdList = interIds.split("\\|");
        idRotation = 0;
        interFrequency = firebaseRemoteConfig.getString("inter_frequency");
        // inter_frequency has the form window-ms|count; for example 300000|2 allows loads until 2
        // interstitials have been shown within 300000 ms of the first one. A value with no '|'
        // makes split[1] throw out of this method.
        String[] split = interFrequency.split("\\|");
        interWindowMillis = Long.parseLong(split[0]);
        interFrequencyCount = Integer.parseInt(split[1]);
        // Compared before pdfUpdate is overwritten below, so the PDF cache is cleared only when
        // the remote value differs from the held one.
        if (!pdfUpdate.equals(firebaseRemoteConfig.getString("pdf_update"))) {
            clearPdfCache(activity);
        }
        gameEnabled = firebaseRemoteConfig.getBoolean("show_game");
        pdfUpdate = firebaseRemoteConfig.getString("pdf_update");
        appUpdateCode = (int) firebaseRemoteConfig.getLong("app_update");
        // loadSettings runs here if no store is open yet, so the editor below has somewhere to
        // write.
        if (prefs == null) {
            loadSettings(activity);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("request_delay", requestDelay);
        edit.putInt("show_delay", showDelay);
        edit.putInt("max_action", maxAction);
        edit.putInt("init_action", maxAction - 2);
        edit.putString("inter_ids", interIds);
        edit.putString("banner_ids", bannerIds);
        edit.putString("first_inter_id", firstInterId);
        edit.putString("app_open_ids", appOpenIds);
        edit.putBoolean("show_banner_ads", showBanner);
        edit.putBoolean("show_inter_ads", showInter);
        edit.putBoolean("show_open_ads", showOpen);
        edit.putString("inter_frequency", interFrequency);
        edit.putBoolean("show_ads", adsEnabled);
        edit.putBoolean("init_pref", true);
        edit.putString("pdf_update", pdfUpdate);
        edit.putBoolean("show_game", gameEnabled);
        edit.putInt("app_update", appUpdateCode);
        edit.putBoolean("init_pref", true);
        try {
            // The day key goes into the same edit and is compared on the next call, which limits
            // the dialog to once per day. Any exception in this block, including one from the
            // dialog, is swallowed so the settings are still written.
            if (15 < appUpdateCode) {
                String todayKey = todayKey();
                if (!shownAppUpdate.equals(todayKey)) {
                    shownAppUpdate = todayKey;
                    edit.putString("app_update_shown", shownAppUpdate);
                    new UpdateDialog(activity).show();
                }
            }
        } catch (Exception unused) {
        }
        // apply writes in the background; the static fields already hold the new values.
        edit.apply();
        prefsInitialized = true;
        // The SDK is initialized at most once per process, because adsReady stays true after the
        // first initialization here or in init.
        if (adsReady || !adsEnabled) {
            return;
        }
        adsReady = true;
        MobileAds.initialize(activity);
    }

    // A loaded app-open ad is only used within three hours of loading.
    public static boolean isAppOpenFresh() {
        return appOpenAd != null && new Date().getTime() - appOpenLoadTime < 10800000;
    }

    /**
     * Starts an app-open load only when ads are ready and enabled, app-open ads are on, no load is
     * running, no fresh ad is held and today is not blocked. appOpenLoading stops overlapping
     * calls from starting a second request until a load callback clears it.
     */
    public static void loadAppOpenAd(Context context) {
        if (adsReady && adsEnabled && showOpen && !appOpenLoading && !isAppOpenFresh() && !isBlockedToday()) {
            appOpenLoading = true;
            AppOpenAd.load(context, appOpenIds, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    appOpenLoading = false;
                }

                @Override
                public final void onAdLoaded(AppOpenAd ad) {
                    appOpenAd = ad;
                    appOpenLoadTime = new Date().getTime();
                    appOpenLoading = false;
                }
            });
        }
    }

    /**
     * Requests one interstitial for adUnitId if every gate below passes; the load callbacks store
     * the ad and stamp both times.
     */
    public static void loadInterstitial(Context context, String adUnitId) {
        if (!adsReady || !adsEnabled || !showInter) {
            return;
        }
        if (interstitialAd != null) {
            // A loaded interstitial older than an hour is dropped so a new one can be requested.
            if (new Date().getTime() - interstitialLoadTime > 3600000) {
                interstitialAd = null;
            } else {
                return;
            }
        }
        // Because the request time is stamped on completion, a failed load also holds off the next
        // request for requestDelay ms.
        if (isBlockedToday() || interLoading || new Date().getTime() - interLastRequestTime <= requestDelay) {
            return;
        }
        // Frequency check: with interWindowMillis 300000 and interFrequencyCount 2, once a window
        // has opened at a shown ad, loads go ahead while fewer than 2 ads have been shown. After
        // 300000 ms, the window and count reset and a load is allowed again.
        boolean canRequest = false;
        // With no window open, the count is cleared and a load is allowed.
        if (interWindowStart == 0) {
            interWindowStart = 0;
            interShownCount = 0;
            canRequest = true;
        } else if (new Date().getTime() - interWindowStart >= interWindowMillis) {
            interWindowStart = 0;
            interShownCount = 0;
            canRequest = true;
        } else if (interShownCount < interFrequencyCount) {
            canRequest = true;
        }
        if (!canRequest) {
            return;
        }
        interLoading = true;
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                interLoading = false;
                interstitialLoadTime = interLastRequestTime = new Date().getTime();
            }

            @Override
            public final void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interLoading = false;
                interstitialLoadTime = interLastRequestTime = new Date().getTime();
            }
        });
    }

    /**
     * Returns ids round-robin: with ids a, b and c, successive calls give a, b, c, a. A
     * one-element list is returned without touching idRotation. interIdList must already have been
     * set by loadSettings or applyRemoteConfig.
     */
    public static String nextAdId() {
        String[] ids = interIdList;
        if (ids.length == 1) {
            return ids[0];
        }
        String id = ids[idRotation];
        int next = idRotation + 1;
        if (next < ids.length) {
            idRotation = next;
        } else {
            idRotation = 0;
        }
        return id;
    }

    /**
     * Counts ad clicks for the day and persists the count. A second click on the same day sets the
     * day block, which isBlockedToday then reports to every load and show method.
     */
    public static void recordClick(Activity activity) {
        // A count of an earlier day starts again.
        if (clickCount < 0 || prefs != null && !prefs.getString("click_day", "").equals(todayKey())) {
            clickCount = 0;
        }
        clickCount++;
        if (prefs == null) {
            loadSettings(activity);
        }
        SharedPreferences.Editor edit = prefs.edit();
        String todayKey = todayKey();
        // Example: the first click today gives clickCount 1 and stores an empty block_key. The
        // second gives 2 and stores today's key, which loadSettings restores as the block after a
        // restart on the same day.
        if (clickCount >= 2) {
            blockDay = todayKey;
            blocked = true;
            edit.putString("block_key", todayKey);
        } else {
            edit.putString("block_key", "");
        }
        edit.putString("click_day", todayKey);
        edit.putInt("click_key", clickCount);
        edit.apply();
    }

    /**
     * A block from an earlier day reads as false even while blocked is still true.
     */
    public static boolean isBlockedToday() {
        return blockDay.equals(todayKey()) ? blocked : false;
    }

    /**
     * When shown is true, restarts the show delay, resets actionCount, opens the frequency window
     * if none is open and counts the ad toward it. The ad object is dropped either way.
     */
    public static void finishInterstitial(Activity activity, AdCloseCallback adCloseCallback, boolean shown) {
        if (shown) {
            lastAppOpenTime = new Date().getTime();
            actionCount = 0;
            if (interWindowStart == 0) {
                interWindowStart = new Date().getTime();
            }
            interShownCount++;
        }
        interstitialAd = null;
        Context applicationContext = activity.getApplicationContext();
        // The caller's callback runs before adShowing is cleared and before the next load, which
        // uses the application context and the next id in rotation.
        adCloseCallback.onAdClosed();
        adShowing = false;
        loadInterstitial(applicationContext, nextAdId());
    }

    /**
     * Follows the same steps as finishInterstitial for app-open ads, without the frequency window,
     * and then starts the next app-open load.
     */
    public static void finishAppOpen(Activity activity, AdCloseCallback adCloseCallback, boolean shown) {
        if (shown) {
            lastAppOpenTime = new Date().getTime();
            actionCount = 0;
        }
        appOpenAd = null;
        Context applicationContext = activity.getApplicationContext();
        adCloseCallback.onAdClosed();
        adShowing = false;
        loadAppOpenAd(applicationContext);
    }

    /**
     * Called when pdf_update changes or is unset; it empties the stored HTML and
     * AppConfig.pdfTemplate together.
     */
    public static void clearPdfCache(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("pdf_file_html", Context.MODE_PRIVATE).edit();
        edit.putString("pdf", "");
        edit.apply();
        AppConfig.pdfTemplate = "";
    }

    /**
     * Either shows the held app-open ad or runs adCloseCallback at once. When no fresh ad is held,
     * it runs the callback and starts a load for a later call. Showing puts up a non-cancelable
     * progress dialog whose show listener opens the ad, and AdDismissCallback is set to receive
     * the close.
     */
    public static void showAppOpenAd(Activity activity, AdCloseCallback adCloseCallback) {
        if (adsReady) {
            if (showOpen && !adShowing) {
                if (!isBlockedToday()) {
                    if (!isAppOpenFresh()) {
                        Context applicationContext = activity.getApplicationContext();
                        adCloseCallback.onAdClosed();
                        loadAppOpenAd(applicationContext);
                        return;
                    }
                    // With showDelay 60000, an ad is shown only if more than 60000 ms have passed
                    // since the last shown ad of either kind closed.
                    if (new Date().getTime() - lastAppOpenTime > showDelay) {
                        adShowing = true;
                        ProgressDialog progressDialog = new ProgressDialog(activity);
                        appOpenAd.setFullScreenContentCallback(new AdDismissCallback(progressDialog, activity, adCloseCallback));
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Loading ad, please wait...");
                        progressDialog.setOnShowListener(new DelayedAdShowListener(activity));
                        progressDialog.show();
                        return;
                    }
                    adCloseCallback.onAdClosed();
                    return;
                }
                adCloseCallback.onAdClosed();
                return;
            }
            adCloseCallback.onAdClosed();
            return;
        }
        adCloseCallback.onAdClosed();
    }

    /**
     * Counts an action, then shows the held interstitial or runs adCloseCallback at once. With no
     * ad held, a load is started so a later call can show one.
     */
    public static void showInterstitialAd(Activity activity, AdCloseCallback adCloseCallback) {
        if (!adsReady) {
            adCloseCallback.onAdClosed();
            return;
        }
        // The action is counted before the remaining gates, so calls that show nothing still move
        // actionCount toward maxAction.
        countAction();
        if (interstitialAd == null) {
            Context applicationContext = activity.getApplicationContext();
            adCloseCallback.onAdClosed();
            loadInterstitial(applicationContext, nextAdId());
            return;
        }
        if (adShowing) {
            adCloseCallback.onAdClosed();
            return;
        }
        if (isBlockedToday()) {
            adCloseCallback.onAdClosed();
            return;
        }
        boolean canShow;
        if (showInter) {
            // Once enough actions have passed the ad is shown regardless of the delay.
            if (actionCount < maxAction) {
                // Example with maxAction 4 and showDelay 60000: on the third call since the last
                // ad, an ad loaded ten minutes ago is held back if the last ad closed 30000 ms
                // ago. On the fourth call it is shown.
                long time = new Date().getTime();
                if (time - interstitialLoadTime > 3600000) {
                    // An expired ad is dropped here, but no new load starts until a later call
                    // finds interstitialAd null.
                    interstitialAd = null;
                    canShow = false;
                } else if (time - lastAppOpenTime <= showDelay) {
                    canShow = false;
                } else {
                    canShow = true;
                }
            } else {
                canShow = true;
            }
        } else {
            canShow = false;
        }
        if (canShow) {
            adShowing = true;
            ProgressDialog progressDialog = new ProgressDialog(activity);
            // The dialog's show listener opens the ad 500 ms later, and AdFullScreenCallback
            // dismisses the dialog when the ad closes or fails to show.
            interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(activity, progressDialog, adCloseCallback));
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ad, please wait...");
            progressDialog.setOnShowListener(new DelayedActivityShowListener(activity));
            progressDialog.show();
        } else {
            adCloseCallback.onAdClosed();
        }
    }

    public static void countAction() {
        actionCount++;
    }

    /**
     * Formats the current day as ddMMyyyy in the default time zone; every per-day rule compares
     * these strings.
     */
    public static String todayKey() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        }
        return dateFormat.format(new Date());
    }

    /**
     * Opens the AdManager preference store and restores each ad setting, using defaults on a first
     * launch. It then shows the update dialog if it has not yet been shown today.
     */
    public static void loadSettings(Activity activity) {
        prefs = activity.getSharedPreferences("AdManager", Context.MODE_PRIVATE);
        String blockKey = prefs.getString("block_key", "");
        String todayKey = todayKey();
        // A block or click count survives a restart only on the day it was recorded.
        if (blockKey.equals(todayKey)) {
            blocked = true;
            blockDay = blockKey;
        } else {
            blockDay = "";
            blocked = false;
        }
        if (prefs.getString("click_day", "").equals(todayKey)) {
            clickCount = prefs.getInt("click_key", 0);
        } else {
            clickCount = 0;
        }
        maxAction = prefs.getInt("max_action", 4);
        // Starting two actions short of maxAction means that, with the default 4, the second call
        // to showInterstitialAd after launch skips the delay and age checks if an ad is held.
        actionCount = maxAction - 2;
        showDelay = prefs.getInt("show_delay", 60000);
        requestDelay = prefs.getInt("request_delay", 10000);
        showBanner = prefs.getBoolean("show_banner_ads", false);
        showInter = prefs.getBoolean("show_inter_ads", false);
        showOpen = prefs.getBoolean("show_open_ads", false);
        // The current field values serve as defaults, so ids set by init stay in use until remote
        // values have been stored.
        bannerIds = prefs.getString("banner_ids", bannerIds);
        interIds = prefs.getString("inter_ids", interIds);
        appOpenIds = prefs.getString("app_open_ids", appOpenIds);
        firstInterId = prefs.getString("first_inter_id", firstInterId);
        String[] split = bannerIds.split("\\|");
        interIdList = interIds.split("\\|");
        idRotation = 0;
        // The default allows 2 interstitials per 300000 ms window.
        interFrequency = prefs.getString("inter_frequency", "300000|2");
        String[] frequency = interFrequency.split("\\|");
        interWindowMillis = Long.parseLong(frequency[0]);
        interFrequencyCount = Integer.parseInt(frequency[1]);
        adsEnabled = prefs.getBoolean("show_ads", false);
        gameEnabled = prefs.getBoolean("show_game", false);
        pdfUpdate = prefs.getString("pdf_update", "");
        // An empty pdf_update, as on a first launch, clears the PDF cache.
        if (pdfUpdate.equals("")) {
            clearPdfCache(activity);
        }
        appUpdateCode = prefs.getInt("app_update", 0);
        shownAppUpdate = prefs.getString("app_update_shown", "");
        // Only applyRemoteConfig writes init_pref, so false means remote values were never stored;
        // RemoteConfigListener then applies them even without fresh data.
        prefsInitialized = prefs.getBoolean("init_pref", false);
        try {
            if (15 < appUpdateCode && !shownAppUpdate.equals(todayKey)) {
                shownAppUpdate = todayKey;
                prefs.edit().putString("app_update_shown", shownAppUpdate).apply();
                new UpdateDialog(activity).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first call, sets built-in ad unit ids, loads stored settings over them, and
     * initializes the Mobile Ads SDK if the stored settings enable ads.
     */
    public static void init(Activity activity) {
        if (firstRun) {
            interIds = "YOUR_INTER_AD_UNIT_ID_1|YOUR_INTER_AD_UNIT_ID_2";
            appOpenIds = "YOUR_APP_OPEN_AD_UNIT_ID";
            bannerIds = "YOUR_BANNER_AD_UNIT_ID_1|YOUR_BANNER_AD_UNIT_ID_2";
            firstInterId = "YOUR_FIRST_INTER_AD_UNIT_ID";
            actionCount = 2;
            dateFormat = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
            loadSettings(activity);
            if (adsEnabled) {
                adsReady = true;
                MobileAds.initialize(activity);
            }
            firstRun = false;
        }
    }
}
