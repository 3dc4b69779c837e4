/*
 * Wraps a single LayoutBinding in a final field.
 */
package com.melsavik.ui;

public final class SortItemHolder {
    public final LayoutBinding value;

    public SortItemHolder(LayoutBinding value) {
        this.value = value;
    }
}
