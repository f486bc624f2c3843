/*
 * Click handler dispatching on mode: mode 0 submits DetailsActivity's search, the same call its
 * editor-action listener makes, and any other mode opens DetailsActivity from SearchActivity
 * through its animated start.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.priraren.dainiklottery.ui.DetailsActivity;
import com.priraren.dainiklottery.ui.SearchActivity;

public final class DetailsOrSearchClick implements View.OnClickListener {
    public final int mode;
    public final IntentLauncher target;

    public DetailsOrSearchClick(IntentLauncher target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(mode){
            case 0:
                ((DetailsActivity)target).submitSearch();
                break;
            default:
                SearchActivity activity = (SearchActivity) target;
                Intent intent = new Intent(activity, DetailsActivity.class);
                // DetailsDialogClick sends "1" to the same screen, so this value is what tells the
                // two launches apart.
                intent.putExtra("type", "0");
                activity.startActivityWithAnimation(intent);
                break;
        }
    }
}
