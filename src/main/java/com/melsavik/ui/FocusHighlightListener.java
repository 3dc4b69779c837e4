/*
 * Recolors an input's underline, and sometimes its label, as focus changes, using colors from the
 * owner's activity context. Once the owner is loaded, text that is blank after trimming
 * (whitespace only included) is treated as missing input.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.EditText;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final AiGeneratePlanningFragment owner;
    public final EditText editText;
    public final View underline;
    public final TypefaceTextView label;

    public FocusHighlightListener(AiGeneratePlanningFragment owner, EditText editText, View underline, TypefaceTextView label) {
        this.owner = owner;
        this.editText = editText;
        this.underline = underline;
        this.label = label;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus with loaded but blank input, the underline keeps whatever color it
            // had, for example red from an earlier focus loss.
            if (owner.isLoaded && editText.getText().toString().trim().isEmpty()) {
                return;
            }
            underline.setBackgroundColor(owner.activityContext.getColor(R.color.ai_primary_color));
        } else {
            // Losing focus with blank input marks both underline and label red; otherwise only the
            // underline turns black, and the label color is left as it was.
            if (owner.isLoaded && editText.getText().toString().trim().isEmpty()) {
                underline.setBackgroundColor(owner.activityContext.getColor(R.color.additio_red));
                int redColor = owner.activityContext.getColor(R.color.additio_red);
                label.setTextColor(redColor);
            } else {
                underline.setBackgroundColor(owner.activityContext.getColor(R.color.ai_black));
            }
        }
    }
}
