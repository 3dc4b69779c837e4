/*
 * Lays out a zero-thickness guide line for a constraint solver, using one anchor for every side.
 * The line is fixed at a begin offset, an end offset, a percentage of the parent, or a final
 * margin. addToSolver turns whichever of these is set into solver equations against the parent's
 * edges. updateFromSolver reads the solved position back into x or y and stretches the line across
 * the parent. setAnchorMargin marks the guide dirty so the next addToSolver uses the final value,
 * and the flag is then cleared.
 */
package com.melsavik.ui;

/**
 * A guideline widget, placed at a fixed offset from the begin or the end of
 * its parent, or at a percentage of it.
 */
public final class Guideline extends ConstraintWidget {

    /**
     * The single anchor; it starts as top and setOrientation switches it between top and left.
     */
    public ConstraintAnchor anchor = top;

    /**
     * Set by setAnchorMargin and cleared once addToSolver applies the final value; both isResolved
     * methods report it.
     */
    public boolean dirty;

    /**
     * -1 marks an unset value; addToSolver checks begin, then end, then percent, and uses the
     * first one that is set.
     */
    public float guidePercent = -1;
    public int guideBegin = -1;
    public int guideEnd = -1;

    // 0: horizontal (top anchor), 1: vertical (left anchor)
    public int orientation;

    public Guideline() {
        orientation = 0;

        // Every list slot points at the one anchor, so lookups by index all return the guide's
        // anchor.
        anchors.clear();
        anchors.add(anchor);
        int count = listAnchors.length;
        for (int i = 0; i < count; i++) {
            listAnchors[i] = anchor;
        }
    }

    @Override
    public final void updateFromSolver(LinearSystem system, boolean optimize) {
        ConstraintWidget parent = (ConstraintWidget) this.parent;
        if (parent == null) {
            return;
        }

        int position = LinearSystem.getObjectVariableValue(anchor);

        // A vertical guide takes the solved value as x and spans the parent's height with zero
        // width; a horizontal one does the same with y and the parent's width.
        if (orientation == 1) {
            x = position;
            y = 0;

            setHeight(parent.getHeight());
            setWidth(0);

        } else {
            x = 0;
            y = position;

            setWidth(parent.getWidth());
            setHeight(0);
        }
    }

    public final void setAnchorMargin(int margin) {
        anchor.setFinalValue(margin);
        dirty = true;
    }

    public final void setOrientation(int orientation) {
        // Returning early leaves the anchor lists untouched when nothing changes.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        anchors.clear();
        if (this.orientation == 1) {
            anchor = left;
        } else {
            anchor = top;
        }
        anchors.add(anchor);
        int count = listAnchors.length;
        for (int i = 0; i < count; i++) {
            listAnchors[i] = anchor;
        }
    }

    @Override
    public final ConstraintAnchor getAnchor(Side anchorType) {
        // Only sides along the guide's axis map to its anchor; any other side gives null.
        switch (anchorType) {
            case LEFT:
            case RIGHT: {
                if (orientation == 1) {
                    return anchor;
                }
                return null;
            }
            case TOP:
            case BOTTOM: {
                if (orientation == 0) {
                    return anchor;
                }
                return null;
            }
        }
        return null;
    }

    @Override
    public final void addToSolver(LinearSystem analyzer, boolean optimize) {
        ConstraintWidget parent = (ConstraintWidget) this.parent;
        if (parent == null) {
            return;
        }

        ConstraintAnchor left = (ConstraintAnchor) parent.getAnchor(Side.LEFT);
        ConstraintAnchor right = (ConstraintAnchor) parent.getAnchor(Side.RIGHT);

        // Index 0 holds the horizontal behaviour and index 1 the vertical one; for a horizontal
        // guide the edges are swapped to top and bottom.
        boolean parentWrapsContent = parent != null && parent.listDimensionBehaviors[0] == DimensionBehaviour.WRAP_CONTENT;
        if (orientation == 0) {
            left = (ConstraintAnchor) parent.getAnchor(Side.TOP);
            right = (ConstraintAnchor) parent.getAnchor(Side.BOTTOM);
            parentWrapsContent = parent != null && parent.listDimensionBehaviors[1] == DimensionBehaviour.WRAP_CONTENT;
        }

        // A final margin wins over the offsets and the percentage; when the parent wraps its
        // content, the extra inequalities keep the guide between the parent's edges.
        if (dirty && this.anchor.hasFinalValue) {
            SolverVariable x = analyzer.createObjectVariable(this.anchor);
            analyzer.addEquality(x, this.anchor.getFinalValue());
            if (guideBegin != -1) {
                if (parentWrapsContent) {
                    analyzer.addGreaterThan(analyzer.createObjectVariable(right), x, 0, 5);
                }
            } else if (guideEnd != -1) {
                if (parentWrapsContent) {
                    SolverVariable end = analyzer.createObjectVariable(right);
                    analyzer.addGreaterThan(x, analyzer.createObjectVariable(left), 0, 5);
                    analyzer.addGreaterThan(end, x, 0, 5);
                }
            }
            dirty = false;
        } else if (guideBegin != -1) {
            SolverVariable x = analyzer.createObjectVariable(anchor);
            SolverVariable begin = analyzer.createObjectVariable(left);
            analyzer.addOffsetEquality(x, begin, guideBegin, 8);
            if (parentWrapsContent) {
                analyzer.addGreaterThan(analyzer.createObjectVariable(right), x, 0, 5);
            }
        } else if (guideEnd != -1) {
            SolverVariable x = analyzer.createObjectVariable(anchor);
            SolverVariable end = analyzer.createObjectVariable(right);
            // The offset is negated so the guide sits guideEnd before the end edge: 20 from an end
            // at 300 gives 280.
            analyzer.addOffsetEquality(x, end, -guideEnd, 8);
            if (parentWrapsContent) {
                analyzer.addGreaterThan(x, analyzer.createObjectVariable(left), 0, 5);
                analyzer.addGreaterThan(end, x, 0, 5);
            }
        } else if (guidePercent != -1) {
            SolverVariable x = analyzer.createObjectVariable(anchor);
            SolverVariable end = analyzer.createObjectVariable(right);
            float percent = guidePercent;
            // The row weighs the guide at -1 and the end edge at percent, tying the guide to that
            // fraction of the end position: 0.25 with the end at 400 gives 100.
            ArrayRow row = analyzer.createRow();
            row.variables.put(x, -1.0F);
            row.variables.put(end, percent);
            analyzer.addConstraint(row);
        }
    }

    @Override
    public final boolean isResolvedVertically() {
        return dirty;
    }

    @Override
    public final boolean allowedInBarrier() {
        return true;
    }

    @Override
    public final boolean isResolvedHorizontally() {
        return dirty;
    }
}
