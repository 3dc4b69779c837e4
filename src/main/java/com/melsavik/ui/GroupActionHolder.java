package com.melsavik.ui;

/**
 * Owner of the group editor's actions popup (ActionMenuListener kind 9): the editor whose group is archived,
 * unarchived, recalculated or deleted. Built by ButtonClickListener's actions button.
 */
public final class GroupActionHolder {
    public final GroupEditDialogFragment fragment;

    public GroupActionHolder(GroupEditDialogFragment fragment) {
        this.fragment = fragment;
    }
}
