/*
 * Wraps a throwable as a failure value, rejecting null with NullPointerException; one shared
 * instance holds a fixed exception.
 */
package com.melsavik.ui;

public final class FutureFailure {
    public final Throwable cause;
    public static final FutureFailure FAILED_INSTANCE = new FutureFailure(new FailureException("Failure occurred while trying to finish a future.", (byte) 1));
    public FutureFailure(final Throwable cause) {
        cause.getClass();
        this.cause = cause;
    }
}
