/*
 * Adapts an Animator listener to an AnimationCallback: start and end events are forwarded as
 * onStart(null) and onEnd(null), and cancel and repeat events are ignored. A cancelled animator
 * still reports onAnimationEnd, so onEnd runs then too.
 */
package com.melsavik.ui;

import android.animation.Animator;

public final class AnimatorCallbackAdapter implements Animator.AnimatorListener {

    public final AnimationCallback callback;

    public AnimatorCallbackAdapter(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.callback.onEnd(null);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {}

    @Override
    public final void onAnimationStart(Animator animation) {
        this.callback.onStart(null);
    }
}
