package com.melsavik.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Keeps the header row horizontally in line with the sheet's scroll position.
 */
public final class SyncedHorizontalScrollView extends ExcelSheetView {

    public ExcelSheetViewListener listener;


    public SyncedHorizontalScrollView(Context context, Boolean percent, int fontColor,
                                      ExcelSheetFragment listener) {
        super(context, percent, fontColor);

        this.listener = listener;
    }

    public ExcelSheetViewListener getListener() {
        return listener;
    }

    @Override
    public final void scrollBy(int x, int y) {
        super.scrollBy(x, y);
        ExcelSheetViewListener listener = this.listener;
        if (listener != null) {
            // The header follows the scroller's current X position, and its vertical scroll stays
            // at 0. The cast assumes the listener is an ExcelSheetFragment.
            int currX = scroller.getCurrX();
            ((LinearLayout) ((ExcelSheetFragment) listener).binding.headerLayout).scrollTo(currX, 0);
        }
    }

    public void setListener(ExcelSheetViewListener listener) {
        this.listener = listener;
    }


}
