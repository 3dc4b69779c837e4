/*
 * Frame writer whose four navigation methods each call ensureAttached, then forward to the
 * matching previous, next, first or last method of the target.
 */
package com.melsavik.ui;

public final class NavigationActions extends BaseFrameWriter {
    public NavigationActions(FrameSink frameSink) {
        super(frameSink);
    }

    public final void onPrevious() {
        ensureAttached();
        ((NavigationTarget) this.target).previous();
    }

    public final void onNext() {
        ensureAttached();
        ((NavigationTarget) this.target).next();
    }

    public final void onFirst() {
        ensureAttached();
        ((NavigationTarget) this.target).first();
    }

    public final void onLast() {
        ensureAttached();
        ((NavigationTarget) this.target).last();
    }
}
