package p2;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class h_2 extends c_2 {
    public h_2(Context context, TaskExecutor executor) {
        super(Trackers.getInstance(context, executor).getStorageNotLowTracker());
    }

    @Override
    public final boolean b(WorkSpec spec) {
        return spec.constraints.requiresStorageNotLow();
    }

    /**
     * Constrained whenever the tracked value is false; specs opt in through spec.j.e.
     */
    @Override
    public final boolean c(Object value) {
        return !(Boolean) value;
    }
}
