package com.melsavik.ui;

import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.widget.AdditioLabelsTextView;

/**
 * The notes screen's (FoldersFragment) clicks. Kind 0: the search field's clear button empties the
 * labels search; kind 1: the add button opens the add popup (new note or new folder, handled by
 * ActionMenuListener 0).
 */
public final class FoldersClickListener extends DebouncedClickListener {
    public final FoldersFragment fragment;
    public final byte kind;

    public FoldersClickListener(FoldersFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View view) {
        if (kind == 1) {
            CategoryItemBinding popup = new CategoryItemBinding(fragment.context, view);
            popup.inflate(R.menu.folder_add_actions);
            popup.listener = new ActionMenuListener(new FoldersHolder(fragment), (byte) 0);
            popup.show();
        } else {
            AdditioLabelsTextView searchField = (AdditioLabelsTextView) fragment.binding.rootView;
            searchField.setText("");
            searchField.clearFocus();
        }
    }
}
