package com.melsavik.ui;

import android.view.View;

/**
 * Posted on the rubric grid's scroll views when the dialog's view is built: kind 0 moves the level
 * headers, kind 1 the values, to their left edge, so both start aligned (as HorizontalScrollRunnable
 * does for the magic box).
 */
public final class ScrollSyncRunnable implements Runnable {
    public final RubricGridDialog dialog;
    public final byte kind;

    public ScrollSyncRunnable(RubricGridDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            dialog.binding.headerScrollView.fullScroll(View.FOCUS_LEFT);
        } else {
            dialog.binding.contentScrollView.fullScroll(View.FOCUS_LEFT);
        }
    }
}
