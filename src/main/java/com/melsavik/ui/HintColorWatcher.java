/*
 * Recolors a text field's hint, or in one case its underline, whenever the text moves between
 * empty and non-empty; only onTextChanged does anything.
 */
package com.melsavik.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;

public final class HintColorWatcher implements TextWatcher {
	/**
	 * When true, the hint text switches between requiredHint for non-empty text and defaultHint
	 * for empty text, along with its color.
	 */
	public final boolean showRequiredHint;
	public final FloatLabeledAutoCompleteTextView textView;
	public final SelectItemsViews owner;
	public final View underline;
	public final String requiredHint;
	public final String defaultHint;

	/**
	 * The hasDefaultHint argument is stored as showRequiredHint.
	 */
	public HintColorWatcher(SelectItemsViews display, boolean hasDefaultHint, FloatLabeledAutoCompleteTextView textView, String requiredHint, String defaultHint, View underline) {
		this.owner = display;
		this.showRequiredHint = hasDefaultHint;
		this.textView = textView;
		this.requiredHint = requiredHint;
		this.defaultHint = defaultHint;
		this.underline = underline;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// changed means the field is non-empty after this edit.
		boolean changed = s.length() > 0;
		// The owner's context field must hold a Context.
		Context context = (Context) this.owner.context;
		if (showRequiredHint) {

			if (changed) {
				textView.setHint(requiredHint);
				textView.setHintTextColor(context.getColor(R.color.light_red));
			} else {
				textView.setHint(defaultHint);
				textView.setHintTextColor(context.getColor(R.color.additio_new_black));
			}
		} else if (changed) {
			textView.setHintTextColor(context.getColor(R.color.additio_new_black));
		} else if (underline != null) {
			underline.setBackgroundColor(context.getColor(R.color.additio_new_dark_gray));
		}
	}
}
