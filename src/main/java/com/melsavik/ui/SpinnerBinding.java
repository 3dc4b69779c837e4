package com.melsavik.ui;

import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class SpinnerBinding {
    public LinearLayout rootView;
    public ListView lv_spinner_items;
    public ListView listView;

    /** Built by SpinnerDialogFragment from the views it has found. */
    public SpinnerBinding(LinearLayout rootView, ListView lv_spinner_items) {
        this.rootView = rootView;
        this.lv_spinner_items = lv_spinner_items;
        this.listView = lv_spinner_items;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
