// Stand-in for protobuf-lite's package-private ArrayDecoders.Registers (not public in any served library).
package app.measurement;

public final class ParseRegisters {
}
