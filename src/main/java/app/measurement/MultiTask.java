/*
 * One task class covering two operations, chosen by kind. It either sets a conditional user
 * property from a Bundle stamped with the inherited startTimeMillis, or unregisters a
 * MeasurementEventListener. The payload's type must match kind, because execute casts it without
 * checking.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;

public final class MultiTask extends ServiceTask {
    // 0 sets a conditional user property; any other value unregisters a listener.
    public final int kind;
    public final zzee service;
    public final Object payload;

    @Override
    public final void execute() throws Exception {
            switch (kind) {
                case 0:
                    Preconditions
                            .checkNotNull(ZzeeAccess.zze(service)).setConditionalUserProperty(
                            (Bundle) payload,
                            startTimeMillis);
                    break;
                default:
                    // Every nonzero kind lands here, so a payload that is not a
                    // MeasurementEventListener throws ClassCastException.
                    Preconditions
                            .checkNotNull(ZzeeAccess.zze(service)).unregisterOnMeasurementEventListener(
                            (MeasurementEventListener) payload);

            }
        }

    public MultiTask(zzee service, Object payload, int kind) {
        super(service, true);
        this.kind = kind;
        this.service = service;
        this.payload = payload;
    }
}
