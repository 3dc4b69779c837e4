package com.melsavik.ui;

import android.view.View;

/**
 * Work posted on a view's message queue. Kind 2 (MarkInputFragment after a configuration change): the numpad's
 * grid is laid out again for the new size.
 */
public final class GridPostRunnable implements Runnable {
    public final View view;
    public final byte kind;

    public GridPostRunnable(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            view.requestLayout();
            return;
        }
        throw new IllegalStateException("GridPostRunnable kind " + kind);
    }
}
