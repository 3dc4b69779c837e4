/*
 * Handles the end of the owner's show/hide animation. A cancelled run is ignored once, a run that
 * ended at 0 resets the owner to state 0, and any other end sets animationState to 2 and redraws.
 */
package com.melsavik.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SlideAnimatorListener extends AnimatorListenerAdapter {
    public final ScrollbarDecoration owner;
    public boolean canceled = false;

    public SlideAnimatorListener(ScrollbarDecoration owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The flag is cleared so that the next run's end is handled normally.
        if (canceled) {
            canceled = false;
            return;
        }
        // An animated value of 0 means the run ended at 0.
        if (((Float) owner.showHideAnimator.getAnimatedValue()).floatValue() == 0.0f) {
            owner.animationState = 0;
            owner.setState(0);
            return;
        }
        owner.animationState = 2;
        owner.recyclerView.invalidate();
    }
}
