package com.melsavik.ui;

/**
 * Row tag of the spinner dialog's text list (MultiTypeListAdapter kind 7).
 */
public final class TextItemHolder {
    public final AttendanceBinding binding;

    public TextItemHolder(AttendanceBinding binding) {
        this.binding = binding;
    }
}
