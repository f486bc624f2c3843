package app.ui.listeners;

import com.priraren.dainiklottery.R;
import com.priraren.dainiklottery.ui.NumberActivity;
import com.priraren.dainiklottery.ui.ViewActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Objects;

/**
 * One class serves two activities: id 0 expects a NumberActivity and any other id a ViewActivity.
 * then() expects a FirebaseRemoteConfig target instead.
 */
public final class NumberErrorCallback implements l3.q_2.a_2, Continuation {
    public final int id;
    public final Object target;

    public NumberErrorCallback(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void b(l3.u e) {
        switch(id) {
            case 0: {
                NumberActivity activity = (NumberActivity) target;
                Objects.requireNonNull(activity);
                // Only the number screen tells error types apart. l3.k_2 and l3.t_2 get their own
                // messages, and anything else shows server_not_found.
                if (e instanceof l3.k_2) {
                    activity.showError(activity.getString(R.string.no_internet));
                } else if (e instanceof l3.t_2) {
                    activity.showError(activity.getString(R.string.server_is_busy));
                } else {
                    activity.showError(activity.getString(R.string.server_not_found));
                }
                break;
            }
            default: {
                ViewActivity activity = (ViewActivity) target;
                int _dummy_var = ViewActivity.UNSET;
                Objects.requireNonNull(activity);
                e.printStackTrace();
                activity.showErrorText(activity.getString(R.string.server_not_found));
                break;
            }
        }
    }

    @Override
    public Object then(Task task) {
        return FirebaseRemoteConfig.i((FirebaseRemoteConfig) target, task);
    }
}
