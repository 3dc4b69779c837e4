/*
 * Completes a pending future with the result read from another future. run acts only while the
 * pending future's listeners field still points at this runnable, and it completes the future only
 * if the compare-and-set that swaps in that value succeeds.
 */
package com.melsavik.ui;

public final class CompletionRunnable implements Runnable {
    public final CallbackFuture value;
    public final AbstractFutureState future;

    /**
     * @param future future
     * @param value value
     */
    public CompletionRunnable(final AbstractFutureState future, final CallbackFuture value) {
        this.future = future;
        this.value = value;
    }


    @Override
    public void run() {
        if (future.listeners == this) {
            if (FutureAtomics.helper.compareAndSetListeners(future, this, AbstractFutureState.getValue(value))) {
                AbstractFutureState.complete(future);
            }
        }
    }
}
