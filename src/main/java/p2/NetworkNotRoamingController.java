/*
 * WorkManager constraint controller for work that must not run while roaming, fed by the shared
 * network-state tracker. hasConstraint picks out specs whose required type is NOT_ROAMING.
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

public final class NetworkNotRoamingController extends ConstraintController {
    public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor executor) {
        super(Trackers.getInstance(context, executor).getNetworkStateTracker());
    }

    @Override
    public final boolean hasConstraint(WorkSpec spec) {
        return spec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        boolean constrained;
        // Below API 24 this logs and checks the connection alone. From 24 on, connected and
        // not roaming must both be true to lift the constraint.
        if (Build.VERSION.SDK_INT < 24) {
            Logger.get().debug(TAG,
                    "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            constrained = !state.isConnected();
        } else {
            // For example, a connected network that is roaming gives isNotRoaming false. The
            // result is then true, so the work stays constrained.
            constrained = !(state.isConnected() && state.isNotRoaming());
        }
        return constrained;
    }
}
