package com.melsavik.ui;

/**
 * Row tag of MultiModeAdapter's tab name list: the row's views.
 */
public final class StringItemViewHolder {
    public final AttendanceSummaryBinding binding;

    public StringItemViewHolder(AttendanceSummaryBinding binding) {
        this.binding = binding;
    }
}
