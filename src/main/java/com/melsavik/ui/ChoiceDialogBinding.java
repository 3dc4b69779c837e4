package com.melsavik.ui;

import android.widget.Button;
import android.widget.LinearLayout;

import com.melsavik.widget.ScaledImageView;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of a two-choice dialog: a message and two buttons, each with its icon.
 */
public final class ChoiceDialogBinding {
    public final LinearLayout rootView;
    public final TypefaceTextView message;
    public final Button firstButton;
    public final ScaledImageView firstIcon;
    public final Button secondButton;
    public final ScaledImageView secondIcon;

    public ChoiceDialogBinding(LinearLayout rootView, TypefaceTextView message, Button firstButton,
            ScaledImageView firstIcon, Button secondButton, ScaledImageView secondIcon) {
        this.rootView = rootView;
        this.message = message;
        this.firstButton = firstButton;
        this.firstIcon = firstIcon;
        this.secondButton = secondButton;
        this.secondIcon = secondIcon;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
