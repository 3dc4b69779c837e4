/*
 * Constant ZERO, assigned 0 in a static initializer.
 */
package com.melsavik.ui;

public abstract class ZeroConstant {
    public static final int ZERO;

    static {
        ZERO = 0;
        System.currentTimeMillis();
    }
}
