package com.melsavik.ui;

import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class StudentNameFormatBinding {
    public RelativeLayout rootView;
    public ListView listView;

    /** Built by StudentNameFormatFragment from the views it has found. */
    public StudentNameFormatBinding(RelativeLayout rootView, ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
