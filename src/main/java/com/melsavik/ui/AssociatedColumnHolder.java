package com.melsavik.ui;

/**
 * Row tag of the associated column list (MultiTypeListAdapter kind 0): the row's weight and title views.
 */
public final class AssociatedColumnHolder {
    public final AttendanceBinding binding;

    public AssociatedColumnHolder(AttendanceBinding binding) {
        this.binding = binding;
    }
}
