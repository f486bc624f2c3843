/*
 * When the progress dialog appears, posts DeferredAction kind 0, so the held app-open ad is shown
 * on the activity 200 ms later.
 */
package app.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

public final class DelayedAdShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;

    public DelayedAdShowListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        new Handler().postDelayed(new DeferredAction(activity, 0), 200L);
    }
}
