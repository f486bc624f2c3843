// Stand-in for protobuf-lite's package-private MessageInfo (not public in any served library).
package app.measurement;

import com.google.android.gms.internal.measurement.zzll;

public interface MessageInfo {
    zzll getDefaultInstance();

    boolean isMessageSetWireFormat();

    int getSyntax();
}
