/*
 * Exception for a cancelled continuation that supplies a default cancellation cause when none is
 * given, and works out once, at class load, the memory offset of its volatile resumed flag.
 */
package com.melsavik.ui;

import java.util.concurrent.CancellationException;

public final class CancelledContinuation extends HandledThrowable {

    private volatile int _resumed$volatile = 0;

    public static final long resumedOffset;
    static {
        try {
            resumedOffset = UnsafeHolder.unsafe.objectFieldOffset
                (CancelledContinuation.class.getDeclaredField("_resumed$volatile"));
        } catch (Throwable ex) { throw rethrow(ex); }
    }

    public CancelledContinuation(ResumableContinuation continuation, Throwable cause, boolean markCancelled) {
        // A null cause becomes a CancellationException whose message includes the continuation's
        // string form.
        super(cause != null ? cause : new CancellationException("Continuation " + continuation + " was cancelled normally"), markCancelled);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions escape undeclared.
        throw (T) thrown;
    }

}
