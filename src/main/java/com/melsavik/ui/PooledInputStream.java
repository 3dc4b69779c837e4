/*
 * Serves bytes first from a preloaded array borrowed from a BufferPool, then from an underlying
 * stream once that array is used up. The array's unread part runs from pos up to length. When pos
 * reaches length, or on a skip past it, or on close, releaseBuffer hands the array back to the
 * pool and sets buffer to null, and from then on every call goes to the stream. Mark and reset are
 * only passed to the stream after the array has been released.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.io.InputStream;

public final class PooledInputStream extends InputStream {
    public final BufferPool pool;
    public final InputStream stream;
    /**
     * Non-null while preloaded bytes remain; null means all reads go to the wrapped stream.
     */
    public byte[] buffer;
    public int pos;
    public final int length;

    public PooledInputStream(BufferPool pool, InputStream stream, byte[] buffer, int pos, int length) {
        this.pool = pool;
        this.stream = stream;
        this.buffer = buffer;
        this.pos = pos;
        this.length = length;
    }

    @Override
    public final int read(byte[] buffer, int offset, int len) throws IOException {
        if (this.buffer != null) {
            // A read never spans the array and the stream in one call: with length 10, pos 7 and
            // len 5, only 3 bytes are copied and returned, and the next read goes to the stream.
            int bytesLeft = length - pos;
            if (len > bytesLeft) {
                len = bytesLeft;
            }
            System.arraycopy(this.buffer, pos, buffer, offset, len);

            if ((pos += len) >= length) {
                releaseBuffer();
            }
            return len;
        }
        return stream.read(buffer, offset, len);
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final int read() throws IOException {
        if (buffer != null) {
            // Masking turns the signed byte into 0 to 255, so a stored byte of -1 comes back as
            // 255 and is not taken for end of stream.
            int ret = buffer[pos++] & 0xff;
            if (pos >= length) releaseBuffer();
            return ret;
        }
        return stream.read();
    }

    @Override
    public final long skip(long amount) throws IOException {
        long skipOfPreloadedBuffer = 0L;
        if (buffer != null) {
            skipOfPreloadedBuffer = length - pos;
            // Only a skip strictly smaller than what remains stays inside the array. With length
            // 10, pos 4 and amount 10, the 6 buffered bytes are dropped, the array is released,
            // the stream is asked to skip the other 4, and 6 is added to its result.
            if (skipOfPreloadedBuffer > amount) {
                pos += (int) amount;
                return amount;
            }
            releaseBuffer();
            amount -= skipOfPreloadedBuffer;
        }

        if (amount > 0) {
            return stream.skip(amount) + skipOfPreloadedBuffer;
        }
        return skipOfPreloadedBuffer;
    }

    @Override
    public final int available() throws IOException {
        if (buffer != null) {
            return length - pos;
        }
        return stream.available();
    }

    @Override
    public final void close() throws IOException {
        releaseBuffer();
        stream.close();
    }

    public final void releaseBuffer() {
        if (buffer != null) {
            byte[] oldBuffer = buffer;
            // Clearing the field before the release means a later call, such as close after the
            // array has run out, cannot return the same array to the pool twice.
            buffer = null;
            pool.release(oldBuffer);
        }
    }

    @Override
    public final void mark(int readLimit) {
        if (buffer == null) {
            stream.mark(readLimit);
        }
    }

    @Override
    public final boolean markSupported() {
        // Reports no mark support while preloaded bytes remain, because mark and reset do nothing
        // in that state.
        return buffer == null && stream.markSupported();
    }

    @Override
    public final void reset() throws IOException {
        if (buffer == null) {
            stream.reset();
        }
    }
}
