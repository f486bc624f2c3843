package app.main;

import android.view.View;

import com.priraren.dainiklottery.ui.TodayActivity;

/**
 * Click handler for TodayActivity's live card: opens the live screen.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OptionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * target must be a TodayActivity, or the click throws ClassCastException. kind does not change
     * what opens.
     */
    @Override
    public final void onClick(View view) {
        ((TodayActivity) target).openLive();
    }
}
