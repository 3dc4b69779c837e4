/*
 * Runnable that acts on a toolbar when run: kind 0 collapses its expanded action view, and any
 * other kind shows its overflow menu.
 */
package com.melsavik.ui;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarCollapseRunnable implements Runnable {
    public final Toolbar toolbar;
    public final byte kind;

    public ToolbarCollapseRunnable(Toolbar toolbar, byte kind) {
        this.kind = kind;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Toolbar toolbar = this.toolbar;
        switch (kind) {
            case 0:
                toolbar.collapseActionView();
                break;
            default:
                toolbar.showOverflowMenu();
        }
    }
}
