/*
 * Wraps an optional cancellation cause. The two shared static instances are built once at class
 * load, each with a null cause, unless Platform.generateCancellationCauses is set, in which case
 * both stay null.
 */
package com.melsavik.ui;

import java.util.concurrent.CancellationException;

public final class CancellationHolder {
    public static CancellationHolder CANCELLED;
    public static CancellationHolder CANCELLED_NO_CAUSE;
    public final Throwable cause;

    static {
        if (Platform.generateCancellationCauses) {
            CANCELLED = null;
            CANCELLED_NO_CAUSE = null;
        } else {
            CANCELLED = new CancellationHolder(null);
            CANCELLED_NO_CAUSE = new CancellationHolder(null);
        }
    }

    public CancellationHolder(CancellationException cause) {
        this.cause = cause;
    }
}
