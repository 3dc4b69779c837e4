package com.melsavik.ui;

/**
 * Marker of the planning week's header views. PlanningWeekViewController finds those views
 * itself and only creates this for its kind (20), keeping no reference.
 */
public final class WeekHeaderBinding {
    public final byte kind;

    public WeekHeaderBinding(byte kind) {
        this.kind = kind;
    }
}
