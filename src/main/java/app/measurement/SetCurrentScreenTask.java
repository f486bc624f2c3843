/*
 * A ServiceTask that forwards a screen change. execute wraps the activity with ObjectWrapper and
 * passes it, together with the screen name, the screen class and the task's creation time, to the
 * object from ZzeeAccess.zze. checkNotNull requires that object to be non-null.
 */
package app.measurement;

import android.app.Activity;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzee;

public final class SetCurrentScreenTask extends ServiceTask {
    /**
     * This holds the same object as the inherited service field, since both come from the
     * constructor's service argument.
     */
    public final zzee client;

    @Override
    public final void execute() throws Exception {
        Preconditions.checkNotNull(ZzeeAccess.zze(this.client))
                .setCurrentScreen(ObjectWrapper.wrap(this.activity), this.screenName, this.screenClass, this.startTimeMillis);
    }

    public final String screenName;
    public final String screenClass;
    public final Activity activity;


    public SetCurrentScreenTask(zzee service, Activity activity, String screenName, String screenClass) {
        super(service, true);
        this.client = service;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }
}
