package com.melsavik.ui;

import android.view.View;

import com.melsavik.model.Group;

/**
 * Buttons of the calendar visibility dialog (GroupCalendarVisibilityDialog): kind 0 cancels; kind 1 saves,
 * setting each group's showInCalendar to whether it is checked (the dialog's items) and closing.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final GroupCalendarVisibilityDialog dialog;
    public final byte kind;

    public ActionClickListener(GroupCalendarVisibilityDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        GroupCalendarVisibilityDialog dialog = this.dialog;
        if (this.kind == 1) {
            for (Group group : Group.queryGroups(dialog.component, Boolean.FALSE, null, Boolean.TRUE, Boolean.FALSE)) {
                Boolean shown = Boolean.valueOf(dialog.items.contains(group));
                // Only a changed flag is written; a group never set counts as shown.
                if (!shown.equals(!Boolean.FALSE.equals(group.getShowInCalendar()))) {
                    group.setShowInCalendar(shown);
                    dialog.component.getGroupDao().update(group);
                }
            }
        }
        dialog.dismiss();
    }
}
