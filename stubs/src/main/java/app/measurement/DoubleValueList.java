// Stand-in for protobuf-lite's package-private Internal.DoubleList (not public in any served library).
package app.measurement;

public interface DoubleValueList {
}
