package com.melsavik.ui;

/**
 * A {@link ChainableFunction} that hands every call to a wrapped instance and keeps a throwable alongside it.
 */
public final class ChainableFunctionWrapper implements ChainableFunction {

	/**
	 * Every method forwards unchanged, so this wrapper behaves exactly like the delegate.
	 */
	public final ChainableFunction delegate;
	/**
	 * No method here reads it; it is only held for callers.
	 */
	public final Throwable throwable;

	public ChainableFunctionWrapper(ChainableFunction delegate, Throwable throwable) {
		this.delegate = delegate;
		this.throwable = throwable;
	}

	@Override
	public final Object apply(Object t, FoldOperation u) {
		return delegate.apply(t, u);
	}

	@Override
	public final ChainableFunctionElement createOperator(ChainableFunctionKey key) {
		return delegate.createOperator(key);
	}

	@Override
	public final ChainableFunction andThen(ChainableFunction after) {
		return delegate.andThen(after);
	}

	@Override
	public final ChainableFunction compose(ChainableFunctionKey key) {
		return delegate.compose(key);
	}

}
