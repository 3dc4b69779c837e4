/*
 * Holds a mutable long; the Variant constructor only rejects null.
 */
package com.melsavik.ui;

public final class ValueHolder4 {
    public long value;

    public ValueHolder4(Variant variant) {
        super();
        com.google.common.base.Preconditions.checkNotNull(variant);
    }

    public ValueHolder4() {
    }
}
