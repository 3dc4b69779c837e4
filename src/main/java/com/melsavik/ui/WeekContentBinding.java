package com.melsavik.ui;

/**
 * Marker of the planning week's content views. PlanningWeekViewController finds those views
 * itself and only creates this for its kind (20), keeping no reference; DEFAULT is kind 0.
 */
public final class WeekContentBinding {
    public static final WeekContentBinding DEFAULT = new WeekContentBinding((byte) 0);

    public final byte kind;

    public WeekContentBinding(byte kind) {
        this.kind = kind;
    }
}
