/*
 * Listener bound to one ActionBarContextView. suspend() raises the finishing flag so that a later
 * restore() does nothing, and onClose() passes the view to ActionBarContextView.a and lowers the
 * flag again. Otherwise restore() clears the view's u field and then calls ActionBarContextView.b
 * with pendingOp.
 */
package com.melsavik.ui;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionModeCallback implements ActionModeListener {
    public final ActionBarContextView actionBar;
    public boolean finishing;
    public byte pendingOp;

    public ActionModeCallback(ActionBarContextView actionBarContextView) {
        this.actionBar = actionBarContextView;
        this.finishing = false;
    }

    @Override
    public final void onClose() {
        ActionBarContextView.a(this.actionBar);
        this.finishing = false;
    }

    @Override
    public final void suspend() {
        this.finishing = true;
    }

    @Override
    public final void restore() {
        if (this.finishing) {
            return;
        }
        ActionBarContextView actionBarContextView = this.actionBar;
        actionBarContextView.u = null;
        ActionBarContextView.b(actionBarContextView, this.pendingOp);
    }
}
