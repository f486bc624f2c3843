// Stand-in for protobuf-lite's package-private ListFieldSchemaLite (not public in any served library).
package app.measurement;

public class LiteListFieldSchema {
}
