/*
 * Subclass of SmoothScroller that returns 0 from both clamp methods whatever the requested
 * position, and returns no edge point for any direction.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

public final class SwipeDragCallback extends SmoothScroller {
    @Override
    public final int clampViewPositionHorizontal(View v, int newLeft) {
        return 0;
    }

    @Override
    public final int clampViewPositionVertical(View v, int newTop) {
        return 0;
    }

    @Override
    public final PointF getEdgePoint(int directions) {
        return null;
    }

    public SwipeDragCallback(Context context) {
        super(context);
    }
}
