/*
 * Listens to an animator in one of two modes chosen by kind. For kind 0 it disables the
 * SortListView when the animation starts. When it ends, it resets the item ids to -1, clears the
 * hover cell, makes the target view visible, re-enables the list and redraws it. For any other
 * kind it adds the animator to the transition's running set at start. At end it removes the
 * animator from the target and from that set.
 */
package com.melsavik.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.melsavik.widget.SortListView;

/**
 * Animator listener for a {@link SortListView} drop (kind 0) or for tracking the
 * running animators of a transition (any other kind).
 */
public final class SortListAnimatorListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final Object view;
    public final Object target;

    public SortListAnimatorListener(Object view, Object target, byte kind) {
        super();
        this.kind = kind;
        this.view = view;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            default:
                ((PositionHolder) this.target).remove(animation);
                ((AnimatedTransition) this.view).runningAnimators.remove(animation);
                break;
            case 0:
                SortListView sortListView = ((SortListView) this.view);
                sortListView.aboveItemId = -1L;
                sortListView.sortedItemId = -1L;
                sortListView.belowItemId = -1;
                ((View) this.target).setVisibility(View.VISIBLE);
                sortListView.hoverCell = null;
                sortListView.setEnabled(true);
                sortListView.invalidate();
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.kind) {
            default:
                ((AnimatedTransition) this.view).runningAnimators.add(animation);
                break;
            case 0:
                ((SortListView) this.view).setEnabled(false);
        }
    }
}
