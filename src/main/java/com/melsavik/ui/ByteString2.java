/*
 * Wraps a byte array with size and index access, content-based equality, a cached hash and
 * iteration through sf. copyFrom hands the slice request to copier, which the static block picks
 * once at class load: da2 when MemoryProbe reports the memory class usable, ca2 otherwise. equals
 * and hashCode share the hash field, where 0 means not yet computed.
 */
package com.melsavik.ui;

import java.io.Serializable;
import java.util.Iterator;

/** An immutable sequence of bytes. Supports array access. */
public class ByteString2 implements Serializable, Iterable {
    public static final ByteString2 EMPTY = new ByteString2(do3.b);
    public static final bm3 copier;
    /**
     * 0 means not yet computed. hashCode fills it in, and equals uses it to reject early.
     */
    public int hash = 0;
    public final byte[] bytes;

    /**
     * Always 0 here, so the loops in equals and hashCode walk the whole array from its start.
     */
    public int getOffset() {
        return 0;
    }


    /**
     * Keeps the given array itself, so later writes to that array are visible through this object.
     */
    public ByteString2(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * start, count and source go straight to copier.d, and the array it returns is wrapped without
     * another copy.
     */
    public static ByteString2 copyFrom(int start, int count, byte[] source) {
        return new ByteString2(copier.d(start, count, source));
    }

    /**
     * Returns the number of bytes.
     */
    public int size() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }

    /**
     * Compares this {@code ByteString2} with another {@code Object}.
     *
     * @param o
     *            The object to compare this {@code ByteString2} against.
     * @return {@code true} if the given object represents a
     *         {@code ByteString2} equivalent to this {@code ByteString2},
     *         {@code false} otherwise.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ByteString2)) {
            return false;
        }

        final ByteString2 other = (ByteString2) o;
        // A length mismatch settles inequality before any byte is read, and two empty instances
        // are equal.
        if (size() != other.size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        if (o instanceof ByteString2) {
            final ByteString2 otherString = (ByteString2) o;

            // Cached hashes are compared only when both are set. Differing nonzero hashes prove
            // different content, while 0 on either side only means not computed.
            int h = hash;
            int otherHash = otherString.hash;
            if (h != 0 && otherHash != 0 && h != otherHash) {
                return false;
            }

            int s = size();
            if (s > otherString.size()) {
                throw new IllegalArgumentException("Length too large: " + s + size());
            }
            if (s > otherString.size()) {
                du2.d(59, s, otherString.size());
                return false;
            }
            final byte[] thisBytes = bytes;
            final byte[] thatBytes = otherString.bytes;
            int endIndex = getOffset() + s;
            // A byte-by-byte walk from each side's offset; the first mismatch returns false.
            for (int thisIndex = getOffset(), thatIndex = otherString.getOffset();
                 thisIndex < endIndex;
                 thisIndex++, thatIndex++) {
                if (thisBytes[thisIndex] != thatBytes[thatIndex]) {
                    return false;
                }
            }
            return true;
        }
        return o.equals(this);
    }

    /**
     * Computes the hash over the bytes and caches it; a result of 0 is stored as 1.
     */
    @Override
    public final int hashCode() {
        int h = hash;

        if (h == 0) {
            int size = size();
            int stringHash = size;
            int offset = getOffset();

            for (int i = offset; i < offset + size; i++) {
                // Seeded with the length, then each signed byte is folded in. For example, bytes
                // {1, 2} give 2*31+1 = 63, then 63*31+2 = 1955.
                stringHash = stringHash * 31 + bytes[i];
            }
            h = stringHash;
            // Mapping 0 to 1 keeps 0 free as the uncomputed marker that equals relies on.
            if (h == 0) {
                h = 1;
            }
            hash = h;
        }
        return h;
    }

    @Override
    public final Iterator iterator() {
        return new sf(this);
    }

    @Override
    public final String toString() {
        // Prints the identity hash and the size only, never the contents.
        return String.format("<ByteString@%s size=%d>", Integer.toHexString(System.identityHashCode(this)), size());
    }

    static {
        // Chosen once per class load, and copier is static final, so copyFrom uses the same copier
        // for the life of the process.
        bm3 transform = (bm3) (MemoryProbe.isMemoryAvailable() ? new da2((byte) 14) : new ca2((byte) 14));

        copier = transform;
    }

}
