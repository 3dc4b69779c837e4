/*
 * Holds one PlannerItemBinding, fixed at construction and never reassigned.
 */
package com.melsavik.ui;

public final class ValueHolder2 {

    public final PlannerItemBinding delegate;

    public ValueHolder2(PlannerItemBinding delegate) {
        this.delegate = delegate;
    }
}
