/*
 * Callback taking three untyped arguments and returning an untyped result.
 */
package com.melsavik.ui;

public interface TriFunction extends BaseCallbacks {
    Object invoke(Object p0, Object p1, Object p2);
}
