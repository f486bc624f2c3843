/*
 * Click handler that records in the "settings" preferences that the help overlay was seen, then
 * hides that overlay; it may fill in the activity's shared preferences field along the way.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.priraren.dainiklottery.ui.ViewActivity;

/*
 * Hides the help overlay and remembers that it was seen
 */
public final class HelpDismissListener implements View.OnClickListener {
    public final ViewActivity activity;
    public final LinearLayout helpLayout;

    public HelpDismissListener(ViewActivity activity, LinearLayout helpLayout) {
        this.activity = activity;
        this.helpLayout = helpLayout;
    }

    @Override
    public final void onClick(View view) {
        // Loads the preferences lazily, so later readers of activity.preferences reuse this same
        // instance.
        if (activity.preferences == null) {
            activity.preferences = activity.getSharedPreferences("settings", Context.MODE_MULTI_PROCESS);
        }
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putBoolean("view_help", true);
        // apply() updates the in-memory value at once and writes to disk asynchronously, so the
        // overlay is hidden without waiting on storage.
        editor.apply();
        helpLayout.setVisibility(View.GONE);
    }
}
