// Stand-in for okio's Buffer internals (head, size), which are package-private in okio 1.17.x.
package app.bytestring;

public class Buffer {
    public long size;
    public Segment head;
}
