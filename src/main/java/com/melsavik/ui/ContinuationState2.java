/*
 * Implements Continuation with two shared instances that differ only in mode. COMPLETED (mode 0)
 * throws IllegalStateException from accept and getDelegate2 and returns the same message from
 * toString. RESUMED (mode 1) ignores any result passed to accept and returns EmptyContext.INSTANCE
 * as its delegate.
 */
package com.melsavik.ui;

public final class ContinuationState2 implements Continuation {
    public static final ContinuationState2 COMPLETED, RESUMED;
    public final byte mode;

    static {
        COMPLETED = new ContinuationState2(((byte)0));
        RESUMED = new ContinuationState2(((byte)1));
    }

    public ContinuationState2(byte mode) {
        super();
        this.mode = mode;
    }

    private final void discard(Object details) {
    }

    @Override  // com.melsavik.ui.Continuation
    public final void accept(Object result) {
        switch(this.mode) {
            case 0: {
                throw new IllegalStateException("This continuation is already complete");
            }
            // Any mode other than 0, including RESUMED's 1, takes the result and drops it.
            default: {
                return;
            }
        }
    }

    @Override  // com.melsavik.ui.Continuation
    public final ChainableFunction getDelegate2() {
        switch(this.mode) {
            case 0: {
                throw new IllegalStateException("This continuation is already complete");
            }
            default: {
                return EmptyContext.INSTANCE;
            }
        }
    }

    @Override
    public String toString() {
        switch(this.mode) {
            case 0: {
                return "This continuation is already complete";
            }
        }

        // Only mode 0 replaces the text; every other mode falls back to Object.toString.
        return super.toString();
    }
}
