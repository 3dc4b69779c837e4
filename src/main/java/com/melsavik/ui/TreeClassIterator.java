/*
 * Walks the subtree under a start node in depth-first pre-order and yields only nodes that are
 * instances of targetClass, the start node included when it matches. advance finds the next match
 * lazily and caches it in next, so hasNext and next can be called in any mix. remove detaches the
 * last returned node, and advance then resumes from the node returned before it.
 */
package com.melsavik.ui;

import java.util.Iterator;

public final class TreeClassIterator implements Iterator {

    public TreeNode current;
    public TreeNode next;
    public final TreeNode root;
    public TreeNode nextNode;
    public TreeNode previous;
    public final Class targetClass;

    public TreeClassIterator(TreeNode node, Class targetClass) {
        this.targetClass = targetClass;
        if (targetClass.isInstance(node)) {
            this.next = node;
        }
        this.current = node;
        this.previous = node;
        this.root = node;
        // nextNode holds the parent of the node last returned; advance uses it to tell a node that
        // was detached from one that never had a parent.
        this.nextNode = node.parent();
    }

    public final void advance() {
        // A cached match is kept, so repeated hasNext calls don't skip nodes.
        if (next != null) {
            return;
        }

        // The current node was detached from the tree; continue from the previous one.
        if (nextNode != null && current.parentNode == null) {
            current = previous;
        }

        TreeNode node = current;
        TreeNode subNext = null;
        while (true) {
            // Depth-first: descend into the first child, else move to the next sibling.
            if (node.childNodeSize() > 0) {
                node = (TreeNode) node.childNodes().get(0);
            } else if (root == node) {
                node = null;
            } else if (node.nextSibling() == null) {
                // Climb up until an ancestor with a next sibling is found, stopping at the root.
                while (true) {
                    node = node.parent();
                    // Reaching the start node while climbing ends the walk, which keeps it inside
                    // the subtree.
                    if (node == null || root == node) {
                        node = null;
                        break;
                    }
                    TreeNode sibling = node.nextSibling();
                    if (sibling != null) {
                        node = sibling;
                        break;
                    }
                }
            } else {
                node = node.nextSibling();
            }

            if (node == null) {
                break;
            }
            if (targetClass.isInstance(node)) {
                subNext = node;
                break;
            }
        }

        next = subNext;
    }

    @Override
    public final boolean hasNext() {
        advance();

        return this.next != null;
    }

    @Override
    public final Object next() {
        advance();

        // Example: a root A with children B (holding C) and D, all matching, yields A, B, C, D;
        // removing C after it is returned makes the next advance restart from B, which has no
        // children left, so D follows.
        if (next != null) {
            previous = current;
            current = next;
            nextNode = current.parent();
            next = null;
            return current;
        }

        // Reached once no match remains.
        ThrowingHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        // A node without a parent is left as it is.
        if (current.parentNode != null) {
            current.parentNode.removeChild(current);
        }
    }
}
