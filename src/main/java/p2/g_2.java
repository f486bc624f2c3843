package p2;

import android.content.Context;
import android.os.Build;

import j2.j_2;

import s2.p_2;

public final class g_2 extends c_2 {
    public g_2(Context context, v2.a_2 executor) {
        super(q2.g_2.a(context, executor).c);
    }

    @Override
    public final boolean b(p_2 spec) {
        j_2 type = spec.j.a;
        // TEMPORARILY_UNMETERED specs are picked up only from API 30 on; below that they are
        // ignored.
        return type == j_2.UNMETERED || Build.VERSION.SDK_INT >= 30 && type == j_2.TEMPORARILY_UNMETERED;
    }

    @Override
    public final boolean c(Object value) {
        o2.b_2 state = (o2.b_2) value;
        // Constrained when state.a is false or state.c is true.
        return !state.a || state.c;
    }
}
