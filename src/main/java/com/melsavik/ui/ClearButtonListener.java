package com.melsavik.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melsavik.widget.FloatLabeledAutoCompleteTextView;

/**
 * Text watcher of the AI forms' curriculum selectors (stage, course, subject: kind 0 in
 * AiGeneratePlanningFragment, kind 1 in AiRubricGenerateDialog): the clear icon beside a selector shows
 * only while it has text, and typed or chosen text ends the "required" highlight that the clear icon's
 * click sets on an emptied selector.
 */
public final class ClearButtonListener implements TextWatcher {
    public final Object owner;
    public final View clearIcon;
    public final FloatLabeledAutoCompleteTextView field;
    public final View underline;
    public final byte kind;

    public ClearButtonListener(Object owner, View clearIcon, FloatLabeledAutoCompleteTextView field, View underline, byte kind) {
        this.owner = owner;
        this.clearIcon = clearIcon;
        this.field = field;
        this.underline = underline;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean hasText = s != null && s.toString().trim().length() > 0;
        this.clearIcon.setVisibility(hasText ? View.VISIBLE : View.GONE);
        if (hasText) {
            this.field.setMandatoryHighlight(false);
        }
    }
}
