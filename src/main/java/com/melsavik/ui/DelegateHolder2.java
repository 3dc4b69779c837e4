package com.melsavik.ui;

/**
 * Holds one delegate and nothing else.
 */
public final class DelegateHolder2
{
    public final DelegateTarget delegate;

    public DelegateHolder2(final DelegateTarget delegate) {
        this.delegate = delegate;
    }
}
