/*
 * Gives a view an outline with rounded corners, shrunk inward by inset pixels on every side.
 */
package com.melsavik.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int inset;
    public final float radius;
    public final byte mode;

    /** An outline with no inset (the payment header, the about screen's image). */
    public RoundedOutlineProvider(float radius, byte variant) {
        this(0, radius, variant);
    }

    public RoundedOutlineProvider(int inset, float radius, byte variant) {
        this.mode = variant;
        this.inset = inset;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (mode) {
            case 0: {
                // The outline is set only when both sides are more than twice the inset; otherwise
                // the outline is left as it is. For example, a 100x50 view with inset 4 and radius
                // 12 gets the rectangle (4, 4, 96, 46) with a corner radius of 8. Reducing the
                // radius by the inset keeps the corner curve in line with the full-size shape.
                // Every mode value takes this same path.
                if (view.getWidth() > inset * 2 && view.getHeight() > inset * 2) {
                    outline.setRoundRect(inset, inset, view.getWidth() - inset, view.getHeight() - inset, radius - inset);
                }
                return;
            }
            default: {
                if (view.getWidth() > inset * 2 && view.getHeight() > inset * 2) {
                    outline.setRoundRect(inset, inset, view.getWidth() - inset, view.getHeight() - inset, radius - inset);
                }
            }
        }
    }
}
