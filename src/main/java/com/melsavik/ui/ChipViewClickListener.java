package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The group screen's search chips (ToolbarMenuCallback sets them up with the grid menu). Kind 0 is
 * the click on the search icon and on the chips field: AdditioSearchView hides SearchView's own
 * text input behind the chips field, so the field takes the focus and the keyboard opens on it.
 * Kind 1 is told when the user deletes a chip: the chips left become the screen's search filters
 * and the grid is filtered again, as ButtonScrollTask 14 does when a chip is created.
 */
public final class ChipViewClickListener implements View.OnClickListener {
    public final GroupDetailsFragment fragment;
    public final WorkGroupChipEditText chips;
    public final byte kind;

    public ChipViewClickListener(GroupDetailsFragment fragment, WorkGroupChipEditText chips, byte kind) {
        this.fragment = fragment;
        this.chips = chips;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                chips.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) chips.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(chips, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            }
            default: {
                fragment.searchFilters = chips.getLabels();
                fragment.applySearchFilters();
                break;
            }
        }
    }
}
