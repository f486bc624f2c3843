/*
 * Applies Remote Config values to AdManager when a task with a Boolean result completes. It
 * applies them if the task succeeded with true, if pdf_update differs from the value AdManager
 * holds, or if remote values were never stored. Otherwise nothing changes.
 */
package app.main;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigListener implements OnCompleteListener {
    public final Activity activity;
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigListener(Activity activity, FirebaseRemoteConfig firebaseRemoteConfig) {
        this.activity = activity;
        this.remoteConfig = firebaseRemoteConfig;
    }

    @Override
    public final void onComplete(Task task) {
        // Any exception, such as a failed cast of the result or a malformed frequency value inside
        // applyRemoteConfig, is swallowed, leaving settings applied only as far as they got.
        try {
            if (task.isSuccessful() && ((Boolean) task.getResult()).booleanValue()) {
                AdManager.applyRemoteConfig(activity, remoteConfig);
            } else if (!AdManager.pdfUpdate.equals(remoteConfig.getString("pdf_update"))) {
                AdManager.applyRemoteConfig(activity, remoteConfig);
            } else if (!AdManager.prefsInitialized) {
                AdManager.applyRemoteConfig(activity, remoteConfig);
            }
        } catch (Exception unused) {
        }
    }
}
