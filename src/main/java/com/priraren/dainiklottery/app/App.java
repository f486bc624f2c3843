/*
 * Tracks the activity that was last started or resumed and, each time the whole process returns to
 * the foreground, shows an app-open ad over it unless it is a LiveActivity. Activity callbacks
 * keep currentActivity up to date, while the ProcessLifecycleOwner observer drives the ad.
 * onCreate registers both and starts the asynchronous security provider install.
 */
package com.priraren.dainiklottery.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ui.listeners.NoOpAdCloseCallback;
import callback.ProviderInstallListener;

import com.priraren.dainiklottery.ui.LiveActivity;
import com.google.android.gms.security.ProviderInstaller;

import androidx.lifecycle.LifecycleObserver;

import app.main.AdManager;

public class App extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public Activity currentActivity;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the tracked one, so onStart has nothing
        // to show the ad over until another activity starts or resumes.
        currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityResumed(Activity activity) {
        // While AdManager.adShowing is set, the previously tracked activity is kept.
        if (!AdManager.adShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!AdManager.adShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onCreate() {
        super.onCreate();
        ProviderInstaller.installIfNeededAsync(this, new ProviderInstallListener());
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (currentActivity != null && !(currentActivity instanceof LiveActivity)) {
            AdManager.showAppOpenAd(currentActivity, NoOpAdCloseCallback.instance);
        }
    }
}
