/*
 * WorkManager constraint controller for work that needs storage not to be low. It reads a Boolean
 * from the shared storage-not-low tracker.
 */
package p2;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class StorageNotLowController extends ConstraintController {
    public StorageNotLowController(Context context, TaskExecutor executor) {
        super(Trackers.getInstance(context, executor).getStorageNotLowTracker());
    }

    @Override
    public final boolean hasConstraint(WorkSpec spec) {
        return spec.constraints.requiresStorageNotLow();
    }

    /**
     * Constrained whenever the tracked value is false; specs opt in through
     * requiresStorageNotLow().
     */
    @Override
    public final boolean isConstrained(Object value) {
        // The value is cast and unboxed, so a null from the tracker throws NullPointerException.
        return !(Boolean) value;
    }
}
