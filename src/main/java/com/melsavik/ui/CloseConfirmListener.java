package com.melsavik.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Answer to "close without saving?" (kind 0) of the holiday and planning-activity dialogs: the
 * confirming button (yes, or the single OK of a two-line message) closes the dialog and drops the
 * edits; the planning-activity dialog first reports a cancelled result under
 * "RequestKeyPlanningSectionActivity", as it does when it closes unchanged.
 */
public final class CloseConfirmListener implements DialogInterface.OnClickListener {
    public final DialogFragment owner;
    public final byte kind;

    public CloseConfirmListener(DialogFragment owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE && which != DialogInterface.BUTTON_NEUTRAL) {
            return;
        }
        if (owner instanceof PlanningSectionActivityDialog) {
            Bundle result = WindowUtils.createBundle(Activity.RESULT_CANCELED, "ResultCode");
            owner.getParentFragmentManager().setFragmentResult("RequestKeyPlanningSectionActivity", result);
        }
        owner.dismiss();
    }
}
