// Stand-in for the package-private statics zze, zzP and zzs of measurement-sdk-api 21.1.0's zzee: each call is handed on to the real one.
package app.measurement;

import com.google.android.gms.internal.measurement.zzcc;
import com.google.android.gms.internal.measurement.zzee;

import java.lang.reflect.Method;

final class ZzeeAccess {
    static zzcc zze(zzee service) {
        return (zzcc) call("zze", new Class<?>[]{zzee.class}, service);
    }

    static boolean zzP(zzee service) {
        return (Boolean) call("zzP", new Class<?>[]{zzee.class}, service);
    }

    static void zzs(zzee service, Exception e, boolean z, boolean z2) {
        call("zzs", new Class<?>[]{zzee.class, Exception.class, boolean.class, boolean.class}, service, e, z, z2);
    }

    private static Object call(String name, Class<?>[] types, Object... args) {
        try {
            Method method = zzee.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            // An exception thrown by the real method also arrives wrapped in
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
