/*
 * Pairs a SharedStructureViews source, fixed at construction, with a mutable, nullable Integer
 * position.
 */
package com.melsavik.ui;

public final class ItemHolder {

    public Integer position;

    public ItemHolder(SharedStructureViews source) {
        this.source = source;
    }

    public final SharedStructureViews source;
}
