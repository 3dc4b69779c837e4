package com.melsavik.ui;

import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills the calendar visibility dialog (GroupCalendarVisibilityDialog): every group that is not archived,
 * under its folder like the other group lists, checked when its events show in the calendar
 * (showInCalendar not false, as WeekCalendarFragment hides them). The checked groups go to the dialog's
 * items, which its rows (RowClickListener 1) toggle and its save button (ActionClickListener 1) writes.
 */
public final class CalendarVisibilityLoader {
    public final GroupCalendarVisibilityDialog dialog;

    public CalendarVisibilityLoader(GroupCalendarVisibilityDialog dialog) {
        this.dialog = dialog;
    }

    public final void start() {
        GroupCalendarVisibilityDialog dialog = this.dialog;
        dialog.items.clear();
        dialog.itemList.clear();
        dialog.itemMap.clear();
        List<Group> groups = Group.queryGroups(dialog.component, Boolean.FALSE, null, Boolean.TRUE, Boolean.FALSE);
        ArrayList ungrouped = new ArrayList();
        for (Object obj : GroupSummary.fromGroups(groups)) {
            GroupSummary summary = (GroupSummary) obj;
            Group group = (Group) AdditioSuperClass.findById(new ArrayList(groups), summary.id);
            boolean shown = !Boolean.FALSE.equals(group.getShowInCalendar());
            summary.selected = shown;
            if (shown) {
                dialog.items.add(group);
            }
            TreeNode node = new TreeNode(0, summary);
            node.onSave = new RowClickListener(dialog, summary, node, (byte) 1);
            Folder folder = group.getFolder();
            if (folder == null) {
                ungrouped.add(node);
            } else if (dialog.itemMap.containsKey(folder)) {
                ((ArrayList) dialog.itemMap.get(folder)).add(node);
            } else {
                dialog.itemList.add(new TreeNode(-1, folder));
                ArrayList children = new ArrayList();
                children.add(node);
                dialog.itemMap.put(folder, children);
            }
        }
        // Folder rows are sorted; groups in no folder come after them.
        Collections.sort(dialog.itemList, TreeNode.EMPTY);
        dialog.itemList.addAll(ungrouped);
        if (dialog.adapter != null) {
            dialog.adapter.notifyDataSetChanged();
        }
    }
}
