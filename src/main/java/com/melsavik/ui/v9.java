/*
 * Runs a set of nodes that wait on one another. Nodes live in s and are found by their f through
 * the map r; e() puts them in dependency order in t, wires each waiting node to the nodes it
 * depends on through t9 entries, starts the nodes with nothing to wait for and tells the entries
 * of f that the run began. b() ends a run started by e(). c() copies the whole node graph onto
 * fresh nodes, and g() adds several animations in one call.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.HashMap;

public final class v9 extends o9 {
    /**
     * Collects the f of every node that e() starts directly.
     */
    public ArrayList i = new ArrayList<>();
    /**
     * Keyed by a node's f, so g() reuses the node of an animation already in the set instead of
     * adding a second one.
     */
    public HashMap r = new HashMap<>();
    /**
     * Every node in insertion order; a sort that succeeds ends with as many nodes in t.
     */
    public ArrayList s = new ArrayList<>();
    /**
     * Dependency order, rebuilt by e() only while u is true.
     */
    public ArrayList t = new ArrayList<>();
    /**
     * True while t must be rebuilt; set by g() and for copies, cleared by a sort in e().
     */
    public boolean u = true;
    /**
     * Created on the first e() and added to the f of every node in each run.
     */
    public r9 v = null;
    public boolean w = false;
    /**
     * Set by e() and cleared by b() or by an empty run, so only the first b() after e() does
     * anything.
     */
    public boolean x = false;

    @Override
    public final void b() {
        w = true;
        if (x) {
            ArrayList listeners = this.f;
            ArrayList listenersCopy;
            if (listeners != null) {
                // The snapshot keeps a callback that adds or removes entries from disturbing the
                // loop, and the same snapshot serves both passes so both reach the same listeners.
                listenersCopy = (ArrayList) listeners.clone();
                int size = listenersCopy.size();
                int index = 0;
                while (index < size) {
                    Object listener = listenersCopy.get(index);
                    index++;
                    ((n9) listener).c(this);
                }
            } else {
                listenersCopy = null;
            }
            if (this.t.size() > 0) {
                ArrayList sorted = this.t;
                int size = sorted.size();
                int index = 0;
                while (index < size) {
                    Object node = sorted.get(index);
                    index++;
                    ((u9) node).f.b();
                }
            }
            if (listenersCopy != null) {
                int size = listenersCopy.size();
                int index = 0;
                while (index < size) {
                    Object listener = listenersCopy.get(index);
                    index++;
                    ((n9) listener).a(this);
                }
            }
            x = false;
        }
    }

    @Override
    public final Object clone() {
        return c();
    }

    @Override
    public final void e() {
        int index = 0;
        w = false;
        x = true;
        if (this.u) {
            // Orders the nodes so that every node follows the nodes it depends on
            this.t.clear();
            // Roots are nodes with no entries in i; they form the first layer of the order.
            ArrayList roots = new ArrayList<>();
            int nodeCount = this.s.size();
            for (int j = 0; j < nodeCount; j++) {
                u9 node = (u9) this.s.get(j);
                ArrayList dependencies = node.i;
                if (dependencies == null || dependencies.size() == 0) {
                    roots.add(node);
                }
            }
            ArrayList nextRoots = new ArrayList<>();
            // Each pass appends the current layer to t and removes each of its nodes from its
            // dependents' s lists; a dependent whose s empties joins the next layer. Example: A
            // alone, B after A, C after B gives t = A, B, C over three passes.
            while (roots.size() > 0) {
                int rootCount = roots.size();
                for (int j = 0; j < rootCount; j++) {
                    u9 node = (u9) roots.get(j);
                    this.t.add(node);
                    ArrayList dependents = node.t;
                    if (dependents != null) {
                        int dependentCount = dependents.size();
                        for (int k = 0; k < dependentCount; k++) {
                            u9 dependent = (u9) node.t.get(k);
                            dependent.s.remove(node);
                            if (dependent.s.size() == 0) {
                                nextRoots.add(dependent);
                            }
                        }
                    }
                }
                roots.clear();
                roots.addAll(nextRoots);
                nextRoots.clear();
            }
            this.u = false;
            // Nodes in a cycle never empty their s lists and so never reach t; e.g. A alone with B
            // after C and C after B sorts only A, 1 of 3.
            if (this.t.size() != this.s.size()) {
                ExceptionThrower.throwIllegalStateMessage("Circular dependencies cannot exist in AnimatorSet");
                return;
            }
        } else {
            // With t still current, each node's s is refilled from the a of its i entries without
            // duplicates, since the earlier sort emptied those lists.
            int nodeCount = this.s.size();
            for (int j = 0; j < nodeCount; j++) {
                u9 node = (u9) this.s.get(j);
                ArrayList dependencies = node.i;
                if (dependencies != null && dependencies.size() > 0) {
                    int dependencyCount = node.i.size();
                    for (int k = 0; k < dependencyCount; k++) {
                        s9 dependency = (s9) node.i.get(k);
                        ArrayList parents = node.s;
                        if (parents == null) {
                            parents = new ArrayList<>();
                            node.s = parents;
                        }
                        if (!parents.contains(dependency.a)) {
                            node.s.add(dependency.a);
                        }
                    }
                }
                node.u = false;
            }
        }
        int sortedCount = this.t.size();
        // Drops listeners left over from an earlier run
        for (int j = 0; j < sortedCount; j++) {
            u9 node = (u9) this.t.get(j);
            ArrayList listeners = node.f.f;
            if (listeners != null && listeners.size() > 0) {
                ArrayList listenersCopy = new ArrayList<>(listeners);
                int listenerCount = listenersCopy.size();
                int k = 0;
                while (k < listenerCount) {
                    Object o = listenersCopy.get(k);
                    k++;
                    n9 listener = (n9) o;
                    // Only t9 and r9 entries are removed, so entries added by other code stay
                    // between runs; d() works on the live list while the copy is walked.
                    if (!(listener instanceof t9) && !(listener instanceof r9)) {
                        continue;
                    }
                    node.f.d(listener);
                }
            }
        }
        ArrayList nodesToStart = new ArrayList<>();
        for (int j = 0; j < sortedCount; j++) {
            u9 node = (u9) this.t.get(j);
            if (v == null) {
                v = new r9(this, this);
            }
            ArrayList dependencies = node.i;
            if (dependencies != null && dependencies.size() != 0) {
                int dependencyCount = node.i.size();
                for (int k = 0; k < dependencyCount; k++) {
                    // Each dependency's f gets a new t9 that holds this set and the waiting node.
                    o9 dependencyAnimation = ((s9) node.i.get(k)).a.f;
                    t9 dependencyListener = new t9();
                    dependencyListener.a = this;
                    dependencyListener.b = node;
                    dependencyAnimation.a(dependencyListener);
                }
                // A separate copy, so whatever is done to r during the run leaves i as it was.
                node.r = (ArrayList) node.i.clone();
            } else {
                // Nodes with nothing to wait for are started only after every node in t has its t9
                // entries and v attached.
                nodesToStart.add(node);
            }
            node.f.a(v);
        }
        int startCount = nodesToStart.size();
        int j = 0;
        while (j < startCount) {
            Object o = nodesToStart.get(j);
            j++;
            u9 node = (u9) o;
            node.f.e();
            this.i.add(node.f);
        }
        // Listeners hear b(this) after the first nodes have been started.
        ArrayList listeners = this.f;
        if (listeners != null) {
            ArrayList listenersCopy = (ArrayList) listeners.clone();
            int listenerCount = listenersCopy.size();
            for (int k = 0; k < listenerCount; k++) {
                ((n9) listenersCopy.get(k)).b(this);
            }
        }
        // With no nodes nothing would end the run, so an empty set clears x and sends a(this) at
        // once; index is still 0 here.
        if (this.s.size() == 0) {
            x = false;
            ArrayList endListeners = this.f;
            if (endListeners != null) {
                ArrayList listenersCopy = (ArrayList) endListeners.clone();
                int listenerCount = listenersCopy.size();
                for (; index < listenerCount; index++) {
                    ((n9) listenersCopy.get(index)).a(this);
                }
            }
        }
    }

    @Override
    public final v9 c() {
        // u is set so the copy sorts on its first e(), and the four collections are new so the
        // copy shares no list or map with this set.
        v9 copy = (v9) super.c();
        copy.u = true;
        copy.w = false;
        copy.x = false;
        copy.i = new ArrayList<>();
        copy.r = new HashMap<>();
        copy.s = new ArrayList<>();
        copy.t = new ArrayList<>();
        HashMap clones = new HashMap<>();
        ArrayList nodes = this.s;
        int size = nodes.size();
        int index = 0;
        while (index < size) {
            Object o = nodes.get(index);
            index++;
            u9 node = (u9) o;
            // First pass: clone each node, record original to clone, and clear the clone's four
            // lists so only links between clones are rebuilt below.
            u9 nodeClone = node.clone();
            clones.put(node, nodeClone);
            copy.s.add(nodeClone);
            copy.r.put(nodeClone.f, nodeClone);
            ArrayList setListeners = null;
            nodeClone.i = null;
            nodeClone.r = null;
            nodeClone.t = null;
            nodeClone.s = null;
            ArrayList listeners = nodeClone.f.f;
            if (listeners != null) {
                int listenerCount = listeners.size();
                int k = 0;
                while (k < listenerCount) {
                    Object listenerObject = listeners.get(k);
                    k++;
                    n9 listener = (n9) listenerObject;
                    // r9 entries are gathered during the walk and removed after it, so the list is
                    // not changed while it is iterated.
                    if (listener instanceof r9) {
                        if (setListeners == null) {
                            setListeners = new ArrayList<>();
                        }
                        setListeners.add(listener);
                    }
                }
                if (setListeners != null) {
                    int removeCount = setListeners.size();
                    int m = 0;
                    while (m < removeCount) {
                        Object listenerObject = setListeners.get(m);
                        m++;
                        listeners.remove((n9) listenerObject);
                    }
                }
            }
        }
        // Rebuilds the dependencies between the cloned nodes
        ArrayList originalNodes = this.s;
        int originalCount = originalNodes.size();
        int nodeIndex = 0;
        while (nodeIndex < originalCount) {
            Object o = originalNodes.get(nodeIndex);
            nodeIndex++;
            u9 node = (u9) o;
            u9 nodeClone = (u9) clones.get(node);
            ArrayList dependencies = node.i;
            if (dependencies != null) {
                int dependencyCount = dependencies.size();
                int k = 0;
                while (k < dependencyCount) {
                    Object dependency = dependencies.get(k);
                    k++;
                    // Maps each dependency to its clone, which needs the first pass to have filled
                    // clones for every node.
                    u9 dependencyClone = (u9) clones.get(((s9) dependency).a);
                    nodeClone.a(new s9(dependencyClone));
                }
            }
        }
        return copy;
    }

    /**
     * Each argument after the first gets a node in this set, reused from r if present, and an s9
     * built from the builder's i; a repeated animation gains one more s9 on the same node.
     */
    public final void g(o9... animations) {
        int index = 1;
        this.u = true;
        o9 first = animations[0];
        tc builder;
        if (first != null) {
            this.u = true;
            builder = new tc(this, first);
        } else {
            builder = null;
        }
        for (; index < animations.length; index++) {
            o9 animation = animations[index];
            v9 set = (v9) builder.r;
            u9 node = (u9) set.r.get(animation);
            if (node == null) {
                node = new u9(animation);
                set.r.put(animation, node);
                set.s.add(node);
            }
            node.a(new s9((u9) builder.i));
        }
    }
}
