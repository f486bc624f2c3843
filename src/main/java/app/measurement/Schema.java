/*
 * Declares the per-message operations a schema supplies: an initialization check, equality,
 * serialized size, freezing, merging one message into another, parsing a byte range with
 * ParseRegisters, and writing through a FieldWriter.
 */
package app.measurement;

public interface Schema<T> {
    boolean isInitialized(Object message);

    boolean isEqual(Object first, Object second);

    int getSerializedSize(Object message);

    void makeImmutable(Object message);

    Object zze();

    void mergeFrom(Object target, Object source);

    void parseFrom(Object message, byte[] data, int position, int limit, ParseRegisters registers);

    void writeTo(Object message, FieldWriter writer);

    int zzb(Object message);
}
