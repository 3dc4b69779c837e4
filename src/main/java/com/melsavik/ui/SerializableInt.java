/*
 * Mutable, serializable int holder whose toString prints the value in decimal.
 */
package com.melsavik.ui;

import java.io.Serializable;

/**
 * Int representation as serializable object.
 */
public final class SerializableInt implements Serializable {
    public int value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
