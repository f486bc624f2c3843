/*
 * Receives the result of an app-update info query and, when it reports an update as available,
 * starts an immediate update flow through the activity's update manager. The activity hosts the
 * flow and receives its result.
 */
package app.ui.listeners;

import android.content.IntentSender;

import com.priraren.dainiklottery.ui.ChooseActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class AppUpdateSuccessListener implements OnSuccessListener {
    public final ChooseActivity activity;

    public AppUpdateSuccessListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
        // Every other availability value leaves the screen as it is.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                // 530 is the request code that comes back in the activity's result callback.
                activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity,
                        530);
            } catch (IntentSender.SendIntentException e) {
                // A failed launch is only logged; no retry follows and the user stays on the
                // current screen.
                e.printStackTrace();
            }
        }
    }
}
