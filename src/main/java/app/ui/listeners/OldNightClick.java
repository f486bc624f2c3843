/*
 * Click listener bound to an OldActivity. Every tap opens result 3, regardless of the clicked
 * view.
 */
package app.ui.listeners;

import android.view.View;

import com.priraren.dainiklottery.ui.OldActivity;

public final class OldNightClick implements View.OnClickListener {
    public final OldActivity activity;

    public OldNightClick(OldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openResult(3);
    }
}
