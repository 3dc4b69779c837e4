/*
 * Serializable, mutable long wrapper whose toString prints the bare number.
 */
package com.melsavik.ui;

import java.io.Serializable;

public final class LongHolder implements Serializable {
    public long value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
