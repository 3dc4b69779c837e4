/*
 * Holds one shared flag constant, DEFAULT, which is zero.
 */
package com.melsavik.ui;

public abstract class DefaultFlags {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        DefaultFlags.class.getClassLoader();
    }
}
