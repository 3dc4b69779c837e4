/*
 * Carries an optional absolute deadline, on the System.nanoTime scale, and a timeout length in
 * nanoseconds. The setters return this, so calls can be chained. throwIfReached checks the
 * thread's interrupt flag first and the deadline second, and throws InterruptedIOException in
 * either case.
 */
package com.melsavik.ui;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout {
    public static final NoOpDelayTimer NONE;

    static {
        NONE = new NoOpDelayTimer();
    }

    public boolean hasDeadline;
    public long deadlineNanos;
    public long timeoutNanos;

    /**
     * Only the flag is cleared. deadlineNanos keeps its old value but is ignored until deadline is
     * called again.
     */
    public Timeout clearDeadline() {
        hasDeadline = false;
        return this;
    }

    public Timeout clearTimeout() {
        timeoutNanos = 0;
        return this;
    }

    /**
     * Without a deadline, the error goes to ExceptionThrower, and 0 is returned only if that call
     * comes back.
     */
    public long deadlineNanoTime() {
        if (hasDeadline) {
            return deadlineNanos;
        }
        ExceptionThrower.throwIllegalStateMessage("No deadline");
        return 0;
    }

    public Timeout deadline(long j) {
        hasDeadline = true;
        deadlineNanos = j;
        return this;
    }

    public boolean hasDeadline() {
        return hasDeadline;
    }

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
        // Comparing by subtraction stays correct when nanoTime values wrap around. A deadline of
        // 100 checked at time 100 gives 0, so it counts as reached.
        if (hasDeadline && deadlineNanos - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    /**
     * The argument is in milliseconds: 250 becomes 250,000,000 ns. Zero is accepted, and negatives
     * are rejected before any state changes.
     */
    public Timeout timeout(long j) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        timeUnit.getClass();
        if (j < 0) {
            ExceptionThrower.throwIllegalArgumentMessage(CommonHelpers.concatLong(j, "timeout < 0: "));
            return null;
        }
        timeoutNanos = timeUnit.toNanos(j);
        return this;
    }
}
