package com.melsavik.ui;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A selectable row of the copy and share structure screens: a column of a tab (columnConfig), nested under its
 * category column by level, or, as a TabItem, a tab with its columns. selected is the row's check box; a row
 * selects or clears its sub-rows (columns) with it.
 */
public class CategoryItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public Long id;
    /** The column's or tab's guid. */
    public String key;
    public String name;
    public int color;
    public Boolean selected = Boolean.FALSE;
    public Boolean expanded = Boolean.FALSE;
    /** A category column (it has sub-columns), or a folder when isFolder. */
    public Boolean isParent = Boolean.FALSE;
    public Boolean isFolder = Boolean.FALSE;
    public Folder folder;
    public Integer level = 0;
    public transient ColumnConfig columnConfig;
    public ArrayList columns = new ArrayList();

    public static int countSelected(List items) {
        int count = 0;
        if (items == null) {
            return 0;
        }
        for (Object object : items) {
            Boolean value = ((CategoryItem) object).selected;
            if (value != null && value) {
                count++;
            }
        }
        return count;
    }

    public static CategoryItem findById(List items, Long id) {
        if (items == null || id == null) {
            return null;
        }
        for (Object object : items) {
            CategoryItem item = (CategoryItem) object;
            if (id.equals(item.id)) {
                return item;
            }
        }
        return null;
    }

    /** A column row of a tab. */
    public static CategoryItem fromColumn(ColumnConfig column, int color) {
        CategoryItem item = new CategoryItem();
        item.id = column.getId();
        item.key = column.getGuid();
        item.name = column.getTitle();
        item.color = color;
        item.columnConfig = column;
        int level = 0;
        ColumnConfig parent = column.getParentColumnConfig();
        while (parent != null && level < 32) {
            level++;
            parent = parent.getParentColumnConfig();
        }
        item.level = level;
        return item;
    }

    /**
     * Checks or clears this row and its sub-rows; then each tab of tabItems that holds it is selected while any
     * of its columns is.
     */
    public void setSelected(DaoSession session, boolean value, List tabItems) {
        updateSelection(session, value, (Group) null);
        if (tabItems == null) {
            return;
        }
        for (Object object : tabItems) {
            if (!(object instanceof CategoryItem)) {
                continue;
            }
            CategoryItem tab = (CategoryItem) object;
            if (tab.columns.contains(this)) {
                tab.selected = countSelected(tab.columns) > 0;
            }
        }
    }

    /** Checks or clears this row and, for a category column, its sub-columns. */
    public void updateSelection(DaoSession session, boolean value, Group group) {
        selected = value;
        for (Object object : columns) {
            ((CategoryItem) object).updateSelection(session, value, group);
        }
    }
}
