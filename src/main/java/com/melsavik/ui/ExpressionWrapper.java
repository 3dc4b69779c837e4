/*
 * A concrete BaseExpr that only passes its ResultCallback to the superclass.
 */
package com.melsavik.ui;

public final class ExpressionWrapper extends BaseExpr {

    public ExpressionWrapper( ResultCallback callback) {
        super(callback);
    }
}
