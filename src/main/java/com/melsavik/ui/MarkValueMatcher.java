package com.melsavik.ui;

import com.melsavik.model.ColumnValue;
import com.melsavik.model.MarkType;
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
        if (kind == 10) {
            return matchesConfiguredValue(obj);
        }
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

    /** Kind 10: the mark type of the column whose mark is matched (EdvoiceNotificationSender). */
    public MarkType markType;
    /** Kind 10: the mark, as the sender reads it (type 4: the option/icon code; type 3: the text). */
    public String markValue;

    /**
     * Kind 10 (EdvoiceNotificationSender.matchesAnyValue): an entry of the notification config's
     * "values" list, the marks of a text (3) or icon (4) mark type that are sent to the families.
     */
    public MarkValueMatcher(MarkType markType, String markValue, byte kind) {
        this.columnValue = null;
        this.kind = kind;
        this.markType = markType;
        this.markValue = markValue;
    }

    /**
     * A configured entry names the mark when its text is the mark's; a number read from the JSON
     * (Gson gives a Double) matches a mark of the same numeric value. No mark matches nothing.
     */
    public boolean matchesConfiguredValue(Object entry) {
        if (entry == null || markValue == null) {
            return false;
        }
        if (entry instanceof Number) {
            try {
                return ((Number) entry).doubleValue() == Double.parseDouble(markValue.trim());
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return markValue.equals(entry.toString());
    }
}
