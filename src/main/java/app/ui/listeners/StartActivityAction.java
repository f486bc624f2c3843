/*
 * Ad-close callback that performs a deferred launch. IntentLauncher.startActivityWithAnimation
 * hands it to AdManager, and onAdClosed starts the stored intent with fade animations.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;

import com.priraren.dainiklottery.R;

import java.util.Objects;

import app.main.AdManager;

public final class StartActivityAction implements AdManager.AdCloseCallback {
    public final IntentLauncher activity;
    public final Intent intent;

    public StartActivityAction(IntentLauncher activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdClosed() {
        Objects.requireNonNull(activity);
        activity.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        // Fades are set twice: first the framework fades through the options bundle, then the
        // app's own fade resources.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
