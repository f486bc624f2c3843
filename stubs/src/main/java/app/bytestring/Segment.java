// Stand-in for okio's package-private Segment (okio 1.17.x).
package app.bytestring;

public final class Segment {
    public byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    public Segment next;
}
