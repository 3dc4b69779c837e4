/*
 * One side anchor of a layout widget, linking it to a target anchor with a margin. connect records
 * the target and adds this anchor to the target's dependents set, and reset undoes both, so each
 * anchor knows what it points at and what points at it. getResolvedMargin chooses between the
 * normal and the alternate margin from the visibility of the owner and the target. An offset can
 * be fixed separately through setValue.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.HashSet;

public final class WidgetAnchor {

    public final LayoutWidget owner;
    public final Side type;
    /**
     * Anchors connected to this one. The set is created on the first connect and set back to null
     * when reset empties it, so null means there are none.
     */
    public HashSet dependents;
    public int margin;
    /**
     * Integer.MIN_VALUE marks that no alternate margin is set.
     */
    public int goneMargin;
    public WidgetAnchor target;
    public LinearVariable limiter;
    public boolean hasOffset;
    public int offset;

    public WidgetAnchor(LayoutWidget widgetContainer, Side type) {
        this.dependents = null;
        this.margin = 0;
        this.goneMargin = Integer.MIN_VALUE;
        this.owner = widgetContainer;
        this.type = type;
    }

    public final void connect(WidgetAnchor target, int margin, int goneMargin) {
        // Connecting to null behaves like reset, clearing the margins and the offset too.
        if (target == null) {
            reset();
            return;
        }

        this.target = target;
        if (target.dependents == null) {
            target.dependents = new HashSet();
        }

        HashSet dependents = this.target.dependents;
        if (dependents != null) {
            dependents.add(this);
        }

        this.margin = margin;
        this.goneMargin = goneMargin;
    }

    public final void addToSolver(int pose, WidgetCluster linearSystem, ArrayList list) {
        HashSet dependents = this.dependents;
        if (dependents != null) {
            for (WidgetAnchor dependent : (HashSet<WidgetAnchor>) dependents) {
                ClusterFinder.collectDependents(dependent.owner, pose, list, linearSystem);
            }
        }
    }

    /**
     * Returns the value stored by setValue, or 0 if none has been set since the last reset.
     */
    public final int getMargin() {
        if (hasOffset) {
            return offset;
        }

        return 0;
    }

    /**
     * An owner with visibility 8 contributes no margin. Otherwise, with margin 16 and goneMargin
     * 4, a target whose owner has visibility 8 gives 4 and any other target gives 16. With
     * goneMargin unset, the result is 16 either way.
     */
    public final int getResolvedMargin() {
        if (owner.visibility == 8) {
            return 0;
        }

        int goneMargin = this.goneMargin;
        if (goneMargin != Integer.MIN_VALUE) {
            WidgetAnchor target = this.target;
            if (target != null && target.owner.visibility == 8) {
                return goneMargin;
            }
        }

        return margin;
    }

    public final boolean hasVisibleConnection() {
        HashSet dependents = this.dependents;
        if (dependents != null) {
            for (WidgetAnchor anchor : (HashSet<WidgetAnchor>) dependents) {
                WidgetAnchor target;
                LayoutWidget owner = anchor.owner;
                // Looks at the anchor on the opposite side of each dependent
                switch (anchor.type.ordinal()) {
                    // Ordinals 1 to 4 map to the right, bottom, left and top anchors, and ordinals
                    // 0 and 5 to 8 give none. Any other ordinal is passed to throwAssertion.
                    case 1:
                        target = owner.rightAnchor;
                        break;
                    case 2:
                        target = owner.bottomAnchor;
                        break;
                    case 3:
                        target = owner.leftAnchor;
                        break;
                    case 4:
                        target = owner.topAnchor;
                        break;
                    case 0:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        target = null;
                        break;
                    default:
                    {
                        ExceptionThrower.throwAssertion(anchor.type.name());
                        return false;
                    }
                }
                // The first dependent whose chosen anchor is connected ends the search with true.
                if (target != null && target.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return target != null;
    }

    /**
     * Removing this anchor from the target's set first keeps that set from holding a detached
     * anchor. A set left empty is dropped to null.
     */
    public final void reset() {
        HashSet it;

        WidgetAnchor target = this.target;
        if (target != null && (it = target.dependents) != null) {
            it.remove(this);
            if (this.target.dependents.size() == 0) {
                this.target.dependents = null;
            }
        }

        this.dependents = null;
        this.target = null;
        this.margin = 0;
        this.goneMargin = Integer.MIN_VALUE;
        this.hasOffset = false;
        this.offset = 0;
    }

    /**
     * Creates the unrestricted variable once and resets it on later calls instead of allocating a
     * new one.
     */
    public final void ensureLimiter() {
        if (limiter == null) {
            limiter = new LinearVariable(VariableType.UNRESTRICTED);
        } else {
            limiter.reset();
        }
    }

    public final void setValue(int value) {
        this.offset = value;
        this.hasOffset = true;
    }

    @Override
    public final String toString() {
        return owner.debugName + ":" + type.toString();

    }
}
