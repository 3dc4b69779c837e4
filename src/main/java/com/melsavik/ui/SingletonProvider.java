/*
 * Each provider creates one DefaultInstance in its constructor and wraps it in an InstanceHolder;
 * get returns that same held value each time, cast to DefaultInstance.
 */
package com.melsavik.ui;

/**
 * Supplies a single shared {@link DefaultInstance}.
 */
public final class SingletonProvider implements ValueSupplier {
    public static final SingletonProvider INSTANCE = new SingletonProvider();

    public final InstanceHolder provider;

    public SingletonProvider() {
        DefaultInstance supply = new DefaultInstance();
        provider = new InstanceHolder(supply);
    }

    @Override
    public final Object get() {
        return (DefaultInstance) provider.value;
    }
}
