package com.melsavik.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Keeps the header row horizontally in line with the sheet's scroll position.
 */
public final class SyncedHorizontalScrollView extends ExcelSheetView {

    public ColumnSelectionListener listener;


    public SyncedHorizontalScrollView(Context context, Boolean percent, int fontColor,
                                      ExcelColumnMapperFragment listener) {
        super(context, percent, fontColor);

        this.listener = listener;
    }

    public ColumnSelectionListener getListener() {
        return listener;
    }

    @Override
    public final void scrollBy(int x, int y) {
        super.scrollBy(x, y);
        ColumnSelectionListener listener = this.listener;
        if (listener != null) {
            // The header follows the scroller's current X position, and its vertical scroll stays
            // at 0. The cast assumes the listener is an ExcelColumnMapperFragment.
            int currX = scroller.getCurrX();
            ((LinearLayout) ((ExcelColumnMapperFragment) listener).binding.fieldsLayout).scrollTo(currX, 0);
        }
    }

    public void setListener(ColumnSelectionListener listener) {
        this.listener = listener;
    }


}
