/*
 * Interface for sources that report whether they are enabled and supply an EmptyCollection list.
 */
package com.melsavik.ui;

public interface ListProvider {
    public abstract boolean isEnabled();

    public abstract EmptyCollection getList();
}
