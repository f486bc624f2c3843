/*
 * Wraps an AppMeasurementSdk.EventInterceptor as a zzch: zze passes each event's origin, name,
 * params and timestamp to the delegate unchanged, and zzd reports a hash taken from the delegate.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzch;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class EventInterceptorAdapter extends zzch {
    public final AppMeasurementSdk.EventInterceptor delegate;

    public EventInterceptorAdapter(AppMeasurementSdk.EventInterceptor delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final int zzd() {
        // This is the identity hash of the delegate, not of the adapter, so two adapters around
        // the same interceptor give the same value.
        return System.identityHashCode(this.delegate);
    }

    @Override
    public final void zze(String origin, String name, Bundle params, long timestamp) {
        this.delegate.interceptEvent(origin, name, params, timestamp);
    }
}
