package com.melsavik.ui;

import java.util.ArrayList;

/**
 * A node of an animation dependency graph.
 */
public final class TransitionSet implements Cloneable {
    // Transition represented by this node
    public Transition2 graph;
    public ArrayList<TransitionSet> parents = null;
    // Nodes that this node depends on; the reverse of the dependents lists
    public ArrayList<TransitionSet> dependencies = null;
    // Nodes that depend on this node
    public ArrayList<TransitionSet> dependents = null;
    /**
     * Outgoing edges in insertion order. The same target may appear more than once here, while
     * dependencies holds each target once.
     */
    public ArrayList<WrapperHolder> edges = null;
    public boolean visited = false;

    public TransitionSet(Transition2 clone) {
        this.graph = clone;
    }

    // Add the given edge to the edges list and update dependencies
    public final void addEdge(WrapperHolder edge) {
        // edges and dependencies are created together, so a non-null edges list implies a non-null
        // dependencies list.
        if (edges == null) {
            edges = new ArrayList<WrapperHolder>();
            dependencies = new ArrayList<TransitionSet>();
        }
        edges.add(edge);
        final TransitionSet node = edge.target;
        if (!dependencies.contains(node)) {
            dependencies.add(node);
        }
        ArrayList<TransitionSet> dependents = node.dependents;
        if (dependents == null) {
            dependents = new ArrayList<TransitionSet>();
            node.dependents = dependents;
        }
        // this is added on every edge, so two edges to one target list this twice in its
        // dependents.
        dependents.add(this);
    }
    @Override
    public TransitionSet clone() {
        try {
            // Shallow copy: the lists are shared with the original node, and only graph is copied.
            TransitionSet clone = (TransitionSet) super.clone();
            clone.graph = this.graph.copy();
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone() does not throw here.
            throw new AssertionError(); // Won't happen
        }
    }
}
