/*
 * Runnable that scrolls one of a MagicBoxFragment's horizontal scroll views fully to the left;
 * which view is chosen by the kind fixed when the runnable is built.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.widget.ObservableHorizontalScrollView;

public final class HorizontalScrollRunnable implements Runnable {
    /**
     * Zero selects the header scroll view; any other value, not just 1, selects the content scroll
     * view.
     */
    public final byte kind;
    public final MagicBoxFragment fragment;

    public HorizontalScrollRunnable(MagicBoxFragment magicBoxFragment, byte b) {
        this.kind = b;
        this.fragment = magicBoxFragment;
    }

    @Override
    public final void run() {
        int i = this.kind;
        MagicBoxFragment magicBoxFragment = this.fragment;
        // The header (kind 0) or the content view jumps to its left edge.
        switch (i) {
            case 0:
                ((ObservableHorizontalScrollView) magicBoxFragment.binding.headerScrollView).fullScroll(View.FOCUS_LEFT);
                return;
            default:
                ((ObservableHorizontalScrollView) magicBoxFragment.binding.contentScrollView).fullScroll(View.FOCUS_LEFT);
                return;
        }
    }
}
