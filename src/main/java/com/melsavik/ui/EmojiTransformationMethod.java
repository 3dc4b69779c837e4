/*
 * Wraps another TransformationMethod: text passes through the delegate first, then through
 * EmojiCompat when it is ready, while focus changes are only forwarded to the delegate.
 */
package com.melsavik.ui;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class EmojiTransformationMethod implements TransformationMethod {
    public final TransformationMethod delegate;

    public EmojiTransformationMethod(TransformationMethod method) {
        this.delegate = method;
    }

    @Override
    public final CharSequence getTransformation(CharSequence text, View view) {
        // In a layout editor preview the text is returned untouched, skipping both the delegate
        // and EmojiCompat.
        if (view.isInEditMode()) {
            return text;
        }
        TransformationMethod transformationMethod = this.delegate;
        // A null delegate leaves the text as it came in before emoji processing.
        if (transformationMethod != null) {
            text = transformationMethod.getTransformation(text, view);
        }
        // EmojiCompat processes the whole range from 0 to the length only when its load state is
        // 1; for any other state, or for null text, the delegate's output is returned as is.
        if (text != null && EmojiCompat.get().getLoadState() == 1) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            return emojiCompat.process(text, 0, text.length());
        }
        return text;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence text, boolean hasFocus, int direction, Rect cursorPos) {
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, text, hasFocus, direction, cursorPos);
        }
    }
}
