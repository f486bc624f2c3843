/*
 * Combines seven constraint controllers, for battery charging, battery not low, storage not low,
 * network connected, unmetered, not roaming and metered, under one lock. replaceWorkSpecs gives
 * each controller the new work specs and registers this object as its callback. isUnconstrained
 * checks one id against each controller's current value, and reset stops tracking. All three hold
 * the same lock, so a check never runs while the spec lists are being replaced.
 */
package constraints;

import android.content.Context;

import p2.BatteryChargingController;
import p2.BatteryNotLowController;
import p2.ConstraintController;
import p2.NetworkConnectedController;
import p2.NetworkMeteredController;
import p2.NetworkNotRoamingController;
import p2.NetworkUnmeteredController;
import p2.StorageNotLowController;

import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.Logger;

import androidx.work.impl.model.WorkSpec;

public final class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final WorkConstraintsCallback callback;
    /**
     * The array order decides which controller is named in the debug log, because the first
     * constraining one ends the check.
     */
    public final ConstraintController<?>[] controllers;
    public final Object lock;

    /**
     * Each controller is given the application context, so none holds on to the caller's context.
     */
    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback constraintsCallback) {
        Context applicationContext = context.getApplicationContext();
        callback = constraintsCallback;
        controllers = new ConstraintController[]{new BatteryChargingController(applicationContext, taskExecutor), new BatteryNotLowController(applicationContext, taskExecutor), new StorageNotLowController(applicationContext, taskExecutor), new NetworkConnectedController(applicationContext, taskExecutor), new NetworkUnmeteredController(applicationContext, taskExecutor), new NetworkNotRoamingController(applicationContext, taskExecutor), new NetworkMeteredController(applicationContext, taskExecutor)};
        lock = new Object();
    }

    /**
     * Returns false as soon as a controller has a value, reports it as constraining, and tracks
     * workSpecId. A controller with no value yet never blocks. Example: if only
     * BatteryChargingController holds a constraining value and tracks the id, the first pass
     * returns false and logs that class name.
     */
    public final boolean isUnconstrained(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                Object currentValue = controller.currentValue;
                if (currentValue != null && controller.isConstrained(currentValue) && controller.matchingWorkSpecIds.contains(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Detaches this callback from each controller, lets each controller replace its tracked specs,
     * then reattaches it. Each switch calls updateCallback with the controller's current value.
     */
    public final void replaceWorkSpecs(Iterable<WorkSpec> iterable) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            for (ConstraintController<?> controller : controllers) {
                controller.replace(iterable);
            }
            for (ConstraintController controller : controllers) {
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    /**
     * Clears each non-empty spec list and removes that controller from its tracker's listeners;
     * controllers with empty lists are left alone.
     */
    public final void reset() {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                if (!controller.matchingWorkSpecIds.isEmpty()) {
                    controller.matchingWorkSpecIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
