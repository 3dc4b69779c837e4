/*
 * Bridges one child transition set to its parent set's bookkeeping. Each child end removes the
 * transition from the parent's playing list and marks its node done. Once every node in the
 * child's sorted list is done and the parent is not terminated, the parent's listeners get
 * onTransitionEnd with the child set, and the child's started flag is cleared. A start is
 * forwarded only while nothing is playing, and pause and resume are ignored.
 */
package com.melsavik.ui;

import java.util.ArrayList;

/**
 * Listens to the child transitions of a set and notifies the set's listeners
 * once all of its nodes are done.
 *
 */
public final class TransitionSetListener implements TransitionListener {

    public final TransitionSet2 childSet;
    public final TransitionSet2 parentSet;

    public TransitionSetListener(TransitionSet2 parentSet, TransitionSet2 childSet) {
        this.parentSet = parentSet;
        this.childSet = childSet;
    }

    @Override
    public final void onTransitionEnd(Transition2 transition) {
        // Detached first so that one transition reports its end only once.
        transition.removeListener(this);
        parentSet.playingTransitions.remove(transition);
        ((TransitionNode) childSet.nodeMap.get(transition)).done = true;
        if (!parentSet.terminated) {
            ArrayList nodes = childSet.sortedNodes;
            int numNodes = nodes.size();
            for (int i = 0; i < numNodes; i++) {
                if (!((TransitionNode) nodes.get(i)).done) {
                    return;
                }
            }
            ArrayList listeners = parentSet.listeners;
            if (listeners != null) {
                // Listeners are called on a copy, so a listener that adds or removes listeners
                // does not disturb this loop.
                ArrayList listenersCopy = (ArrayList) listeners.clone();
                int numListeners = listenersCopy.size();
                for (int i = 0; i < numListeners; i++) {
                    ((TransitionListener) listenersCopy.get(i)).onTransitionEnd(childSet);
                }
            }
            childSet.started = false;
        }
    }

    @Override
    public final void onTransitionPause(Transition2 transition) {
        // Do nothing
    }

    @Override
    public final void onTransitionStart(Transition2 transition) {
        // Only a start that arrives while the parent's playing list is empty is forwarded, with
        // the child set as the argument.
        if (!parentSet.terminated && parentSet.playingTransitions.size() == 0) {
            ArrayList listeners = parentSet.listeners;
            if (listeners != null) {
                int numListeners = listeners.size();
                for (int i = 0; i < numListeners; i++) {
                    ((TransitionListener) parentSet.listeners.get(i)).onTransitionStart(childSet);
                }
            }
        }
    }

    @Override
    public final void onTransitionResume(Transition2 transition) {
        // Do nothing
    }

}
