/*
 * Wraps an EventInterceptorAdapter as a ServiceTask. execute passes it to setEventInterceptor on
 * the object from ZzeeAccess.zze and throws if that lookup returns null.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;

public final class SetInterceptorTask extends ServiceTask {

    public final zzee service;
    public final EventInterceptorAdapter interceptor;

    public SetInterceptorTask(zzee service, EventInterceptorAdapter interceptor) {
        super(service, true);
        this.service = service;
        this.interceptor = interceptor;
    }

    @Override
    public final void execute() throws Exception {
        Preconditions.checkNotNull(ZzeeAccess.zze(this.service)).setEventInterceptor(this.interceptor);
    }
}
