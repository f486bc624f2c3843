package p2;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Applies to specs whose getRequiredNetworkType() is CONNECTED.
 */
public final class NetworkConnectedController extends ConstraintController {
    /**
     * Values from this tracker are NetworkState objects.
     */
    public NetworkConnectedController(Context context, TaskExecutor executor) {
        super(Trackers.getInstance(context, executor).getNetworkStateTracker());
    }

    @Override
    public final boolean hasConstraint(WorkSpec spec) {
        // Only CONNECTED matches; specs needing any other network type are not tracked here.
        return spec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    public final boolean isConstrained(Object value) {
        // value is never null here, because updateCallback filters null before calling this.
        NetworkState state = (NetworkState) value;
        boolean constrained = true;
        // From API 26, the network must be connected and validated to lift the constraint; below
        // that only being connected counts.
        if (Build.VERSION.SDK_INT >= 26) {
            if (state.isConnected() && state.isValidated()) {
                constrained = false;
            }
        } else {
            constrained = !state.isConnected();
        }
        return constrained;
    }
}
