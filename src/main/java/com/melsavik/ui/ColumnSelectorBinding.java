package com.melsavik.ui;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.widget.TypefaceTextView;

/**
 * Only the list and the title are kept; the other views passed to any constructor are ignored.
 */
public final class ColumnSelectorBinding {

    public final ListView listView;
    public final TypefaceTextView textviewTitle;

    public ColumnSelectorBinding(RelativeLayout rootView, LinearLayout layoutButtons, ListView listView, TypefaceTextView textviewTitle) {
        this.listView = listView;
        this.textviewTitle = textviewTitle;
    }

    public ColumnSelectorBinding(RelativeLayout rootView, ListView listView, TypefaceTextView textviewTitle) {
        this.listView = listView;
        this.textviewTitle = textviewTitle;
    }

    /**
     * The subtitle view is accepted but not stored.
     */
    public ColumnSelectorBinding(RelativeLayout rootView, ListView listView, TypefaceTextView textviewSubtitle, TypefaceTextView textviewTitle) {
        this.listView = listView;
        this.textviewTitle = textviewTitle;
    }
}
