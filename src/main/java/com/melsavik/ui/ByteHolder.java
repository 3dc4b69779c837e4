/*
 * Immutable holder for one byte value, fixed when the object is constructed.
 */
package com.melsavik.ui;

public final class ByteHolder {

    public ByteHolder(byte value) {
        this.value = value;
    }

    public final byte value;
}
