package p2;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Marks a spec constrained while the tracked value is false; specs opt in through
 * requiresBatteryNotLow().
 */
public final class BatteryNotLowController extends ConstraintController {
    /**
     * Values come from the battery-not-low tracker as Boolean.
     */
    public BatteryNotLowController(Context context, TaskExecutor executor) {
        super(Trackers.getInstance(context, executor).getBatteryNotLowTracker());
    }

    @Override
    public final boolean hasConstraint(WorkSpec spec) {
        return spec.constraints.requiresBatteryNotLow();
    }

    @Override
    public final boolean isConstrained(Object value) {
        // A null value would throw on unboxing; updateCallback checks for null before calling
        // this.
        return !(Boolean) value;
    }
}
