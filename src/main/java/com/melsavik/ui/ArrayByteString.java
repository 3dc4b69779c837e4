/*
 * Wraps a byte array as a byte sequence whose size is the full array length and whose offset is 0
 * in this class. equals checks identity, type, size and emptiness first. It then uses cached
 * hashes as a shortcut and finally compares byte by byte from each side's offset.
 */
package com.melsavik.ui;

/**
 * Byte sequence backed by a byte array.
 */
public class ArrayByteString extends IterableCollection {

	private static final long serialVersionUID = 1L;

	public final byte[] bytes;

	public ArrayByteString(byte[] bytes) {
		hash = 0;
		// getClass() is called only so that a null array throws NullPointerException before it is
		// stored.
		bytes.getClass();
		this.bytes = bytes;
	}

	@Override
	public byte internalByteAt(int index) {
		return bytes[index];
	}

	@Override
	public final boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof ByteSequence)) {
			return false;
		}
		if (size() != ((ByteSequence) other).size()) {
			return false;
		}
		if (size() == 0) {
			return true;
		}
		if (!(other instanceof ArrayByteString)) {
			// Sequences of equal size that are not array-backed decide equality themselves.
			return other.equals(this);
		}
		ArrayByteString otherArray = (ArrayByteString) other;
		int thisHash = this.hash;
		int otherHash = otherArray.hash;
		// A hash of 0 counts as unknown, so only two nonzero hashes that differ settle inequality
		// early.
		if (thisHash != 0 && otherHash != 0 && thisHash != otherHash) {
			return false;
		}
		int length = size();
		if (length > otherArray.size()) {
			throw new IllegalArgumentException("Length too large: " + length + size());
		}
		if (length <= otherArray.size()) {
			byte[] otherBytes = otherArray.bytes;
			int end = offset() + length;
			int thisIndex = offset();
			int otherIndex = otherArray.offset();
			while (thisIndex < end) {
				if (this.bytes[thisIndex] != otherBytes[otherIndex]) {
					return false;
				}
				thisIndex++;
				otherIndex++;
			}
			return true;
		}
		ExceptionThrower.throwIllegalArgumentInt(
				TextJoiner.join(length, "Ran off end of other: 0, ", ", "), otherArray.size());
		return false;
	}

	@Override
	public void copyTo(int length, byte[] dest) {
		// Copies from index 0 of the array rather than from offset(). length may not exceed either
		// array's length.
		System.arraycopy(bytes, 0, dest, 0, length);
	}

	@Override
	public byte byteAt(int index) {
		return bytes[index];
	}

	public int offset() {
		return 0;
	}

	@Override
	public int size() {
		return bytes.length;
	}
}
