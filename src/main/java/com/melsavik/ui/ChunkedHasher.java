/*
 * Mixes bytes into two 64-bit state words in 16-byte little-endian blocks, keeping any partial
 * block in a 23-byte buffer between update calls. update first tops up the buffered block, then
 * mixes whole blocks directly from the input, and keeps the rest.
 */
package com.melsavik.ui;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ChunkedHasher {
	public final ByteBuffer buffer = ByteBuffer.allocate(23).order(ByteOrder.LITTLE_ENDIAN);
	public long h1 = 0L;
	public long h2 = 0L;
	public int length = 0;

	// Mixes one 16-byte block, read as two little-endian longs, into the hash state.
	public final void bmix64(ByteBuffer block) {
		long k1 = block.getLong();
		long k2 = block.getLong();
		long h1 = this.h1;
		this.h1 = Long.rotateLeft(k1 * -8663945395140668459L, 31) * 5545529020109919103L ^ h1;
		long rotated = Long.rotateLeft(this.h1, 27);
		long h2 = this.h2;
		this.h1 = (rotated + h2) * 5L + 1390208809L;
		this.h2 = Long.rotateLeft(k2 * 5545529020109919103L, 33) * -8663945395140668459L ^ h2;
		this.h2 = (Long.rotateLeft(this.h2, 31) + this.h1) * 5L + 944331445L;
		// length counts only bytes that have been mixed, not bytes still waiting in buffer.
		this.length += 16;
	}

	public final void flushFullBlocks() {
		// flip exposes the buffered bytes for reading; compact moves the leftover bytes (fewer
		// than 16) to the front and puts the buffer back into write mode.
		this.buffer.flip();
		while (this.buffer.remaining() >= 16) {
			bmix64(this.buffer);
		}
		this.buffer.compact();
	}

	public final ChunkedHasher update(byte[] data) {
		ByteBuffer handle = ByteBuffer.wrap(data, 0, data.length).order(ByteOrder.LITTLE_ENDIAN);
		// Example: with 10 bytes buffered and 20 arriving, room is 13, so 6 bytes complete a block
		// and it is mixed; the 14 bytes left are too few for another block and are buffered.
		if (handle.remaining() > this.buffer.remaining()) {
			for (int i = this.buffer.position(); i < 16; i++) {
				this.buffer.put(handle.get());
			}
			flushFullBlocks();
			while (handle.remaining() >= 16) {
				bmix64(handle);
			}
			this.buffer.put(handle);
		} else {
			this.buffer.put(handle);
			// Fewer than 8 free bytes out of 23 means 16 or more are held, so at least one block
			// can be mixed.
			if (this.buffer.remaining() < 8) {
				flushFullBlocks();
			}
		}
		return this;
	}
}
