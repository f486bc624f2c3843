/*
 * Wraps listener registration as a ServiceTask. execute hands the stored listener to
 * registerOnMeasurementEventListener on the object from ZzeeAccess.zze and throws if that lookup
 * returns null.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;

public final class RegisterListenerTask extends ServiceTask {
    public final zzee service;
    public final MeasurementEventListener listener;

    public RegisterListenerTask(zzee service, MeasurementEventListener measurementEventListener) {
        super(service, true);
        this.service = service;
        this.listener = measurementEventListener;
    }

    @Override
    public final void execute() throws Exception {
        Preconditions.checkNotNull(ZzeeAccess.zze(this.service)).registerOnMeasurementEventListener(this.listener);
    }
}
