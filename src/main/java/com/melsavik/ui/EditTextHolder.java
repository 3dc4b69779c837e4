/*
 * Pairs an EditText with the TypefaceTextView that goes with it. The three-argument constructor
 * stores the same two fields and does not keep the layout.
 */
package com.melsavik.ui;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.melsavik.widget.TypefaceTextView;

public final class EditTextHolder {

    public final EditText editText;
    public final TypefaceTextView valueView;

    public EditTextHolder(EditText editText, TypefaceTextView tv) {
        super();
        this.editText = editText;
        this.valueView = tv;
    }

    public EditTextHolder(LinearLayout layout, EditText editText, TypefaceTextView tv) {
        super();
        this.editText = editText;
        this.valueView = tv;
    }
}
