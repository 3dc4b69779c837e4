package com.melsavik.ui;

import android.view.View;
import android.widget.ImageView;

/**
 * The dropdown icon beside an onboarding multi-select (SelectItemsViews.setupMultiSelect, kind 1):
 * a tap opens the chip input's list of the options not chosen yet.
 */
public final class ChipDropdownClickListener implements View.OnClickListener {
    public final SelectItemsViews helper;
    public final OnboardingChipInput chipInput;
    public final ImageView icon;
    public final byte kind;

    public ChipDropdownClickListener(SelectItemsViews helper, OnboardingChipInput chipInput, ImageView icon, byte kind) {
        this.helper = helper;
        this.chipInput = chipInput;
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        chipInput.show();
    }
}
