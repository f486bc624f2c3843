/*
 * Ad-close callback for SplashActivity: it starts ChooseActivity with the boolean extra "f" set to
 * true, applies a fade transition, then finishes the splash so Back does not return to it.
 */
package app.ui.listeners;

import android.content.Intent;

import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.ChooseActivity;
import com.priraren.dainiklottery.ui.SplashActivity;
import app.main.AdManager;

/**
 * Moves on from the splash screen once the ad closes.
 */
public final class SplashAnimationListener implements AdManager.AdCloseCallback {
    public final Object target;

    public SplashAnimationListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onAdClosed() {
        SplashActivity activity = (SplashActivity) target;
        Intent intent = new Intent(activity, ChooseActivity.class);
        intent.putExtra("f", true);
        activity.startActivity(intent);
        // The transition is overridden right after startActivity so it applies to that launch.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        activity.finish();
    }
}
