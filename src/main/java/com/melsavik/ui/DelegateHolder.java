package com.melsavik.ui;

/**
 * Holds the binding of one typed-in student row (name and surname fields).
 */
public final class DelegateHolder {
    public final ListBinding delegate;

    public DelegateHolder(ListBinding delegate) {
        this.delegate = delegate;
    }
}
