package p2;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Marks a spec constrained while the tracked value is false; specs opt in through spec.j.b.
 */
public final class a_2 extends c_2 {
    public a_2(Context context, TaskExecutor executor) {
        super(Trackers.getInstance(context, executor).getBatteryChargingTracker());
    }

    @Override
    public final boolean b(WorkSpec spec) {
        return spec.constraints.requiresCharging();
    }

    @Override
    public final boolean c(Object value) {
        // Only called with a non-null value, because e() checks for null first.
        return !(Boolean) value;
    }
}
