package app.measurement;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;

public final class ClearConditionalPropertyTask extends ServiceTask {
    public final zzee service;
    public final String origin;
    public final String name;
    public final Bundle params;

    public ClearConditionalPropertyTask(zzee service, String origin, String name, Bundle params) {
        super(service, true);
        this.service = service;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public final void execute() throws Exception {
        // Throws if the service yields null before clearing the property.
        Preconditions.checkNotNull(ZzeeAccess.zze(this.service)).clearConditionalUserProperty(this.origin, this.name, this.params);
    }
}
