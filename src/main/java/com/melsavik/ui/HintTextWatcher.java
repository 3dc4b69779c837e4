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
 * red again. Kind 1 (StandardSkillWeighingAdapter's weight field) keeps the typed weight in the row's item and then
 * runs the adapter's callback (StandardSkillConfigFragment's total label).
 */
public final class HintTextWatcher implements TextWatcher {
    public final AiGeneratePlanningFragment owner;
    public final TypefaceTextView label;
    public final View underline;
    public final byte kind;
    /** Kind 1: the weighing adapter, its weight field (tagged with the row position) and what runs after an edit. */
    public final StandardSkillWeighingAdapter adapter;
    public final com.melsavik.widget.ExtendedEditText field;
    public final Runnable onChange;

    public HintTextWatcher(AiGeneratePlanningFragment owner, TypefaceTextView label, View underline, byte kind) {
        this.owner = owner;
        this.label = label;
        this.underline = underline;
        this.kind = kind;
        this.adapter = null;
        this.field = null;
        this.onChange = null;
    }

    public HintTextWatcher(StandardSkillWeighingAdapter adapter, com.melsavik.widget.ExtendedEditText field, Runnable onChange, byte kind) {
        this.owner = null;
        this.label = null;
        this.underline = null;
        this.kind = kind;
        this.adapter = adapter;
        this.field = field;
        this.onChange = onChange;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (kind == 1) {
            // The typed weight (a comma counts as the decimal point) goes into the row's item; an
            // empty or unreadable text is 0.
            TypedValue2 item = adapter.items.get((Integer) field.getTag());
            Double weight = 0d;
            try {
                String text = s.toString().trim().replace(',', '.');
                if (!text.isEmpty()) {
                    weight = Double.valueOf(text);
                }
            } catch (NumberFormatException e) {
                weight = 0d;
            }
            item.decimal = weight;
            if (onChange != null) {
                onChange.run();
            }
            return;
        }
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
