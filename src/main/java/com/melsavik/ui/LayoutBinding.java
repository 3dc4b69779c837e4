package com.melsavik.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class LayoutBinding {
    public FrameLayout rootView;
    public ImageView drawerIcon;
    public ImageView folderIcon;
    public ImageView highlightedIcon;
    public RelativeLayout sharedLayout;
    public TypefaceTextView titleView;
    public View groupColorView;

    /** Built by SortListAdapter from the views it has found. */
    public LayoutBinding(FrameLayout rootView, ImageView drawerIcon, ImageView folderIcon, ImageView highlightedIcon, RelativeLayout sharedLayout, TypefaceTextView titleView, View groupColorView, byte arg7) {
        this.rootView = rootView;
        this.drawerIcon = drawerIcon;
        this.folderIcon = folderIcon;
        this.highlightedIcon = highlightedIcon;
        this.sharedLayout = sharedLayout;
        this.titleView = titleView;
        this.groupColorView = groupColorView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
