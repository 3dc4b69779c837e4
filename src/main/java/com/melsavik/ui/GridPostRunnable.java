package com.melsavik.ui;

import android.view.View;

/**
 * Work posted on a view's message queue. Kind 1 (OnboardingChipInput's dropdown): the view's
 * outline is computed again. Kind 2 (MarkInputFragment after a configuration change): the numpad's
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
        if (kind == 1) {
            // OnboardingChipInput's dropdown list: its rounded outline is computed again once the
            // list has its size.
            view.invalidateOutline();
            return;
        }
        if (kind == 2) {
            view.requestLayout();
            return;
        }
        throw new IllegalStateException("GridPostRunnable kind " + kind);
    }
}
