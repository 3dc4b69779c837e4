/*
 * Implements a byte string backed by a whole byte array with no offset. Reads index the array
 * directly. substring returns a ByteArraySlice view over the same array. Equality compares raw
 * bytes against other literals or slices, and otherwise hands the check to the other string's
 * equalsTo.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.util.Arrays;

public final class LiteralByteString extends LeafByteString {
    public final byte[] bytes;

    public LiteralByteString(byte[] bytes) {
        if(bytes == null) {
            // throw null raises a NullPointerException, so a null array is rejected at
            // construction.
            throw null;
        } else {
            // The array is kept rather than copied, so later writes to it show through this string
            // and its slices.
            this.bytes = bytes;
        }
    }

    @Override
    public final byte byteAt(int index) {
        // Only the array's own bounds check applies, so an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return this.bytes[index];
    }

    @Override
    public final int size() {
        return this.bytes.length;
    }

    // Returns the bytes from start up to end.
    @Override
    public final LeafByteString substring(int start, int end) {
        byte[] bytes = this.bytes;
        // checkRange validates start and end against the array length. A zero length yields the shared EMPTY
        // instance instead of a slice.
        int length = ByteString.checkRange(start, end, bytes.length);
        if (length == 0) {
            return ByteString.EMPTY;
        }
        // The slice shares this array instead of copying the range.
        return new ByteArraySlice(bytes, start, length);
    }

    @Override
    public final void copyBytesTo(int count, byte[] target) {
        // Copies the first count bytes to the start of target; a count larger than either array
        // throws IndexOutOfBoundsException.
        System.arraycopy(this.bytes, 0, target, 0, count);
    }

    @Override
    public final void writeTo(ByteOutput out) throws IOException {
        byte[] bytes = this.bytes;
        out.write(0, bytes.length, bytes);
    }

    @Override
    public final boolean equalsTo(ByteString other) {
        boolean literal = other instanceof LiteralByteString;
        byte[] bytes = this.bytes;
        if (literal) {
            // Two literals are equal exactly when their whole arrays match in length and content.
            return Arrays.equals(bytes, ((LiteralByteString) other).bytes);
        }
        boolean slice = other instanceof ByteArraySlice;
        if (slice) {
            ByteArraySlice otherSlice = (ByteArraySlice) other;
            int otherLength = otherSlice.length;
            int length = bytes.length;
            if (length > otherLength) {
                int capacity = String.valueOf(length).length() + 18 + String.valueOf(length).length();
                String message = new StringBuilder(capacity).append("Length too large: ").append(length).append(length).toString();
                throw new IllegalArgumentException(message);
            }
            if (length <= otherLength) {
                if (literal) {
                    return ByteString.rangeEquals(0, bytes, 0, ((LiteralByteString) other).bytes, length);
                }
                if (slice) {
                    byte[] otherBytes = otherSlice.bytes;
                    // The slice is compared through its backing array, starting at its offset,
                    // over this string's length.
                    return ByteString.rangeEquals(0, bytes, otherSlice.offset, otherBytes, length);
                }
                return other.substring(0, length).equals(this.substring(0, length));
            }
            ThrowingHelper.reportRangeError(String.valueOf(length).length() + 27 + String.valueOf(otherLength).length(), length, otherLength);
            return false;
        }
        // Any other kind of byte string decides equality itself, with this literal passed as the
        // argument.
        return other.equalsTo(this);
    }

    @Override
    public final int partialHash(int hash, int count) {
        // Delegates to ByteHashing with offset 0, so the hash covers count bytes from the start of
        // the array, continuing from the running hash passed in.
        return ByteHashing.partialHash(hash, 0, this.bytes, count);
    }
}
