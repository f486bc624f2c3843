// Stand-in for protobuf-lite's package-private ListFieldSchema holders (not public in any served library).
package app.measurement;

public final class ListFieldSchemas {
    public static final LiteListFieldSchema lite = new LiteListFieldSchema();
    public static final FullListFieldSchema full = new FullListFieldSchema();
}
