/*
 * Appends an elliptical arc to a path that is drawn in transformed coordinates. It takes the path
 * back into local space, adds the arc there, and then reapplies the matrix.
 */
package com.melsavik.ui;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class MatrixPathShape2 extends MatrixPathShape {
    /**
     * Scratch rectangle shared by every instance, refilled on each applyTo call.
     */
    public static final RectF TMP_RECT = new RectF();
    public float startAngle;
    public float sweepAngle;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public MatrixPathShape2(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void applyTo(Matrix matrix, Path path) {
        Matrix touchMatrix = this.matrix;
        // The inverse goes into the inherited matrix field, which is then used to bring the path
        // back to untransformed coordinates.
        matrix.invert(touchMatrix);
        path.transform(touchMatrix);
        float left = this.left;
        float top = this.top;
        float right = this.right;
        float bottom = this.bottom;

        RectF rect = TMP_RECT;
        rect.set(left, top, right, bottom);
        // forceMoveTo false joins the arc to the path's current point with a line instead of
        // starting a new contour.
        path.arcTo(rect, startAngle, sweepAngle, false);
        path.transform(matrix);
    }
}
