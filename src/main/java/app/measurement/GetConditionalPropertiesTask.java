/*
 * Wraps a lookup of conditional user properties, filtered by origin and property-name prefix, as a
 * ServiceTask. execute passes all three stored values to getConditionalUserProperties on the
 * object from ZzeeAccess.zze. If the task fails, the callback is still invoked, this time with
 * null.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzee;

public final class GetConditionalPropertiesTask extends ServiceTask {
    public final zzee service;
    public final String origin;
    public final String propertyNamePrefix;
    public final zzbz callback;

    /**
     * The callback receives the properties matching the origin and property name prefix.
     */
    public GetConditionalPropertiesTask(zzee service, String origin, String propertyNamePrefix, zzbz resultCallback) {
        super(service, true);
        this.service = service;
        this.origin = origin;
        this.propertyNamePrefix = propertyNamePrefix;
        this.callback = resultCallback;
    }

    @Override
    public final void execute() throws Exception {
        Preconditions.checkNotNull(ZzeeAccess.zze(this.service)).getConditionalUserProperties(this.origin, this.propertyNamePrefix, this.callback);
    }

    @Override
    public final void onFailure() {
        // Answering with null ensures a failed task still reports back to the callback instead of
        // leaving it waiting.
        this.callback.zzd(null);
    }
}
