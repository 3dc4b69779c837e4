/*
 * Reports cancellation by checking whether the inherited value field holds an Outcome.
 */
package com.melsavik.ui;

public abstract class AbstractCancellableFuture extends BaseState implements MarkerInterface7 {

    @Override
    public final boolean isCancelled() {

        return value instanceof Outcome;
    }
}
