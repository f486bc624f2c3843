/*
 * Implements FieldWriter by turning each typed field write into a call on the wrapped zzjl output,
 * converting the value first where the wire form needs it. Floating-point values become their raw
 * bits, and signed varints are zigzag encoded. A nested message is written either between
 * start-group and end-group tags or as a length-prefixed block whose size the schema computes.
 * Nested writes recurse through Schema.writeTo using this same writer.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzjd;
import com.google.android.gms.internal.measurement.zzjl;
import com.google.android.gms.internal.measurement.zzll;

import java.io.IOException;

public final class CodedFieldWriter implements FieldWriter {
    public final zzjl output;

    public final void writeDouble(int fieldNumber, double value) throws IOException {
        this.output.zzh(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public final void writeFloat(int fieldNumber, float value) throws IOException {
        this.output.zzf(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeGroup(int fieldNumber, Object obj, Schema schema) throws IOException {
        // Wire types 3 and 4 bracket the group's fields, so the end tag must carry the same field
        // number as the start tag.
        this.output.zzo(fieldNumber, 3);
        schema.writeTo((zzll) obj, this);
        this.output.zzo(fieldNumber, 4);
    }

    public final void writeMessage(int fieldNumber, Object obj, Schema schema) throws IOException {
        zzll message = (zzll) obj;
        // Builds the tag by hand as the field number shifted left three bits, combined with wire
        // type 2 (length-delimited); field 5 gives (5 << 3) | 2 = 42. The length must come before
        // the body, so the schema measures the message first.
        this.output.zzq((fieldNumber << 3) | 2);
        int size = schema.getSerializedSize(message);
        this.output.zzq(size);
        schema.writeTo(message, this);
    }

    public CodedFieldWriter(zzjl output) {
        Preconditions.checkNotNull(output, "output");
        this.output = output;
    }

    public final void writeSInt32(int fieldNumber, int value) throws IOException {
        // Zigzag mapping: (value >> 31) is all ones for negatives, so -1 gives 0xFFFFFFFF ^ -2 =
        // 1, while 1 gives 0 ^ 2 = 2, which keeps small magnitudes small.
        this.output.zzp(fieldNumber, (value >> 31) ^ (value + value));
    }

    public final void writeSInt64(int fieldNumber, long value) throws IOException {
        // Same zigzag mapping on 64 bits; value + value is the same as value << 1, and overflow
        // there is expected.
        this.output.zzr(fieldNumber, (value >> 63) ^ (value + value));
    }

    public final void writeInt32(int fieldNumber, int value) throws IOException {
        // Passed straight to the varint writer with no zigzag step, unlike writeSInt32.
        this.output.zzp(fieldNumber, value);
    }

    public final void writeInt64(int fieldNumber, long value) throws IOException {
        this.output.zzr(fieldNumber, value);
    }

    public final void writeBool(int fieldNumber, boolean value) throws IOException {
        this.output.zzd(fieldNumber, value);
    }

    public final void writeBytes(int fieldNumber, zzjd bytes) throws IOException {
        this.output.zze(fieldNumber, bytes);
    }

    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        this.output.zzf(fieldNumber, value);
    }

    public final void writeUInt32(int fieldNumber, int value) throws IOException {
        // Uses the same call as writeInt32, because the bits are identical and only the reader
        // treats them as unsigned.
        this.output.zzp(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value) throws IOException {
        this.output.zzh(fieldNumber, value);
    }

    public final void writeSFixed32(int fieldNumber, int value) throws IOException {
        // Shares zzf with writeFloat and writeFixed32, so the raw 32 bits are written regardless
        // of sign.
        this.output.zzf(fieldNumber, value);
    }

    public final void writeUInt64(int fieldNumber, long value) throws IOException {
        this.output.zzr(fieldNumber, value);
    }

    public final void writeEnum(int fieldNumber, int value) throws IOException {
        this.output.zzj(fieldNumber, value);
    }

    public final void writeSFixed64(int fieldNumber, long value) throws IOException {
        // Shares zzh with writeDouble and writeFixed64, so the raw 64 bits are written regardless
        // of sign.
        this.output.zzh(fieldNumber, value);
    }
}
