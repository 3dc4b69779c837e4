package com.melsavik.ui;

import android.widget.Spinner;

/**
 * The Excel column mapper's field choices (ExcelColumnMapperFragment, told by SelectionListener): a field taken by
 * one column's spinner is disabled in the others (deselectField) and enabled again when it is released
 * (selectField).
 */
public interface ColumnSelectionListener {
    void selectField(Spinner spinner, String field);

    void deselectField(Spinner spinner, String field);
}
