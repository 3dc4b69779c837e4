/*
 * Runs one TabPresenter action picked by the constructor's code. Code 0 scrolls the bound scroll
 * view to the bottom, 1 and 2 call refresh with false and true, and 3 starts a GridLoadTask for
 * the presenter's tab. Any other code refreshes the column values.
 */
package com.melsavik.ui;

import android.view.View;

/**
 * A generic Runnable implementation for common view operations.
 */
public final class TabPresenterRunnable implements Runnable {

    public final byte action;
    public final TabPresenter owner;

    public TabPresenterRunnable(TabPresenter owner, byte action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                owner.binding.scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            case 1:
                owner.refresh(false);
                break;
            case 2:
                owner.refresh(true);
                break;
            case 3:
                new GridLoadTask(owner, owner.tab, false, null).execute();
                break;
            default:
                owner.refreshColumnValues();
                break;
        }
    }
}
