/*
 * Pairs a delegate callback with the ThreadPoolExecutor that served it, so that the pool's
 * lifetime ends with the outcome it reports.
 */
package com.melsavik.ui;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Forwards the result or the error to the delegate, then shuts down the executor.
 */
public final class ExecutorShutdownCallback extends CollectionUtils2 {

    public final CollectionUtils2 delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(CollectionUtils2 delegate,
                                    ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onError(Throwable t) {
        try {
            delegate.onError(t);
        } finally {
            // finally shuts down the pool even when the delegate throws. shutdown lets queued
            // tasks finish but rejects new ones, and a repeated call has no further effect.
            executor.shutdown();
        }
    }

    @Override
    public final void onSuccess(CheckableItemBinding result) {
        try {
            delegate.onSuccess(result);
        } finally {
            executor.shutdown();
        }
    }
}
