/*
 * When run, posts an ActionRunnable3 built from this object to the presenter's bound view, so the
 * action runs on a later pass of the view's message queue and can read position and offset.
 */
package com.melsavik.ui;

public final class DelayedPostRunnable implements Runnable {
    public final TabPresenter presenter;
    public final int position;
    public final int offset;

    public DelayedPostRunnable(TabPresenter presenter, int position, int offset) {
        this.presenter = presenter;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void run() {
        this.presenter.binding.view.post(new ActionRunnable3(this, (byte) 21));
    }
}
