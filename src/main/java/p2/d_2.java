package p2;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Applies to specs whose spec.j.a is CONNECTED.
 */
public final class d_2 extends c_2 {
    public d_2(Context context, TaskExecutor executor) {
        super(Trackers.getInstance(context, executor).getNetworkStateTracker());
    }

    @Override
    public final boolean b(WorkSpec spec) {
        return spec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    public final boolean c(Object value) {
        NetworkState state = (NetworkState) value;
        int sdk = Build.VERSION.SDK_INT;
        boolean constrained = true;
        // From API 26, state.a and state.b must both be true to lift the constraint; below that
        // only state.a counts.
        if (sdk >= 26) {
            if (state.isConnected() && state.isValidated()) {
                constrained = false;
            }
        } else {
            constrained = !state.isConnected();
        }
        return constrained;
    }
}
