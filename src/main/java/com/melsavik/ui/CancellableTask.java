/*
 * Reports cancellation when the inherited `value` field holds a Cancellation instance.
 */
package com.melsavik.ui;

public abstract class CancellableTask extends ListenerHolder implements Cancelable {
    @Override
    public final boolean isCancelled() {
        return this.value instanceof Cancellation;
    }
}
