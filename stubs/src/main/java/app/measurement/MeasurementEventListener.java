// Stand-in for measurement-sdk-api 21.1.0's package-private zzdv, the event listener handed to the service.
package app.measurement;

import com.google.android.gms.internal.measurement.zzch;

public abstract class MeasurementEventListener extends zzch {
}
