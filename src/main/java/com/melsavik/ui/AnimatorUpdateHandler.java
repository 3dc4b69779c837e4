package com.melsavik.ui;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Kind 1 redraws the parent of the item's view; kind 2 fades a seat's colour. (Kind 0, material's
 * text field icon fade over the TextFieldHost copy, is in AnimatorUpdateHandlerLibraryCopy.)
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Selects the branch in onAnimationUpdate: 0 for the host constructor, 1 for the builder
     * constructor, 2 for the seating plan's seat highlight.
     */
    public final byte kind;
    public final Object target;
    /** Kind 1: the item's view, whose parent is redrawn on every frame (null for the other kinds). */
    public View view;

    public AnimatorUpdateHandler(SkillItemBuilder builder, View view) {
        this.kind = 1;
        // The item's view is kept: its parent is the redraw target at update time.
        this.target = builder;
        this.view = view;
    }

    /** Kind 2: SeatingPlanDialogFragment.highlightSeat's colour fade of the selected seat. */
    public AnimatorUpdateHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 2:
                // An ArgbEvaluator animator: each frame paints the seat with the current colour.
                ((SeatingPlanDialogFragment) this.target).selectedView.setCustomBackgroundColor((Integer) valueAnimator.getAnimatedValue());
                return;
            default:
                ((View) this.view.getParent()).invalidate();
                return;
        }
    }
}
