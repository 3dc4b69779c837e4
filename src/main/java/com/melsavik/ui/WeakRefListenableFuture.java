/*
 * Future that forwards its work to a ResolvableFuture while holding its owner only through a weak
 * reference. When a cancel succeeds and the owner is still reachable, it also clears the owner's
 * pending task and argument and sets its result setter to null.
 */
package com.melsavik.ui;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakRefListenableFuture implements ComponentRegistry {
    public final ResolvableFuture delegate = new ResolvableFuture(this);
    public final WeakReference ownerRef;

    public WeakRefListenableFuture(FutureOwner owner) {
        ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // If the delegate can't be cancelled then we simply don't clear any state
        FutureOwner owner = (FutureOwner) ownerRef.get();
        boolean result = delegate.cancel(mayInterruptIfRunning);
        // The owner was fetched before cancelling. A failed cancel, or an owner that has already
        // been collected, leaves owner state untouched.
        if (result && owner != null) {
            owner.pendingTask = null;
            owner.pendingArg = null;
            owner.resultSetter.set(null);
        }
        return result;
    }

    @Override
    public final Object get() throws InterruptedException {
        return delegate.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        // Cancellation is detected by checking whether the delegate's value field is a
        // CancellationSentinel, rather than by calling a delegate method.
        return delegate.value instanceof CancellationSentinel;
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }
}
