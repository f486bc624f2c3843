// Stand-in for okio's ByteString, whose constructor and fields are package-private in okio 1.17.x; okio's public ByteString does the encoding work.
package app.bytestring;

public class ByteString {
    public final byte[] data;
    public transient int hash;
    public transient String utf8;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public byte getByte(int index) {
        return data[index];
    }

    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        return okio.ByteString.of(data).rangeEquals(offset, other, otherOffset, byteCount);
    }

    public boolean startsWith(ByteString prefix, int prefixLength) {
        return prefix.rangeEquals(0, data, 0, prefixLength);
    }

    public String utf8() {
        if (utf8 == null) {
            utf8 = new String(data, Util.UTF_8);
        }
        return utf8;
    }

    public String base64() {
        return okio.ByteString.of(data).base64();
    }

    public byte[] internalArray() {
        return data;
    }

    public int size() {
        return data.length;
    }

    /**
     * Always builds a new ByteString, even with no upper-case bytes, unlike okio, which then
     * returns the same instance.
     */
    public ByteString toAsciiLowercase() {
        return new ByteString(okio.ByteString.of(data).toAsciiLowercase().toByteArray());
    }
}
