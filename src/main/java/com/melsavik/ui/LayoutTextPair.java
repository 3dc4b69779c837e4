package com.melsavik.ui;

import android.widget.RelativeLayout;

import com.melsavik.widget.TypefaceTextView;

/**
 * Clase auxiliar que contiene un {@link RelativeLayout} y un {@link TypefaceTextView}.
 */
public final class LayoutTextPair {

    public final RelativeLayout layout;
    public final TypefaceTextView textView;

    // La vista raíz se recibe pero no se guarda.
    public LayoutTextPair(
            final RelativeLayout root,
            final RelativeLayout layout,
            final TypefaceTextView textView) {
        this.layout = layout;
        this.textView = textView;
    }

    public LayoutTextPair(
            final RelativeLayout layout,
            final TypefaceTextView textView) {
        this.layout = layout;
        this.textView = textView;
    }
}
