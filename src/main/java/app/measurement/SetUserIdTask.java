/*
 * A ServiceTask whose execute sends the user ID and the task's creation time to the object from
 * ZzeeAccess.zze; a null there throws, and ServiceTask.run catches it and passes it to zzs.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;

public final class SetUserIdTask extends ServiceTask {
    public final zzee client;
    public final String userId;

    @Override
    public final void execute() throws Exception {
        Preconditions.checkNotNull(ZzeeAccess.zze(this.client)).setUserId(this.userId, this.startTimeMillis);
    }

    public SetUserIdTask(zzee service, String userId) {
        super(service, true);
        this.client = service;
        this.userId = userId;
    }
}
