/*
 * Pairs a fixed CategoryItemBinding source with a mutable Long timestamp that may be null.
 */
package com.melsavik.ui;

public final class ValueHolder5 {
    public final CategoryItemBinding source;
    public Long timestamp;

    public ValueHolder5(CategoryItemBinding source) {
        this.source = source;
    }
}
