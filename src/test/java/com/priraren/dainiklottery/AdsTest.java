/*
 * Robolectric tests that drive the app through AppDriver and check AdManager's static ad state.
 * They cover interstitials between screens, request delay and frequency window, forced shows after
 * maxAction actions, id rotation, the daily click block kept in SharedPreferences, app-open ads on
 * returning, and one close call per show attempt. Because AdManager's fields are static, tests set
 * the fields they depend on before acting. Helpers count shown dialogs, trigger loads and idle the
 * main looper.
 */
package com.priraren.dainiklottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priraren.dainiklottery.ui.ChooseActivity;
import com.priraren.dainiklottery.ui.LiveActivity;
import com.priraren.dainiklottery.ui.SplashActivity;
import com.priraren.dainiklottery.ui.TodayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.main.AdDismissCallback;
import app.main.AdFullScreenCallback;
import app.main.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    int closed;
    /**
     * Counts close callback calls; everyShowPathClosesExactlyOnce resets it before each attempt
     * and expects exactly 1.
     */
    final AdManager.AdCloseCallback counter = () -> closed++;

    // "Loading ad" progress dialogs shown so far: one per ad shown.
    static long adsShown() {
        // Counts every ProgressDialog shown since the test began; other dialog types are ignored.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    // Whether a load requested now brings an interstitial.
    static boolean loads() {
        // Clearing the ad first means a non-null result can come only from this load. Idling the
        // main looper lets the load's callbacks run.
        AdManager.interstitialAd = null;
        AdManager.loadInterstitial(RuntimeEnvironment.getApplication(), "test-inter-1");
        ShadowLooper.idleMainLooper();
        return AdManager.interstitialAd != null;
    }

    // Opens Today from Choose and comes back.
    static void todayAndBack(AppDriver app) {
        app.tap("card_today");
        assertTrue(app.current() instanceof TodayActivity);
        app.back();
    }

    @Test
    public void interstitialsShowBetweenScreensAndNavigationGoesOn() {
        AppDriver app = new AppDriver(SplashActivity.class);
        // No ad is loaded yet: Today opens at once and a load starts.
        todayAndBack(app);
        assertEquals(0, adsShown());
        assertNotNull(AdManager.interstitialAd);
        // The load started by the first trip has produced an ad, so this trip shows it and the
        // shown count becomes 1.
        todayAndBack(app);
        assertEquals(1, adsShown());
        assertEquals(1, AdManager.interShownCount);
    }

    @Test
    public void loadsWaitOutTheRequestDelayAndTheFrequencyWindow() {
        new AppDriver(ChooseActivity.class);
        // A last request time of now keeps the load from starting; moving it 10001 ms back lets
        // one through.
        AdManager.interLastRequestTime = now();
        assertFalse(loads());
        AdManager.interLastRequestTime = now() - 10001;
        assertTrue(loads());
        // With the delay cleared, two shows in a window that began one second ago block the load.
        AdManager.interLastRequestTime = 0;
        AdManager.interWindowStart = now() - 1000;
        AdManager.interShownCount = 2;
        assertFalse(loads());
        // A window that began 300000 ms ago is over, so the load goes through and the shown count
        // restarts at 0.
        AdManager.interWindowStart = now() - 300000;
        AdManager.interLastRequestTime = 0;
        assertTrue(loads());
        assertEquals(0, AdManager.interShownCount);
    }

    @Test
    public void withinTheShowDelayOnlyTheActionCountForcesAShow() {
        AppDriver app = new AppDriver(ChooseActivity.class);
        // The first trip loads an interstitial so one is ready to show.
        todayAndBack(app);
        // A recent app-open time puts the app inside the show delay. With actionCount at 0, the
        // first maxAction - 1 trips show nothing, and the next trip shows one ad and resets the
        // count.
        AdManager.lastAppOpenTime = now();
        AdManager.actionCount = 0;
        for (int i = 1; i < AdManager.maxAction; i++) todayAndBack(app);
        assertEquals(0, adsShown());
        todayAndBack(app);
        assertEquals(1, adsShown());
        assertEquals(0, AdManager.actionCount);
    }

    @Test
    public void adIdsRotate() {
        AppDriver app = new AppDriver(ChooseActivity.class);
        // From rotation 0 the two test ids alternate; a list of one id returns that id each time.
        AdManager.idRotation = 0;
        assertEquals("test-inter-1 test-inter-2 test-inter-1", AdManager.nextAdId() + " " + AdManager.nextAdId() + " " + AdManager.nextAdId());
        AdManager.interIdList = new String[] {"only"};
        assertEquals("only only", AdManager.nextAdId() + " " + AdManager.nextAdId());
        // A shorter list from the remote config starts the rotation again.
        AdManager.interIdList = new String[] {"a", "b", "c"};
        AdManager.idRotation = 2;
        // Rotation 2 was set on a three-id list. After the config replaces the list, the next id
        // is test-inter-1.
        AdManager.applyRemoteConfig(app.current(), FirebaseRemoteConfig.getInstance());
        assertEquals("test-inter-1", AdManager.nextAdId());
    }

    @Test
    public void twoAdClicksADayBlockAdsAndARestartKeepsTheBlock() {
        AppDriver app = new AppDriver(ChooseActivity.class);
        todayAndBack(app);
        // The ad is kept before the second trip shows it, because its callback is read from this
        // object afterwards.
        InterstitialAd ad = AdManager.interstitialAd;
        todayAndBack(app);
        assertEquals(1, adsShown());
        // The shown ad's callback is read by reflection and clicks are simulated through it.
        FullScreenContentCallback shown = ReflectionHelpers.getField(ad, "fullScreenContentCallback");
        shown.onAdClicked();
        assertFalse(AdManager.isBlockedToday());
        shown.onAdClicked();
        assertTrue(AdManager.isBlockedToday());
        // A new driver stands for a restart. The block still holds, and even with no request delay
        // a load brings no ad.
        app = new AppDriver(ChooseActivity.class);
        assertTrue(AdManager.isBlockedToday());
        AdManager.interLastRequestTime = 0;
        assertFalse(loads());
        // A block of an earlier day is lifted.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdManager", Context.MODE_PRIVATE).edit().putString("block_key", "01012000").apply();
        new AppDriver(ChooseActivity.class);
        assertFalse(AdManager.isBlockedToday());
    }

    // A new process has no earlier process lifecycle: the startup initializers run again for it
    // (AppDriver starts them), and no earlier activity or App is counted.
    static void freshProcessLifecycle() {
        // Clearing the AppInitializer instance lets the initializers run again when AppDriver
        // starts them.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        List<LifecycleObserver> earlier = new ArrayList<>();
        // Every observer but the Application is removed.
        for (Map.Entry<LifecycleObserver, ?> entry : (Iterable<Map.Entry<LifecycleObserver, ?>>) ReflectionHelpers.getField(registry, "observerMap")) {
            if (entry.getKey() != RuntimeEnvironment.getApplication()) earlier.add(entry.getKey());
        }
        earlier.forEach(registry::removeObserver);
        // Counters at 0 and both sent flags true match a process that has started no activity yet.
        ReflectionHelpers.setField(owner, "startedCounter", 0);
        ReflectionHelpers.setField(owner, "resumedCounter", 0);
        ReflectionHelpers.setField(owner, "pauseSent", true);
        ReflectionHelpers.setField(owner, "stopSent", true);
    }

    // The user leaves the app and comes back to it a while later.
    static void leaveAndReturn(AppDriver app) {
        // Only the top activity is paused and stopped before it restarts and resumes; settle lets
        // posted work finish.
        ActivityController<? extends Activity> top = app.stack.get(app.stack.size() - 1);
        top.pause().stop();
        // One second is longer than ProcessLifecycleOwner's delay before it reports the process
        // stopped, so the return counts as a new foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        top.restart().resume();
        app.settle();
    }

    @Test
    public void theAppOpenAdShowsOnReturnToTheAppButNotOverTheLiveScreen() {
        // Reset first so the first return counts as the process coming to the foreground.
        freshProcessLifecycle();
        AppDriver app = new AppDriver(ChooseActivity.class);
        // No app-open ad yet: the first return loads one.
        leaveAndReturn(app);
        AppOpenAd ad = AdManager.appOpenAd;
        assertNotNull(ad);
        assertEquals(0, adsShown());
        leaveAndReturn(app);
        assertEquals(1, adsShown());
        // After the second return, the shown ad has been replaced by a newly loaded one.
        assertNotSame(ad, AdManager.appOpenAd);
        app.tap("card_today");
        app.tap("card_live");
        assertTrue(app.current() instanceof LiveActivity);
        // With no show delay left, only being on the live screen keeps the ad back: the count
        // stays at 1 and the same ad stays loaded.
        AdManager.lastAppOpenTime = 0;
        ad = AdManager.appOpenAd;
        leaveAndReturn(app);
        assertEquals(1, adsShown());
        assertSame(ad, AdManager.appOpenAd);
    }

    @Test
    public void everyShowPathClosesExactlyOnce() {
        AppDriver app = new AppDriver(ChooseActivity.class);
        Activity choose = app.current();
        assertTrue(loads());
        InterstitialAd inter = AdManager.interstitialAd;
        AdManager.loadAppOpenAd(choose);
        ShadowLooper.idleMainLooper();
        AppOpenAd open = AdManager.appOpenAd;
        // Each path sets one reason not to show, except the last two: "within the show delay" and
        // "shown". Every path must call the close callback exactly once.
        Runnable[] paths = {
            () -> AdManager.adsReady = false,
            () -> {
                AdManager.interstitialAd = null;
                AdManager.appOpenAd = null;
            },
            () -> AdManager.adShowing = true,
            () -> AdManager.blocked = true,
            () -> AdManager.showInter = AdManager.showOpen = false,
            () -> { }, // within the show delay
            () -> AdManager.lastAppOpenTime = 0, // shown
        };
        for (boolean appOpen : new boolean[] {false, true}) {
            for (Runnable path : paths) {
                // Before each path, every show condition is restored: both ads, load times of now,
                // today's block day, no counted actions, and every flag set to allow a show.
                AdManager.interstitialAd = inter;
                AdManager.appOpenAd = open;
                AdManager.interstitialLoadTime = AdManager.appOpenLoadTime = AdManager.lastAppOpenTime = now();
                AdManager.blockDay = AdManager.todayKey();
                AdManager.actionCount = 0;
                AdManager.adsReady = AdManager.showInter = AdManager.showOpen = true;
                AdManager.adShowing = AdManager.blocked = false;
                path.run();
                closed = 0;
                if (appOpen) AdManager.showAppOpenAd(choose, counter);
                else AdManager.showInterstitialAd(choose, counter);
                app.settle();
                assertEquals(1, closed);
            }
        }
        // Only the last path shows, once for each ad type.
        assertEquals(2, adsShown());
        // An ad that fails to show closes too, and counts as no ad shown.
        closed = 0;
        AdManager.lastAppOpenTime = 0;
        // Both callbacks are called directly with a failed show. Each must call the close
        // callback, leave interShownCount at 1 and keep lastAppOpenTime at 0.
        new AdFullScreenCallback(choose, new ProgressDialog(choose), counter).onAdFailedToShowFullScreenContent(new AdError("failed"));
        new AdDismissCallback(new ProgressDialog(choose), choose, counter).onAdFailedToShowFullScreenContent(new AdError("failed"));
        assertEquals(2, closed);
        assertEquals(1, AdManager.interShownCount);
        assertEquals(0, AdManager.lastAppOpenTime);
    }
}
