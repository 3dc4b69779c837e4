package com.melsavik.ui;

import android.view.View;

/**
 * View lookup for the hand-written view bindings: the same search as ViewFinder, among the
 * descendants of the root only.
 */
public final class ViewBindingUtils {

    private ViewBindingUtils() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewFinder.findChildViewById(rootView, id);
    }
}
