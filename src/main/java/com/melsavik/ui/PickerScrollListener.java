package com.melsavik.ui;

import android.widget.NumberPicker;

/**
 * The Excel import's "first row" picker: once the wheel stops, its value is the number of rows to
 * omit (ExcelImportFragment.selectedSheet, which the preview and the import read) and the sheets
 * are read again from the chosen row (UiTask kind 7 reloads the current tab's sheet).
 */
public final class PickerScrollListener implements NumberPicker.OnScrollListener {
    public final ExcelImportFragment owner;

    public PickerScrollListener(ExcelImportFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChange(NumberPicker view, int scrollState) {
        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
            owner.selectedSheet = view.getValue();
            view.post(new UiTask(this, (byte) 7));
        }
    }
}
