package com.melsavik.ui;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Places a popup dialog next to the view that opened it once its content has been laid out and
 * its height is known: the spinner list above its anchor (below it when there is no room), the
 * file relation info beside its anchor. The seating plan list, which has no anchor, takes the medium dialog size
 * once its rows are laid out.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final DialogFragment dialogFragment;

    public boolean positioned;

    public LayoutChangeListener(SpinnerDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public LayoutChangeListener(FileRelationInfoDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public LayoutChangeListener(SeatingPlanListDialog dialogFragment, View root) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = Math.abs(bottom - top);
        Dialog dialog = dialogFragment.getDialog();
        if (positioned || height == 0 || dialog == null || dialog.getWindow() == null) {
            return;
        }
        positioned = true;
        if (dialogFragment instanceof SpinnerDialogFragment) {
            ((SpinnerDialogFragment) dialogFragment).positionWindow(height, dialog.getWindow());
        } else if (dialogFragment instanceof SeatingPlanListDialog) {
            ((SeatingPlanListDialog) dialogFragment).setMediumDialogSize();
        } else {
            ((FileRelationInfoDialog) dialogFragment).positionWindow(height, dialog.getWindow());
        }
    }
}
