/*
 * Sets a zero constant and, when the class loads, builds four empty ThreadLocal instances in a
 * local array.
 */
package com.melsavik.ui;

public abstract class ThreadLocalPool {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            locals[i] = new ThreadLocal<>();
        }
    }
}
