/*
 * Wraps a request to clear a conditional user property as a ServiceTask. It holds the property
 * name plus a clear-event name and its parameters, and execute hands all three to
 * clearConditionalUserProperty on the object returned by ZzeeAccess.zze.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;

public final class ClearConditionalPropertyTask extends ServiceTask {
    public final zzee service;
    public final String propertyName;
    public final String clearEventName;
    public final Bundle clearEventParams;

    public ClearConditionalPropertyTask(zzee service, String propertyName, String clearEventName, Bundle clearEventParams) {
        super(service, true);
        this.service = service;
        this.propertyName = propertyName;
        this.clearEventName = clearEventName;
        this.clearEventParams = clearEventParams;
    }

    @Override
    public final void execute() throws Exception {
        // Preconditions.checkNotNull throws if ZzeeAccess.zze returns null, so the task fails with
        // an exception rather than being silently skipped.
        Preconditions.checkNotNull(ZzeeAccess.zze(this.service)).clearConditionalUserProperty(this.propertyName, this.clearEventName, this.clearEventParams);
    }
}
