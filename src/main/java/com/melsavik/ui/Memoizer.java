package com.melsavik.ui;

/** Suppliers that compute their value once, on the first get(), and then keep it. */
public final class Memoizer {
    private Memoizer() {
    }

    public static ValueSupplier memoize(ValueSupplier delegate) {
        if (delegate instanceof Memoized) {
            return delegate;
        }
        return new Memoized(delegate);
    }

    private static final class Memoized implements ValueSupplier {
        private ValueSupplier delegate;
        private volatile boolean initialized;
        private Object value;

        Memoized(ValueSupplier delegate) {
            this.delegate = delegate;
        }

        @Override
        public Object get() {
            if (!initialized) {
                synchronized (this) {
                    if (!initialized) {
                        value = delegate.get();
                        initialized = true;
                        // The delegate is not needed any more.
                        delegate = null;
                    }
                }
            }
            return value;
        }
    }
}
