package com.melsavik.ui;

import android.view.View;

/**
 * The parent and children that AccountInfo's bounds check (kind 21: findChildView, isFullyVisible)
 * measures: the parent's start and end edges and each child's, along the layout's orientation.
 */
public interface ViewBoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
