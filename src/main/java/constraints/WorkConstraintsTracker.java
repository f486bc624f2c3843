package constraints;

import android.content.Context;

import p2.a_2;
import p2.b_2;
import p2.c_2;
import p2.d_2;
import p2.e_2;
import p2.f_2;
import p2.g_2;
import p2.h_2;

import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.Logger;

import androidx.work.impl.model.WorkSpec;

/**
 * Tracks the listed constraint controllers for a set of work specs and receives their change
 * callbacks. All reads and changes of controller state happen under lock.
 */
public final class WorkConstraintsTracker implements c_2.a_2 {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final WorkConstraintsCallback callback;
    public final c_2<?>[] controllers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback constraintsCallback) {
        Context applicationContext = context.getApplicationContext();
        callback = constraintsCallback;
        // The array order is the order isUnconstrained checks in, so it sets which controller the
        // debug log names first.
        controllers = new c_2[]{new a_2(applicationContext, taskExecutor), new b_2(applicationContext, taskExecutor), new h_2(applicationContext, taskExecutor), new d_2(applicationContext, taskExecutor), new g_2(applicationContext, taskExecutor), new f_2(applicationContext, taskExecutor), new e_2(applicationContext, taskExecutor)};
        lock = new Object();
    }

    /**
     * Returns false as soon as any controller with a known value is constrained and tracks this
     * id. A controller with a null value does not block work.
     */
    public final boolean isUnconstrained(String workSpecId) {
        synchronized (lock) {
            for (c_2 controller : controllers) {
                Object currentValue = controller.b;
                if (currentValue != null && controller.c(currentValue) && controller.a.contains(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    public final void replaceWorkSpecs(Iterable<WorkSpec> iterable) {
        synchronized (lock) {
            // Callbacks are detached before the specs are replaced, so no controller reports to
            // this tracker while its matching set is half updated.
            for (c_2 controller : controllers) {
                if (controller.d != null) {
                    controller.d = null;
                    controller.e(null, controller.b);
                }
            }
            for (c_2<?> controller : controllers) {
                controller.d(iterable);
            }
            for (c_2 controller : controllers) {
                // Reattaching pushes each controller's current value to this tracker, so the new
                // specs get a report without waiting for the next change.
                if (controller.d != this) {
                    controller.d = this;
                    controller.e(this, controller.b);
                }
            }
        }
    }

    public final void reset() {
        synchronized (lock) {
            for (c_2 controller : controllers) {
                // Only controllers that track something are cleared and removed from their
                // tracker. Empty ones are left alone.
                if (!controller.a.isEmpty()) {
                    controller.a.clear();
                    controller.c.removeListener(controller);
                }
            }
        }
    }
}
