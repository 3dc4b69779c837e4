/*
 * CancellationException that carries the Job it cancels. It compares by value over message, job
 * and cause, and it records no stack trace.
 */
package com.melsavik.ui;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    /**
     * Marked transient, so the job is left out of the serialized form.
     */
    public final transient Job job;


    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);

        this.job = job;
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public Throwable fillInStackTrace() {
        // Installs an empty stack trace and skips the stack walk, which keeps creating this
        // exception cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || ((other instanceof JobCancellationException) &&
                CollectionUtils.areEqual(((JobCancellationException) other).getMessage(), getMessage()) &&
                CollectionUtils.areEqual(((JobCancellationException) other).job, job) &&
                CollectionUtils.areEqual(((JobCancellationException) other).getCause(), getCause()));
    }

    @Override
    public int hashCode() {

        // Expects a non-null message and a non-null job; only the cause is null-checked here.
        int hash = getMessage().hashCode();
        hash = 31 * hash + job.hashCode();
        hash = 31 * hash + (getCause() != null ? getCause().hashCode() : 0);

        return hash;
    }

    @Override
    public String toString() {
        return super.toString() + "; job=" + job;
    }
}
