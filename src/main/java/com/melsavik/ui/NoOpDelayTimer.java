package com.melsavik.ui;

/**
 * Timer that never waits: the deadline and timeout setters return this unchanged, and the check
 * never throws.
 */
public final class NoOpDelayTimer extends Timeout {

    @Override
    public final Timeout deadline(long duration) {
        return this;
    }

    @Override
    public final Timeout timeout(long timeout) {
        return this;
    }

    @Override
    public final void throwIfReached() {
    }
}
