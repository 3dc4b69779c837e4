package com.melsavik.ui;

import android.view.View;

import com.melsavik.widget.TypefaceEditText;

/**
 * MarkTypesFragment's header texts: kind 0 closes the chooser, kind 1 (cancel search) takes the focus off the
 * search field, as MarkListFragment's does (MenuClickListener 1); the field's FocusChangeListener hides the keyboard.
 */
public final class ModeClickListener extends DebouncedClickListener {
    public final MarkTypesFragment fragment;
    public final byte kind;

    public ModeClickListener(MarkTypesFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        switch (kind) {
            case 0:
                fragment.dismiss();
                return;
            case 1:
                ((TypefaceEditText) fragment.binding.searchEditText).clearFocus();
                return;
            default:
                throw new IllegalStateException("ModeClickListener kind " + kind);
        }
    }
}
