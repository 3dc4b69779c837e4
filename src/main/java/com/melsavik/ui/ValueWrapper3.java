/*
 * Wraps one ClientSettings reference, fixed at construction and exposed as delegate.
 */
package com.melsavik.ui;

public final class ValueWrapper3 {
    public final ClientSettings delegate;

    public ValueWrapper3(ClientSettings modelBuilder) {
        this.delegate = modelBuilder;
    }
}
