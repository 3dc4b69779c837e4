package com.melsavik.ui;

import android.content.DialogInterface;

/**
 * Dialog handler for saving a group. The three Boolean options are passed through to GroupSaveTask
 * unchanged.
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final GroupEditDialogFragment adapter;
    public final Boolean needInsertAt0;
    public final Boolean needChangeOfTab;
    public final Boolean needReplaceCurrentItem;
    public final boolean isItClassMoment;

    public ConfirmDialogClickListener(GroupEditDialogFragment adapter, Boolean needInsertAt0, Boolean needChangeOfTab, Boolean needReplaceCurrentItem, boolean isItClassMoment) {
        this.adapter = adapter;
        this.needInsertAt0 = needInsertAt0;
        this.needChangeOfTab = needChangeOfTab;
        this.needReplaceCurrentItem = needReplaceCurrentItem;
        this.isItClassMoment = isItClassMoment;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog the dialog that received the click
     * @param which  the button that was clicked (ex.
     *               {@link DialogInterface#BUTTON_POSITIVE}) or the position
     *               of the item clicked
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GroupEditDialogFragment adapter = this.adapter;
        // Neutral cancels: the form's values, already written into the group for the events check
        // (saveFormToGroup), are dropped by reading the group again, and the question closes with
        // nothing saved.
        if (which != DialogInterface.BUTTON_NEUTRAL) {

            Boolean replaceCurrentItem = this.needReplaceCurrentItem;
            Boolean changeOfTab = this.needChangeOfTab;
            Boolean insertAt0 = this.needInsertAt0;
            // Negative and positive both start a GroupSaveTask and differ only in its second
            // argument, true for negative and false for positive. Any other value does nothing.
            if (which != DialogInterface.BUTTON_NEGATIVE) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The scale flag is read at click time, not at construction, so it reflects
                    // the adapter's current state.
                    Boolean scaleAndMove = adapter.hasUnsavedChanges();
                    GroupSaveTask task = new GroupSaveTask(adapter, false, insertAt0, changeOfTab, replaceCurrentItem, isItClassMoment, scaleAndMove);
                    task.execute();

                }
            } else {
                Boolean scaleAndMove = adapter.hasUnsavedChanges();
                GroupSaveTask task = new GroupSaveTask(adapter, true, insertAt0, changeOfTab, replaceCurrentItem, isItClassMoment, scaleAndMove);
                task.execute();
            }
        } else {
            adapter.group.refresh();
            dialog.dismiss();
        }
    }
}
