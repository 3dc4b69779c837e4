package com.melsavik.ui;

/**
 * One bounds test of AccountInfo's bounds check: a child's start and end against the parent's.
 * flags holds, per pair of edges, the comparisons that pass (1 greater, 2 equal, 4 less): bits 0-2
 * child start vs parent start, 4-6 child start vs parent end, 8-10 child end vs parent start,
 * 12-14 child end vs parent end. A pair with no bit set is not tested. For example 24579 asks for
 * child start >= parent start and child end <= parent end (fully inside).
 */
public final class ViewBoundFlags {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    private static int compare(int x, int y) {
        if (x > y) {
            return 1;
        }
        return x == y ? 2 : 4;
    }

    public boolean boundsMatch() {
        return pairMatches(0, childStart, parentStart) && pairMatches(4, childStart, parentEnd)
                && pairMatches(8, childEnd, parentStart) && pairMatches(12, childEnd, parentEnd);
    }

    private boolean pairMatches(int shift, int child, int parent) {
        if ((flags & (7 << shift)) == 0) {
            return true;
        }
        return (flags & (compare(child, parent) << shift)) != 0;
    }
}
