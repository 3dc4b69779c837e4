package com.melsavik.ui;

import android.view.View;
import com.melsavik.widget.ObservableHorizontalScrollView;

/**
 * The header and body scroll views of a rubric grid, scrolled together.
 */
public final class RubricGridBinding {
    public final View rootView;
    public final ObservableHorizontalScrollView headerScroll;
    public final ObservableHorizontalScrollView bodyScroll;

    public RubricGridBinding(View rootView, ObservableHorizontalScrollView headerScroll, ObservableHorizontalScrollView bodyScroll) {
        this.rootView = rootView;
        this.headerScroll = headerScroll;
        this.bodyScroll = bodyScroll;
    }
}
