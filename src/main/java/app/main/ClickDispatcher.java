/*
 * Click listener whose action depends on kind. Kind 0 dismisses the UpdateDialog given as target.
 * Kind 1 asks AdManager for an interstitial on the ViewActivity target, with a
 * BumperSuccessCallback run when it closes or is skipped.
 */
package app.main;

import android.view.View;

import app.ui.listeners.BumperSuccessCallback;
import com.priraren.dainiklottery.ui.ViewActivity;

import java.util.Objects;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * target must have the type its kind casts to, or onClick throws ClassCastException; other
     * kinds do nothing.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((UpdateDialog) this.target).dismiss();
                return;
            case 1:
                ViewActivity viewActivity = (ViewActivity) this.target;
                Objects.requireNonNull(viewActivity);
                AdManager.showInterstitialAd(viewActivity, new BumperSuccessCallback(viewActivity));
                return;
        }
    }
}
