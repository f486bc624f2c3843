// Stand-in for protobuf-lite's package-private MapFieldSchemas (not public in any served library).
package app.measurement;

public final class MapFieldSchemas {
    public static final MapFieldSchemas lite = new MapFieldSchemas();
    public static final MapFieldSchemas full = new MapFieldSchemas();
}
