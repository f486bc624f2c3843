// Stand-in for protobuf-lite's package-private NewInstanceSchemaLite (not public in any served library).
package app.measurement;

public class NewInstanceSchema {
}
