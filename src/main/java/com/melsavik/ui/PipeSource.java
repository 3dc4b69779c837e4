/*
 * Reads bytes for one stream from a local buffer that is filled elsewhere, blocking on the
 * connection's monitor while the buffer is empty and the stream has neither finished nor failed.
 * The connection object is the shared lock: read waits on it, and close sets closed and calls
 * notifyAll under it so any waiting reader wakes. Consumed bytes are counted in the connection's
 * read window and acknowledged to the session in batches. Bytes discarded on close are handed back
 * through updateFlowControl.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Objects;
import java.util.TimeZone;

public final class PipeSource implements ByteSource {

    public final long streamId;
    /**
     * Bytes ready for read, guarded by the connection lock.
     */
    public final Buffer buffer;
    public final Buffer pending;
    public final MultiplexedConnection connection;
    /**
     * Once this is true and the buffer is empty, read returns -1 instead of waiting, and a stored
     * error is no longer reported.
     */
    public boolean finished;
    public boolean closed;

    public PipeSource(MultiplexedConnection connection, long streamId, boolean finished) {
        this.connection = connection;
        this.streamId = streamId;
        this.finished = finished;
        this.pending = new Buffer();
        this.buffer = new Buffer();
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            if (byteCount < 0L) {
                // If failArgument returns instead of throwing, a negative count yields 0.
                Checks.failArgument(Strings.concat(byteCount, "byteCount < 0: "));
                return 0L;
            }
            while (true) {
                IOException errorException;
                long read;
                boolean waiting;
                synchronized (this.connection) {
                    this.connection.session.getClass();
                    PipeSink connectionSink = this.connection.sink;
                    // The read timeout is entered only when the connection's sink is closed or
                    // finished.
                    boolean timeoutEntered = true;
                    if (!connectionSink.closed && !connectionSink.finished) {
                        timeoutEntered = false;
                    }

                    if (timeoutEntered) {
                        this.connection.readTimeout.enter();
                    }

                    try {
                        // An error applies only to a stream that has not finished. The stored
                        // exception is preferred; otherwise one is built from the error code.
                        if (this.connection.errorCode() != null && !this.finished) {
                            errorException = this.connection.errorException;
                            if (errorException == null) {
                                errorException = new StreamResetException(Objects.requireNonNull(this.connection.errorCode()));
                            }
                        } else {
                            errorException = null;
                        }

                        // A closed source always fails here, including readers woken by close's
                        // notifyAll.
                        if (this.closed) {
                            throw new IOException("stream closed");
                        }

                        // Buffered bytes are returned even when an error is pending; the error
                        // surfaces only once the buffer is empty.
                        long available = this.buffer.size;
                        if (available > 0L) {
                            read = this.buffer.read(sink, Math.min(byteCount, available));
                            WindowCounter.update(this.connection.readWindow, read, 0L, 2);
                            long unacknowledged = this.connection.readWindow.unacknowledged();
                            // Acknowledge consumed bytes once half of the window we advertised is used
                            if (errorException == null
                                    && unacknowledged >= this.connection.session.okHttpSettings.initialWindowSize() / 2) {
                                // For example, an initial window of 65535 sets the threshold at
                                // 32767. At that threshold, 40000 unacknowledged bytes are sent as
                                // one update and then recorded as acknowledged.
                                this.connection.session.sendWindowUpdate(this.connection.id, unacknowledged);
                                WindowCounter.update(this.connection.readWindow, 0L, unacknowledged, 1);
                            }

                            waiting = false;
                        } else {
                            if (!this.finished && errorException == null) {
                                try {
                                    // wait releases the connection lock until another thread
                                    // notifies, and then the loop re-checks every condition.
                                    this.connection.wait();
                                } catch (InterruptedException e) {
                                    // The interrupt flag is restored before the interruption is
                                    // turned into an InterruptedIOException.
                                    Thread.currentThread().interrupt();
                                    throw new InterruptedIOException();
                                }

                                waiting = true;
                            } else {
                                waiting = false;
                            }

                            read = -1L;
                        }
                    } finally {
                        if (timeoutEntered) {
                            this.connection.readTimeout.exit();
                        }
                    }
                }

                this.connection.session.flowControlListener.getClass();
                if (waiting) {
                    continue;
                }

                // Outcomes are reported in this order: data first, then a pending error, then end
                // of stream as -1.
                if (read != -1L) {
                    return read;
                }

                if (errorException != null) {
                    throw errorException;
                }

                return -1L;
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, including checked IOExceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Timeout timeout() {
        // The same timeout object that read enters and exits.
        return this.connection.readTimeout;
    }

    @Override
    public final void close() {
        long bufferSize;
        synchronized (this.connection) {
            this.closed = true;
            bufferSize = this.buffer.size;
            this.buffer.skip(bufferSize);
            // Wakes readers blocked in read so they see closed and throw.
            this.connection.notifyAll();
        }

        // Flow-control credit for the discarded bytes is returned outside the lock.
        if (bufferSize > 0L) {
            TimeZone timeZone = HttpUtil.defaultTimeZone;
            this.connection.session.updateFlowControl(bufferSize);
        }

        this.connection.closeIfDone();
    }

    // Rethrows checked exceptions that the implemented interface does not declare
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
