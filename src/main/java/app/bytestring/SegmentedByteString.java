/*
 * Presents the first byteCount bytes of a Buffer's segment chain as one ByteString without copying
 * them. The constructor keeps each segment's data array and records each segment's cumulative end
 * offset and start position. Reads find the segment that holds an index by binary search over the
 * cumulative ends, then offset into that array, and comparisons walk segment by segment. UTF-8,
 * Base64, lowercasing and toString first copy every segment into a new flat ByteString.
 */
package app.bytestring;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
    public final transient byte[][] segments;
    // First half: cumulative end offsets of each segment; second half: start position inside each segment's data.
    public final transient int[] directories;

    public SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        Util.checkOffsetAndCount(buffer.size, 0L, byteCount);
        Segment segment = buffer.head;
        int offset = 0;
        int segmentCount = 0;
        // The first pass counts the segments needed to cover byteCount, so both arrays can be
        // sized exactly; a segment with no readable bytes fails with an AssertionError.
        while (offset < byteCount) {
            int limit = segment.limit;
            int pos = segment.pos;
            if (limit == pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            offset += limit - pos;
            segmentCount++;
            segment = segment.next;
        }
        this.segments = new byte[segmentCount][];
        this.directories = new int[segmentCount * 2];
        Segment current = buffer.head;
        int index = 0;
        int segmentNumber = 0;
        while (index < byteCount) {
            byte[][] segmentsArray = this.segments;
            segmentsArray[segmentNumber] = current.data;
            int limit = current.limit;
            int pos = current.pos;
            index += limit - pos;
            // The last segment may hold more than byteCount needs, so its end is capped; for
            // example, segments with 8 and 5 readable bytes and byteCount 10 give directories [8,
            // 10, pos0, pos1].
            if (index > byteCount) {
                index = byteCount;
            }
            int[] directoriesArray = this.directories;
            directoriesArray[segmentNumber] = index;
            directoriesArray[segmentsArray.length + segmentNumber] = pos;
            // Each referenced segment is flagged shared, since this object now also holds its data
            // array.
            current.shared = true;
            segmentNumber++;
            current = current.next;
        }
    }

    @Override
    public final byte getByte(int index) {
        Util.checkOffsetAndCount(this.directories[this.segments.length - 1], index, 1L);
        // Segment 0 starts at offset 0 and any later one starts at the previous cumulative end;
        // the byte sits at that segment's start position plus the distance from that offset.
        int low = segmentIndex(index);
        int segmentOffset = low == 0 ? 0 : this.directories[low - 1];
        return this.segments[low][(index - segmentOffset) + this.directories[this.segments.length + low]];
    }

    @Override
    public final boolean rangeEquals(int index, byte[] rangeData, int rangeOffset, int byteCount) {
        if (index < 0 || index > size() - byteCount || rangeOffset < 0 || rangeOffset > rangeData.length - byteCount) {
            return false;
        }
        int low = segmentIndex(index);
        int remaining = byteCount;
        while (remaining > 0) {
            int offset = (low == 0 ? 0 : this.directories[low - 1]);
            // The expression reduces to directories[low] - index, the bytes left in this segment
            // from index, so each pass compares at most one segment's share.
            int limit = Math.min(remaining, (offset + (this.directories[low] - offset)) - index);
            int[] directoriesArray = this.directories;
            byte[][] segmentsArray = this.segments;
            int pos = (index - offset) + directoriesArray[segmentsArray.length + low];
            byte[] data = segmentsArray[low];
            boolean matches = true;
            for (int i = 0; i < limit; i++) {
                if (data[i + pos] != rangeData[i + rangeOffset]) {
                    matches = false;
                    break;
                }
            }
            if (!matches) {
                return false;
            }
            index += limit;
            rangeOffset += limit;
            remaining -= limit;
            low++;
        }
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ByteString)) {
            return false;
        }
        ByteString byteString = (ByteString) other;
        // Equal only when the sizes match and every byte lines up with other, which is checked by
        // startsWith over the full length.
        return byteString.size() == size() && startsWith(byteString, size());
    }

    @Override
    public final boolean startsWith(ByteString prefix, int prefixLength) {
        if (size() - prefixLength < 0) {
            return false;
        }
        int low = segmentIndex(0);
        int index = 0;
        int offset = 0;
        while (prefixLength > 0) {
            int segmentOffset = low == 0 ? 0 : this.directories[low - 1];
            int limit = Math.min(prefixLength, (segmentOffset + (this.directories[low] - segmentOffset)) - index);
            int[] directoriesArray = this.directories;
            byte[][] segmentsArray = this.segments;
            // Comparison is delegated to prefix, which checks its own bytes from offset against
            // this segment's slice, so prefix may be segmented too.
            if (!prefix.rangeEquals(offset, segmentsArray[low], (index - segmentOffset) + directoriesArray[segmentsArray.length + low], limit)) {
                return false;
            }
            index += limit;
            offset += limit;
            prefixLength -= limit;
            low++;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A cached hash of 0 means not yet computed, so a content hash that really is 0 is
        // recomputed on each call.
        int cached = this.hash;
        if (cached != 0) {
            return cached;
        }
        byte[][] segmentsArray = this.segments;
        int index = 0;
        int offset = 0;
        int result = 1;
        for (byte[] segment : segmentsArray) {
            int[] directoriesArray = this.directories;
            int segmentOffset = directoriesArray[segmentsArray.length + index];
            int segmentSize = directoriesArray[index] - offset;
            for (int i = segmentOffset; i < segmentOffset + segmentSize; i++) {
                // Same 31-based polynomial as Arrays.hashCode over the flattened bytes, starting
                // from 1, so the result does not depend on where the segment boundaries fall.
                result = (result * 31) + segment[i];
            }
            offset += segmentSize;
            index++;
        }
        this.hash = result;
        return result;
    }

    @Override
    public final String utf8() {
        // Decodes a flattened copy as UTF-8 and stores the string on that copy.
        ByteString byteString = toByteString();
        String result = byteString.utf8;
        if (result == null) {
            result = new String(byteString.data, Util.UTF_8);
            byteString.utf8 = result;
        }
        return result;
    }

    public final byte[] toByteArray() {
        byte[] result = new byte[this.directories[this.segments.length - 1]];
        int index = 0;
        byte[][] segmentsArray = this.segments;
        int i = 0;
        while (i < segmentsArray.length) {
            int start = this.directories[segmentsArray.length + i];
            int length = this.directories[i];
            // length is the cumulative end, so length - index is this segment's byte count; with
            // ends [8, 10], the first copy moves 8 bytes to position 0 and the second moves 2
            // bytes to position 8.
            System.arraycopy(segmentsArray[i], start, result, index, length - index);
            i++;
            index = length;
        }
        return result;
    }

    @Override
    public final String base64() {
        return toByteString().base64();
    }

    @Override
    public final byte[] internalArray() {
        return toByteArray();
    }

    @Override
    public final int size() {
        return this.directories[this.segments.length - 1];
    }

    @Override
    public final ByteString toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    public final int segmentIndex(int pos) {
        // Searches only the first half of directories, and for pos + 1, because a segment's end
        // equals the first index of the next segment: with ends [8, 10], pos 7 finds 8 at index 0,
        // and pos 8 misses 9 and gets insertion point 1.
        int result = Arrays.binarySearch(this.directories, 0, this.segments.length, pos + 1);
        return result >= 0 ? result : ~ result;
    }

    public final ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    @Override
    public final String toString() {
        return toByteString().toString();
    }
}
