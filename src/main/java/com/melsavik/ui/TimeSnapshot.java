package com.melsavik.ui;

/**
 * One reading of the clock with the hour of day and the zero-based day of week taken from it
 * (TimeUtils.currentDateTime; the analytics request parameters send all three).
 */
public final class TimeSnapshot {
    public final long timestamp;
    public final int hour;
    public final int dayOfWeek;

    public TimeSnapshot(long timestamp, int hour, int dayOfWeek) {
        this.timestamp = timestamp;
        this.hour = hour;
        this.dayOfWeek = dayOfWeek;
    }
}
