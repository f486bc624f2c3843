/*
 * Lays the splash layout out edge to edge with a transparent status bar and a white navigation
 * bar. It then hands control to the ad manager with a listener built on this activity, so the next
 * step runs through that listener, not in onCreate.
 */
package com.priraren.dainiklottery.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.priraren.dainiklottery.R;

import app.main.AdManager;

import app.ui.listeners.IntentLauncher;
import app.ui.listeners.SplashAnimationListener;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends IntentLauncher {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fully transparent, so the layout shows through the status bar.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        // requestFeature must run before setContentView or Android throws, so keep this call above
        // the layout inflation.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_spash);
        AdManager.showAppOpenAd(this, new SplashAnimationListener(this));
    }
}
