/*
 * Pairs an AiJobAlertViews reference, fixed at construction, with a mutable Long value.
 */
package com.melsavik.ui;

public final class ValueHolder6 {
    public final AiJobAlertViews store;
    public Long value;

    public ValueHolder6(AiJobAlertViews store) {

        this.store = store;
    }
}
