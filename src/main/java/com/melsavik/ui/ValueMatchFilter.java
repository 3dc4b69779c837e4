/*
 * A Guava predicate that matches AssociatedColumnItem objects whose index equals the given value;
 * other objects fail the cast.
 */
package com.melsavik.ui;

public final class ValueMatchFilter implements com.google.common.base.Predicate {
    public final int expectedType;

    public ValueMatchFilter(int i) {
        this.expectedType = i;
    }

    @Override
    public final boolean apply(Object item) {
        return ((AssociatedColumnItem) item).index == this.expectedType;
    }
}
