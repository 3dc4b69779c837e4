package com.melsavik.ui;

import android.content.DialogInterface;

/**
 * Answers of a yes/no question. Kind 2: the planning template editor's "close without saving?"
 * (EditPlanningTemplateDialogFragment.confirmClose): yes closes the editor and drops the changes, no
 * only closes the question.
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final byte kind;

    public DialogChoiceListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kind 2 is the only kind created.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ((EditPlanningTemplateDialogFragment) target).dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
