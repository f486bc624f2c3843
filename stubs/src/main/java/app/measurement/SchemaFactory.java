// Stand-in for protobuf-lite's package-private ManifestSchemaFactory (not public in any served library); it reads no generated message info.
package app.measurement;

public final class SchemaFactory {
    public final SchemaFactory messageInfoSource = this;

    public MessageInfo messageInfoFor(Class<?> messageType) {
        throw new UnsupportedOperationException("No message info for " + messageType.getName());
    }
}
