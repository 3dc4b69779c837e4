/*
 * Adapts a ComponentRegistry to the BaseState future API by forwarding each call unchanged to the
 * delegate. Cancellation, completion state, results, timeouts and toString all come from the
 * delegate. No state is kept here beyond the delegate reference.
 */
package com.melsavik.ui;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ForwardingListenableFuture extends BaseState {
   public final ComponentRegistry delegate;

   public ForwardingListenableFuture(ComponentRegistry delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void execute(Runnable runnable, Executor executor) {
      // execute registers the runnable through the delegate's addListener rather than running it
      // here, so when and where it runs is up to the delegate and the given executor.
      this.delegate.addListener(runnable, executor);
   }

   @Override
   public final boolean cancel(boolean mayInterruptIfRunning) {
      return this.delegate.cancel(mayInterruptIfRunning);
   }

   @Override
   public final Object get() throws InterruptedException, ExecutionException {
      return this.delegate.get();
   }

   @Override
   public final boolean isCancelled() {
      return this.delegate.isCancelled();
   }

   @Override
   public final boolean isDone() {
      return this.delegate.isDone();
   }

   @Override
   public final String toString() {
      return this.delegate.toString();
   }

   @Override
   public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      return this.delegate.get(timeout, unit);
   }
}
