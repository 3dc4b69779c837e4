/*
 * Outgoing data side of one stream on a MultiplexedConnection. write buffers bytes, emitFrame
 * sends as many as the connection's write window allows as one data frame, flush drains the
 * buffer, and close sends the rest with the end-of-stream flag. Window accounting and the closed
 * flag are guarded by locking on the connection object, and waiters are woken through its monitor.
 */
package com.melsavik.ui;

import java.io.InterruptedIOException;
import java.util.TimeZone;

public final class StreamSink implements Sink {
    public final Buffer sendBuffer;
    public boolean closed;
    public final boolean finished;
    public final MultiplexedConnection pipe;

    public StreamSink(final MultiplexedConnection pipe, final boolean finished) {
        this.sendBuffer = new Buffer();
        this.pipe = pipe;
        this.finished = finished;
    }

    /**
     * b asks for end of stream, but the flag is set only on a frame that carries every buffered
     * byte. Example: with 10000 bytes of window left and 16384 buffered, 10000 bytes go out
     * without the flag.
     */
    public void emitFrame(final boolean b) {
        try {
            MultiplexedConnection pipe;
            long min;
            boolean b2;
            synchronized (this.pipe) {
                this.pipe.timeout.enter();
                try {
                    // Waits for window space while the stream is neither finished nor closed and
                    // no error code is set. The wait runs under the connection's timeout, and an
                    // interrupt becomes InterruptedIOException.
                    while (this.pipe.writeWindowUsed >= this.pipe.writeWindowSize && !this.finished && !this.closed) {
                        if (this.pipe.getErrorCode() != null) {
                            break;
                        }
                        try {
                            this.pipe.wait();
                        }
                        catch (InterruptedException ex) {
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException();
                        }
                    }
                }
                finally {
                    this.pipe.timeout.exit();
                }
                this.pipe.checkOutNotClosed();
                min = Math.min(this.pipe.writeWindowSize - this.pipe.writeWindowUsed, this.sendBuffer.size);
                pipe = this.pipe;
                // The bytes are reserved in the window while the lock is held; the frame itself is
                // written after the lock is released.
                pipe.writeWindowUsed += min;
                b2 = (b && min == this.sendBuffer.size);
            }
            this.pipe.timeout.enter();
            try {
                this.pipe.writer.dataFrame(this.pipe.streamId, b2, this.sendBuffer, min);
            }
            finally {
                this.pipe.timeout.exit();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void close() {
        final MultiplexedConnection pipe = this.pipe;
        final TimeZone timeZone = Util.TIME_ZONE;
        final boolean noError;
        synchronized (pipe) {
            if (this.closed) {
                return;
            }
            noError = pipe.getErrorCode() == null;
        }
        // When flow control is not enabled, close drains the buffer with end-flagged frames. If
        // nothing is buffered and no error was set, it sends an empty end frame instead.
        if (!this.pipe.flowControl.enabled) {
            if (this.sendBuffer.size > 0L) {
                while (this.sendBuffer.size > 0L) {
                    this.emitFrame(true);
                }
            }
            else if (noError) {
                final MultiplexedConnection pipe2 = this.pipe;
                pipe2.writer.dataFrame(pipe2.streamId, true, null, 0L);
            }
        }
        synchronized (this.pipe) {
            // Setting closed and calling notifyAll wakes any emitFrame waiting for window, and
            // that loop ends on closed.
            this.closed = true;
            this.pipe.notifyAll();
        }
        this.pipe.writer.flush();
        this.pipe.cleanUp();
    }

    @Override
    public void flush() {
        final MultiplexedConnection pipe = this.pipe;
        final TimeZone timeZone = Util.TIME_ZONE;
        synchronized (pipe) {
            this.pipe.checkOutNotClosed();
        }
        while (this.sendBuffer.size > 0L) {
            this.emitFrame(false);
            this.pipe.writer.flush();
        }
    }

    @Override
    public Timeout timeout() {
        return this.pipe.timeout;
    }

    @Override
    public void write(final Buffer buffer, final long n) {
        final TimeZone timeZone = Util.TIME_ZONE;
        this.sendBuffer.write(buffer, n);
        // Sends once 16384 or more bytes are queued and keeps sending while that holds; smaller
        // remainders wait for flush or close. Example: 20000 buffered with 5000 of window sends
        // 5000 and leaves 15000.
        while (this.sendBuffer.size >= 16384L) {
            this.emitFrame(false);
        }
    }

    // Rethrows checked exceptions (such as InterruptedIOException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
