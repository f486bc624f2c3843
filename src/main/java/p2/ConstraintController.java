package p2;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import java.util.ArrayList;

import androidx.work.impl.model.WorkSpec;
import constraints.WorkConstraintsTracker;

/**
 * Keeps the ids of the specs that carry this constraint and reports them to the callback
 * whenever the tracked value changes.
 */
public abstract class ConstraintController<T> implements ConstraintListener<T> {
    /**
     * Null until the first onConstraintChanged. A replace() before that sends every id to
     * onAllConstraintsNotMet.
     */
    public T currentValue;
    public OnConstraintUpdatedCallback callback;
    /**
     * Holds spec.id strings; updateCallback casts the list to ArrayList<String>.
     */
    public final ArrayList matchingWorkSpecIds = new ArrayList<>();
    public ConstraintTracker<T> tracker;

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onConstraintChanged(T value) {
        // Stored before notifying, so a later replace() can report the same value.
        this.currentValue = value;
        updateCallback(callback, value);
    }

    /**
     * Rebuilds the id list from scratch. With no matching specs it removes this listener from the
     * tracker instead of registering, and it always ends by reporting the last known value.
     */
    public final void replace(Iterable<WorkSpec> specs) {
        matchingWorkSpecIds.clear();
        for (WorkSpec spec : specs) {
            if (hasConstraint(spec)) {
                matchingWorkSpecIds.add(spec.id);
            }
        }
        if (matchingWorkSpecIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            tracker.addListener(this);
        }
        // With an empty id list this reports nothing, because updateCallback returns without
        // calling the callback.
        updateCallback(callback, currentValue);
    }

    public final void updateCallback(OnConstraintUpdatedCallback callback, T value) {
        // callback must be a WorkConstraintsTracker; any other OnConstraintUpdatedCallback fails
        // the casts below.
        if (!matchingWorkSpecIds.isEmpty() && callback != null) {
            // A null value takes the same branch as a constrained one, so every id goes to
            // onAllConstraintsNotMet. Otherwise only the ids that target.isUnconstrained accepts
            // go to onAllConstraintsMet.
            if (value != null && !isConstrained(value)) {
                WorkConstraintsTracker target = (WorkConstraintsTracker) callback;
                // The listener runs while target.lock is held, so its calls are serialized with
                // other holders of that lock.
                synchronized (target.lock) {
                    ArrayList<String> met = new ArrayList<>();
                    for (String id : (ArrayList<String>) matchingWorkSpecIds) {
                        if (target.isUnconstrained(id)) {
                            Logger.get().debug(WorkConstraintsTracker.TAG, String.format("Constraints met for %s", id));
                            met.add(id);
                        }
                    }
                    WorkConstraintsCallback listener = target.callback;
                    if (listener != null) {
                        // Called even when no id passed isUnconstrained, with an empty list.
                        listener.onAllConstraintsMet(met);
                    }
                }
            } else {
                WorkConstraintsTracker target = (WorkConstraintsTracker) callback;
                synchronized (target.lock) {
                    WorkConstraintsCallback listener = target.callback;
                    if (listener != null) {
                        // Passes the live list, not a copy; a later replace() clears and refills
                        // this same list.
                        listener.onAllConstraintsNotMet(matchingWorkSpecIds);
                    }
                }
            }
            return;
        }
    }

    public abstract boolean hasConstraint(WorkSpec spec);

    public abstract boolean isConstrained(T value);

    /**
     * Has no methods. updateCallback relies on the callback being a WorkConstraintsTracker.
     */
    public interface OnConstraintUpdatedCallback {}
}
