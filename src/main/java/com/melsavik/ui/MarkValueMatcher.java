package com.melsavik.ui;

import com.melsavik.model.ColumnValue;
import com.melsavik.model.MarkTypeValue;

/**
 * Finds the mark type value a recorded mark holds (AsyncDataTask 14, the mark type value update):
 * kind 0, an icon mark type (type 4), matches the mark's icon with the value's ICON_IMAGE; kind 1,
 * every other type, matches the mark's text with the value's NAME. A mark without icon/text
 * matches nothing.
 */
public final class MarkValueMatcher implements com.google.common.base.Predicate {
    public final ColumnValue columnValue;
    public final byte kind;

    public MarkValueMatcher(ColumnValue columnValue, byte kind) {
        this.columnValue = columnValue;
        this.kind = kind;
    }

    @Override
    public boolean apply(Object obj) {
        MarkTypeValue value = (MarkTypeValue) obj;
        if (value == null) {
            return false;
        }
        switch (kind) {
            case 0:
                return columnValue.getIcon() != null && columnValue.getIcon().equals(value.getIcon());
            case 1:
                return columnValue.getMarkCode() != null && columnValue.getMarkCode().equals(value.getName());
            default:
                throw new IllegalStateException("MarkValueMatcher kind " + kind);
        }
    }
}
