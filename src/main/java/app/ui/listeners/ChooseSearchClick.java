package app.ui.listeners;

import android.view.View;

import com.priraren.dainiklottery.ui.ChooseActivity;
import com.priraren.dainiklottery.ui.SearchActivity;

/**
 * Mode 0 opens search from the choose screen; every other mode hands the view to j5.d_2.b.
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
        // Any mode other than 0 falls through to default, so target must match the type that mode
        // expects.
        switch(mode){
            case 0:
                ((ChooseActivity)target).openActivity(SearchActivity.class);
                break;
            default:
                j5.d_2.b((j5.d_2) target, view);
                break;
        }
    }
}
