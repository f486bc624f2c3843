// Stand-in for an outlined string helper that the protobuf-lite copies call: joins text and numbers in order.
package util;

public final class Strings {
    public static String concat(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }
}
