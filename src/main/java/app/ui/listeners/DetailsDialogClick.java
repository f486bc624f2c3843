/*
 * Click handler dispatching on mode: mode 0 shows DetailsActivity's filter popup, and any other
 * mode opens DetailsActivity from SearchActivity through its animated start.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.priraren.dainiklottery.ui.DetailsActivity;
import com.priraren.dainiklottery.ui.SearchActivity;

public final class DetailsDialogClick implements View.OnClickListener {
    public final int mode;
    public final IntentLauncher target;

    public DetailsDialogClick(IntentLauncher target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(mode){
            case 0:
                ((DetailsActivity)target).filterMenu.show();
                break;
            default:
                SearchActivity activity = (SearchActivity) target;
                Intent intent = new Intent(activity, DetailsActivity.class);
                // DetailsOrSearchClick opens the same screen with "0", so the two launches stay
                // apart only while these values differ.
                intent.putExtra("type", "1");
                activity.startActivityWithAnimation(intent);
                break;
        }
    }
}
