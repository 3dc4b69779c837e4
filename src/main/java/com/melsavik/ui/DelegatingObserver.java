package com.melsavik.ui;

/**
 * Continuation that forwards {@link #accept(Object)} to a delegate and carries its own settings.
 *
 * <p>{@link #copy()} returns the delegate when it implements {@link Copyable}, otherwise null.
 */
public final class DelegatingObserver<T> implements Continuation<T>, Copyable {

  public final Continuation<T> delegate;
  public final ChainableFunction settings;

  public DelegatingObserver(Continuation<T> delegate, ChainableFunction settings) {
    this.delegate = delegate;
    this.settings = settings;
  }

  @Override
  public final void accept(T param) {
    delegate.accept(param);
  }

  @Override
  public final Copyable copy() {
    // Returns null, not this wrapper, when the delegate cannot be copied, so callers must check
    // for null.
    return delegate instanceof Copyable ? (Copyable) delegate : null;
  }

  @Override
  public final ChainableFunction getSettings() {
    // The settings belong to this wrapper and are never taken from the delegate.
    return settings;
  }
}
