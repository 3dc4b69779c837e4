/*
 * Future that forwards each query to an InnerFuture and holds its FutureHolder only weakly.
 * Cancelling succeeds only when the inner future cancels. If the holder is still reachable at that
 * point, its pending and callbacks fields are cleared and its result is set to null.
 */
package com.melsavik.ui;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakFutureWrapper implements CallbackFuture {

	/**
	 * Weak, so this wrapper does not keep the holder alive; once the holder is collected, cancel
	 * skips the cleanup.
	 */
	public final WeakReference reference;

	public WeakFutureWrapper(FutureHolder futureHolder) {
		reference = new WeakReference(futureHolder);
	}

	@Override
	public void addListener(Runnable listener, Executor executor) {
		delegate.addListener(listener, executor);
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		// The holder is read before cancelling, so the local reference keeps it reachable until
		// the cleanup is done.
		FutureHolder bridgeFuture = (FutureHolder) reference.get();
		boolean canceled = delegate.cancel(mayInterruptIfRunning);

		if (canceled && bridgeFuture != null) {
			bridgeFuture.pending = null;
			bridgeFuture.callbacks = null;
			bridgeFuture.result.set(null);
		}

		return canceled;
	}

	@Override
	public Object get() throws InterruptedException {
		return delegate.get();
	}

	@Override
	public boolean isCancelled() {
		// Cancellation is read from the inner value being a CancellationValue, not by asking the
		// delegate's method.
		return delegate.value instanceof CancellationValue;
	}

	@Override
	public boolean isDone() {
		return delegate.isDone();
	}

	@Override
	public String toString() {
		return delegate.toString();
	}

	@Override
	public Object get(long duration, TimeUnit unit) throws InterruptedException, TimeoutException {
		return delegate.get(duration, unit);
	}

	/**
	 * Field initialisers run before the constructor body, so the delegate already exists when
	 * construction finishes.
	 */
	public final InnerFuture delegate = new InnerFuture(this);
}
