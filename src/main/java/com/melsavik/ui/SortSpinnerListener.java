package com.melsavik.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;

import java.util.ArrayList;
import java.util.List;

/**
 * GroupSortDialog's spinners. Kind 1, what to sort (the sortMode): 0 the tabs, 1 the students (with
 * the order buttons), 2 the columns of one tab (chosen in the tabs spinner), 3 the attendance
 * columns. Kind 0, the tab whose columns are sorted (mode 2). Before the list changes, the order
 * shown is kept (reloadSortedItems / refreshSortedList), and a list sorted before comes back in
 * that order.
 */
public final class SortSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final GroupSortDialog dialog;
    public final byte kind;

    public SortSpinnerListener(GroupSortDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 0) {
            dialog.refreshSortedList(dialog.pendingIndex);
            dialog.pendingIndex = position;
            dialog.sortItems.clear();
            dialog.sortItems.addAll(columnItems(dialog, position));
            dialog.setupSortList();
            return;
        }
        dialog.reloadSortedItems();
        dialog.sortMode = position;
        ((LinearLayout) dialog.views.orderButtonsLayout).setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        Spinner tabsSpinner = (Spinner) dialog.views.tabsSpinner;
        tabsSpinner.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        dialog.sortItems.clear();
        switch (position) {
            case 0:
                if (!dialog.tabItems.isEmpty()) {
                    for (Object tab : dialog.tabItems) {
                        dialog.sortItems.add(item(((Tab) tab).getId(), ((Tab) tab).getTitle()));
                    }
                } else {
                    for (Object tab : com.google.common.collect.Iterables.filter(dialog.group.getTabs(), dialog.tabItemType)) {
                        dialog.sortItems.add(item(((Tab) tab).getId(), ((Tab) tab).getTitle()));
                    }
                }
                break;
            case 1:
                dialog.sortItems.addAll(studentItems(dialog));
                break;
            case 2: {
                ArrayList<String> titles = new ArrayList<String>();
                for (Object tab : plainTabs(dialog)) {
                    titles.add(((Tab) tab).getTitle());
                }
                tabsSpinner.setAdapter(new DropdownAdapter(dialog.getActivity(), titles));
                tabsSpinner.setOnItemSelectedListener(new SortSpinnerListener(dialog, (byte) 0));
                int selected = dialog.initialSubSelect < titles.size() ? dialog.initialSubSelect : 0;
                dialog.pendingIndex = selected;
                dialog.sortItems.addAll(columnItems(dialog, selected));
                tabsSpinner.setSelection(selected);
                break;
            }
            default:
                if (!dialog.columnConfigItems.isEmpty()) {
                    for (Object column : dialog.columnConfigItems) {
                        dialog.sortItems.add(SortItem.from((ColumnConfig) column));
                    }
                } else {
                    for (Object tab : com.google.common.collect.Iterables.filter(dialog.group.getTabs(), dialog.columnItemType)) {
                        for (ColumnConfig column : ((Tab) tab).getSortedColumns()) {
                            dialog.sortItems.add(SortItem.from(column));
                        }
                    }
                }
                break;
        }
        dialog.setupSortList();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** The students in the order sorted before, else in the group's order. */
    public static ArrayList<SortItem> studentItems(GroupSortDialog dialog) {
        List source = !dialog.studentItems.isEmpty() ? dialog.studentItems : dialog.group.getStudentGroups();
        ArrayList<SortItem> items = new ArrayList<SortItem>();
        for (Object row : source) {
            StudentGroup studentGroup = (StudentGroup) row;
            items.add(item(studentGroup.getId(), studentGroup.getStudent() != null ? studentGroup.getStudent().getFullName() : null));
        }
        return items;
    }

    /** The tabs whose columns are sorted one tab at a time (the same filter the save uses). */
    public static ArrayList plainTabs(GroupSortDialog dialog) {
        return com.google.common.collect.Lists.newArrayList(com.google.common.collect.Iterables.filter(dialog.group.getTabs(), dialog.studentItemType));
    }

    /** The columns of plain tab index, in the order sorted before, else by position. */
    public static ArrayList<SortItem> columnItems(GroupSortDialog dialog, int index) {
        ArrayList<SortItem> items = new ArrayList<SortItem>();
        ArrayList tabs = plainTabs(dialog);
        if (index < 0 || index >= tabs.size()) {
            return items;
        }
        List sorted = index < dialog.attendanceLists.size() ? (List) dialog.attendanceLists.get(index) : null;
        List columns = sorted != null && !sorted.isEmpty() ? sorted : ((Tab) tabs.get(index)).getSortedColumns();
        for (Object column : columns) {
            items.add(SortItem.from((ColumnConfig) column));
        }
        return items;
    }

    private static SortItem item(Long id, String title) {
        SortItem item = new SortItem();
        item.id = id;
        item.title = title;
        item.selected = Boolean.FALSE;
        item.visible = Boolean.TRUE;
        item.draggable = Boolean.TRUE;
        return item;
    }
}
