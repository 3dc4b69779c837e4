/*
 * Mutable record of a touch: the current point, the start coordinates and the pointer id.
 */
package com.melsavik.ui;

import android.graphics.PointF;

public final class TouchState {

    public PointF point;
    public float startX;
    public float startY;
    public int pointerId;
}
