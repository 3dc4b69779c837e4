/*
 * Drives the icon view of a ClearTextIconDelegate from a running ValueAnimator. One listener class
 * serves two effects, chosen by a type code fixed at construction.
 */
package com.melsavik.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ClearTextIconDelegate holder;
    /**
     * Picks the effect: 0 applies each frame's value as the view's alpha, and any other value
     * applies it as both X and Y scale.
     */
    public final byte type;

    public FadeScaleAnimatorListener(ClearTextIconDelegate holder, byte type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final byte type = this.type;
        final ClearTextIconDelegate holder = this.holder;
        switch (type) {
            case 0: {
                // The animator must produce Float values, because any other value type fails this
                // cast with a ClassCastException on the first frame.
                float scale = (float) valueAnimator.getAnimatedValue();
                View trailingView = holder.iconView;
                trailingView.setAlpha(scale);
            }
            break;
            default: {
                float alpha = (float) valueAnimator.getAnimatedValue();
                View trailingView = holder.iconView;
                trailingView.setScaleX(alpha);
                trailingView.setScaleY(alpha);
            }
            break;
        }
    }
}
