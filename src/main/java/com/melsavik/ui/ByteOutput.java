/*
 * Declares the write operations of a byte sink for numbered fields of many value types. Each field
 * writer takes a field number, and each NoTag variant takes only the value; there is also a single
 * raw byte writer. Subclasses supply the actual encoding. Two static helpers work out how many
 * bytes a 32-bit or 64-bit value needs in variable-length form, from its count of leading zero
 * bits.
 */
package com.melsavik.ui;

import java.io.IOException;

/**
 * A byte stream to which typed fields can be written.
 */
public abstract class ByteOutput {
    /**
     * Read from RuntimeFlags2 when this class initializes and fixed from then on.
     */
    public static final boolean unsafeEnabled = RuntimeFlags2.unsafeEnabled;
    public SkillItemBuilder output;

    public abstract void writeInt32(int fieldNumber, int value) throws IOException;

    public abstract void writeFixed32(int fieldNumber, int value) throws IOException;

    public abstract void writeUInt32(int fieldNumber, int value) throws IOException;

    public abstract void writeSFixed32(int fieldNumber, int value) throws IOException;

    public abstract void writeFixed64(int fieldNumber, long value) throws IOException;

    public abstract void writeInt64(int fieldNumber, long value) throws IOException;

    public abstract void writeBool(int fieldNumber, boolean value) throws IOException;

    public abstract void writeString(int fieldNumber, String value) throws IOException;

    public abstract void writeBytesNoTag(ByteStringBase value) throws IOException;

    public abstract void writeBytes(int fieldNumber, ByteStringBase value) throws IOException;

    public abstract void writeByteArrayRange(int fieldNumber, int count, byte[] value) throws IOException;

    public abstract void writeByteArray(int fieldNumber, byte[] value) throws IOException;

    public abstract void writeMessageNoTag(MessageLite value) throws IOException;

    public abstract void writeRawByte(final byte value) throws IOException;

    public abstract void writeInt32NoTag(int value) throws IOException;

    public abstract void writeFixed32NoTag(int value) throws IOException;

    public abstract void writeUInt32NoTag(int value) throws IOException;

    public abstract void writeFixed64NoTag(long value) throws IOException;

    public abstract void writeUInt64NoTag(long value) throws IOException;

    public abstract void writeStringNoTag(String value) throws IOException;

    /**
     * Each 7 significant bits cost one byte. For 0, which has 32 leading zeros, (352 - 288) >>> 6
     * = 1; for 128, which has 24, (352 - 216) >>> 6 = 2; any negative int has none, so 352 >>> 6 =
     * 5.
     */
    public static int computeUInt32SizeNoTag(int value) {
        // number of bytes the value takes as a varint
        return (352 - Integer.numberOfLeadingZeros(value) * 9) >>> 6;
    }

    /**
     * Same scheme over 64 bits: 0 gives (640 - 576) >>> 6 = 1, 128 gives (640 - 504) >>> 6 = 2,
     * and any negative long gives 640 >>> 6 = 10.
     */
    public static int computeUInt64SizeNoTag(long value) {
        // number of bytes the value takes as a varint
        return (640 - Long.numberOfLeadingZeros(value) * 9) >>> 6;
    }
}
