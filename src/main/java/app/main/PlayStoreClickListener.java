/*
 * UpdateDialog attaches this listener to its update card, with itself as target and kind 0. The
 * intent is started from the dialog's activity with the playUrl string resource as its data. The
 * click leaves the dialog open.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.priraren.dainiklottery.R;

/**
 * Kind 0 opens the Play Store URL from the UpdateDialog's activity.
 */
public final class PlayStoreClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * target must be an UpdateDialog for kind 0, since onClick casts it.
     */
    public PlayStoreClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                UpdateDialog updateDialog = (UpdateDialog) this.target;
                updateDialog.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateDialog.activity.getString(R.string.playUrl))));
                return;
            default:
                return;
        }
    }
}
