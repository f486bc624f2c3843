package p2;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class e_2 extends c_2 {
    public static final String e = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public e_2(Context context, TaskExecutor executor) {
        super(Trackers.getInstance(context, executor).getNetworkStateTracker());
    }

    @Override
    public final boolean b(WorkSpec spec) {
        return spec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public final boolean c(Object value) {
        NetworkState state = (NetworkState) value;
        int sdk = Build.VERSION.SDK_INT;
        boolean fallback = true;
        boolean constrained;
        // Below API 26 this logs and checks state.a alone. From 26 on, state.a and state.c must
        // both be true to lift the constraint.
        if (sdk < 26) {
            Logger.get().debug(e,
                    "Metered network constraint is not supported before API 26, only checking for connected state.");
            constrained = !state.isConnected();
        } else {
            constrained = state.isConnected() && state.isMetered() ? false : fallback;
        }
        return constrained;
    }
}
