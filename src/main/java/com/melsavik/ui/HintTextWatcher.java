package com.melsavik.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

/**
 * Kind 0: the text watcher of the AI planning form's required fields (AiGeneratePlanningFragment
 * .bindFieldListeners): once the form is loaded, typing into a field that FocusHighlightListener marked red
 * (empty) takes the red off its title and gives its underline the focused colour; emptying it marks both
 * red again. Kind 1 (StandardSkillWeighingAdapter's weight field) is not written yet.
 */
public final class HintTextWatcher implements TextWatcher {
    public final AiGeneratePlanningFragment owner;
    public final TypefaceTextView label;
    public final View underline;
    public final byte kind;

    public HintTextWatcher(AiGeneratePlanningFragment owner, TypefaceTextView label, View underline, byte kind) {
        this.owner = owner;
        this.label = label;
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
        if (!this.owner.isLoaded) {
            return;
        }
        if (s.toString().trim().isEmpty()) {
            int red = this.owner.activityContext.getColor(R.color.additio_red);
            this.underline.setBackgroundColor(red);
            this.label.setTextColor(red);
        } else {
            this.underline.setBackgroundColor(this.owner.activityContext.getColor(R.color.ai_primary_color));
            this.label.setTextColor(this.owner.activityContext.getColor(R.color.ai_black));
        }
    }
}
