package com.melsavik.ui;

/**
 * Immutable pairing of a sheet column, a field and a position.
 */
public final class SelectionEntry {

    public final SheetColumn sheetColumn;
    public final ActionMenu field;
    public final int position;

    public SelectionEntry(SheetColumn sheetColumn, ActionMenu field, int position) {
        this.sheetColumn = sheetColumn;
        this.field = field;
        this.position = position;
    }
}
