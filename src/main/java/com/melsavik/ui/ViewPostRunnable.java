package com.melsavik.ui;

import android.graphics.Rect;
import android.view.View;

/**
 * Posted by the tab screen's walkthrough (ViewActionListener 3) on its two markers once they are
 * laid out: kind 0 on the primary target (the top of the walkthrough's steps), kind 1 on the
 * secondary target (their bottom). Each marker asks its scrolling parents to bring its measured
 * rectangle on screen, so together the whole walkthrough is shown.
 */
public final class ViewPostRunnable implements Runnable {
    public final ViewActionListener listener;
    public final byte kind;

    public ViewPostRunnable(ViewActionListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        DragState binding = listener.presenter.binding;
        View target;
        switch (kind) {
            case 0:
                target = binding.primaryTarget;
                break;
            case 1:
                target = binding.secondaryTarget;
                break;
            default:
                throw new IllegalStateException("ViewPostRunnable kind " + kind);
        }
        // A hidden walkthrough (all steps done, or the tab has columns) has no place to show.
        if (!target.isShown() || target.getWidth() == 0) {
            return;
        }
        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), false);
    }
}
