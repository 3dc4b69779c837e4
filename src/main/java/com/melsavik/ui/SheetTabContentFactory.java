/*
 * Builds the content view for a tab showing a jxl spreadsheet sheet, using the host fragment's
 * context and settings. Type 0 always shows the sheet in a SyncedHorizontalScrollView; other types
 * do so only when the sheet has enough rows, and otherwise return an empty view with zero width
 * and height.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import jxl.Sheet;
import jxl.write.WritableSheet;

public final class SheetTabContentFactory implements TabHost.TabContentFactory {
    public final ExcelImportFragment host;
    public final Sheet sheet;
    public final byte tabType;

    public SheetTabContentFactory(ExcelImportFragment host, Sheet sheet, byte tabType) {
        this.tabType = tabType;
        this.host = host;
        this.sheet = sheet;
    }

    @Override
    public final View createTabContent(String tag) {

        View emptyTemp;
        switch (tabType) {
            case 0:
                // The sheet is cast to WritableSheet here, so type 0 requires a sheet of that type
                // or the cast throws ClassCastException.
                emptyTemp = new SyncedHorizontalScrollView(this.host.context, this.host.titlesFirstRow, this.host.selectedSheet, null);
                ((SyncedHorizontalScrollView) emptyTemp).setSheet((WritableSheet) this.sheet);
                return emptyTemp;
            default:
                emptyTemp = new View(this.host.context);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
                emptyTemp.setLayoutParams(layoutParams);
                // With titles in the first row one extra row must exist: selectedSheet 0 with 1
                // row gives 1 < 1, false, so the blank placeholder is returned.
                if (this.host.titlesFirstRow) {
                    if (this.host.selectedSheet + 1 < this.sheet.getRows()) {
                        emptyTemp = new SyncedHorizontalScrollView(this.host.context, this.host.titlesFirstRow, this.host.selectedSheet, null);
                        ((SyncedHorizontalScrollView) emptyTemp).setSheet(this.sheet);
                    }
                } else if (this.host.selectedSheet < this.sheet.getRows()) {
                    emptyTemp = new SyncedHorizontalScrollView(this.host.context, this.host.titlesFirstRow, this.host.selectedSheet, null);
                    ((SyncedHorizontalScrollView) emptyTemp).setSheet(this.sheet);
                }

                return emptyTemp;
        }

    }
}
