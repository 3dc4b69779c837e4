/*
 * Holds two SparseIntArray tables, counts and offsets, and a static helper that counts how many
 * wraps a run of points needs.
 */
package com.melsavik.ui;

import android.util.SparseIntArray;

public final class SparseCounter {
    public static final Object LOCK = new Object();
    public static int instanceCount = 0;
    public final SparseIntArray counts;
    public final SparseIntArray offsets;

    public SparseCounter(byte kind) {
        switch (kind) {
            case 1:
                this.counts = new SparseIntArray();
                this.offsets = new SparseIntArray();
                return;
            default:
                this.counts = new SparseIntArray();
                this.offsets = new SparseIntArray();
                return;
        }
    }

    /**
     * Counts the resets of a counter that fills up to valuesPerWrap over pointCount steps; a
     * leftover partial group adds nothing. With 5 points and 2 per wrap, it resets after points 2
     * and 4, and the fifth is left over, giving 2.
     */
    public static int countWraps(int pointCount, int valuesPerWrap) {
        int i = 0;
        int i2 = 0;
        for (int i3 = 0; i3 < pointCount; i3++) {
            i2++;
            if (i2 == valuesPerWrap) {
                i++;
                i2 = 0;
            } else if (i2 > valuesPerWrap) {
                i2 = 1;
                i++;
            }
        }
        return i2 + 1 <= valuesPerWrap ? i : i + 1;
    }

    /**
     * Only counts is cleared; offsets keeps its entries.
     */
    public void clearCounts() {
        this.counts.clear();
    }
}
