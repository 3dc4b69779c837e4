package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melsavik.custom.swipelist.SwipeListView;

/**
 * The seating plan list's buttons (SeatingPlanListDialog): kind 0 closes the list; kind 1 switches edit mode, which
 * opens every plan row to show its delete control (a reload closes them and ends it, BackgroundLoader 20); kind 2 adds
 * a plan: the list answers the seating plan screen with no plan in the result, the screen's request-88 branch that
 * creates a new plan (MarkTypeHandler 0 receives it).
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final SeatingPlanListDialog dialog;
    public final byte kind;

    public DialogButtonClickListener(SeatingPlanListDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                return;
            case 1: {
                SwipeListView listView = (SwipeListView) dialog.binding.primary;
                if (dialog.editMode) {
                    listView.closeOpenedItems();
                    dialog.editMode = Boolean.FALSE;
                } else {
                    listView.swipeAllItems();
                    dialog.editMode = Boolean.TRUE;
                }
                return;
            }
            default: {
                Bundle result = new Bundle();
                result.putInt("ResultCode", Activity.RESULT_OK);
                dialog.getParentFragmentManager().setFragmentResult("RequestKeySeatingPlanList", result);
                dialog.dismiss();
                return;
            }
        }
    }
}
