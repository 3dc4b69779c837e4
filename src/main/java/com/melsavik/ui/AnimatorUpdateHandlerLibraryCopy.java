package com.melsavik.ui;

import android.animation.ValueAnimator;

/*
 * Not built. Kind 0 of AnimatorUpdateHandler is material's text field end icon fade (the icon view
 * takes the animated alpha), over TextFieldHost, the tree's TextInputLayout end-icon copy; its
 * constructor and case were moved here unchanged. Nothing in the app calls that constructor: the
 * served material runs its own.
 */
final class AnimatorUpdateHandlerLibraryCopy implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final Object target;

    AnimatorUpdateHandlerLibraryCopy(TextFieldHost host) {
        this.kind = 0;
        this.target = host;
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
            default:
                return;
        }
    }
}
