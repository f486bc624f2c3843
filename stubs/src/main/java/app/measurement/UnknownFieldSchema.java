// Stand-in for protobuf-lite's package-private UnknownFieldSchema (not public in any served library).
package app.measurement;

public abstract class UnknownFieldSchema {
}
