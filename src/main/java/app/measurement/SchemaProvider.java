package app.measurement;

/**
 * Holds the full and the lite {@link NewInstanceSchema}.
 */
public final class SchemaProvider {
    /** Full schema, or {@code null} if it could not be loaded. */
    public static final NewInstanceSchema fullSchema;
    public static final NewInstanceSchema liteSchema;

    static {
        NewInstanceSchema newInstanceSchema = null;
        try {
            // Loaded by name so the full runtime stays optional; when absent only the lite schema
            // exists.
            Class<?> schemaImpl = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
            newInstanceSchema = (NewInstanceSchema) schemaImpl.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // If such schema does not exist or fails to load, the full schema stays null.
        }
        fullSchema = newInstanceSchema;
        liteSchema = new NewInstanceSchema();
    }
}
