/*
 * Supplier that returns one SharedState, made at construction and kept in a Lazy; get casts the
 * Lazy's value field back to SharedState.
 */
package com.melsavik.ui;

public final class SharedHolder
        implements com.google.common.base.Supplier {
    public static final SharedHolder INSTANCE = new SharedHolder();
    public final Lazy holder;

    public SharedHolder() {
        SharedState sharedState = new SharedState();
        this.holder = new Lazy(sharedState);
    }

    @Override
    public final SharedState get() {
        return ((SharedState) this.holder.value);
    }
}
