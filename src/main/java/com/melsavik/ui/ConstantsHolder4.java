/*
 * Holds one int constant, VALUE, assigned zero in the static initializer.
 */
package com.melsavik.ui;

public abstract class ConstantsHolder4 {
    public static final int VALUE;

    static {
        VALUE = 0;
        int i = MemoryConstants.DEFAULT_VALUE;
    }
}
