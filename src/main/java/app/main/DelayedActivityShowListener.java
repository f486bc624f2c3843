/*
 * When the progress dialog appears, posts DeferredAction kind 1 to a Handler on the current
 * thread's looper, so the held interstitial is shown on the activity 500 ms later.
 */
package app.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;


public final class DelayedActivityShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;

    public DelayedActivityShowListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        new Handler().postDelayed(new DeferredAction(activity, 1), 500L);
    }
}
