/*
 * Keeps an animated drawable's tint in step with the owner's tint list. When the animation starts,
 * it applies the single color for the current drawable state, falling back to the default color.
 * When the animation ends, it restores the whole state list so the tint follows state changes
 * again. A null tint list leaves the drawable unchanged.
 */
package com.melsavik.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class TintAnimationCallback extends Animatable2.AnimationCallback {

    public final TintOwner owner;

    public TintAnimationCallback(TintOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        final TintState state = owner.state;
        final ColorStateList tintList = state.tintList;
        if (tintList != null) {
            drawable.setTint(tintList.getColorForState(state.drawableState, tintList.getDefaultColor()));
        }
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        final ColorStateList tintList = owner.state.tintList;
        if (tintList != null) {
            drawable.setTintList(tintList);
        }
    }
}
