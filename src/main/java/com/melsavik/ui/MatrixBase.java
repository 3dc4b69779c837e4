/*
 * Abstract base without state; it creates and discards a Matrix at class load and per instance.
 */
package com.melsavik.ui;

import android.graphics.Matrix;

public abstract class MatrixBase {
    static {
        new Matrix();
    }

    public MatrixBase() {
        new Matrix();
    }
}
