/*
 * Click handler dispatching on mode, where only the mode 0 branch casts the target, to
 * TodayActivity.
 */
package app.ui.listeners;

import android.view.View;

import com.priraren.dainiklottery.ui.TodayActivity;

/**
 * Mode 0 opens view 2 on the today screen.
 */
public final class TodayOrDialogClick implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public TodayOrDialogClick(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any other mode is ignored without casting, so a target of any type is accepted there.
        switch(mode){
            case 0:
                ((TodayActivity) target).openView(2);
                break;
        }
    }
}
