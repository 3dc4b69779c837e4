/*
 * Holds one ColumnDelegate, fixed when the holder is built.
 */
package com.melsavik.ui;

public final class ClassHolder2 {
    public final ColumnDelegate delegate;

    public ClassHolder2(ColumnDelegate columnDelegate) {
        this.delegate = columnDelegate;
    }
}
