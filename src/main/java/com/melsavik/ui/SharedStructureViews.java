package com.melsavik.ui;

import android.widget.RelativeLayout;

import com.melsavik.widget.TypefaceTextView;

/** The views of a shared structure row (list_item_shared_structure): the row, its description and its title. */
public final class SharedStructureViews {
    public final RelativeLayout root;
    public final TypefaceTextView description;
    public final TypefaceTextView title;

    public SharedStructureViews(RelativeLayout root, TypefaceTextView description, TypefaceTextView title) {
        this.root = root;
        this.description = description;
        this.title = title;
    }
}
