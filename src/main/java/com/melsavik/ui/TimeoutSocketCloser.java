/*
 * Closes a socket when the object is recycled, and builds timeout exceptions. A failure to close
 * is logged as a warning rather than passed on. An AssertionError is logged only if SocketLogger
 * treats it as ignorable; otherwise it is rethrown.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class TimeoutSocketCloser extends Recyclable {
    public final Socket socket;

    public TimeoutSocketCloser(Socket socket) {
        this.socket = socket;
    }

    @Override // com.melsavik.ui.Recyclable
    public final void onRecycle() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (Exception e) {
            SocketLogger.LOGGER.log(Level.WARNING, "Failed to close timed out socket ".concat(String.valueOf(socket)), (Throwable) e);
        } catch (AssertionError e2) {
            if (!SocketLogger.isIgnorableError(e2)) {
                throw e2;
            }
            SocketLogger.LOGGER.log(Level.WARNING, "Failed to close timed out socket ".concat(String.valueOf(socket)), (Throwable) e2);
        }
    }

    /**
     * Returns a SocketTimeoutException with the message "timeout", using the given exception as
     * its cause. A null argument leaves the cause unset.
     */
    public final IOException createTimeoutException(IOException iOException) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }
}
