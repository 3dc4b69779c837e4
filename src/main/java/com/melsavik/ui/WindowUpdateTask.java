/*
 * Task that sends a window-size increment for one stream over an f41 connection and returns
 * UnitValue.INSTANCE.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class WindowUpdateTask implements CallableTask {
    public final f41 connection;
    public final int streamId;
    public final int increment;

    public WindowUpdateTask(f41 connection, int streamId, int increment) {
        super();
        this.connection = connection;
        this.streamId = streamId;
        this.increment = increment;
    }

    @Override
    public final Object call() {
        f41 connection = this.connection;
        int streamId = this.streamId;
        int increment = this.increment;

        try {
            connection.Q.f(streamId, increment, true);
        } catch (IOException e) {
            // An I/O failure is passed to the connection's a method with PROTOCOL_ERROR as both
            // codes, together with the exception.
            wh0 errorCode = wh0.PROTOCOL_ERROR;
            connection.a(errorCode, errorCode, e);
        }

        return UnitValue.INSTANCE;
    }
}
