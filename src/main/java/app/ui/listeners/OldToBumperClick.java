/*
 * Click handler that opens BumperActivity from OldActivity with the boolean extra "old" set to
 * true, using the activity's animated start.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.priraren.dainiklottery.ui.BumperActivity;
import com.priraren.dainiklottery.ui.OldActivity;

public final class OldToBumperClick implements View.OnClickListener {
    public final OldActivity activity;

    public OldToBumperClick(OldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, BumperActivity.class);
        // This flag is the only data sent; no date from the calendar goes with it.
        intent.putExtra("old", true);
        activity.startActivityWithAnimation(intent);
    }
}
