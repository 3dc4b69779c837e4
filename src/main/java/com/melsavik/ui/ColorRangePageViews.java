package com.melsavik.ui;

import android.view.View;
import android.widget.ImageView;

import com.melsavik.custom.swipelist.SwipeListView;

/** The views of a conditional colours page (pager_color_range): root is the ranges list, as RangeActionListener reads it. */
public final class ColorRangePageViews {
    public final View view;
    public final ImageView editIcon;
    public final SwipeListView root;
    public final ImageView addIcon;

    public ColorRangePageViews(View view, ImageView editIcon, SwipeListView root, ImageView addIcon) {
        this.view = view;
        this.editIcon = editIcon;
        this.root = root;
        this.addIcon = addIcon;
    }
}
