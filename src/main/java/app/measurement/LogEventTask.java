/*
 * Holds every argument of an event-logging call and, when executed, forwards them to logEvent on
 * the object from ZzeeAccess.zze. It supplies a timestamp when the caller gave none.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;

public final class LogEventTask extends ServiceTask {
    public final zzee service;
    /**
     * May be null; execute then substitutes startTimeMillis, which is inherited from ServiceTask.
     */
    public final Long timestampMillis;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean includeReserved;
    public final boolean includeCallerEvents;

    public LogEventTask(zzee service, Long timestampMillis, String origin, String name, Bundle params,
            boolean includeReserved, boolean includeCallerEvents) {
        super(service, true);
        this.service = service;
        this.timestampMillis = timestampMillis;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.includeReserved = includeReserved;
        this.includeCallerEvents = includeCallerEvents;
    }

    @Override
    public final void execute() throws Exception {
        // Falls back to the task's own timestamp when none was given.
        long time = this.timestampMillis == null ? startTimeMillis : this.timestampMillis.longValue();
        Preconditions.checkNotNull(ZzeeAccess.zze(this.service)).logEvent(this.origin, this.name, this.params, this.includeReserved, this.includeCallerEvents, time);
    }
}
