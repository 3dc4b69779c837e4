package com.melsavik.ui;

import android.view.View;

/**
 * Type 0 scrolls the header view fully to the right. Any other type scrolls the body view.
 */
public final class FocusDownRunnable implements Runnable {
    public final byte type;
    public final ViewActionListener owner;

    public FocusDownRunnable(ViewActionListener owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: owner.presenter.views.headerScrollView.fullScroll(View.FOCUS_RIGHT); break;
            default: owner.presenter.views.bodyScrollView.fullScroll(View.FOCUS_RIGHT); break;
        }
    }
}
