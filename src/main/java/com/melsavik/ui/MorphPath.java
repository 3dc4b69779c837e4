/*
 * Builds a copy of a morph path by snapshotting each of its segments into a new path, which is
 * flagged as a copy. clone delegates to the same snapshot, so both routes give the same result.
 */
package com.melsavik.ui;

import java.util.ArrayList;

public final class MorphPath extends BaseMorphPath {

    public float startValue;
    public float endValue;
    public float valueDelta;
    public boolean isCopy;

    public MorphPath(final LayoutItem[] segments) {
        super(segments);
    }

    @Override
    public MorphPath createSnapshot() {
        ArrayList<LayoutItem> newSegments = (ArrayList<LayoutItem>) layoutManager;
        final int len = newSegments.size();
        final MorphSegment[] segmentCopies = new MorphSegment[len];
        for (int i = 0; i < len; ++i) {
            final LayoutItem s = newSegments.get(i);
            // Each segment's snapshot must be a MorphSegment or the cast throws
            // ClassCastException.
            segmentCopies[i] = (MorphSegment) s.createSnapshot();
        }
        final MorphPath copy = new MorphPath(segmentCopies);
        // mark the clone as a copy

        copy.isCopy = true;
        return copy;
    }

    @Override
    public Object clone() {
        return createSnapshot();
    }
}
