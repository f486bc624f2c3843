/*
 * Click listener whose id picks the action. An id of 1 opens result 1 on an OldActivity, 0 reloads
 * results on a BumperActivity, and any other id does nothing. The target is cast only when
 * clicked, so a mismatched target throws ClassCastException at that point.
 */
package app.ui.listeners;

import android.view.View;

import com.priraren.dainiklottery.ui.BumperActivity;
import com.priraren.dainiklottery.ui.OldActivity;

/**
 * id selects the target type: 0 is BumperActivity and 1 is OldActivity.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ClickHandler(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 1: {
                final OldActivity activity = (OldActivity) target;
                activity.openResult(1);
                break;
            }

            case 0: {
                final BumperActivity activity = (BumperActivity) this.target;
                activity.loadResults();
                break;
            }
        }
    }
}
