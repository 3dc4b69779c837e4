/*
 * Runnable that slides an ActionBarOverlayLayout's top action bar container vertically, in a
 * direction fixed by the mode byte. Each run first halts any running hide-offset animation. It
 * then starts a new translation on the bar, stores it as the layout's current top animator and
 * attaches the layout's top animator listener.
 */
package com.melsavik.ui;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimator implements Runnable {
    public final byte mode;
    public final ActionBarOverlayLayout layout;

    public OverlayAnimator(ActionBarOverlayLayout actionBarOverlayLayout, byte animMode) {
        this.mode = animMode;
        this.layout = actionBarOverlayLayout;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
        // Mode 0 slides the action bar back in; any other mode slides it up out of view.
        switch (b) {
            case (byte) 0:
                // Halting first keeps two animators from driving the same translation; storing the
                // new animator lets the next halt cancel it.
                actionBarOverlayLayout.haltActionBarHideOffsetAnimations();
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = actionBarOverlayLayout.mActionBarTop.animate().translationY(0.0f).setListener(actionBarOverlayLayout.mTopAnimatorListener);
                return;
            default:
                actionBarOverlayLayout.haltActionBarHideOffsetAnimations();
                // The target is the negative of the bar's current height; for example, a 168-pixel
                // bar ends at translationY -168, just above its resting position.
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = actionBarOverlayLayout.mActionBarTop.animate().translationY(-actionBarOverlayLayout.mActionBarTop.getHeight()).setListener(actionBarOverlayLayout.mTopAnimatorListener);
                return;
        }
    }
}
