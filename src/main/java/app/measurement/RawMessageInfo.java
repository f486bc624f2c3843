/*
 * Holds a default message instance, an info string and an object array. The constructor decodes an
 * int of flags from the start of the info string, and two bits of it answer isMessageSetWireFormat
 * and getSyntax.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzll;

public final class RawMessageInfo implements MessageInfo {
    public final zzll message;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(zzll message, String info, Object[] objects) {
        super();
        this.message = message;
        this.info = info;
        this.objects = objects;
        // Flags are packed into the leading characters of info, 13 bits per character
        // for every character at or above 0xD800.
        char first = info.charAt(0);
        char threshold = '\ud800';
        if (first < threshold) {
            this.flags = first;
        } else {
            int index = 1;
            int result = first & '\u1fff';
            int shift = 13;

            // Each further character at or above 0xD800 adds its low 13 bits at the next shift.
            // The first character below 0xD800 adds its bits unmasked and ends the loop. A string
            // of only high characters runs off its end with StringIndexOutOfBoundsException.
            while (true) {
                int nextIndex = index + 1;
                char next = info.charAt(index);
                if (next < threshold) {
                    result |= next << shift;
                    this.flags = result;
                    return;
                }

                result |= (next & 8191) << shift;
                shift += 13;
                index = nextIndex;
            }
        }

    }

    @Override
    public final zzll getDefaultInstance() {
        return this.message;
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        return (this.flags & 2) == 2;
    }

    /**
     * Bit 0 set gives 1; clear gives 2.
     */
    @Override
    public final int getSyntax() {
        return (this.flags & 1) == 1 ? 1 : 2;
    }
}
