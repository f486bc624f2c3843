/*
 * Click listener bound to an OldActivity. Every tap opens result 2, whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.priraren.dainiklottery.ui.OldActivity;

public final class OldEveningClick implements View.OnClickListener {
    public final OldActivity activity;

    public OldEveningClick(OldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes 2 to openResult; OldNightClick passes 3 and ClickHandler passes 1.
        activity.openResult(2);
    }
}
