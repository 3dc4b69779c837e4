/*
 * Stores an integer progression with first, last and step, and adds value equality in which every
 * empty range equals every other and hashes to -1. EMPTY uses first 1 and last 0, which is empty
 * because first exceeds last.
 */
package com.melsavik.ui;

public final class IntRangeValue extends kotlin.ranges.IntProgression
{
    public static final IntRangeValue EMPTY;

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof IntRangeValue) {
            // Endpoints are compared only when at least one side is non-empty, and step is never
            // compared, so 1..5 with step 1 equals 1..5 with step 2.
            if (!this.isEmpty() || !((IntRangeValue)o).isEmpty()) {
                if (this.getFirst() != ((IntRangeValue)o).getFirst() || this.getLast() != ((IntRangeValue)o).getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        if (this.isEmpty()) {
            return -1;
        }
        return this.getFirst() * 31 + this.getLast();
    }
    
    @Override
    public final boolean isEmpty() {
        return this.getFirst() > this.getLast();
    }
    
    @Override
    public final String toString() {
        return this.getFirst() + ".." + this.getLast();
    }

    static {
        EMPTY = new IntRangeValue(1, 0, 1);
    }

    public IntRangeValue(final int first, final int last, final int step) {
        super(first, last, step);
    }
}
