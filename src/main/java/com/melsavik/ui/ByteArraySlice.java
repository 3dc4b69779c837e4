/*
 * Views a window of a byte array as a ByteSequence without copying. Byte reads, substrings,
 * copies, hashing and writes all shift positions by the stored offset into the shared array.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class ByteArraySlice extends ByteSequence {
    public final byte[] bytes;
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] bytes, int offset, int length) {
        super();
        // The range from offset to offset plus length is checked by ByteStringBase.checkRange
        // against the whole array before any field is set.
        ByteStringBase.checkRange(offset, offset + length, bytes.length);
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        // The index is relative to the slice, so byteAt(0) reads bytes[offset].
        return bytes[offset + index];
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final ByteSequence substring(int beginIndex, int endIndex) {
        // The value checkRange returns becomes the new length, and a zero length returns the
        // shared EMPTY. On a slice at offset 4, substring(2, 5) starts at bytes[6] in the same
        // array.
        final int length =
                ByteStringBase.checkRange(beginIndex, endIndex, this.length);
        if (length == 0) {
            return ByteStringBase.EMPTY;
        } else {
            return new ByteArraySlice(bytes,
                    offset + beginIndex,
                    length);
        }
    }

    @Override
    public final void copyTo(int count, byte[] target) {
        // Copies count bytes from the slice start into target, beginning at target index 0.
        System.arraycopy(bytes, offset, target, 0,
                count);
    }

    @Override
    public final void writeTo(ByteSink consumer) throws IOException {
        consumer.write(offset, length, bytes);
    }

    @Override
    public final boolean equalsTo(ByteStringBase other) {
        // Any other sequence type does the comparison itself, with this slice as the argument.
        if (!(other instanceof ByteArrayString) && !(other instanceof ByteArraySlice)) {
            return other.equalsTo(this);
        }

        int size = other.size();
        int thatOffset;
        // A slice longer than other throws IllegalArgumentException instead of returning false.
        if (length > size) {
            throw new IllegalArgumentException("Length too large: " + length + length);
        }
        if (length > other.size()) {
            int otherSize = other.size();
            RangeErrors.report(String.valueOf(length).length() + 27 + String.valueOf(otherSize).length(),
                    length, otherSize);
            return false;
        }

        if (other instanceof ByteArrayString) {
            // A ByteArrayString is compared from its index 0 and a slice from its own offset, in
            // both cases over this slice's length.
            return ByteStringBase.rangeEquals(offset, bytes, 0, ((ByteArrayString) other).bytes, length);
        } else if (other instanceof ByteArraySlice) {
            thatOffset = ((ByteArraySlice) other).offset;
            return ByteStringBase.rangeEquals(offset, bytes, thatOffset, ((ByteArraySlice) other).bytes, length);
        } else {
            return other.substring(0, length).equals(this.substring(offset,
                    length + offset));
        }
    }

    @Override
    public final int partialHash(int h, int length1) {
        // Passes h, offset and length1 through to ByteHashing.partialHash over the backing array.
        return ByteHashing.partialHash(h, offset, bytes, length1);
    }
}
