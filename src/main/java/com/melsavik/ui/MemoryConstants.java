/*
 * Declares a zero constant and references libcore's Memory class when initialized.
 */
package com.melsavik.ui;

import libcore.io.Memory;

public abstract class MemoryConstants {
    public static final int DEFAULT_VALUE = 0;

    static {
        Class<?> cls = Memory.class;
    }
}
