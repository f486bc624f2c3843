/*
 * Marker interface that CodedFieldWriter implements; it declares no methods of its own.
 */
package app.measurement;

public interface FieldWriter {
}
