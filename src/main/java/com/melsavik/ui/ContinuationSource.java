/*
 * Keeps the state of the frame being consumed in its fields across calls. length is the payload
 * left in the current frame. When length reaches zero, read skips that frame's padding. It stops
 * with -1 if that frame's flags carried END_HEADERS. Otherwise it reads the next 9-byte frame
 * header and rejects any frame that is not a continuation frame or that belongs to a different
 * stream.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.util.logging.Level;

/**
 * Reads a header block, pulling in the next CONTINUATION frame whenever
 * the current one runs out.
 */
public final class ContinuationSource implements ByteSource {
    public final BufferedByteSource source;

    public int length;
    public int flags;
    public int padding;

    public int lastStreamId;

    public ContinuationSource(BufferedByteSource source) {
        this.source = source;
    }

    @Override public final long read(Buffer sink, long byteCount) {
        try {
            // A loop, not an if, because a continuation frame may carry no payload, and then the
            // next header is read at once.
            while (length == 0) {
                // Padding is cleared after skipping, so it is skipped only once per frame.
                source.skip(padding);
                padding = 0;
                if ((flags & 0x4) != 0) return -1; // END_HEADERS

                int previous = lastStreamId;
                length = SourceUtil.readMedium(source);
                int type = source.readByte() & 0xff;
                flags = source.readByte() & 0xff;
                // The header is formatted only when FINE logging is on; it logs the previous
                // frame's stream id, because the new id is read after this.
                if (Http2FrameReader.logger.isLoggable(Level.FINE)) {
                    ImmutableBytes preface = FrameFormatter.CONNECTION_PREFACE;
                    Http2FrameReader.logger.fine(FrameFormatter.formatHeader(lastStreamId, length, type, flags, true));
                }
                // Masking clears the reserved top bit, so a raw 0x80000003 becomes stream 3.
                lastStreamId = source.readInt() & 0x7fffffff;
                // 9 is TYPE_CONTINUATION
                if (type != 9) throw new IOException(type + " != TYPE_CONTINUATION");
                if (lastStreamId != previous) {
                    Check.throwIOExceptionMessage("TYPE_CONTINUATION streamId changed");
                    return 0L;
                }
            }

            // Never reads past the current frame: asking for 100 bytes with 30 left reads at most
            // 30, and length drops to 0.
            long read = source.read(sink, Math.min(byteCount, length));
            if (read == -1) return -1;
            length -= read;
            return read;
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as IOException unchanged, even though read declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    @Override public final void close() {
    }

    @Override public final Timeout timeout() {
        return source.source.timeout();
    }

    // Rethrows checked exceptions that the interface method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
