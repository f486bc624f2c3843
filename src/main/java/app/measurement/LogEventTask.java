package app.measurement;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;

public final class LogEventTask extends ServiceTask {
    public final zzee service;
    /**
     * May be null, in which case execute uses the task's timestamp.
     */
    public final Long timestampMillis;
    public final String eventName;
    public final String eventOrigin;
    public final Bundle params;
    public final boolean includeReserved;
    public final boolean includeCallerEvents;

    public LogEventTask(zzee service, Long l, String str, String str2, Bundle bundle, boolean z, boolean z2) {
        super(service, true);
        this.service = service;
        this.timestampMillis = l;
        this.eventName = str;
        this.eventOrigin = str2;
        this.params = bundle;
        this.includeReserved = z;
        this.includeCallerEvents = z2;
    }

    @Override
    public final void execute() throws Exception {
        // Falls back to the task's own timestamp when none was given.
        long time = this.timestampMillis == null ? startTimeMillis : this.timestampMillis.longValue();
        // Throws if the service yields null; both boolean flags are passed through unchanged.
        Preconditions.checkNotNull(ZzeeAccess.zze(this.service)).logEvent(this.eventName, this.eventOrigin, this.params, this.includeReserved, this.includeCallerEvents, time);
    }
}
