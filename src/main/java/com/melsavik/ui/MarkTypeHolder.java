package com.melsavik.ui;

/**
 * Row tag of the mark value lists (MultiTypeListAdapter kinds 1 and 6, list_item_mark_type_value):
 * the row's views and the value it shows. The pickers' clicks (OnItemClickDispatcher 16 and 18)
 * find the MarkTypeValue by markTypeValueId, else by the picker's own markType and value.
 */
public final class MarkTypeHolder {
    public final IconRow binding;
    public Long markTypeValueId;
    public Double value;
    public String extra;

    public MarkTypeHolder(IconRow binding) {
        this.binding = binding;
    }
}
