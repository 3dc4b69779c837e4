/*
 * Each onResult copies the animator's first animated value, as an Integer, into the held layout
 * params' height and reassigns the params, so the view is laid out at that height.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * AnimationListener that sets the height of a view on animation update.
 */
public final class HeightAnimationListener implements ResultListener
{
    public final ViewGroup.LayoutParams layoutParams;
    public final View view;


    public HeightAnimationListener(View view, ViewGroup.LayoutParams layoutParams) {

        this.layoutParams = layoutParams;
        this.view = view;

    }

    @Override
    public final void onResult(ValueAnimator2 animator) {

        AnimatedValue[] v = animator.values;

        // With no values, unboxing null throws.
        int height = (Integer) (v != null && v.length > 0 ? v[0].getAnimatedValue() : null);

        layoutParams.height = height;

        view.setLayoutParams(layoutParams);

    }


}
