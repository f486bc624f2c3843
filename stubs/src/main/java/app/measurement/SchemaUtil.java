// Stand-in for protobuf-lite's package-private SchemaUtil (not public in any served library).
package app.measurement;

public final class SchemaUtil {
    public static final Class<?> generatedMessageClass = loadClass("com.google.protobuf.GeneratedMessageV3");
    public static final LiteUnknownFieldSchema liteUnknownFieldSchema = new LiteUnknownFieldSchema();
    // The full protobuf runtime, which holds these two, is not on the classpath.
    public static final UnknownFieldSchema proto2UnknownFieldSchema = null;
    public static final UnknownFieldSchema proto3UnknownFieldSchema = null;

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
