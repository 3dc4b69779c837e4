/*
 * Immutable holder for one int, fixed when it is built.
 */
package com.melsavik.ui;

public final class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
