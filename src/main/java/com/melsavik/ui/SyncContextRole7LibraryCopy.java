package com.melsavik.ui;

import java.util.ArrayList;

/*
 * Not built. SyncContext's role 7 (typeTag 7): a copyable node tree - a root node, a working copy
 * of it and a list of further nodes, each node a (String, long, parent) with a public clone().
 * It is one of SyncContext's library roles (no app creator: nothing calls
 * SyncContext() or SyncContext(TreeNode), and only clone() itself used them); its node class is
 * not the tree's TreeNode (the folder-list row, which has neither that constructor nor clone()).
 * The library it came from is not named here. The no-arg and TreeNode constructors and the clone()
 * override were moved here unchanged but for the constructor names; SyncContext's other roles
 * used Object.clone in clone()'s default branch, which they still inherit.
 */
final class SyncContextRole7LibraryCopy {
    public final byte typeTag;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public SyncContextRole7LibraryCopy() {
        this.typeTag = 7;
        this.primary = new TreeNode("", 0L, null);
        this.secondary = new TreeNode("", 0L, null);
        this.tertiary = new ArrayList<>();
    }

    /**
     * secondary starts as a clone of the root, and clone() relies on this to rebuild it for the
     * copy.
     */
    public SyncContextRole7LibraryCopy(TreeNode treeNode) {
        this.typeTag = 7;
        this.primary = treeNode;
        this.secondary = treeNode.clone();
        this.tertiary = new ArrayList<>();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Role 7 clones the root and each child. The copy's secondary is rebuilt from the cloned
        // root by the TreeNode constructor, not copied from this instance. Other roles use
        // Object.clone.
        switch (typeTag) {
            case 7: {
                SyncContextRole7LibraryCopy copy = new SyncContextRole7LibraryCopy(((TreeNode) this.primary).clone());
                ArrayList children = (ArrayList) this.tertiary;
                int size = children.size();
                int index = 0;
                while (index < size) {
                    Object child = children.get(index);
                    index++;
                    ((ArrayList) copy.tertiary).add(((TreeNode) child).clone());
                }
                return copy;
            }
            default:
                return super.clone();
        }
    }
}
