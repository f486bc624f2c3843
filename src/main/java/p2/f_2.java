package p2;

import android.content.Context;
import android.os.Build;

import j2.i_2;
import j2.j_2;

import s2.p_2;

public final class f_2 extends c_2 {
    public static final String e = i_2.e("NetworkNotRoamingCtrlr");

    public f_2(Context context, v2.a_2 executor) {
        super(q2.g_2.a(context, executor).c);
    }

    @Override
    public final boolean b(p_2 spec) {
        return spec.j.a == j_2.NOT_ROAMING;
    }

    @Override
    public final boolean c(Object value) {
        o2.b_2 state = (o2.b_2) value;
        int sdk = Build.VERSION.SDK_INT;
        boolean fallback = true;
        boolean constrained;
        // Below API 24 this logs and checks state.a alone. From 24 on, state.a and state.d must
        // both be true to lift the constraint.
        if (sdk < 24) {
            i_2.c().a(e,
                    "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            constrained = !state.a;
        } else {
            constrained = state.a && state.d ? false : fallback;
        }
        return constrained;
    }
}
