package p2;

import android.content.Context;
import android.os.Build;

import j2.i_2;
import j2.j_2;

import s2.p_2;

public final class e_2 extends c_2 {
    public static final String e = i_2.e("NetworkMeteredCtrlr");

    public e_2(Context context, v2.a_2 executor) {
        super(q2.g_2.a(context, executor).c);
    }

    @Override
    public final boolean b(p_2 spec) {
        return spec.j.a == j_2.METERED;
    }

    @Override
    public final boolean c(Object value) {
        o2.b_2 state = (o2.b_2) value;
        int sdk = Build.VERSION.SDK_INT;
        boolean fallback = true;
        boolean constrained;
        // Below API 26 this logs and checks state.a alone. From 26 on, state.a and state.c must
        // both be true to lift the constraint.
        if (sdk < 26) {
            i_2.c().a(e,
                    "Metered network constraint is not supported before API 26, only checking for connected state.");
            constrained = !state.a;
        } else {
            constrained = state.a && state.c ? false : fallback;
        }
        return constrained;
    }
}
