package com.melsavik.ui;

import com.melsavik.widget.ObservableHorizontalScrollView;

public final class HorizontalScrollRunnable implements Runnable {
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
        // 17 is View.FOCUS_LEFT, so the header (kind 0) or the content view jumps to its left
        // edge.
        switch (i) {
            case 0:
                ((ObservableHorizontalScrollView) magicBoxFragment.binding.headerScrollView).fullScroll(17);
                return;
            default:
                ((ObservableHorizontalScrollView) magicBoxFragment.binding.contentScrollView).fullScroll(17);
                return;
        }
    }
}
