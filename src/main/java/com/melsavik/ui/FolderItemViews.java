package com.melsavik.ui;

import android.widget.LinearLayout;

/**
 * Views of one folder row (layout folder_item): the row itself, the container that holds the
 * node's own views and the list of its sub items.
 */
public final class FolderItemViews {
    public final LinearLayout root;
    public final LinearLayout container;
    public final LinearLayout subItems;
    /** The whole row, redrawn when a folder's children are built. */
    public final LinearLayout content;
    /** The same views as the file relations row (list_item_file_relation_info) names them: row, subtitle line, title line. */
    public final LinearLayout rootView;
    public final LinearLayout llSubtitle;
    public final LinearLayout llTitle;

    public FolderItemViews(LinearLayout root, LinearLayout container, LinearLayout subItems) {
        this.root = root;
        this.container = container;
        this.subItems = subItems;
        this.content = root;
        this.rootView = root;
        this.llSubtitle = container;
        this.llTitle = subItems;
    }
}
