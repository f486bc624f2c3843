/*
 * WorkManager constraint controller for work that needs a metered network, fed by the shared
 * network-state tracker. hasConstraint picks out specs whose required type is METERED.
 * isConstrained turns each NetworkState into a yes or no for the ConstraintController base.
 */
package p2;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class NetworkMeteredController extends ConstraintController {
    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor executor) {
        super(Trackers.getInstance(context, executor).getNetworkStateTracker());
    }

    @Override
    public final boolean hasConstraint(WorkSpec spec) {
        return spec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public final boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        boolean constrained;
        // Below API 26 this logs and checks the connection alone. From 26 on, connected and
        // metered must both be true to lift the constraint.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.get().debug(TAG,
                    "Metered network constraint is not supported before API 26, only checking for connected state.");
            constrained = !state.isConnected();
        } else {
            // For example, a connected unmetered Wi-Fi network gives connected true and metered
            // false. The result is then true, so the work stays constrained.
            constrained = !(state.isConnected() && state.isMetered());
        }
        return constrained;
    }
}
