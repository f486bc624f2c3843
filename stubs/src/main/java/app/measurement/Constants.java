// Stand-in for protobuf-lite's package-private UnsafeUtil byte-array base offset (not public in any served library); -1 means no Unsafe access.
package app.measurement;

public final class Constants {
    public static final int arrayBaseOffset = -1;
}
