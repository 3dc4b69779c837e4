package com.melsavik.ui;

import com.melsavik.model.ColumnConfig;

/**
 * A row of a sortable list (SortListAdapter, SortListView): the id of the entity it stands for
 * (the sort dialogs load it back by this id), its title and colour, and the row's flags.
 */
public final class SortItem {
    public Long id;
    public String title;
    public int color;
    public Boolean highlighted;
    public Boolean shared = Boolean.FALSE;
    public boolean showDrawerIcon;
    public boolean showFolderIcon;
    public Boolean selected = Boolean.FALSE;
    public Boolean visible = Boolean.TRUE;
    public Boolean draggable = Boolean.TRUE;

    /** A column's row, unselected, visible and draggable (as the folder rows are made). */
    public static SortItem from(ColumnConfig column) {
        SortItem item = new SortItem();
        item.id = column.getId();
        item.title = column.getTitle();
        return item;
    }
}
