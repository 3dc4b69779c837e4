/*
 * Places a guideline in a graph of layout nodes that resolve in dependency order. applyToTargets
 * links the guideline's node to the parent's start node with the begin offset as margin, or to the
 * parent's end node with the negated end offset. When both offsets are -1, it links to the
 * parent's end node and delegates to the widget run for percentage placement. It then makes the
 * guideline's own start and end run nodes depend on it. apply later computes the percentage offset
 * once the node is ready.
 */
package com.melsavik.ui;

public final class DimensionAnchorRun extends Graph {

    public DimensionAnchorRun(LayoutWidget widget) {
        super(widget);
    }

    @Override
    public final void apply(Attachable attachable) {
        // Resolves only once, and only after its dependencies have marked the node ready.
        if (node.readyToSolve && !node.resolved) {
            final PathNode startNode = (PathNode) node.targets.get(0);
            final GuideWidget guideline = (GuideWidget) widget;
            // Adding 0.5 before truncating rounds to the nearest pixel for non-negative values; a
            // target value of 302 with percent 0.25 gives 75.5 + 0.5 = 76.
            final int offset = (int) (0.5f + startNode.value * guideline.guidePercent);
            node.resolve(offset);
        }
    }

    @Override
    public final void applyToTargets() {
        int begin = ((GuideWidget) widget).guideBegin;
        int end = ((GuideWidget) widget).guideEnd;
        // Orientation 1 ties the guideline to the horizontal runs; any other value uses the
        // vertical runs.
        if (((GuideWidget) widget).orientation == 1) {
            if (begin != -1) {
                node.targets.add(widget.parent.horizontalRun.node);
                widget.parent.horizontalRun.node.dependencies.add(node);
                node.margin = begin;
            } else if (end != -1) {
                node.targets.add(widget.parent.horizontalRun.endNode);
                widget.parent.horizontalRun.endNode.dependencies.add(node);
                node.margin = -end;
            } else {
                node.delegateToWidgetRun = true;
                node.targets.add(widget.parent.horizontalRun.endNode);
                widget.parent.horizontalRun.endNode.dependencies.add(node);
            }
            connectTo(widget.horizontalRun.node);
            connectTo(widget.horizontalRun.endNode);
        } else {
            if (begin != -1) {
                node.targets.add(widget.parent.verticalRun.node);
                widget.parent.verticalRun.node.dependencies.add(node);
                node.margin = begin;
            } else if (end != -1) {
                node.targets.add(widget.parent.verticalRun.endNode);
                widget.parent.verticalRun.endNode.dependencies.add(node);
                node.margin = -end;
            } else {
                node.delegateToWidgetRun = true;
                node.targets.add(widget.parent.verticalRun.endNode);
                widget.parent.verticalRun.endNode.dependencies.add(node);
            }
            connectTo(widget.verticalRun.node);
            connectTo(widget.verticalRun.endNode);
        }
    }

    /**
     * Links both ways: the given node becomes a dependency of this run's node, and this run's node
     * becomes one of its targets.
     */
    public final void connectTo(PathNode node) {
        this.node.dependencies.add(node);
        node.targets.add(this.node);
    }
}
