/*
 * Runs submitted work strictly one task after another on the wrapped ExecutorService. Each
 * submission chains onto the previous one. The lock-guarded tail field holds the last task in the
 * chain, and each submit replaces it with a continuation. Work passed to execute skips the chain
 * and runs directly on the executor.
 */
package com.melsavik.ui;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class EventDispatcher implements Executor {
    public final Object lock = new Object();

    /**
     * Starts as an already finished result holding null, so the first submitted task has nothing
     * to wait for.
     */
    public Source2 tail = ViewBinder.forResult(null);

    public final ExecutorService executor;

    public EventDispatcher(ExecutorService executorService) {
        this.executor = executorService;
    }

    /**
     * Reading and replacing tail happen together under the lock, so two threads submitting at once
     * cannot both chain onto the same old tail and run in parallel.
     */
    public final Source2 submitRunnable(Runnable runnable) {
        synchronized (this.lock) {
            this.tail = this.tail.continueWith(this.executor, new ScheduleHost(runnable, (byte) 5));
            return this.tail;
        }
    }

    public final Source2 submitCallable(Callable callable) {
        synchronized (this.lock) {
            this.tail = this.tail.continueWith(this.executor, new ScheduleHost(callable, (byte) 4));
            return this.tail;
        }
    }

    /**
     * Work sent this way is not ordered against tasks submitted through submitRunnable or
     * submitCallable.
     */
    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
