package com.melsavik.ui;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.MarkType;

/** The kind of marks a column takes. */
public final class ColumnTypes {

    private ColumnTypes() {
    }

    /** The type of the column's mark type; 0 for a column without one. */
    public static int typeOf(ColumnConfig column) {
        MarkType markType = column.getMarkType();
        return markType != null && markType.getType() != null ? markType.getType() : 0;
    }
}
