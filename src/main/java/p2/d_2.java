package p2;

import android.content.Context;
import android.os.Build;

import j2.j_2;

import s2.p_2;

/**
 * Applies to specs whose spec.j.a is CONNECTED.
 */
public final class d_2 extends c_2 {
    public d_2(Context context, v2.a_2 executor) {
        super(q2.g_2.a(context, executor).c);
    }

    @Override
    public final boolean b(p_2 spec) {
        return spec.j.a == j_2.CONNECTED;
    }

    @Override
    public final boolean c(Object value) {
        o2.b_2 state = (o2.b_2) value;
        int sdk = Build.VERSION.SDK_INT;
        boolean constrained = true;
        // From API 26, state.a and state.b must both be true to lift the constraint; below that
        // only state.a counts.
        if (sdk >= 26) {
            if (state.a && state.b) {
                constrained = false;
            }
        } else {
            constrained = !state.a;
        }
        return constrained;
    }
}
