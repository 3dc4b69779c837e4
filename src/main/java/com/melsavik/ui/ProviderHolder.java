package com.melsavik.ui;

/**
 * A supplier that may be provided later (ListItemBinding's registry: a missing or optional
 * dependency). Until then delegate is EMPTY_DELEGATE (it gives null) and the handlers waiting for
 * it are chained in handler; DispatchRunnable kind 2 provides it once and runs them.
 */
public final class ProviderHolder implements ObjectSupplier {
    public static final ResultCallback7 DEFAULT_HANDLER = result -> { };
    public static final ObjectSupplier EMPTY_DELEGATE = () -> null;

    public ResultCallback7 handler;
    public volatile ObjectSupplier delegate;

    public ProviderHolder(ResultCallback7 handler, ObjectSupplier delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return delegate.get();
    }

    /** Runs callback now when provided, else once it is provided (after the handlers before it). */
    public void whenAvailable(ResultCallback7 callback) {
        ObjectSupplier provided = delegate;
        if (provided != EMPTY_DELEGATE) {
            callback.onResult(provided);
            return;
        }
        ObjectSupplier toRun = null;
        synchronized (this) {
            provided = delegate;
            if (provided != EMPTY_DELEGATE) {
                toRun = provided;
            } else {
                ResultCallback7 previous = handler;
                handler = result -> {
                    previous.onResult(result);
                    callback.onResult(result);
                };
            }
        }
        if (toRun != null) {
            callback.onResult(toRun);
        }
    }
}
