// Stand-in for protobuf-lite's package-private SmallSortedMap field map (not public in any served library).
package app.measurement;

public class FieldEntryMap extends SortedEntryMap {
    // The array size only tunes the real map; this stand-in keeps all entries in overflowEntries.
    public FieldEntryMap(int arraySize) {
    }
}
