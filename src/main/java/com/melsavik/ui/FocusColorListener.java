/*
 * Restyles a float-labelled autocomplete field as it gains or loses focus. On focus, the
 * TypefaceTextView in views.second, the hint of views.first and the separate underline view take
 * the focus color, the cursor moves to the end and the dropdown opens. When mandatoryHighlight is
 * set, a blank field is marked in red instead when it loses focus.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.widget.AdditioAutoComplete;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.TypefaceTextView;

public final class FocusColorListener implements View.OnFocusChangeListener {

    public final FloatLabeledAutoCompleteTextView editText;
    /**
     * focusColor and defaultUnderlineColor are color resource ids, resolved through the field's
     * context on every change.
     */
    public final int focusColor;
    public final View underline;
    public final int defaultUnderlineColor;

    public FocusColorListener(FloatLabeledAutoCompleteTextView editText, int focusColor, View underline, int defaultUnderlineColor) {

        this.editText = editText;
        this.focusColor = focusColor;
        this.underline = underline;
        this.defaultUnderlineColor = defaultUnderlineColor;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Context ctx = editText.context;
        if (!editText.mandatoryHighlight) {
            if (hasFocus) {
                ((TypefaceTextView) editText.views.second).setTextColor(ctx.getColor(focusColor));
                ((AdditioAutoComplete) editText.views.first).setHintTextColor(ctx.getColor(focusColor));
                underline.setBackgroundColor(ctx.getColor(focusColor));
                ((AdditioAutoComplete) editText.views.first).setSelection(((AdditioAutoComplete) editText.views.first).getText().length());
                ((AdditioAutoComplete) editText.views.first).showDropDown();
            } else {
                // Only the underline is reset on blur; the text and hint keep the focus color they
                // were given.
                underline.setBackgroundColor(ctx.getColor(defaultUnderlineColor));
            }
        } else {
            if (hasFocus) {
                // A blank mandatory field keeps its current colors on focus, which may be the red
                // set on an earlier blur, but it still gets the cursor and the dropdown.
                if (((AdditioAutoComplete) editText.views.first).getText().toString().trim().isEmpty()) {
                    ((AdditioAutoComplete) editText.views.first).setSelection(((AdditioAutoComplete) editText.views.first).getText().length());
                    ((AdditioAutoComplete) editText.views.first).showDropDown();
                } else {
                    ((TypefaceTextView) editText.views.second).setTextColor(ctx.getColor(focusColor));
                    ((AdditioAutoComplete) editText.views.first).setHintTextColor(ctx.getColor(focusColor));
                    underline.setBackgroundColor(ctx.getColor(focusColor));
                    ((AdditioAutoComplete) editText.views.first).setSelection(((AdditioAutoComplete) editText.views.first).getText().length());
                    ((AdditioAutoComplete) editText.views.first).showDropDown();
                }
            } else {
                // Because of trim(), whitespace-only text counts as empty, so a field holding only
                // spaces turns the text, hint and underline red.
                if (((AdditioAutoComplete) editText.views.first).getText().toString().trim().isEmpty()) {
                    ((TypefaceTextView) editText.views.second).setTextColor(ctx.getColor(R.color.additio_red));
                    ((AdditioAutoComplete) editText.views.first).setHintTextColor(ctx.getColor(R.color.additio_red));
                    underline.setBackgroundColor(ctx.getColor(R.color.additio_red));
                } else {
                    // A filled mandatory field only resets its underline, the same as the
                    // non-mandatory path.
                    underline.setBackgroundColor(ctx.getColor(defaultUnderlineColor));
                }
            }
        }
    }
}
