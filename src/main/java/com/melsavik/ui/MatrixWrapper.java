/*
 * Offers two constructors, taking a point list with a Matrix or a MatrixSource; both bodies are
 * empty.
 */
package com.melsavik.ui;

import android.graphics.Matrix;

import java.util.ArrayList;

public final class MatrixWrapper extends MatrixBase {
    public MatrixWrapper(ArrayList pointList, Matrix transformMatrix) {
    }

    public MatrixWrapper(MatrixSource matrixSource) {
    }
}
