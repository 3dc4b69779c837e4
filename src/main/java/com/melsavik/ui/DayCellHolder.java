package com.melsavik.ui;

/**
 * The tag of a month grid cell (CalendarGridAdapter): the views of the cell, so that a recycled cell is
 * bound again without looking them up.
 */
public final class DayCellHolder {
    public final AutoCompleteItemBinding binding;

    public DayCellHolder(AutoCompleteItemBinding binding) {
        this.binding = binding;
    }
}
