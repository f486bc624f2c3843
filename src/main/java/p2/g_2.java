package p2;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class g_2 extends c_2 {
    public g_2(Context context, TaskExecutor executor) {
        super(Trackers.getInstance(context, executor).getNetworkStateTracker());
    }

    @Override
    public final boolean b(WorkSpec spec) {
        NetworkType type = spec.constraints.getRequiredNetworkType();
        // TEMPORARILY_UNMETERED specs are picked up only from API 30 on; below that they are
        // ignored.
        return type == NetworkType.UNMETERED || Build.VERSION.SDK_INT >= 30 && type == NetworkType.TEMPORARILY_UNMETERED;
    }

    @Override
    public final boolean c(Object value) {
        NetworkState state = (NetworkState) value;
        // Constrained when state.a is false or state.c is true.
        return !state.isConnected() || state.isMetered();
    }
}
