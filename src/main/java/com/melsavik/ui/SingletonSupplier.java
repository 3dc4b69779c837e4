/*
 * Shares one INSTANCE whose get returns the value of a Lazy built around a SessionFlags, cast to
 * SessionFlags.
 */
package com.melsavik.ui;

public final class SingletonSupplier implements Supplier {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    public final Lazy supplier = new Lazy(new SessionFlags());

    public SingletonSupplier() {
    }

    @Override
    public final Object get() {
        return (SessionFlags) supplier.value;
    }
}
