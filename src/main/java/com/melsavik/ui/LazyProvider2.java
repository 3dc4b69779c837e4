/*
 * A singleton Supplier whose get returns the value of a Lazy built around a fresh FeatureFlags,
 * cast to FeatureFlags.
 */
package com.melsavik.ui;

public final class LazyProvider2 implements Supplier {

    public static final LazyProvider2 INSTANCE = new LazyProvider2();

    public final Lazy lazy;

    public LazyProvider2() {
        FeatureFlags flags = new FeatureFlags();
        this.lazy = new Lazy(flags);
    }

    @Override
    public final Object get() {
        return (FeatureFlags) this.lazy.value;
    }
}
