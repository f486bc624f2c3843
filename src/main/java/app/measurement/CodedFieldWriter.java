package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzjd;
import com.google.android.gms.internal.measurement.zzjl;
import com.google.android.gms.internal.measurement.zzll;

import java.io.IOException;

public final class CodedFieldWriter implements FieldWriter {
    public final zzjl output;

    public final void writeDouble(int i, double d) throws IOException {
        // Raw bits keep NaN payloads unchanged instead of folding them into one canonical NaN.
        this.output.zzh(i, Double.doubleToRawLongBits(d));
    }

    public final void writeFloat(int i, float f) throws IOException {
        this.output.zzf(i, Float.floatToRawIntBits(f));
    }

    public final void writeGroup(int i, Object obj, Schema schema) throws IOException {
        // Groups are framed by a start tag (wire type 3) and an end tag (wire type 4) with the
        // same field number.
        this.output.zzo(i, 3);
        schema.writeTo((zzll) obj, this);
        this.output.zzo(i, 4);
    }

    public final void writeMessage(int i, Object obj, Schema schema) throws IOException {
        zzll message = (zzll) obj;
        // Tag with wire type 2 (length-delimited); field 1 gives 0x0A.
        this.output.zzq((i << 3) | 2);
        int size = schema.getSerializedSize(message);
        // The length prefix must precede the body, so the size is known before writing.
        this.output.zzq(size);
        schema.writeTo(message, this);
    }

    public CodedFieldWriter(zzjl output) {
        Preconditions.checkNotNull(output, "output");
        this.output = output;
    }

    public final void writeSInt32(int i, int i2) throws IOException {
        // ZigZag encoding: -1 becomes 1, 1 becomes 2, -2 becomes 3, so small negatives stay short.
        this.output.zzp(i, (i2 >> 31) ^ (i2 + i2));
    }

    public final void writeSInt64(int i, long j) throws IOException {
        this.output.zzr(i, (j >> 63) ^ (j + j));
    }

    public final void writeInt32(int i, int i2) throws IOException {
        this.output.zzp(i, i2);
    }

    public final void writeInt64(int i, long j) throws IOException {
        this.output.zzr(i, j);
    }

    public final void writeBool(int i, boolean z) throws IOException {
        this.output.zzd(i, z);
    }

    public final void writeBytes(int i, zzjd bytes) throws IOException {
        this.output.zze(i, bytes);
    }

    public final void writeFixed32(int i, int i2) throws IOException {
        this.output.zzf(i, i2);
    }

    public final void writeUInt32(int i, int i2) throws IOException {
        this.output.zzp(i, i2);
    }

    public final void writeFixed64(int i, long j) throws IOException {
        this.output.zzh(i, j);
    }

    public final void writeSFixed32(int i, int i2) throws IOException {
        this.output.zzf(i, i2);
    }

    public final void writeUInt64(int i, long j) throws IOException {
        this.output.zzr(i, j);
    }

    public final void writeEnum(int i, int i2) throws IOException {
        this.output.zzj(i, i2);
    }

    public final void writeSFixed64(int i, long j) throws IOException {
        this.output.zzh(i, j);
    }
}
