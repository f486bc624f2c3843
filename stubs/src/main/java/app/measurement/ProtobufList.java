// Stand-in for protobuf-lite's package-private ProtobufArrayList (not public in any served library).
package app.measurement;

public abstract class ProtobufList extends AbstractProtobufList {
}
