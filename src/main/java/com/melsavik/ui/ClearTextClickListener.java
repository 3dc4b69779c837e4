/*
 * On a debounced click, empties the mark-types fragment's search field and then rebuilds one of
 * its lists: kind 0 shows mark types and any other kind shows rubrics.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.widget.TypefaceEditText;

public final class ClearTextClickListener extends DebouncedClickListener {

    public final TextChangeHandler watcher;

    /**
     * Chooses which list the click refreshes; only 0 is special-cased.
     */
    public final byte kind;

    public final MarkTypesFragment fragment;

    public ClearTextClickListener(MarkTypesFragment markTypesForm, TextChangeHandler filterHandler, byte kind2) {
        super(999L);
        this.kind = kind2;
        this.fragment = markTypesForm;
        this.watcher = filterHandler;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (kind) {
            // The watcher is detached before setText("") so that clearing the field does not fire
            // the filter handler, then reattached so later typing filters again.
            case 0:
                ((TypefaceEditText) fragment.binding.searchEditText).removeTextChangedListener(this.watcher);
                ((TypefaceEditText) fragment.binding.searchEditText).setText("");
                ((TypefaceEditText) fragment.binding.searchEditText).addTextChangedListener(this.watcher);
                this.fragment.showMarkTypes();
                return;
            default:
                ((TypefaceEditText) fragment.binding.searchEditText).removeTextChangedListener(this.watcher);
                ((TypefaceEditText) fragment.binding.searchEditText).setText("");
                ((TypefaceEditText) fragment.binding.searchEditText).addTextChangedListener(this.watcher);
                this.fragment.showRubrics();
                return;
        }
    }
}
