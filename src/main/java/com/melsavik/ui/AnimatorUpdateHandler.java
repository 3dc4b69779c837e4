package com.melsavik.ui;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Kind 0 fades the host's view with the animated alpha value;
 * kind 1 redraws the parent of the item's view.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Selects the branch in onAnimationUpdate: 0 for the host constructor, 1 for the builder
     * constructor, 2 for the seating plan's seat highlight.
     */
    public final byte kind;
    public final Object target;

    public AnimatorUpdateHandler(TextFieldHost host) {
        this.kind = 0;
        this.target = host;
    }

    public AnimatorUpdateHandler(SkillItemBuilder builder, View view) {
        this.kind = 1;
        // The view argument is never stored; the redraw target is reached through the builder's
        // holder at update time.
        this.target = builder;
    }

    /** Kind 2: SeatingPlanDialogFragment.highlightSeat's colour fade of the selected seat. */
    public AnimatorUpdateHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                TextFieldHostBase host = (TextFieldHost) this.target;
                // Kind 0 expects a float animator, since the animated value is cast to Float.
                Float animatedValue = (Float) valueAnimator.getAnimatedValue();
                host.view.setAlpha(animatedValue);
                return;
            case 2:
                // An ArgbEvaluator animator: each frame paints the seat with the current colour.
                ((SeatingPlanDialogFragment) this.target).selectedView.setCustomBackgroundColor((Integer) valueAnimator.getAnimatedValue());
                return;
            default:
                ((View) ((SkillItemHolder) ((SkillItemBuilder) this.target).target).view.getParent()).invalidate();
                return;
        }
    }
}
