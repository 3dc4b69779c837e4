package com.melsavik.ui;

import android.graphics.Matrix;
import android.graphics.Path;

public final class Point2 extends MatrixPathShape
{
	public float lineX;
	public float lineY;

	@Override
	public void applyTo(Matrix mat, Path path) {
		// this.matrix serves as scratch space and is overwritten on each call.
		Matrix inverse = this.matrix;
		// Draw the line in local coordinates, then map the path back
		mat.invert(inverse);
		path.transform(inverse);
		path.lineTo(lineX, lineY);
		path.transform(mat);
	}
}
