/*
 * WorkManager constraint controller for work needing an unmetered network, fed by the shared
 * network-state tracker. Which specs it applies to depends on the API level.
 */
package p2;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class NetworkUnmeteredController extends ConstraintController {
    public NetworkUnmeteredController(Context context, TaskExecutor executor) {
        super(Trackers.getInstance(context, executor).getNetworkStateTracker());
    }

    @Override
    public final boolean hasConstraint(WorkSpec spec) {
        NetworkType type = spec.constraints.getRequiredNetworkType();
        // TEMPORARILY_UNMETERED counts only from API 30. Below that, specs with this type are not
        // handled by this controller.
        return type == NetworkType.UNMETERED || Build.VERSION.SDK_INT >= 30 && type == NetworkType.TEMPORARILY_UNMETERED;
    }

    @Override
    public final boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        // Constrained when not connected or metered.
        return !state.isConnected() || state.isMetered();
    }
}
