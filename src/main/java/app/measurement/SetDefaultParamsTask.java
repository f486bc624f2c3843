/*
 * Wraps a default-event-parameters Bundle as a ServiceTask. execute passes it unchanged to
 * setDefaultEventParameters on the object from ZzeeAccess.zze and throws if that lookup returns
 * null.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;

public final class SetDefaultParamsTask extends ServiceTask {
    public final zzee service;
    public final Bundle defaultParams;

    public SetDefaultParamsTask(zzee service, Bundle defaultParams) {
        super(service, true);
        this.service = service;
        this.defaultParams = defaultParams;
    }

    @Override
    public final void execute() throws Exception {
        Preconditions.checkNotNull(ZzeeAccess.zze(this.service)).setDefaultEventParameters(this.defaultParams);
    }
}
