package com.melsavik.ui;

import android.view.View;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of the contact-students list: the empty text, the alert text, the list and select-all.
 */
public final class ContactStudentsBinding {
    public final View rootView;
    public final TypefaceTextView emptyText;
    public final TypefaceTextView alertText;
    /** The students list (a ListView) and its select-all check box. */
    public View list;
    public View selectAllCheckBox;

    public ContactStudentsBinding(View rootView, TypefaceTextView emptyText, TypefaceTextView alertText) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.alertText = alertText;
    }

    public ContactStudentsBinding(View rootView, TypefaceTextView emptyText, TypefaceTextView alertText, View list, View selectAllCheckBox) {
        this(rootView, emptyText, alertText);
        this.list = list;
        this.selectAllCheckBox = selectAllCheckBox;
    }
}
