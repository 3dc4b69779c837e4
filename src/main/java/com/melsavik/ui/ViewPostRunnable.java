package com.melsavik.ui;

import android.view.View;

/**
 * Posted by the tab grid's ViewActionListener 3 once laid out: type 0 scrolls the column headers fully to the
 * right, any other type the cells (the grid's last columns come into view).
 */
public final class ViewPostRunnable implements Runnable {
    public final byte type;
    public final ViewActionListener owner;

    public ViewPostRunnable(ViewActionListener owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: owner.presenter.binding.syncScrollView.fullScroll(View.FOCUS_RIGHT); break;
            default: owner.presenter.binding.contentScrollView.fullScroll(View.FOCUS_RIGHT); break;
        }
    }
}
