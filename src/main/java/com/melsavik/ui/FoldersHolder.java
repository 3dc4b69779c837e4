package com.melsavik.ui;

/**
 * Owner of the notes list's add popup (ActionMenuListener kind 0): the folders screen that gets
 * the new note or folder.
 */
public final class FoldersHolder {
    public final FoldersFragment fragment;

    public FoldersHolder(FoldersFragment fragment) {
        this.fragment = fragment;
    }
}
