/*
 * Job that, on completion, wakes the thread waiting for it with LockSupport.unpark. Nothing is
 * unparked when completion runs on the waiting thread itself, since that thread is not parked.
 */
package com.melsavik.ui;

import java.util.concurrent.locks.LockSupport;

public final class UnparkOnCompletion extends JobBase {
    public final EventLoop callback;

    public final Thread waiterThread;

    public UnparkOnCompletion(ChainableFunction fun, Thread waiterThread, EventLoop callback) {
        super(fun, true);
        this.waiterThread = waiterThread;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Object value) {
        Thread currentThread = Thread.currentThread();

        if (!CollectionUtils.areEqual(currentThread, waiterThread)) {
            // An unpark that arrives before the waiter parks is kept as a permit, so the waiter's
            // next park returns at once and the wake-up is not lost.
            LockSupport.unpark(waiterThread);
        }
    }
}
