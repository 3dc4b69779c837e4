/*
 * Holds an immutable pair of long values, start and end.
 */
package com.melsavik.ui;

public final class TimeRange {
    public final long start;
    public final long end;
    public TimeRange(long start, long end) { this.start = start; this.end = end; }
}
