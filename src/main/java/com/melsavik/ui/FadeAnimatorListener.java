/*
 * Animator listener for a RecyclerView item fade that finishes either a remove or an add
 * animation, chosen by the type byte. On end it detaches itself, tells the item animator the
 * holder is done, and drops the holder from the matching pending list before the animator checks
 * whether everything has finished.
 */
package com.melsavik.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    // 0 = remove animation, 1 = add animation
    public final byte type;
    public final RecyclerItemAnimator itemAnimator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animator;
    public final View view;

    /**
     * The two constructors differ only in the order of the view and animator parameters. This
     * order gives type 1, the add case.
     */
    public FadeAnimatorListener(RecyclerItemAnimator itemAnimator, RecyclerView.ViewHolder holder, View view, ViewPropertyAnimator animator) {
        this.type = 1;
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }

    public FadeAnimatorListener(RecyclerItemAnimator itemAnimator, RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, View view) {
        this.type = 0;
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (type) {
            case 1:
                // Restore properties
                view.setAlpha(1);
                return;
            default:
                // A cancelled remove does nothing here; the cleanup happens in onAnimationEnd.
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (type) {
            case 0:
                // Clearing the listener stops a later run of the same animator from calling this
                // one again.
                animator.setListener(null);
                // Restore properties
                view.setAlpha(1);
                itemAnimator.endAnimation(holder);
                // The holder is dropped from the list only after endAnimation.
                // dispatchFinishedWhenIdle then sees the updated lists.
                itemAnimator.removeAnimations.remove(holder);
                itemAnimator.dispatchFinishedWhenIdle();
                return;
            default:
                animator.setListener(null);
                itemAnimator.endAnimation(holder);
                itemAnimator.addAnimations.remove(holder);
                itemAnimator.dispatchFinishedWhenIdle();
                return;
        }
    }
}
