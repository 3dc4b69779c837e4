package com.melsavik.ui;

import android.view.View;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of the contact-students list: the empty text and the alert text.
 */
public final class ContactStudentsBinding {
    public final View rootView;
    public final TypefaceTextView emptyText;
    public final TypefaceTextView alertText;

    public ContactStudentsBinding(View rootView, TypefaceTextView emptyText, TypefaceTextView alertText) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.alertText = alertText;
    }
}
