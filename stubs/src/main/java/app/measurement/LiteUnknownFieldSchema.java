// Stand-in for protobuf-lite's package-private UnknownFieldSetLiteSchema (not public in any served library).
package app.measurement;

public class LiteUnknownFieldSchema extends UnknownFieldSchema {
}
