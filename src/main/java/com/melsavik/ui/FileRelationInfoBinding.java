package com.melsavik.ui;

import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class FileRelationInfoBinding {
    public LinearLayout rootView;
    public ListView listView;

    /** Built by FileRelationInfoDialog from the views it has found. */
    public FileRelationInfoBinding(LinearLayout rootView, ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
