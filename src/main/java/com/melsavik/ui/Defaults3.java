/*
 * Exposes one int constant, assigned zero in a static initializer.
 */
package com.melsavik.ui;

public abstract class Defaults3 {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Defaults3.class.getClassLoader();
    }
}
