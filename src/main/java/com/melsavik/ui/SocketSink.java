/*
 * Sink that moves bytes from a segmented Buffer into a socket's OutputStream. The connection
 * object supplies the Socket and an AtomicInteger whose state bits close updates. Every blocking
 * stream call runs between socketTimeout.enter and exit. An IOException becomes a timeout
 * exception when exit reports that the deadline passed, and a call that succeeded but overran
 * still throws one. Checked exceptions leave write, flush and close unchecked through sneakyThrow.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSink implements Sink {
    public final OutputStream outputStream;
    public final TimeoutSocketCloser socketTimeout;
    public final AlertDialogBuilder connection;

    public SocketSink(AlertDialogBuilder connection) throws IOException {
        this.connection = connection;
        Socket socket = (Socket) connection.holder;
        this.outputStream = socket.getOutputStream();
        this.socketTimeout = new TimeoutSocketCloser(socket);
    }

    @Override
    public void write(Buffer source, long byteCount) {
        try {
            Objects.requireNonNull(source);
            SyncUrls.checkOffsetAndCount(source.size, 0L, byteCount);

            while (byteCount > 0) {
                // The deadline is consulted before every chunk, not only once per call.
                this.socketTimeout.throwIfReached();

                Segment head = source.head;
                Objects.requireNonNull(head);

                // A chunk never goes past the head segment's readable bytes: if 10000 bytes are
                // requested and the head holds 8192 (pos 0, limit 8192), 8192 are written now and
                // 1808 from the next segment.
                int toWrite = (int) Math.min(byteCount, head.limit - head.pos);

                this.socketTimeout.enter();
                try {
                    try {
                        this.outputStream.write(head.data, head.pos, toWrite);
                    } catch (IOException e) {
                        // exit returning true means the deadline passed during the write, so the
                        // IOException becomes the timeout exception's cause.
                        throw this.socketTimeout.exit()
                            ? this.socketTimeout.createTimeoutException(e)
                            : e;
                    }
                } catch (Throwable e) {
                    // Makes sure exit runs on every failure path before the throwable propagates.
                    this.socketTimeout.exit();
                    throw e;
                }
                // A write that succeeded but overran the deadline still fails, with no cause.
                if (this.socketTimeout.exit()) {
                    throw this.socketTimeout.createTimeoutException(null);
                }

                // Positions and sizes advance only after the write returned, so a failed chunk is
                // still counted as unread.
                head.pos += toWrite;
                byteCount -= toWrite;
                source.size -= toWrite;

                // A drained head segment is unlinked from the buffer and handed to SegmentPool.
                if (head.pos == head.limit) {
                    source.head = head.pop();
                    SegmentPool.recycle(head);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void flush() {
        try {
            // Same enter/exit pattern as write, applied to a single flush.
            this.socketTimeout.enter();
            try {
                try {
                    this.outputStream.flush();
                } catch (IOException e) {
                    throw this.socketTimeout.exit()
                        ? this.socketTimeout.createTimeoutException(e)
                        : e;
                }
            } catch (Throwable e) {
                this.socketTimeout.exit();
                throw e;
            }
            if (this.socketTimeout.exit()) {
                throw this.socketTimeout.createTimeoutException(null);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Timeout timeout() {
        return this.socketTimeout;
    }

    @Override
    public void close() {
        try {
            OutputStream out = this.outputStream;
            AlertDialogBuilder conn = this.connection;
            TimeoutSocketCloser timeout = this.socketTimeout;

            // Only a real shutdown or close reports a timeout afterwards
            boolean checkTimeout;
            timeout.enter();
            try {
                try {
                    int state;
                    // A compare-and-set loop sets bit 1, so only one close sees that bit clear;
                    // the loop retries if other bits changed in between.
                    AtomicInteger atomicState = (AtomicInteger) conn.primary;
                    Socket socket = (Socket) conn.holder;
                    atomicState.getClass();
                    while (true) {
                        state = atomicState.get();
                        // Bit 1 already set means an earlier close ran; state becomes 0, and the
                        // method does nothing else.
                        if ((state & 1) != 0) {
                            state = 0;
                            break;
                        }
                        if (atomicState.compareAndSet(state, state | 1)) {
                            state |= 1;
                            break;
                        }
                    }
                    // Outcomes by old state: 0 becomes 1 and only the output is shut down, 2
                    // becomes 3 and the socket is closed fully, and 1 or 3 are treated as already
                    // closed.
                    if (state == 0) {
                        checkTimeout = false;
                    } else if (state != 3) {
                        if (socket.isClosed() || socket.isOutputShutdown()) {
                            checkTimeout = false;
                        } else {
                            // Pending bytes are flushed before the output side is shut down.
                            out.flush();
                            try {
                                socket.shutdownOutput();
                            } catch (UnsupportedOperationException e) {
                                // Fall back to closing the stream when output shutdown is unsupported
                                out.close();
                            }
                            checkTimeout = true;
                        }
                    } else {
                        socket.close();
                        checkTimeout = true;
                    }
                } catch (IOException e) {
                    throw timeout.exit()
                        ? timeout.createTimeoutException(e)
                        : e;
                }
            } catch (Throwable e) {
                timeout.exit();
                throw e;
            }

            if (timeout.exit() && checkTimeout) {
                throw timeout.createTimeoutException(null);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String toString()
    {
        return "sink(" + (Socket) this.connection.holder + ")";
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers write throw sneakyThrow(t). T is inferred as an unchecked type, so no throws
        // clause is needed, while the throwable itself, checked or not, propagates unchanged.
        throw (T) thrown;
    }
}
