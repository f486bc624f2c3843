package p2;

import android.content.Context;

import s2.p_2;

/**
 * Marks a spec constrained while the tracked value is false; specs opt in through spec.j.b.
 */
public final class a_2 extends c_2 {
    public a_2(Context context, v2.a_2 executor) {
        super(q2.g_2.a(context, executor).a);
    }

    @Override
    public final boolean b(p_2 spec) {
        return spec.j.b;
    }

    @Override
    public final boolean c(Object value) {
        // Only called with a non-null value, because e() checks for null first.
        return !(Boolean) value;
    }
}
