/*
 * Holds two shared MessageInfoFactory instances: LITE is built directly, and FULL is created by
 * reflection from a named class when this class initializes.
 */
package app.measurement;

public final class ExtensionSchemas {
    public static final ExtensionSchemaLite LITE = new ExtensionSchemaLite();
    public static final MessageInfoFactory FULL;

    static {
        FULL = loadSchema("com.google.protobuf.ExtensionSchemaFull");
    }

    /**
     * Any failure to find, access or construct the class returns null, so FULL is null whenever
     * that class cannot be loaded.
     */
    private static MessageInfoFactory loadSchema(String className) {
        try {
            return ((MessageInfoFactory) Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            return null;
        }
    }
}
