/*
 * Resolves the position of a barrier widget in a layout dependency graph. addToSolver links the
 * barrier's start node to the start or end node of each counted child on the barrier's side (0
 * left, 1 right, 2 top, 3 bottom) and also ties it to the ends of the barrier's own run. measure
 * then resolves the node to the smallest child value plus margin for left and top, or the largest
 * for right and bottom. applyToWidget copies the result into x or y, and reset clears the node so
 * the graph can be rebuilt.
 */
package com.melsavik.ui;

/**
 * The start nodes are used to determine which of the barrier's objects is the most extreme in
 * the direction of the barrier. Once found, dependencies can be added between it and the barrier
 * solver node.
 */
public final class StartNode extends Graph {

    public StartNode(ConstraintWidget widget) {
        super(widget);
    }

    @Override
    public final void measure(Attachable attachable) {
        Barrier barrier = (Barrier) this.widget;
        int barrierType = barrier.barrierType;
        // left tracks the largest target value and right the smallest, with -1 meaning none seen
        // yet. For targets 40, 10 and 25, right becomes 10 and left 40, so a left barrier with
        // margin 8 resolves to 18 and a right one to 48. With no targets, a left or top barrier
        // resolves to margin - 1. Because left starts at 0, negative values never lower it.
        int left = 0;
        int right = -1;
        for (Object node : start.targets) {
            int measureVal = ((PathNode) node).value;
            if (right == -1 || measureVal < right) {
                right = measureVal;
            }
            if (left < measureVal) {
                left = measureVal;
            }
        }
        // Types 0 and 2 take the minimum; every other type takes the maximum.
        switch (barrierType) {
            case 0: // left
            case 2: // top
                start.resolve(right + barrier.margin);
                break;
            default:
                start.resolve(left + barrier.margin);
                break;
        }
    }

    @Override
    public final void addToSolver() {
        if (this.widget instanceof Barrier) {
            PathNode mStartFulcrum = start;
            mStartFulcrum.delegated = true;
            Barrier barrier = (Barrier) this.widget;
            int barrierType = barrier.barrierType;
            // When allowsGoneWidget is false, children whose visibility is 8 are kept out of the
            // targets and so do not move the measured edge.
            boolean allowsGoneWidget = barrier.allowsGoneWidget;
            // A type outside 0 to 3 matches no case, which leaves the node marked delegated but
            // with no links.
            switch (barrierType) {
                case 0:
                    // Process the start fulcrum, first we check all the
                    // leaf end nodes, then we add the start node as a dependent.
                    mStartFulcrum.side = BarrierSide.LEFT;
                    for (int i = 0; i < barrier.widgetCount; i++) {
                        ConstraintWidget widget = barrier.widgets[i];
                        // 8: gone
                        if (allowsGoneWidget || widget.visibility != 8) {
                            PathNode target = widget.horizontalRun.start;
                            // The child's node lists the start node as a dependency, and the start
                            // node lists the child's node as a target, which is what measure
                            // iterates.
                            target.dependencies.add(mStartFulcrum);
                            mStartFulcrum.targets.add(target);
                        }
                    }
                    // addDependency adds the barrier's own run ends to the start node's
                    // dependencies but never to start.targets, so measure still sees only the
                    // children.
                    addDependency(this.widget.horizontalRun.start);
                    addDependency(this.widget.horizontalRun.end);
                    break;
                case 1:
                    mStartFulcrum.side = BarrierSide.RIGHT;
                    for (int i = 0; i < barrier.widgetCount; i++) {
                        ConstraintWidget widget = barrier.widgets[i];
                        if (allowsGoneWidget || widget.visibility != 8) {
                            // Right and bottom barriers link to the children's end nodes; left and
                            // top link to their start nodes.
                            PathNode target = widget.horizontalRun.end;
                            target.dependencies.add(mStartFulcrum);
                            mStartFulcrum.targets.add(target);
                        }
                    }
                    addDependency(this.widget.horizontalRun.start);
                    addDependency(this.widget.horizontalRun.end);
                    break;
                case 2:
                    // Process the start fulcrum, first we check all the
                    // leaf end nodes, then we add the start node as a dependent.
                    mStartFulcrum.side = BarrierSide.TOP;
                    for (int i = 0; i < barrier.widgetCount; i++) {
                        ConstraintWidget widget = barrier.widgets[i];
                        if (allowsGoneWidget || widget.visibility != 8) {
                            PathNode target = widget.verticalRun.start;
                            target.dependencies.add(mStartFulcrum);
                            mStartFulcrum.targets.add(target);
                        }
                    }
                    addDependency(this.widget.verticalRun.start);
                    addDependency(this.widget.verticalRun.end);
                    break;
                case 3:
                    mStartFulcrum.side = BarrierSide.BOTTOM;
                    for (int i = 0; i < barrier.widgetCount; i++) {
                        ConstraintWidget widget = barrier.widgets[i];
                        if (allowsGoneWidget || widget.visibility != 8) {
                            PathNode target = widget.verticalRun.end;
                            target.dependencies.add(mStartFulcrum);
                            mStartFulcrum.targets.add(target);
                        }
                    }
                    addDependency(this.widget.verticalRun.start);
                    addDependency(this.widget.verticalRun.end);
                    break;
            }
        }
    }

    @Override
    public final void applyToWidget() {
        if (this.widget instanceof Barrier) {
            Barrier barrier = (Barrier) this.widget;
            int barrierType = barrier.barrierType;
            PathNode fulcrum = start;
            switch (barrierType) {
                case 0: // left
                case 1: // right
                    // Types 0 and 1 are horizontal and set x from the resolved value; any other
                    // type sets y.
                    this.widget.x = fulcrum.value;
                    break;
                default:
                    this.widget.y = fulcrum.value;
                    break;
            }
        }
    }

    @Override
    public final void reset() {
        // Dropping the run group and clearing the start node lets a later addToSolver and measure
        // pass start without earlier links or values.
        runGroup = null;
        start.clear();
    }

    @Override
    public final boolean canWrapContent() {
        return false;
    }

    /**
     * The link is recorded in both directions: node goes into the start node's dependencies, and
     * the start node goes into node's targets.
     */
    public final void addDependency(PathNode node) {
        start.dependencies.add(node);
        node.targets.add(start);
    }
}
