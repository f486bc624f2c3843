/*
 * A ServiceTask that runs one of two calls, chosen by kind. Kind 0 is built from a zzee and a
 * Boolean and sets or clears measurement enabled. Kind 1 is built from an
 * ActivityLifecycleListener and an Activity and reports the activity start with the elapsed-time
 * stamp. Both calls go through ZzeeAccess.zze, and checkNotNull throws if that returns null, which
 * ServiceTask.run catches.
 */
package app.measurement;

import android.app.Activity;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzee;

public final class MeasurementTask extends ServiceTask {
    /**
     * This is 0 or 1, fixed by the constructor used; execute treats any value other than 0 as the
     * activity case.
     */
    public final int kind;
    public final Object target;
    public final Object argument;


    public MeasurementTask (zzee service, Boolean enabled) {
        super(service, true);
        kind=0;
        this.target=service;
        this.argument=enabled;
    }
    public MeasurementTask(ActivityLifecycleListener listener, Activity activity) {
        super(listener.client, true);
        kind=1;
        this.target=listener;
        this.argument=activity;
    }
    @Override
    public final void execute() throws Exception {
        switch(kind) {
            case 0:

            Boolean enabled = (Boolean) argument;
            // A null Boolean clears the stored setting instead of setting it, and both calls use
            // the wall-clock creation time.
            if (enabled != null) {
                Preconditions.checkNotNull(ZzeeAccess.zze((zzee) target)).setMeasurementEnabled(enabled, startTimeMillis);
            } else {
                Preconditions.checkNotNull(ZzeeAccess.zze((zzee) target)).clearMeasurementEnabled(startTimeMillis);
            }
            break;
        default :

            Preconditions.checkNotNull(ZzeeAccess.zze(((ActivityLifecycleListener) target).client))
                .onActivityStarted(ObjectWrapper.wrap((Activity) argument), startElapsedMillis);
        }
    }
}
