package p2;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Marks a spec constrained while the tracked value is false; specs opt in through
 * requiresCharging().
 */
public final class BatteryChargingController extends ConstraintController {
    /**
     * Values come from the charging tracker as Boolean; the cast in isConstrained fails for any
     * other type.
     */
    public BatteryChargingController(Context context, TaskExecutor executor) {
        super(Trackers.getInstance(context, executor).getBatteryChargingTracker());
    }

    @Override
    public final boolean hasConstraint(WorkSpec spec) {
        // Specs without requiresCharging stay out of the id list that replace() builds.
        return spec.constraints.requiresCharging();
    }

    @Override
    public final boolean isConstrained(Object value) {
        // Only called with a non-null value, because updateCallback() checks for null first.
        return !(Boolean) value;
    }
}
