package com.priraren.dainiklottery.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.priraren.dainiklottery.R;

import app.main.AdManager;

import app.ui.listeners.IntentLauncher;
import app.ui.listeners.SplashAnimationListener;

/**
 * Splash screen that shows an ad and then hands over to the animation listener.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends IntentLauncher {
    public static final int UNSET = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A colour value of 0 is fully transparent, so the layout shows through the status bar.
        getWindow().setStatusBarColor(UNSET);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        // Window features must be requested before setContentView, or the platform throws.
        getWindow().requestFeature(1);
        getWindow().setFlags(512, 512);
        setContentView(R.layout.activity_spash);
        // Navigation away from the splash happens only through the listener, after the ad step
        // finishes.
        AdManager.showAppOpenAd(this, new SplashAnimationListener(this));
    }
}
