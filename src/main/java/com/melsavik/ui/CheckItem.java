package com.melsavik.ui;

import com.melsavik.model.MarkTypeValue;

/**
 * A checkable mark of a mark type in the pickers and attendance dialogs: the mark's id, name, numeric
 * value, text value (extra) and icon (a drawable name), with its check state.
 */
public final class CheckItem {
    public Long id;
    public String name;
    public Double value;
    public String extra;
    public String iconName;
    public int color;
    public boolean checked;

    public static CheckItem from(MarkTypeValue markTypeValue) {
        CheckItem item = new CheckItem();
        item.id = markTypeValue.getId();
        item.name = markTypeValue.getName();
        item.value = markTypeValue.getNumericValue();
        item.extra = markTypeValue.getValue();
        item.iconName = markTypeValue.getIconImage();
        return item;
    }
}
