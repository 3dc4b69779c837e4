package com.melsavik.ui;

import androidx.fragment.app.Fragment;

/**
 * The owner of a dialog whose fragment result DragHost 1 hands to the fragment as request 8. No
 * screen of the tree registers that listener yet; only the fragment is known of it.
 */
public final class DialogResultController {
    public final Fragment fragment;

    public DialogResultController(Fragment fragment) {
        this.fragment = fragment;
    }
}
