package com.melsavik.ui;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.widget.TypefaceTextView;

/**
 * Only the list and the title are kept; the other views passed to any constructor are ignored.
 * The title view is also reachable as titleView, emptyView and closeView, the names its callers
 * use for it (the close text in the file storage dialog, the empty text in the work groups list).
 */
public final class ColumnSelectorBinding {

    public final ListView listView;
    public final TypefaceTextView textviewTitle;
    public final TypefaceTextView titleView;
    public final TypefaceTextView emptyView;
    public final TypefaceTextView closeView;

    public ColumnSelectorBinding(RelativeLayout rootView, LinearLayout layoutButtons, ListView listView, TypefaceTextView textviewTitle) {
        this.listView = listView;
        this.textviewTitle = textviewTitle;
        this.titleView = textviewTitle;
        this.emptyView = textviewTitle;
        this.closeView = textviewTitle;
    }

    public ColumnSelectorBinding(RelativeLayout rootView, ListView listView, TypefaceTextView textviewTitle) {
        this.listView = listView;
        this.textviewTitle = textviewTitle;
        this.titleView = textviewTitle;
        this.emptyView = textviewTitle;
        this.closeView = textviewTitle;
    }

    /**
     * The subtitle view is accepted but not stored.
     */
    public ColumnSelectorBinding(RelativeLayout rootView, ListView listView, TypefaceTextView textviewSubtitle, TypefaceTextView textviewTitle) {
        this.listView = listView;
        this.textviewTitle = textviewTitle;
        this.titleView = textviewTitle;
        this.emptyView = textviewTitle;
        this.closeView = textviewTitle;
    }
}
