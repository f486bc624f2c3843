/*
 * Opens the activity's playUrl in whichever app handles a view intent for that URI.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.priraren.dainiklottery.ui.SettingActivity;

public final class SettingRateClick implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingRateClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The URL is read from the activity field at click time, so it must be set before the
        // click.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.playUrl)));
    }
}
