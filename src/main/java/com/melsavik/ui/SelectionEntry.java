/*
 * Holds an immutable triple that ties a SheetColumn to a MenuBuilder and an int position, all
 * fixed when built.
 */
package com.melsavik.ui;
import androidx.appcompat.view.menu.MenuBuilder;

public final class SelectionEntry {

    public final SheetColumn sheetColumn;
    public final MenuBuilder field;
    public final int position;

    public SelectionEntry(SheetColumn sheetColumn, MenuBuilder field, int position) {
        this.sheetColumn = sheetColumn;
        this.field = field;
        this.position = position;
    }
}
