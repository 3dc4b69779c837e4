/*
 * Passes every Timeout operation straight to a delegate and returns the delegate's own result, so
 * chained calls continue on the delegate rather than on this wrapper. The delegate field is public
 * and mutable, so replacing it redirects all later calls.
 */
package com.melsavik.ui;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public final class ForwardingTimeout extends Timeout {
  public Timeout delegate;

  public ForwardingTimeout(Timeout delegate) {
    // Calling getClass on a null delegate throws NullPointerException, so construction fails at
    // once rather than on first use.
    delegate.getClass();
    this.delegate = delegate;
  }

  @Override
  public long deadlineNanoTime() {
    return delegate.deadlineNanoTime();
  }

  @Override
  public Timeout deadlineNanoTime(long deadlineNanoTime) {
    return delegate.deadlineNanoTime(deadlineNanoTime);
  }

  @Override
  public boolean hasDeadline() {
    return delegate.hasDeadline();
  }

  @Override
  public void throwIfReached() throws InterruptedIOException {
    delegate.throwIfReached();
  }

  @Override
  public Timeout timeout(long duration) {
    TimeUnit.MILLISECONDS.getClass();
    return delegate.timeout(duration);
  }

  @Override
  public Timeout clearTimeout() {
    return delegate.clearTimeout();
  }

  @Override
  public Timeout clearDeadline() {
    return delegate.clearDeadline();
  }
}
