/*
 * Represents a step that has already failed. Both request and requestCopy return the same plan,
 * built from the throwable with 2 as its last argument. execute, cancel and copy throw
 * IllegalStateException, and isCanceled is always false.
 */
package com.melsavik.ui;

// A step that has already failed with the given throwable.
public final class FailedExchange implements BackupStep {
    public final ConnectPlan failure;

    public FailedExchange(Throwable t) {
        failure = new ConnectPlan(this, t, 2);
    }

    @Override public final EstablishedConnection execute() {
        throw new IllegalStateException("unexpected call");
    }

    @Override public final ConnectPlan request() {
        return failure;
    }

    @Override public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override public final boolean isCanceled() {
        return false;
    }

    @Override public final ConnectPlan requestCopy() {
        return failure;
    }

    @Override public final BackupStep copy() {
        throw new IllegalStateException("unexpected retry");
    }
}
