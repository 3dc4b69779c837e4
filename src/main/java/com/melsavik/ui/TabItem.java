package com.melsavik.ui;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * A tab in the copy, share and tab picker screens: its id, guid (key), title and group colour, and its columns
 * as CategoryItem rows (columns), category columns holding their sub-columns. The tab row is selected while any
 * of its columns is; getCategoryItems gives the selected columns (what a share exports).
 */
public class TabItem extends CategoryItem {

    private static final long serialVersionUID = 1L;

    public static final Comparator ORDER_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            Integer a = ((TabItem) lhs).position;
            Integer b = ((TabItem) rhs).position;
            return Integer.compare(a == null ? 0 : a, b == null ? 0 : b);
        }
    };

    public transient Tab tab;
    public Integer type;
    public Integer position;
    public Boolean visible = Boolean.TRUE;

    /** A tab with its columns, none selected. */
    public static TabItem from(Tab tab) {
        TabItem item = new TabItem();
        item.tab = tab;
        item.id = tab.getId();
        item.key = tab.getGuid();
        item.name = tab.getTitle();
        item.type = tab.getType();
        item.position = tab.getPosition();
        item.visible = tab.getHidden() == null || !tab.getHidden();
        Group group = tab.getGroup();
        item.color = group != null ? group.getColorInt() : 0;
        item.columns = columnsOf(tab, item.color);
        return item;
    }

    /** A tab exported whole: every column selected. */
    public static TabItem of(Tab tab) {
        TabItem item = from(tab);
        item.updateSelection(null, true, (Group) null);
        return item;
    }

    public static TabItem find(List items, Long id) {
        return (TabItem) CategoryItem.findById(items, id);
    }

    /** The tab's columns as rows, each category column holding its sub-columns. */
    public static ArrayList columnsOf(Tab tab, int color) {
        ArrayList rows = new ArrayList();
        List<ColumnConfig> configs = tab.getColumnConfigs();
        if (configs == null) {
            return rows;
        }
        HashMap<Long, CategoryItem> byId = new HashMap<>();
        for (ColumnConfig config : configs) {
            CategoryItem row = CategoryItem.fromColumn(config, color);
            rows.add(row);
            if (config.getId() != null) {
                byId.put(config.getId(), row);
            }
        }
        for (ColumnConfig config : configs) {
            ColumnConfig parent = config.getParentColumnConfig();
            CategoryItem parentRow = parent != null && parent.getId() != null ? byId.get(parent.getId()) : null;
            if (parentRow != null) {
                parentRow.isParent = Boolean.TRUE;
                parentRow.columns.add(byId.get(config.getId()));
            }
        }
        return rows;
    }

    /** The tab's current columns, read again from the tab. */
    public ArrayList<CategoryItem> getColumns() {
        return tab != null ? (ArrayList<CategoryItem>) columnsOf(tab, color) : new ArrayList<CategoryItem>();
    }

    /** The selected columns. */
    public ArrayList getCategoryItems() {
        ArrayList selectedColumns = new ArrayList();
        for (Object object : columns) {
            Boolean value = ((CategoryItem) object).selected;
            if (value != null && value) {
                selectedColumns.add(object);
            }
        }
        return selectedColumns;
    }

    public ArrayList getChildren() {
        return columns;
    }

    /** Checks the tab and all its columns. */
    public void select(DaoSession session, List tabItems) {
        updateSelection(session, true, (Group) null);
    }

    /** Clears the tab and all its columns. */
    public void deselect(DaoSession session, List tabItems) {
        updateSelection(session, false, (Group) null);
    }
}
