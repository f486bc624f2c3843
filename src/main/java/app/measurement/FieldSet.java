/*
 * Keeps protocol field values in a FieldEntryMap keyed by zzju descriptors. setField checks each
 * value against the descriptor's Java type through checkFieldValue before storing it, and it
 * copies list values first. clone rebuilds a new set by replaying every stored entry, from the
 * array part and then from the overflow map, through setField. Equality and hashing depend only on
 * the entry map.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzjd;
import com.google.android.gms.internal.measurement.zzju;
import com.google.android.gms.internal.measurement.zzkg;
import com.google.android.gms.internal.measurement.zzkq;
import com.google.android.gms.internal.measurement.zzll;
import com.google.android.gms.internal.measurement.zznd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FieldSet {
    /**
     * Entries are read back through an indexed array part (arrayEntryAt) and an overflow map
     * (overflowEntries); the no-arg constructor passes 16 and the boolean constructor passes 0.
     */
    public final FieldEntryMap fields;
    /**
     * True once fields.makeImmutable has run; only the boolean constructor sets it.
     */
    public boolean immutable;
    public static final int DEFAULT_TAG;

    public FieldSet() {
        this.fields = new FieldEntryMap(16);
    }

    /**
     * Builds a frozen set. The flag starts false on a new object, so the first block always
     * freezes the map and sets the flag.
     */
    public FieldSet(boolean immutableInstance) {
        super();
        this.fields = new FieldEntryMap(0);
        if (!this.immutable) {
            this.fields.makeImmutable();
            this.immutable = true;
        }
        if (!this.immutable) {
            this.fields.makeImmutable();
            this.immutable = true;
        }
    }

    /**
     * Example: a String passed for a descriptor whose Java type ordinal is 0 fails the Integer
     * check, so valid stays false and the exception reports descriptor.zza() as the field number
     * and java.lang.String as the value type.
     */
    public static final void checkFieldValue(zzju descriptor, Object value) {
        zznd fieldType = descriptor.zzb();
        // Runs before the type check, so a null value is handled by Preconditions.checkNotNull
        // before any of the instanceof checks.
        Preconditions.checkNotNull(value);

        boolean valid;
        // The value's class must match the field's Java type. Bytes may be either zzjd or byte[],
        // enums either Integer or zzkg, and messages either zzll or zzkq.
        switch(fieldType.zza().ordinal()) {
            case 0:
                valid = value instanceof Integer;
                break;
            case 1:
                valid = value instanceof Long;
                break;
            case 2:
                valid = value instanceof Float;
                break;
            case 3:
                valid = value instanceof Double;
                break;
            case 4:
                valid = value instanceof Boolean;
                break;
            case 5:
                valid = value instanceof String;
                break;
            case 6:
                if (!(value instanceof zzjd) && !(value instanceof byte[])) {
                    valid = false;
                    break;
                }

                valid = true;
                break;
            case 7:
                if (!(value instanceof Integer) && !(value instanceof zzkg)) {
                    valid = false;
                    break;
                }

                valid = true;
                break;
            case 8:
                if (!(value instanceof zzll) && !(value instanceof zzkq)) {
                    valid = false;
                    break;
                }

                valid = true;
                break;
            // Any ordinal above 8 rejects every value.
            default:
                valid = false;
        }

        if (!valid) {
            throw new IllegalArgumentException(String.format("Wrong object type used with protocol message reflection.\nField number: %d, field java type: %s, value type: %s\n", descriptor.zza(), descriptor.zzb().zza(), value.getClass().getName()));
        }
    }

    /**
     * When descriptor.zzc() is true the value must be a List, and it is copied into a new
     * ArrayList so later changes to the caller's list do not reach the stored one. Each element is
     * checked before putEntry, so one bad element throws and leaves the map unchanged. Otherwise
     * the single value is checked and stored as given.
     */
    public final void setField(zzju descriptor, Object value) {
        Object stored;
        if (descriptor.zzc()) {
            if (value instanceof List) {
                ArrayList copy = new ArrayList();
                copy.addAll((List) value);
                int count = copy.size();
                stored = copy;

                for (int i = 0; i < count; ++i) {
                    checkFieldValue(descriptor, copy.get(i));
                }
            } else {
                // A non-list value, including null, is rejected here without reaching
                // checkFieldValue.
                throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
            }
        } else {
            checkFieldValue(descriptor, value);
            stored = value;
        }

        this.fields.putEntry(descriptor, stored);
    }



    /**
     * The copy comes from the no-arg constructor, so it is not frozen even when this set is.
     * Values pass through setField again, so they are re-checked and lists are re-copied, but the
     * element objects themselves are shared.
     */
    @Override
    public final Object clone() {
        FieldSet copy = new FieldSet();

        for (int i = 0; i < this.fields.arrayEntryCount(); ++i) {
            Map.Entry entry = this.fields.arrayEntryAt(i);
            copy.setField((zzju) entry.getKey(), entry.getValue());
        }

        SortedEntryMap entryMap = this.fields;
        // An empty overflow map yields an empty set, so the loop below does nothing.
        Iterator iterator = (entryMap.overflowEntries.isEmpty() ? Collections.emptySet() : entryMap.overflowEntries.entrySet()).iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            copy.setField((zzju) entry.getKey(), entry.getValue());
        }

        return copy;
    }

    /**
     * Only the entry maps are compared; the immutable flag plays no part in equality or hashCode.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FieldSet)) {
            return false;
        } else {
            FieldSet otherSet = (FieldSet) other;
            return this.fields.equals(otherSet.fields);
        }
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    static {
        DEFAULT_TAG = 0;
        new FieldSet(true);
    }
}
