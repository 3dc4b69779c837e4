package com.melsavik.ui;

import android.view.View;

/**
 * The child bounds a layout manager gives its bounds check (RecyclerView's ViewBoundsCheck.Callback
 * role, which PlanningCallbacks takes over a LayoutManager target): the parent's start and end edges
 * and a child's decorated edges with its margins.
 */
public interface ChildBoundsCallback {

    View getChildViewAt(int index);

    int getPaddingStart();

    int getScrollableWidth();

    int getViewStartMargin(View view);

    int getViewEndMargin(View view);
}
