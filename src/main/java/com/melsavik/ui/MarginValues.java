/*
 * Holds a view's margins and maps start/end onto left/right according to layout direction.
 */
package com.melsavik.ui;

public final class MarginValues {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int start;
    public int end;

    public boolean isRelative;
    public boolean isRtl;

    /**
     * Stores start and end and marks the margins relative. In RTL, end goes to left and start to
     * right; otherwise the reverse applies. An argument of Integer.MIN_VALUE leaves the matching
     * side unchanged.
     */
    public final void setRelativeMargins(final int start, final int end) {
        this.start = start;
        this.end = end;
        isRelative = true;
        if (isRtl) {
            if (end != Integer.MIN_VALUE) {
                left = end;
            }
            if (start != Integer.MIN_VALUE) {
                right = start;
            }
        } else {
            if (start != Integer.MIN_VALUE) {
                left = start;
            }
            if (end != Integer.MIN_VALUE) {
                right = end;
            }
        }
    }
}
