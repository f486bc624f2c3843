package app.data;

/**
 * The three daily draws: 1 morning, 2 evening (noon card), 3 night.
 */
public final class ResultTypes {
    // The "type" extra: title, PDF name and cache key.
    public static String typeName(int type) {
        // Any type other than 2 or 3, including 0 or out of range, gives "Morning".
        return type == 2 ? "Evening" : type == 3 ? "Night" : "Morning";
    }

    // The server's draw code.
    public static String rawTypeName(int type) {
        // The number as text, e.g. 2 gives "2".
        return String.valueOf(type);
    }
}
