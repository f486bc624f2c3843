/*
 * Click handler that re-runs ChooseActivity's updateState, the same method
 * ChooseAnimatorEndListener calls when the card animation ends.
 */
package app.ui.listeners;

import android.view.View;

import com.priraren.dainiklottery.ui.ChooseActivity;

public final class ChooseRefreshClick implements View.OnClickListener {
    public final ChooseActivity activity;

    public ChooseRefreshClick(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.updateState();
    }
}
