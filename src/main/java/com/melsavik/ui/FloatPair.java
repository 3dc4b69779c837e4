/*
 * Mutable pair of float offsets, both zero after either constructor.
 */
package com.melsavik.ui;

public final class FloatPair {
    public float horizontalOffset;
    public float verticalOffset;

    public FloatPair() {
    }

    public FloatPair(int temp) {
    }
    
}
