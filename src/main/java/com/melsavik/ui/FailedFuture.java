/*
 * Holds a Throwable in a final field; a static initializer constructs one instance when the class
 * loads.
 */
package com.melsavik.ui;

public final class FailedFuture {
    public final Throwable failure;

    static {
        new FailedFuture(new FutureException("Failure occurred while trying to finish a future.", (byte) 2));
    }

    public FailedFuture(Throwable th) {
        boolean enabled = FutureSettings.enabled;
        this.failure = th;
    }
}
