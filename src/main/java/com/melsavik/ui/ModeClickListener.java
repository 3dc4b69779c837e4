package com.melsavik.ui;

import android.view.View;

import com.melsavik.widget.TypefaceEditText;

/**
 * MarkTypesFragment's header texts: action 0 closes the chooser, any other (cancel search) takes the focus off
 * the search field; the field's FocusChangeListener hides the keyboard.
 */
public final class ModeClickListener extends DebouncedClickListener {
    public final byte action;
    public final MarkTypesFragment fragment;

    public ModeClickListener(MarkTypesFragment xh, byte b) {
        // Passes 999 to DebouncedClickListener, which decides how that value is used.
        super(999L);
        this.action = b;
        this.fragment = xh;
    }

    @Override // com.melsavik.ui.DebouncedClickListener
    public final void onDebouncedClick(View view) {
        // Action 0 dismisses the fragment. Every other action value clears focus
        // from the edit text.
        switch (this.action) {
            case 0:
                this.fragment.dismiss();
                return;
            default:
                ((TypefaceEditText) this.fragment.binding.searchEditText).clearFocus();
                return;
        }
    }
}
