/*
 * Wraps a stream in a DataInputStream and reads bytes and numbers from it while keeping a running
 * position count. Short, unsigned short, int and long values are assembled byte by byte in the
 * current byteOrder. byteOrder starts big-endian and may be changed between reads. Float and
 * double are built from the int and long readers, so they follow the same order. Mark, reset,
 * skipBytes and readLine are unsupported; skipFully is the way to move forward.
 */
package com.melsavik.ui;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * An {@link java.io.InputStream} implementing {@link java.io.DataInput} on top of another stream.
 *
 * It tracks the read position and reads multi-byte values in the configured byte order.
 *
 * This class is not thread safe.
 */
public class ExifDataInputStream extends InputStream implements DataInput {
    public final DataInputStream stream;
    public ByteOrder byteOrder;
    /**
     * Total byte count when known. It is the array size for the byte-array constructor and the
     * wrapped stream's length when wrapping another ExifDataInputStream; otherwise it is -1.
     */
    public int length;
    /**
     * Bytes consumed so far. The fixed-size reads add their size before reading, so it moves even
     * when that read then throws.
     */
    public int position;
    /**
     * Scratch array allocated by skipFully only when skip makes no progress; what is read into it
     * is discarded.
     */
    public byte[] buffer;

    public ExifDataInputStream(byte[] data) {
        this(new ByteArrayInputStream(data));
        // Set after the delegated constructor, which leaves -1 because a ByteArrayInputStream is
        // not an ExifDataInputStream.
        this.length = data.length;
    }

    public ExifDataInputStream(BufferedInputStream stream) {
        // The cast makes this call resolve to the InputStream constructor instead of this same
        // constructor.
        this((InputStream) stream);
    }

    public ExifDataInputStream(InputStream stream) {
        this.byteOrder = ByteOrder.BIG_ENDIAN;
        this.stream = new DataInputStream(stream);
        this.stream.mark(0);
        this.position = 0;
        this.length = stream instanceof ExifDataInputStream ? ((ExifDataInputStream) stream).length : -1;
    }

    /**
     * Skips exactly amount bytes or throws EOFException; a zero or negative amount does nothing.
     * skip may return 0 before the end, so a non-positive result falls back to a real read, which
     * reports a true end as -1. Example: amount 10000 with skip stuck at 0 reads 8192 bytes, then
     * 1808.
     */
    public final void skipFully(int amount) throws IOException {
        int totalSkipped = 0;
        int skipped;

        while (totalSkipped < amount) {
            skipped = (int) this.stream.skip(amount - totalSkipped);

            if (skipped <= 0) {
                // read() returning -1 denotes that we've reached EOF
                if (buffer == null) {
                    buffer = new byte[8192];
                }

                // At most 8192 bytes are read per pass, so the buffer is never overrun.
                int read = this.stream.read(buffer, 0, Math.min(8192, amount - totalSkipped));

                if (read == -1) {
                    throw new EOFException(Messages.around(amount, "Reached EOF while skipping ", " bytes."));
                }

                skipped = read;
            }

            totalSkipped += skipped;
        }

        // Position advances only after the whole amount is consumed, so after an EOFException it
        // excludes the bytes already skipped.
        this.position += totalSkipped;
    }

    @Override public final int available() throws IOException {
        return this.stream.available();
    }

    @Override public final void mark(int readLimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    /**
     * Position rises even when read returns -1 at end of stream.
     */
    @Override public final int read() throws IOException {
        this.position++;
        return this.stream.read();
    }

    @Override public final int read(byte[] b, int offset, int length) throws IOException {
        int read = this.stream.read(b, offset, length);
        this.position += read;

        return read;
    }

    @Override public final boolean readBoolean() throws IOException {
        this.position++;
        return this.stream.readBoolean();
    }

    @Override public final byte readByte() throws IOException {
        this.position++;
        int read = this.stream.read();
        if (read < 0) {
            throw new EOFException();
        }
        return (byte) read;
    }

    @Override public final char readChar() throws IOException {
        // DataInputStream is always big-endian, so this char read ignores byteOrder.
        this.position += 2;
        return this.stream.readChar();
    }

    @Override public final double readDouble() throws IOException {
        // Goes through readLong, so position advances by 8 and byteOrder applies.
        return Double.longBitsToDouble(readLong());
    }

    @Override public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override public final void readFully(byte[] b) throws IOException {
        // The whole array length is counted up front; readFully throws EOFException if fewer bytes
        // remain.
        this.position += b.length;
        this.stream.readFully(b);
    }

    @Override public final void readFully(byte[] b, int offset, int length) throws IOException {
        this.position += length;
        this.stream.readFully(b, offset, length);
    }

    @Override public final int readInt() throws IOException {
        this.position += 4;
        InputStream in = this.stream;
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        // All four bytes are read before the check. ORing them gives a negative value if any read
        // returned -1, so one test catches end of stream anywhere in the value.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }

        // Example: bytes 01 02 03 04 give 0x04030201 little-endian and 0x01020304 big-endian.
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1);
        } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4);
        }
        // Reached only when byteOrder is null, since ByteOrder has just the two instances tested
        // above.
        Errors.invalid(this.byteOrder, "Invalid byte order: ");
        return 0;
    }

    /**
     * Returns null without reading, so position is unchanged.
     */
    @Override public final String readLine() {
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override public final long readLong() throws IOException {
        this.position += 8;
        InputStream in = this.stream;
        int byte1 = in.read();
        int byte2 = in.read();
        int byte3 = in.read();
        int byte4 = in.read();
        int byte5 = in.read();
        int byte6 = in.read();
        int byte7 = in.read();
        int byte8 = in.read();
        if ((byte1 | byte2 | byte3 | byte4 | byte5 | byte6 | byte7 | byte8) < 0) {
            throw new EOFException();
        }

        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Each byte is cast to long before shifting; an int shift by 56 would wrap to a shift
            // by 24 and lose the high bytes.
            return (((long) byte8 << 56) + ((long) byte7 << 48) + ((long) byte6 << 40) + ((long) byte5 << 32)
                    + ((long) byte4 << 24) + ((long) byte3 << 16) + ((long) byte2 << 8) + (long) byte1);
        } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            return (((long) byte1 << 56) + ((long) byte2 << 48) + ((long) byte3 << 40) + ((long) byte4 << 32)
                    + ((long) byte5 << 24) + ((long) byte6 << 16) + ((long) byte7 << 8) + (long) byte8);
        }

        Errors.invalid(this.byteOrder, "Invalid byte order: ");
        return 0L;
    }

    @Override public final short readShort() throws IOException {
        this.position += 2;
        InputStream in = this.stream;
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }

        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // The short cast keeps the sign: bytes FF FF give -1 here, while readUnsignedShort
            // returns 65535 for the same bytes.
            return (short) ((ch2 << 8) + ch1);
        } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            return (short) ((ch1 << 8) + ch2);
        }

        Errors.invalid(this.byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override public final String readUTF() throws IOException {
        this.position += 2;
        return this.stream.readUTF();
    }

    @Override public final int readUnsignedByte() throws IOException {
        this.position++;
        return this.stream.readUnsignedByte();
    }

    @Override public final int readUnsignedShort() throws IOException {
        this.position += 2;
        InputStream in = this.stream;
        int ch1 = in.read();
        int ch2 = in.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }

        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            return ((ch2 << 8) + ch1);
        } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            return ((ch1 << 8) + ch2);
        }

        Errors.invalid(this.byteOrder, "Invalid byte order: ");
        return 0;
    }

    @Override public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    @Override public final int skipBytes(int n) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }
}
