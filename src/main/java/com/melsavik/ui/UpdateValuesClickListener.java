package com.melsavik.ui;

import android.view.View;

/**
 * The two buttons of GroupListFragment (the groups and dates picker for updating a mark type's
 * values): kind 0 cancels (closes with no result), kind 1 applies the values to the chosen groups
 * in the background (AsyncDataTask kind 14, which answers "RequestKeyMarkTypeUpdateValues" and
 * closes the picker).
 */
public final class UpdateValuesClickListener extends DebouncedClickListener {
    public final GroupListFragment fragment;
    public final byte kind;

    public UpdateValuesClickListener(GroupListFragment fragment, byte kind) {
        super(999L);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View view) {
        if (kind == 0) {
            fragment.dismiss();
        } else {
            new AsyncDataTask(fragment).execute();
        }
    }
}
