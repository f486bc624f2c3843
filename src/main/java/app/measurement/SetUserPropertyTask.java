/*
 * A ServiceTask that carries one user-property update: origin, property name, value and a
 * system-event flag. execute wraps the value with ObjectWrapper and hands all of these, with the
 * creation time, to the object from ZzeeAccess.zze. checkNotNull throws if that object is null.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzee;

public final class SetUserPropertyTask extends ServiceTask {
    public final zzee client;

    @Override
    public final void execute() throws Exception {
        Preconditions.checkNotNull(ZzeeAccess.zze(this.client))
                .setUserProperty(this.origin, this.propertyName, ObjectWrapper.wrap(this.value), this.isSystemEvent, this.startTimeMillis);
    }

    public final String origin;
    public final String propertyName;
    /**
     * This may be any object; it is passed wrapped, not converted, so its type is left to the
     * receiver.
     */
    public final Object value;
    public final boolean isSystemEvent;

    public SetUserPropertyTask(zzee service, String origin, String propertyName, Object value, boolean isSystemEvent) {
        super(service, true);
        this.client = service;
        this.origin = origin;
        this.propertyName = propertyName;
        this.value = value;
        this.isSystemEvent = isSystemEvent;
    }
}
