package com.priraren.dainiklottery;

import static org.junit.Assert.assertArrayEquals;

import com.google.android.gms.internal.measurement.zzjl;

import org.junit.Test;

import app.measurement.CodedFieldWriter;

public class CodedFieldWriterTest {
    // Each field is its tag (number << 3 | wire type), then the value: fixed32 (wire type 5) as
    // four bytes little-endian, uint32 and enum (wire type 0) as a varint.
    @Test
    public void eachFieldTypeGetsItsWireType() throws Exception {
        // Sized to the exact encoding: 5 + 5 + 3 + 2 bytes. The 300 takes two varint bytes, 0xAC
        // 0x02, so the uint32 field is three bytes.
        byte[] out = new byte[15];
        CodedFieldWriter writer = new CodedFieldWriter(zzjl.zzC(out));
        writer.writeFloat(1, 1.5f);
        writer.writeFixed32(2, 1);
        writer.writeUInt32(3, 300);
        writer.writeEnum(4, 2);
        assertArrayEquals(new byte[] {0x0D, 0, 0, (byte) 0xC0, 0x3F, 0x15, 1, 0, 0, 0, 0x18, (byte) 0xAC, 2, 0x20, 2}, out);
    }
}
