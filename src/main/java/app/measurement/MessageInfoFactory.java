/*
 * Abstract contract for checking whether a message is supported, producing its field metadata as a
 * FieldSet, and validating an object.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzll;

public abstract class MessageInfoFactory {

    public abstract boolean isSupported(zzll clazz);

    public abstract FieldSet messageInfoFor(Object clazz);

    public abstract void validate(Object from);
}
