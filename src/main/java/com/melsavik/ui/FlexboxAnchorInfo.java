/*
 * Holds where a flexbox layout pass anchors: adapter position, flex line, pixel coordinate and
 * direction, all judged against the FlexboxLayoutManager given at construction. reset clears it to
 * unset markers and picks layoutFromEnd from the manager's flags, and assignCoordinateFromPadding
 * then fills coordinate from the manager's padded bounds.
 */
package com.melsavik.ui;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class FlexboxAnchorInfo {
    public int position;
    public int flexLinePosition;
    public int coordinate;
    /**
     * Set to 0 only in the constructor; reset leaves it unchanged.
     */
    public int perpendicularCoordinate;
    public boolean layoutFromEnd;
    public boolean valid;
    public boolean assignedFromSavedState;

    public FlexboxAnchorInfo(FlexboxLayoutManager manager) {
        this.layoutManager = manager;
        this.perpendicularCoordinate = 0;
    }
    public final FlexboxLayoutManager layoutManager;

    public final void assignCoordinateFromPadding() {
        // With k() false and M set, a start-side anchor is D minus Z's start padding edge; every
        // other case takes Z's plain start or end padding edge.
        if (!this.layoutManager.k() && this.layoutManager.M) {
            this.coordinate = this.layoutFromEnd ? this.layoutManager.Z.getEndAfterPadding() :
                this.layoutManager.D - this.layoutManager.Z.getStartAfterPadding();
        } else {
            this.coordinate = this.layoutFromEnd ? this.layoutManager.Z.getEndAfterPadding() : this.layoutManager.Z.getStartAfterPadding();
        }
    }

    public final void reset() {
        // -1 positions and an Integer.MIN_VALUE coordinate mark the anchor as not yet found.
        this.position = -1;
        this.flexLinePosition = -1;
        this.coordinate = Integer.MIN_VALUE;
        this.valid = false;
        this.assignedFromSavedState = false;
        int flexWrap = this.layoutManager.I ? 1 : 0;
        if (this.layoutManager.k()) {
            if (flexWrap == 0) {
                this.layoutFromEnd = (this.layoutManager.H == 1);
            } else {
                this.layoutFromEnd = (flexWrap == 2);
            }
        } else {
            if (flexWrap == 0) {
                this.layoutFromEnd = (this.layoutManager.H == 3);
            } else {
                this.layoutFromEnd = (flexWrap == 2);
            }
        }
    }

    @Override
    public final String toString() {
        return "AnchorInfo{mPosition=" + this.position + ", mFlexLinePosition=" + this.flexLinePosition + ", mCoordinate=" + this.coordinate + ", mPerpendicularCoordinate=" + this.perpendicularCoordinate + ", mLayoutFromEnd=" + this.layoutFromEnd + ", mValid=" + this.valid + ", mAssignedFromSavedState=" + this.assignedFromSavedState + '}';
    }
}
