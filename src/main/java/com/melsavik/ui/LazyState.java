/*
 * Single shared holder of a StateStore, with a reference-count field.
 */
package com.melsavik.ui;

public final class LazyState {
    public static final LazyState INSTANCE = new LazyState();
    public final StateStore store = new StateStore();
    public int refCount;
}
