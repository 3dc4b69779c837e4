/*
 * Supplies one SharedState, created in the constructor and held in a Lazy; callers that use the
 * static instance all get the same state.
 */
package com.melsavik.ui;

public final class SharedStateProvider implements com.google.common.base.Supplier {

    public static final SharedStateProvider instance = new SharedStateProvider();

    public final Lazy lazyState;

    public SharedStateProvider() {
        SharedState state = new SharedState();
        lazyState = new Lazy(state);
    }

    @Override
    public final Object get() {
        return (SharedState) lazyState.value;
    }
}
