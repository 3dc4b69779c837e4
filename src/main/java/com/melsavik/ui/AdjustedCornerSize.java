/*
 * Wraps another RectMeasurer and shifts its measured value by a fixed amount, never going below
 * zero. The constructor unwraps nested adjustments and sums their offsets, so the stored
 * cornerSize is never itself an AdjustedCornerSize. Equality and hashing then depend only on that
 * base measurer and the total offset.
 */
package com.melsavik.ui;

import android.graphics.RectF;

import java.util.Arrays;

public final class AdjustedCornerSize implements RectMeasurer
{
    public final RectMeasurer cornerSize;
    public final float adjustment;
    
    public AdjustedCornerSize(float dist, RectMeasurer measurer) {
        // Nested adjustments are collapsed into one
        while (measurer instanceof AdjustedCornerSize) {
            final AdjustedCornerSize adjustedCornerSize = (AdjustedCornerSize)measurer;
            measurer = adjustedCornerSize.cornerSize;
            dist += adjustedCornerSize.adjustment;
        }
        this.cornerSize = measurer;
        this.adjustment = dist;
    }
    
    @Override
    public final float measure(final RectF rectF) {
        // Example: the base measures 4 and adjustment is -6, so 4 + -6 = -2, which is clamped to
        // 0.
        return Math.max(0.0f, this.cornerSize.measure(rectF) + this.adjustment);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof AdjustedCornerSize && this.cornerSize.equals(((AdjustedCornerSize)o).cornerSize) && this.adjustment == ((AdjustedCornerSize)o).adjustment);
    }
    
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.cornerSize, this.adjustment });
    }
}
