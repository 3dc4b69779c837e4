package com.melsavik.ui;

public final class IntRangeValue extends IntProgression
{
    public static final IntRangeValue EMPTY;

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof IntRangeValue) {
            if (!this.isEmpty() || !((IntRangeValue)o).isEmpty()) {
                if (this.first != ((IntRangeValue)o).first || this.last != ((IntRangeValue)o).last) {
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
        return this.first * 31 + this.last;
    }
    
    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }
    
    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }

    static {
        EMPTY = new IntRangeValue(1, 0, 1);
    }

    public IntRangeValue(final int first, final int last, final int step) {
        super(first, last, step);
    }
}
