/*
 * Abstract base that owns its own Matrix; subclasses implement applyTo for a given matrix and
 * path.
 */
package com.melsavik.ui;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class MatrixPathShape {

    public final Matrix matrix = new Matrix();

    public abstract void applyTo(Matrix matrix, Path path);
}
