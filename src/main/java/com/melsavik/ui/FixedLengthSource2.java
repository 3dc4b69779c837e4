/*
 * Wraps a body source for one HTTP exchange, counting the bytes read and reporting the end of the
 * body to the owning exchange. read forwards to the delegate, checks the running total against the
 * expected length, and calls complete at end of stream, when the codec reports completion, or on
 * any IOException. close closes the delegate and then completes. The failed flag makes complete
 * notify the exchange at most once.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSource2 extends DelegatingSource {
    public long bytesReceived;
    public boolean closed;
    public final long expectedLength;
    public boolean failed;
    public boolean firstRead;
    public final boolean isRequest;
    public final HttpExchange owner;

    public FixedLengthSource2(HttpExchange exchange, ByteSource delegate, long bytesLength, boolean isRequest) {
        super(delegate);
        this.owner = exchange;
        this.expectedLength = bytesLength;
        this.isRequest = isRequest;
        this.firstRead = true;
        // An expected length of zero finishes the body at once, before any read happens.
        if (bytesLength == 0L) {
            complete(null);
        }
    }

    /**
     * Returns the exception for the caller to throw. Once failed is set, later calls skip the
     * exchange and hand back their argument unchanged.
     */
    public final IOException complete(IOException ioe) {
        if (failed) {
            return ioe;
        }
        failed = true;
        if (ioe == null && firstRead) {
            firstRead = false;
        }
        // 8 is the default-arguments mask of the completion call
        return HttpExchange.bodyComplete(owner, isRequest, ioe, 8);
    }

    @Override
    public final void close() throws IOException {
        // Repeated close calls do nothing after the first.
        if (closed) {
            return;
        }
        closed = true;
        try {
            super.close();
            complete(null);
        } catch (IOException e) {
            throw complete(e);
        }
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        sink.getClass();
        if (closed) {
            ExceptionThrower.throwIllegalStateMessage("closed");
            return 0L;
        }
        try {
            long read = delegate.read(sink, byteCount);
            if (firstRead) {
                firstRead = false;
            }
            if (read == -1L) {
                complete(null);
                return -1L;
            }
            long total = bytesReceived + read;
            // An expected length of -1 turns off the limit. With 100 expected, reads of 60 then 50
            // give a total of 110, so a ProtocolException is thrown and bytesReceived stays at 60.
            if (expectedLength != -1 && total > expectedLength) {
                throw new ProtocolException("expected " + expectedLength + " bytes but received " + total);
            }
            bytesReceived = total;
            if (owner.codec.isComplete()) {
                complete(null);
            }
            return read;
        } catch (IOException e) {
            throw complete(e);
        }
    }
}
