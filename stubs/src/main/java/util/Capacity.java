// Stand-in for an outlined arithmetic helper that the protobuf-lite copies call: size * multiplier / divisor + extra.
package util;

public final class Capacity {
    public static int grow(int size, int multiplier, int divisor, int extra) {
        return size * multiplier / divisor + extra;
    }
}
