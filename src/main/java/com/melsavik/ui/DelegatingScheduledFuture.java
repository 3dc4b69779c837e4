/*
 * Presents a listenable future as a ScheduledFuture. Completion, results, listeners, cancelled
 * state and toString come from listenableFuture, while delay and ordering come from
 * scheduledFuture. Cancelling tries the listenable future first and cancels the scheduled one only
 * when that succeeds.
 */
package com.melsavik.ui;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingScheduledFuture implements ScheduledFuture, ComponentRegistry, Future {

    /**
     * Source of the result, the listeners and the done and cancelled state.
     */
    public final ListenerHolder listenableFuture;
    /**
     * Used only for getDelay, compareTo and the follow-up cancel.
     */
    public final ScheduledFuture scheduledFuture;

    public DelegatingScheduledFuture(ListenerHolder listenableFuture, ScheduledFuture scheduledFuture) {
        this.listenableFuture = listenableFuture;
        this.scheduledFuture = scheduledFuture;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {

        this.listenableFuture.addListener(runnable, executor);
    }

    public final boolean cancelPrimary(boolean mayInterruptIfRunning) {

        return this.listenableFuture.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {

        // When the primary cancel returns false, the scheduled task is not cancelled and false is
        // returned.
        boolean cancelled = cancelPrimary(mayInterruptIfRunning);
        if (cancelled) {
            this.scheduledFuture.cancel(mayInterruptIfRunning);
        }
        return cancelled;
    }

    @Override
    public final int compareTo(Object obj) {

        // obj must be a Delayed; anything else throws ClassCastException before any comparison.
        return this.scheduledFuture.compareTo((Delayed) obj);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {

        return this.listenableFuture.get();
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {

        return this.scheduledFuture.getDelay(timeUnit);
    }

    @Override
    public final boolean isCancelled() {

        return this.listenableFuture.isCancelled();
    }

    @Override
    public final boolean isDone() {

        return this.listenableFuture.isDone();
    }

    @Override
    public final String toString() {

        return this.listenableFuture.toString();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        
        return this.listenableFuture.get(j, timeUnit);
    }
}
