/*
 * Opens the privacy URL stored as a string resource in whichever app handles a view intent for it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.SettingActivity;

public final class SettingPrivacyClick implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingPrivacyClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // If no app can handle the intent, startActivity throws ActivityNotFoundException, and
        // nothing here catches it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacyUrl))));
    }
}
