/*
 * Click handler that dispatches on a mode and casts the target to ChooseActivity only in the mode
 * 0 branch, where it opens SearchActivity.
 */
package app.ui.listeners;

import android.view.View;

import com.priraren.dainiklottery.ui.ChooseActivity;
import com.priraren.dainiklottery.ui.SearchActivity;

/**
 * Mode 0 opens search from the choose screen.
 */
public final class ChooseSearchClick implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ChooseSearchClick(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any mode other than 0 falls through the switch, so the click does nothing and the target
        // is never cast.
        switch(mode){
            case 0:
                ((ChooseActivity)target).openActivity(SearchActivity.class);
                break;
        }
    }
}
