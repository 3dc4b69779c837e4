package com.melsavik.ui;

/**
 * A time range, defined by a start and end time
 */
public final class TimeRange2
{

    /**
     * Time that this range starts
     */
    public final long start;

    /**
     * Time that this range stops
     */
    public final long end;

    /**
     * Creates a new time range
     *
     * @param index  not used
     * @param start  start time
     * @param end    end time
     */
    public TimeRange2(final int index, final long start, final long end) {
        // Both values are stored as given; nothing checks that start is not after end.
        this.start = start;
        this.end = end;
    }
}
