package com.melsavik.ui;

import android.view.View;

/**
 * The scroll container and the grid container of a grid screen.
 */
public final class GridViewBinding {
    public final View rootView;
    public final View scrollContainer;
    public final View gridContainer;

    public GridViewBinding(View rootView, View scrollContainer, View gridContainer) {
        this.rootView = rootView;
        this.scrollContainer = scrollContainer;
        this.gridContainer = gridContainer;
    }
}
