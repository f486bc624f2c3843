// Stand-in for measurement-sdk-api 21.1.0's package-private zzed, the activity lifecycle listener of a client.
package app.measurement;

import com.google.android.gms.internal.measurement.zzee;

public class ActivityLifecycleListener {
    public final zzee client;

    public ActivityLifecycleListener(zzee client) {
        this.client = client;
    }
}
