/*
 * Holds a fixed kind of 0; handle switches on it and returns without acting.
 */
package com.melsavik.ui;

public final class NoOpHolder {
    public final byte kind = 0;

    private final void handle(EventTarget eventTarget, Object obj, ContextFormatter contextFormatter) {
        switch (this.kind) {
            default:
                return;
        }
    }
}
