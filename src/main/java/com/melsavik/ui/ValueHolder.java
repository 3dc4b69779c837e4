/*
 * Wraps a single TimeRange in a final field set once at construction.
 */
package com.melsavik.ui;

public final class ValueHolder {

    public final TimeRange value;

    public ValueHolder(TimeRange v) {
        this.value = v;
    }
}
