package com.melsavik.ui;

import com.melsavik.model.Folder;

import java.util.Comparator;

/**
 * A row of the folder lists (files, notes, mark types, rubrics): a folder (version -1) whose
 * children the adapter shows under it when open, or an item of the kind the adapter draws for
 * version (0 sort item, 1 mark type, 2 rubric, 5 file, 6 note, 7 other). onSave is the row's own
 * action when it has one; enabled marks the folder chosen in the folder picker.
 */
public class TreeNode implements java.io.Serializable {

    /** Folder rows by the folders' position; rows that are not folders keep their place after them. */
    public static final Comparator<TreeNode> EMPTY = new Comparator<TreeNode>() {
        @Override
        public int compare(TreeNode first, TreeNode second) {
            return Integer.compare(positionOf(first), positionOf(second));
        }
    };

    public final int version;
    public final Object payload;
    public Boolean enabled = Boolean.FALSE;
    public Runnable onSave;

    public TreeNode(int version, Object payload) {
        this.version = version;
        this.payload = payload;
    }

    private static int positionOf(TreeNode node) {
        if (node.payload instanceof Folder && ((Folder) node.payload).getPosition() != null) {
            return ((Folder) node.payload).getPosition();
        }
        return Integer.MAX_VALUE;
    }
}
