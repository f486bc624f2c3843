// Stand-in for protobuf-lite's package-private ListFieldSchemaFull (not public in any served library).
package app.measurement;

public class FullListFieldSchema {
}
