package p2;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import java.util.ArrayList;

import androidx.work.impl.model.WorkSpec;
import constraints.WorkConstraintsTracker;

/**
 * Keeps the ids of the specs that carry this constraint and reports them to the callback d
 * whenever the tracked value changes.
 */
public abstract class c_2<T> implements ConstraintListener<T> {
    public T b;
    public a_2 d;
    public final ArrayList a = new ArrayList<>();
    public ConstraintTracker<T> c;

    public c_2(ConstraintTracker<T> tracker) {
        c = tracker;
    }

    @Override
    public final void onConstraintChanged(T value) {
        this.b = value;
        e(d, value);
    }

    /**
     * Rebuilds the id list from scratch. With no matching specs it calls c.b(this) instead of
     * registering, and it always ends by reporting the last known value.
     */
    public final void d(Iterable<WorkSpec> specs) {
        a.clear();
        for (WorkSpec spec : specs) {
            if (b(spec)) {
                a.add(spec.id);
            }
        }
        if (a.isEmpty()) {
            c.removeListener(this);
        } else {
            c.addListener(this);
        }
        e(d, b);
    }

    public final void e(a_2 callback, T value) {
        if (!a.isEmpty() && callback != null) {
            // A null value takes the same branch as a constrained one, so every id goes to
            // listener.c. Otherwise only the ids that target.a accepts go to listener.d.
            if (value != null && !c(value)) {
                ArrayList ids = a;
                WorkConstraintsTracker target = (WorkConstraintsTracker) callback;
                synchronized (target.lock) {
                    ArrayList<String> met = new ArrayList<>();
                    for (String id : (ArrayList<String>) ids) {
                        if (target.isUnconstrained(id)) {
                            Logger.get().debug(WorkConstraintsTracker.TAG, String.format("Constraints met for %s", id));
                            met.add(id);
                        }
                    }
                    WorkConstraintsCallback listener = target.callback;
                    if (listener != null) {
                        listener.onAllConstraintsMet(met);
                    }
                }
            } else {
                ArrayList ids = a;
                WorkConstraintsTracker target = (WorkConstraintsTracker) callback;
                synchronized (target.lock) {
                    WorkConstraintsCallback listener = target.callback;
                    if (listener != null) {
                        listener.onAllConstraintsNotMet(ids);
                    }
                }
            }
            return;
        }
    }

    public abstract boolean b(WorkSpec spec);

    public abstract boolean c(T value);

    public interface a_2 {}
}
