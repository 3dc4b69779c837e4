/*
 * Interpolator that computes (f-1)^5 + 1 for every type. For example, 0 maps to 0, 0.5 maps to
 * 0.96875 and 1 maps to 1.
 */
package com.melsavik.ui;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    public final byte type;

    public EaseOutQuintInterpolator(byte b) {
        this.type = b;
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.type) {
            default:
                float f2 = f - 1.0f;
                return (f2 * f2 * f2 * f2 * f2) + 1.0f;
        }
    }
}
