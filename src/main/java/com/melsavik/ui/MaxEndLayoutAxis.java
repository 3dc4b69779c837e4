/*
 * Adjusts a GridLayout axis calculation so offsets never go below 0 and the reported size is at
 * least the furthest start plus size included since the last reset.
 */
package com.melsavik.ui;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

public final class MaxEndLayoutAxis extends LayoutAxis {
    public int maxEnd;

    public MaxEndLayoutAxis() {}

    @Override
    public final int getOffset(GridLayout layout, View view, SyncUrls syncUrls, int value, boolean flag) {
        // Clamps negative results, e.g. a superclass offset of -5 becomes 0.
        return Math.max(0, super.getOffset(layout, view, syncUrls, value, flag));
    }

    @Override
    public final void include(int start, int size) {
        super.include(start, size);
        this.maxEnd = Math.max(this.maxEnd, start + size);
    }

    @Override
    public final void reset() {
        super.reset();
        // MIN_VALUE lets the first include set maxEnd outright, e.g. include(3, 4) makes it 7.
        this.maxEnd = Integer.MIN_VALUE;
    }

    @Override
    public final int getSize(boolean flag) {
        return Math.max(super.getSize(flag), this.maxEnd);
    }
}
