package com.melsavik.ui;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class TouchRegion {
	public final RectF viewportBoxRect;
	public float deltaX;
	public float deltaY;

	/**
	 * The rectangle starts empty, and both deltas start at zero.
	 */
	public TouchRegion() {
		// The matrices are created but not kept.
		new Matrix();
		viewportBoxRect = new RectF();
		deltaX = 0F;
		deltaY = 0F;
		new Matrix();
	}
}
