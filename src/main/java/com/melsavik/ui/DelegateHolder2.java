/*
 * Holds one PlannerItemBinding in a final public field set at construction.
 */
package com.melsavik.ui;

public final class DelegateHolder2
{
    public final PlannerItemBinding delegate;

    public DelegateHolder2(final PlannerItemBinding delegate) {
        this.delegate = delegate;
    }
}
