package com.melsavik.ui;

import android.view.View;
import android.widget.EditText;

/**
 * The two inputs of a mark: numeric and free value.
 */
public final class MarkInputBinding {
    public final View rootView;
    public final EditText numericInput;
    public final EditText valueInput;

    public MarkInputBinding(View rootView, EditText numericInput, EditText valueInput) {
        this.rootView = rootView;
        this.numericInput = numericInput;
        this.valueInput = valueInput;
    }
}
