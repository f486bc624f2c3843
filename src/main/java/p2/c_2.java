package p2;

import j2.i_2;

import java.util.ArrayList;

import s2.p_2;

/**
 * Keeps the ids of the specs that carry this constraint and reports them to the callback d
 * whenever the tracked value changes.
 */
public abstract class c_2<T> implements o2.a_2<T> {
    public T b;
    public a_2 d;
    public final ArrayList a = new ArrayList<>();
    public q2.d_2<T> c;

    public c_2(q2.d_2<T> tracker) {
        c = tracker;
    }

    @Override
    public final void a(T value) {
        this.b = value;
        e(d, value);
    }

    /**
     * Rebuilds the id list from scratch. With no matching specs it calls c.b(this) instead of
     * registering, and it always ends by reporting the last known value.
     */
    public final void d(Iterable<p_2> specs) {
        a.clear();
        for (p_2 spec : specs) {
            if (b(spec)) {
                a.add(spec.a);
            }
        }
        if (a.isEmpty()) {
            c.b(this);
        } else {
            q2.d_2<T> tracker = c;
            synchronized (tracker.c) {
                // The first listener reads the initial state; every newly added listener receives the current state.
                if (tracker.d.add(this)) {
                    if (tracker.d.size() == 1) {
                        tracker.e = tracker.a();
                        i_2.c().a(q2.d_2.f,
                                String.format("%s: initial state = %s", tracker.getClass().getSimpleName(), tracker.e));
                        tracker.d();
                    }
                    a(tracker.e);
                }
            }
        }
        e(d, b);
    }

    public final void e(a_2 callback, T value) {
        if (!a.isEmpty() && callback != null) {
            // A null value takes the same branch as a constrained one, so every id goes to
            // listener.c. Otherwise only the ids that target.a accepts go to listener.d.
            if (value != null && !c(value)) {
                ArrayList ids = a;
                o2.d_2 target = (o2.d_2) callback;
                synchronized (target.c) {
                    ArrayList<String> met = new ArrayList<>();
                    for (String id : (ArrayList<String>) ids) {
                        if (target.a(id)) {
                            i_2.c().a(o2.d_2.d, String.format("Constraints met for %s", id));
                            met.add(id);
                        }
                    }
                    o2.c_2 listener = target.a;
                    if (listener != null) {
                        listener.d(met);
                    }
                }
            } else {
                ArrayList ids = a;
                o2.d_2 target = (o2.d_2) callback;
                synchronized (target.c) {
                    o2.c_2 listener = target.a;
                    if (listener != null) {
                        listener.c(ids);
                    }
                }
            }
            return;
        }
    }

    public abstract boolean b(p_2 spec);

    public abstract boolean c(T value);

    public interface a_2 {}
}
