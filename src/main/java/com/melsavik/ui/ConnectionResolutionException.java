/*
 * Wraps a connection result in a checked exception; before storing it, the constructor passes
 * r60.c the result's G() value and a message that requires a resolution.
 */
package com.melsavik.ui;

public final class ConnectionResolutionException extends Exception {
    public final zy connectionResult;

    public ConnectionResolutionException(zy connectionResult) {
        r60.c("ResolvableConnectionException can only be created with a connection result containing a resolution.", connectionResult.G());
        this.connectionResult = connectionResult;
    }
}
