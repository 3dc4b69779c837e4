/*
 * Draws one straight line per entry in keylines onto the canvas of a RecyclerView that uses a
 * Material CarouselLayoutManager. Each draw replaces the 5-pixel stroke set in the constructor
 * with the carousel debug keyline dimension. The ends of each line come from the layout manager's
 * axis helper, which is read anew for each end.
 */
package com.melsavik.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselKeylineDecoration extends ItemDecorationBase {
    public final Paint linePaint;
    public final List keylines;

    public CarouselKeylineDecoration() {
        Paint paint = new Paint();
        linePaint = paint;
        keylines = Collections.unmodifiableList(new ArrayList());
        paint.setStrokeWidth(5.0F);
        paint.setColor(0xFFFF00FF);
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
        float keylineWidth = parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);

        linePaint.setStrokeWidth(keylineWidth);

        for (KeylineSpec keyline : (List<KeylineSpec>) keylines) {
            keyline.getClass();

            // The color is recomputed for each keyline from the same fixed arguments.
            linePaint.setColor(ColorBlender.blend(0xFFFF00FF, 0.0F, -16776961));

            // When R0() returns true the line runs along x = 0 from top to bottom; otherwise it
            // runs along y = 0 from left to right.
            if (((CarouselLayoutManager) parent.getLayoutManager()).R0()) {
                CarouselAxisHelper startHelper = ((CarouselLayoutManager) parent.getLayoutManager()).I;
                int top = 0;
                // With orientation 0 the vertical line spans 0 to the full height; with any other
                // orientation both of its ends are inset by the top and bottom padding.
                switch (startHelper.orientation) {
                    case 0:
                        break;
                    default:
                        top = startHelper.layoutManager.getPaddingTop();
                        break;
                }
                CarouselAxisHelper endHelper = ((CarouselLayoutManager) parent.getLayoutManager()).I;
                int bottom;
                switch (endHelper.orientation) {
                    case 0:
                        bottom = endHelper.layoutManager.getHeight();
                        break;
                    default: {
                        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = endHelper.layoutManager;
                        bottom = layoutManager.getHeight() - layoutManager.getPaddingBottom();
                        break;
                    }
                }
                c.drawLine(0.0F, top, 0.0F, bottom, linePaint);
            } else {
                CarouselAxisHelper startHelper = ((CarouselLayoutManager) parent.getLayoutManager()).I;
                int left = 0;
                // With orientation 0 the horizontal line is inset by the left and right padding;
                // with any other orientation it spans 0 to the full width.
                switch (startHelper.orientation) {
                    case 0:
                        left = startHelper.layoutManager.getPaddingLeft();
                        break;
                    default:
                        break;
                }
                CarouselAxisHelper endHelper = ((CarouselLayoutManager) parent.getLayoutManager()).I;
                int right;
                switch (endHelper.orientation) {
                    case 0: {
                        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = endHelper.layoutManager;
                        right = layoutManager.getWidth() - layoutManager.getPaddingRight();
                        break;
                    }
                    default:
                        right = endHelper.layoutManager.getWidth();
                        break;
                }
                c.drawLine(left, 0.0F, right, 0.0F, linePaint);
            }
        }
    }
}
