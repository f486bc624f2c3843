// Stand-in for protobuf-lite's package-private AbstractProtobufList (not public in any served library).
package app.measurement;

import com.google.android.gms.internal.measurement.zzkl;

import java.util.AbstractList;

public abstract class AbstractProtobufList extends AbstractList implements zzkl {
    private boolean mutable = true;

    @Override
    public void zzb() {
        mutable = false;
    }

    @Override
    public boolean zzc() {
        return mutable;
    }

    void ensureIsMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
