/*
 * Base for queued service calls. The constructor records wall-clock and elapsed time. run skips
 * execute and calls only onFailure when ZzeeAccess.zzP returns true. If execute throws, the
 * exception goes to ZzeeAccess.zzs with logOnError, and then onFailure runs.
 */
package app.measurement;

import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.measurement.zzee;

public abstract class ServiceTask implements Runnable {
    public final zzee service;
    /**
     * Both times are taken when the task is built, not when it runs, and subclasses pass them to
     * the service.
     */
    public final long startTimeMillis;
    public final long startElapsedMillis;
    public final boolean logOnError;

    /**
     * Does nothing by default; a subclass overrides it to react when execute is skipped or throws.
     */
    public void onFailure() {
    }

    public abstract void execute() throws Exception;

    public ServiceTask(zzee service, boolean logOnError) {
        super();
        this.service = service;
        this.startTimeMillis = DefaultClock.getInstance().currentTimeMillis();
        this.startElapsedMillis = DefaultClock.getInstance().elapsedRealtime();
        this.logOnError = logOnError;
    }

    @Override
    public final void run() {
        if (ZzeeAccess.zzP(this.service)) {
            this.onFailure();
        } else {
            try {
                this.execute();
            } catch (Exception e) {
                ZzeeAccess.zzs(this.service, e, false, this.logOnError);
                this.onFailure();
            }

        }
    }
}
