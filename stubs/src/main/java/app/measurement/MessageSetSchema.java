// Stand-in for protobuf-lite's package-private MessageSetSchema (not public in any served library); it handles no message.
package app.measurement;

import com.google.android.gms.internal.measurement.zzll;

/**
 * Each method throws UnsupportedOperationException and the constructor ignores its arguments,
 * unlike protobuf-lite's MessageSetSchema, which really parses, writes, sizes and merges messages.
 */
public final class MessageSetSchema implements Schema {
    public MessageSetSchema(UnknownFieldSchema unknownFieldSchema, MessageInfoFactory extensionSchema, zzll defaultInstance) {
    }

    @Override public boolean isInitialized(Object message) { throw new UnsupportedOperationException(); }
    @Override public boolean isEqual(Object first, Object second) { throw new UnsupportedOperationException(); }
    @Override public int getSerializedSize(Object message) { throw new UnsupportedOperationException(); }
    @Override public void makeImmutable(Object message) { throw new UnsupportedOperationException(); }
    @Override public Object zze() { throw new UnsupportedOperationException(); }
    @Override public void mergeFrom(Object target, Object source) { throw new UnsupportedOperationException(); }
    @Override public void parseFrom(Object message, byte[] data, int position, int limit, ParseRegisters registers) { throw new UnsupportedOperationException(); }
    @Override public void writeTo(Object message, FieldWriter writer) { throw new UnsupportedOperationException(); }
    @Override public int zzb(Object message) { throw new UnsupportedOperationException(); }
}
