/*
 * On each click, casts target to TodayActivity and opens view 3. kind is stored but not read here.
 * A target of another class throws ClassCastException.
 */
package app.main;

import android.view.View;

import com.priraren.dainiklottery.ui.TodayActivity;

/**
 * Click handler for TodayActivity's night card: opens view 3.
 */
public final class ChoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ChoiceClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((TodayActivity) target).openView(3);
    }
}
