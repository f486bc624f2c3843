/*
 * A MessageInfoFactory subclass whose isSupported accepts a zzll only when it is also a zzkb;
 * ExtensionSchemas keeps one shared instance of it as LITE.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzkb;
import com.google.android.gms.internal.measurement.zzll;

public final class ExtensionSchemaLite extends MessageInfoFactory {
    @Override
    public final void validate(Object obj) {
        throw null;
    }

    @Override
    public final FieldSet messageInfoFor(Object obj) {
        throw null;
    }

    @Override
    public final boolean isSupported(zzll message) {
        // Only messages of type zzkb are handled by this schema.
        return message instanceof zzkb;
    }
}
