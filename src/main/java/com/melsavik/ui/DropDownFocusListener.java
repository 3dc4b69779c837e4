package com.melsavik.ui;

import android.view.View;

import com.melsavik.widget.FloatLabeledAutoCompleteTextView;

/**
 * Focus listener of FloatLabeledAutoCompleteTextView's field: the underline under the drop-down
 * takes the focused colour while the field has focus and the normal colour otherwise (as
 * FocusListener kind 0 does for the plain text fields).
 */
public final class DropDownFocusListener implements View.OnFocusChangeListener {
    public final FloatLabeledAutoCompleteTextView field;
    public final int focusedColorRes;
    public final View underline;
    public final int normalColorRes;

    public DropDownFocusListener(FloatLabeledAutoCompleteTextView field, int focusedColorRes, View underline, int normalColorRes) {
        this.field = field;
        this.focusedColorRes = focusedColorRes;
        this.underline = underline;
        this.normalColorRes = normalColorRes;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        underline.setBackgroundColor(field.getContext().getColor(hasFocus ? focusedColorRes : normalColorRes));
    }
}
