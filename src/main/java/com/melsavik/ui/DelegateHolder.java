package com.melsavik.ui;

/**
 * Holds one checkable item binding.
 */
public final class DelegateHolder {
    public final CheckableItemBinding delegate;

    public DelegateHolder(CheckableItemBinding delegate) {
        this.delegate = delegate;
    }
}
