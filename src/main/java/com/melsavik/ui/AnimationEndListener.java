/*
 * Resets an item view when its ViewPropertyAnimator run ends, then reports that view holder as
 * finished to the owning RecyclerItemAnimator. The $id picks the holder to report: 0 means the
 * AnimationHolder's old holder, and any other value means the new one.
 */
package com.melsavik.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class AnimationEndListener extends AnimatorListenerAdapter
{
    public final byte $id;
    public final View itemView;
    public final RecyclerItemAnimator owner;
    public final AnimationHolder holder;
    public final ViewPropertyAnimator viewAnimator;

    public AnimationEndListener(final RecyclerItemAnimator owner, final AnimationHolder holder, final ViewPropertyAnimator viewAnimator, final View itemView, final byte $id) {
        super();
        this.$id = $id;
        this.owner = owner;
        this.holder = holder;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (this.$id) {
            case 0: {
                // Clearing the listener first keeps this callback from running for later
                // animations started on the same view's animator.
                this.viewAnimator.setListener(null);
                // Alpha and translation are reset so a recycled view does not keep a half-faded or
                // shifted state.
                this.itemView.setAlpha(1.0f);
                this.itemView.setTranslationX(0.0f);
                this.itemView.setTranslationY(0.0f);
                // The holder is reported finished and removed from runningAnimations before
                // dispatchFinishedWhenDone runs, so that call sees the set without this holder.
                this.owner.dispatchFinished(this.holder.oldHolder);
                this.owner.runningAnimations.remove(this.holder.oldHolder);
                this.owner.dispatchFinishedWhenDone();
                return;
            }
            default: {
                this.viewAnimator.setListener(null);
                this.itemView.setAlpha(1.0f);
                this.itemView.setTranslationX(0.0f);
                this.itemView.setTranslationY(0.0f);
                this.owner.dispatchFinished(this.holder.newHolder);
                this.owner.runningAnimations.remove(this.holder.newHolder);
                this.owner.dispatchFinishedWhenDone();
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        switch (this.$id) {
            case 0: {
                // Starting an animation only calls getClass on owner, which throws if owner is
                // null; neither $id does anything else.
                this.owner.getClass();
                return;
            }
            default: {
                this.owner.getClass();
                return;
            }
        }
    }
}
