/*
 * IntBufferBase subclass that passes its initial value straight to the base constructor.
 */
package com.melsavik.ui;

public final class FixedSizeBuffer extends IntBufferBase {
    public FixedSizeBuffer(int initialV) {
        super(initialV);
    }
}
