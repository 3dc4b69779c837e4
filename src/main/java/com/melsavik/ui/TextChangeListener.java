package com.melsavik.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melsavik.widget.TypefaceTextView;

import java.util.Locale;

/**
 * The student files list's search field (StudentFilesFragment, kind 21): the shown items are the
 * loaded ones (allItems) whose title holds the typed text, ignoring case; an empty text shows them
 * all. The search's cancel text shows while there is text.
 */
public final class TextChangeListener implements TextWatcher {
    public final StudentFilesFragment fragment;
    public final byte kind;

    public TextChangeListener(StudentFilesFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString().trim();
        fragment.searchQuery = query;
        ((TypefaceTextView) fragment.binding.cancelButton).setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
        if (fragment.allItems == null || fragment.items == null) {
            return;
        }
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        fragment.items.clear();
        for (Object item : fragment.allItems) {
            String label = item instanceof NoteSummary ? ((NoteSummary) item).getLabel() : null;
            if (lowerQuery.isEmpty() || (label != null && label.toLowerCase(Locale.getDefault()).contains(lowerQuery))) {
                fragment.items.add(item);
            }
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.binding.itemView.setVisibility(fragment.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
