// Stand-in for protobuf-lite's package-private UnsafeUtil availability checks (not public in any served library); it offers no Unsafe access.
package app.measurement;

public final class PlatformCheck {
    public static final boolean unsafeArraysSupported = false;
    public static final boolean unsafeBuffersSupported = false;
}
