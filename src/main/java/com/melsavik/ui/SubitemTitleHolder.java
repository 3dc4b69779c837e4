package com.melsavik.ui;

import android.widget.LinearLayout;

import com.melsavik.widget.TypefaceTextView;

/**
 * Views of two small layouts: a title alone (the planning activity's sub-item and the template editor's
 * header: title and textView are the same view), or a list screen's root with its "no items" text
 * (the annotations screen).
 */
public final class SubitemTitleHolder {

    public final LinearLayout root;
    public final TypefaceTextView title;
    public final TypefaceTextView textView;
    public final TypefaceTextView emptyView;

    public SubitemTitleHolder(TypefaceTextView title) {
        this.root = null;
        this.title = title;
        this.textView = title;
        this.emptyView = null;
    }

    public SubitemTitleHolder(LinearLayout root, TypefaceTextView emptyView) {
        this.root = root;
        this.title = null;
        this.textView = null;
        this.emptyView = emptyView;
    }
}
