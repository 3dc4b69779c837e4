package com.melsavik.ui;

/**
 * Timer that never waits: the delay and timeout setters return this unchanged, and reset does
 * nothing.
 */
public final class NoOpDelayTimer extends Timeout {

    @Override
    public final Timeout withDelay(long duration) {
        return this;
    }

    @Override
    public final Timeout withTimeout(long timeout) {
        return this;
    }

    @Override
    public final void reset() {
    }
}
