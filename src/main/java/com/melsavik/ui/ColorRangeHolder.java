package com.melsavik.ui;

/**
 * The tag of a colour range row of MarkRangeAdapter (mode 0): the row's views.
 */
public final class ColorRangeHolder {
    public final PlanningWeekViews binding;

    public ColorRangeHolder(PlanningWeekViews binding) {
        this.binding = binding;
    }
}
