package com.melsavik.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the fade of a hint (UserProfileDialog.animateViewVisibility, kind 1, and
 * OnboardingDialogFragment.animateVisibility, kind 0): a hint that fades in is made visible when
 * the animation starts, one that fades out is hidden when it ends, and the translation and alpha
 * are left at their end values.
 */
public final class VisibilityAnimationListener extends AnimatorListenerAdapter {
    public final View view;
    public final boolean visible;
    public final byte kind;

    public VisibilityAnimationListener(View view, boolean visible, byte kind) {
        this.view = view;
        this.visible = visible;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!visible) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
