package com.melsavik.ui;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * The answer to a confirmation asked before a dialog closes or deletes; kind and the owner's type
 * pick the action, and only the confirming (positive) button acts.
 * Kind 0: on a student's screen, deleting the student from the group (UiTask kind 4 does it with
 * {@link #fragment}); on the event editor, closing without saving.
 * Kind 1: closing without saving, on a student's screen (result code 0 under "RequestKeyStudent")
 * or on the user profile (through its ProfileClickListener).
 */
public final class ConfirmCloseListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final byte kind;
    /** The student's screen, when the owner is one. */
    public final StudentDialogFragment fragment;

    public ConfirmCloseListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
        this.fragment = owner instanceof StudentDialogFragment ? (StudentDialogFragment) owner : null;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        switch (this.kind) {
            case 0:
                if (this.fragment != null) {
                    new UiTask(this, (byte) 4).run();
                } else {
                    ((EventDialogFragment) this.owner).dismiss();
                }
                return;
            default:
                if (this.fragment != null) {
                    Bundle result = new Bundle();
                    result.putInt("ResultCode", 0);
                    this.fragment.getParentFragmentManager().setFragmentResult("RequestKeyStudent", result);
                    this.fragment.dismiss();
                } else {
                    ((ProfileClickListener) this.owner).name.dismiss();
                }
        }
    }
}
