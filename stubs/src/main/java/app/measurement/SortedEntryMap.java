// Stand-in for protobuf-lite's package-private SmallSortedMap (not public in any served library).
package app.measurement;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class SortedEntryMap {
    // This stand-in has no array part: every entry is kept here, in key order.
    public Map overflowEntries = new TreeMap();

    public void makeImmutable() {
        overflowEntries = Collections.unmodifiableMap(overflowEntries);
    }

    public Object putEntry(Object key, Object value) {
        return overflowEntries.put(key, value);
    }

    public int arrayEntryCount() {
        return 0;
    }

    public Map.Entry arrayEntryAt(int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }

    @Override
    public boolean equals(Object other) {
        // Unlike protobuf's SmallSortedMap, this never equals a plain Map holding the same
        // entries.
        return other instanceof SortedEntryMap && overflowEntries.equals(((SortedEntryMap) other).overflowEntries);
    }

    @Override
    public int hashCode() {
        return overflowEntries.hashCode();
    }
}
