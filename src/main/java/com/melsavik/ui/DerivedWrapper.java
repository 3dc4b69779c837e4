/*
 * An AbstractWrapper that only hands its ScopeParent to the superclass.
 */
package com.melsavik.ui;

public final class DerivedWrapper extends AbstractWrapper {
    public DerivedWrapper(ScopeParent scope) {
        super(scope);
    }
}
