/*
 * Task that holds a connection, a stream id and a StreamErrorCode, and on invoke passes the id and
 * code to Q.g on the connection. If that call throws IOException, the connection's a method
 * receives PROTOCOL_ERROR twice along with the exception. Either way the result is
 * UnitValue.INSTANCE.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class WriteFrameTask implements CallableTask {
    public final Http2Connection stream;
    public final int streamId;
    public final StreamErrorCode errorCode;

    public WriteFrameTask(Http2Connection http2Connection, int i, StreamErrorCode streamErrorCode) {
        this.stream = http2Connection;
        this.streamId = i;
        this.errorCode = streamErrorCode;
    }

    @Override
    public final Object invoke() {
        Http2Connection http2Connection = this.stream;
        int i = this.streamId;
        StreamErrorCode errorCode = this.errorCode;
        try {
            // keeps the IOException handler legal where the writer declares no checked exception
            if (false) {
                throw (IOException) null;
            }
            http2Connection.Q.g(i, errorCode);
        } catch (IOException e) {
            StreamErrorCode protocolError = StreamErrorCode.PROTOCOL_ERROR;
            http2Connection.a(protocolError, protocolError, e);
        }
        return UnitValue.INSTANCE;
    }
}
