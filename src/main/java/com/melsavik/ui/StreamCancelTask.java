/*
 * Cancels or forgets a pushed HTTP/2 stream on a connection when run, depending on kind. Kinds 0
 * and 2 (and any other value) send RST_STREAM with CANCEL and then remove the stream id from
 * currentPushRequests. Kind 1 only removes the id. The first constructor always sets kind 2.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.util.List;

public final class StreamCancelTask implements CallableTask {
    public final byte kind;
    public final Http2Connection connection;
    public final int streamId;

    public StreamCancelTask(Http2Connection connection, int streamId, List requestHeaders, boolean outFinished) {
        this.kind = 2;
        this.connection = connection;
        this.streamId = streamId;
        // requestHeaders and outFinished are unused
    }

    public StreamCancelTask(Http2Connection connection, int streamId, Object unused, byte kind) {
        this.kind = kind;
        this.connection = connection;
        this.streamId = streamId;
    }

    @Override
    public final Object getValue() {
        // Every branch calls getClass on pushObserver first, so a null observer throws
        // NullPointerException before anything is written or removed.
        switch (kind) {
            case 0: {
                Http2Connection conn = connection;
                int sid = streamId;
                conn.pushObserver.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // The removal comes after the write inside the same try, so when rstStream
                    // throws IOException the error is swallowed and the id stays in
                    // currentPushRequests.
                    conn.writer.rstStream(sid, ErrorCode.CANCEL);
                    // currentPushRequests is changed only while holding the connection's monitor.
                    synchronized (conn) {
                        conn.currentPushRequests.remove(sid);
                    }
                } catch (IOException ignored) {
                }
                return UnitValue.INSTANCE;
            }
            // Drops the stream id without writing anything to the peer.
            case 1: {
                Http2Connection conn = connection;
                int sid = streamId;
                conn.pushObserver.getClass();
                synchronized (conn) {
                    conn.currentPushRequests.remove(sid);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                Http2Connection conn = connection;
                int sid = streamId;
                conn.pushObserver.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    conn.writer.rstStream(sid, ErrorCode.CANCEL);
                    synchronized (conn) {
                        conn.currentPushRequests.remove(sid);
                    }
                } catch (IOException ignored) {
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
