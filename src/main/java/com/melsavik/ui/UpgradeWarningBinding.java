package com.melsavik.ui;

import android.widget.LinearLayout;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class UpgradeWarningBinding {
    public LinearLayout rootView;
    public TypefaceTextView backButton;
    public TypefaceTextView continueButton;
    public TypefaceTextView messageText;

    /** Built by CrossPlatformUpgradeDialog from the views it has found. */
    public UpgradeWarningBinding(LinearLayout rootView, TypefaceTextView backButton, TypefaceTextView continueButton, TypefaceTextView messageText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.continueButton = continueButton;
        this.messageText = messageText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
