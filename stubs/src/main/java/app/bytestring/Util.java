// Stand-in for okio's package-private Util (okio 1.17.x).
package app.bytestring;

import java.nio.charset.Charset;

public final class Util {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if (offset < 0 || byteCount < 0 || offset > size || byteCount > size - offset) {
            throw new ArrayIndexOutOfBoundsException("offset " + offset + " and count " + byteCount + " out of size " + size);
        }
    }
}
