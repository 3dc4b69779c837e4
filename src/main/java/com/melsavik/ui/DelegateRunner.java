package com.melsavik.ui;

/**
 * Runnable that passes its delegate to {@link #dispatch} when run and drops it in {@link #clear()}.
 */
public final class DelegateRunner extends CancellableTask implements Runnable {

    public ComponentRegistry delegate;

    @Override
    public final void clear() {
        delegate = null;
    }

    @Override
    public final String describe() {
        ComponentRegistry delegate = this.delegate;
        return delegate != null ? "delegate=[" + delegate + "]" : null;
    }

    @Override
    public final void run() {
        ComponentRegistry d = delegate;
        if (d != null) {
            dispatch(d);
        }
    }
}
