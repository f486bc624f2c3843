package p2;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Marks a spec constrained while the tracked value is false; specs opt in through spec.j.d.
 */
public final class b_2 extends c_2 {
    public b_2(Context context, TaskExecutor executor) {
        super(Trackers.getInstance(context, executor).getBatteryNotLowTracker());
    }

    @Override
    public final boolean b(WorkSpec spec) {
        return spec.constraints.requiresBatteryNotLow();
    }

    @Override
    public final boolean c(Object value) {
        return !(Boolean) value;
    }
}
