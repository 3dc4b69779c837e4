package com.melsavik.ui;

/** The view tag of a sync-days row (ActionHolder kind 1): its views and the number of days it shows. */
public final class DayViewHolder {
    public final DayItemBinding binding;
    public int days;

    public DayViewHolder(DayItemBinding binding) {
        this.binding = binding;
    }
}
