/*
 * Immutable value holding start and end times in milliseconds, an enabled flag and a Route. The
 * constructor only assigns the fields and does not check that start comes before end.
 */
package com.melsavik.ui;

public final class TimeRangeHolder {
    public final Route details;
    public final boolean enabled;
    public final long endMillis;
    public final long startMillis;

    public TimeRangeHolder(long start, long end, boolean enabled, Route details) {
        this.startMillis = start;
        this.endMillis = end;
        this.enabled = enabled;
        this.details = details;
    }
}
