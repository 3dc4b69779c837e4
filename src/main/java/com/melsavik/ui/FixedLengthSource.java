/*
 * Wraps a byte source so that a read yields exactly an expected number of bytes, and fails with an
 * IOException when the delegate ends early or delivers too many. A running count of bytes read is
 * kept across calls. When checkLength is set, each request is capped at the bytes still expected,
 * and -1 is returned once that count is reached.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class FixedLengthSource extends DelegatingSource {
    /**
     * Running total of bytes taken from the delegate over every read.
     */
    public long bytesRead;
    public final boolean checkLength;
    public final long expectedLength;

    public FixedLengthSource(ByteSource byteSource, long expectedLength, boolean checkLength) {
        super(byteSource);
        this.expectedLength = expectedLength;
        this.checkLength = checkLength;
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            sink.getClass();
            long read = this.bytesRead;
            long expected = this.expectedLength;
            // Once more than expected has been read, a zero-byte read is passed on. The check
            // below then throws, because the total still exceeds expected.
            if (read > expected) {
                byteCount = 0;
            } else if (this.checkLength) {
                long remaining = expected - read;
                if (remaining == 0) {
                    return -1L;
                }
                // With 100 expected and 90 read, a request for 64 bytes becomes 10.
                byteCount = Math.min(byteCount, remaining);
            }
            long count = this.delegate.read(sink, byteCount);
            if (count != -1) {
                this.bytesRead += count;
            }
            long total = this.bytesRead;
            // Throws when the delegate ended short of expected or the total overshot it.
            if (total < expected && count == -1 || total > expected) {
                if (count > 0 && total > expected) {
                    // Drop the bytes past the expected length from the sink.
                    long keep = sink.size - (total - expected);
                    // keep is the sink size minus the overshoot. With 100 expected, 95 read before
                    // and 10 now read into an empty sink, keep is 10 - 5 = 5. The sink is emptied
                    // into this buffer, the first keep bytes are written back, and the rest are
                    // skipped.
                    Buffer buffer = new Buffer();
                    buffer.writeAll(sink);
                    sink.write(buffer, keep);
                    buffer.skip(buffer.size);
                }
                throw new IOException("expected " + expected + " bytes but got " + this.bytesRead);
            }
            return count;
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, checked IOException included, without declaring
            // it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The generic cast is erased at run time, so the original Throwable is thrown as is. The
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
