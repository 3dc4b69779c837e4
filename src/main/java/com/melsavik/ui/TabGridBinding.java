package com.melsavik.ui;

import android.view.View;
import com.melsavik.widget.grid.GridTwoDimensionalValueCellView;

/**
 * The grid of a tab.
 */
public final class TabGridBinding {
    public final View rootView;
    public final GridTwoDimensionalValueCellView grid;

    public TabGridBinding(View rootView, GridTwoDimensionalValueCellView grid) {
        this.rootView = rootView;
        this.grid = grid;
    }
}
