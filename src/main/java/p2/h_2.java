package p2;

import android.content.Context;

import s2.p_2;

public final class h_2 extends c_2 {
    public h_2(Context context, v2.a_2 executor) {
        super(q2.g_2.a(context, executor).d);
    }

    @Override
    public final boolean b(p_2 spec) {
        return spec.j.e;
    }

    /**
     * Constrained whenever the tracked value is false; specs opt in through spec.j.e.
     */
    @Override
    public final boolean c(Object value) {
        return !(Boolean) value;
    }
}
