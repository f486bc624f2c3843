package app.measurement;

import com.google.android.gms.internal.measurement.zzil;
import com.google.android.gms.internal.measurement.zzjb;
import com.google.android.gms.internal.measurement.zzjj;
import com.google.android.gms.internal.measurement.zzkk;
import com.google.android.gms.internal.measurement.zzlj;

public final class CodedFieldWriter implements FieldWriter {
    public final zzjj output;

    public final void writeDouble(int i, double d) {
        // Raw bits keep NaN payloads unchanged instead of folding them into one canonical NaN.
        this.output.zzh(i, Double.doubleToRawLongBits(d));
    }

    public final void writeFloat(int i, float f) {
        this.output.zzf(i, Float.floatToRawIntBits(f));
    }

    public final void writeGroup(int i, Object obj, Schema schema) {
        // Groups are framed by a start tag (wire type 3) and an end tag (wire type 4) with the
        // same field number.
        this.output.zzo(i, 3);
        schema.writeTo((zzlj) obj, this.output.zza);
        this.output.zzo(i, 4);
    }

    public final void writeMessage(int i, Object obj, Schema schema) {
        zzjj out = this.output;
        zzlj message = (zzlj) obj;
        // Tag with wire type 2 (length-delimited); field 1 gives 0x0A.
        out.zzq((i << 3) | 2);
        zzil abstractMessage = (zzil) message;
        int size = abstractMessage.zzbu();
        // -1 means the size is not cached yet; it is computed once and stored so later writes
        // reuse it.
        if (size == -1) {
            size = schema.getSerializedSize(abstractMessage);
            abstractMessage.zzbx(size);
        }
        // The length prefix must precede the body, so the size is known before writing.
        out.zzq(size);
        schema.writeTo(message, out.zza);
    }

    public CodedFieldWriter(zzjj output) {
        zzkk.zzf(output, "output");
        this.output = output;
        // Links the output back to this writer so nested schemas write through it.
        output.zza = this;
    }

    public final void writeSInt32(int i, int i2) {
        // ZigZag encoding: -1 becomes 1, 1 becomes 2, -2 becomes 3, so small negatives stay short.
        this.output.zzp(i, (i2 >> 31) ^ (i2 + i2));
    }

    public final void writeSInt64(int i, long j) {
        this.output.zzr(i, (j >> 63) ^ (j + j));
    }

    public final void writeInt32(int i, int i2) {
        this.output.zzp(i, i2);
    }

    public final void writeInt64(int i, long j) {
        this.output.zzr(i, j);
    }

    public final void writeBool(int i, boolean z) {
        this.output.zzd(i, z);
    }

    public final void writeBytes(int i, zzjb bytes) {
        this.output.zze(i, bytes);
    }

    public final void writeFixed32(int i, int i2) {
        this.output.zzj(i, i2);
    }

    public final void writeUInt32(int i, int i2) {
        this.output.zzf(i, i2);
    }

    public final void writeFixed64(int i, long j) {
        this.output.zzh(i, j);
    }

    public final void writeSFixed32(int i, int i2) {
        this.output.zzj(i, i2);
    }

    public final void writeUInt64(int i, long j) {
        this.output.zzr(i, j);
    }

    public final void writeEnum(int i, int i2) {
        this.output.zzf(i, i2);
    }

    public final void writeSFixed64(int i, long j) {
        this.output.zzh(i, j);
    }
}
