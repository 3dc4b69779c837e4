package com.melsavik.ui;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * The answers of RubricGridValueDialog's questions. Kind 0, close without saving: on yes the
 * entity is read back from the database (dropping what the form put in it) and the editor closes
 * with ResultCode 0. Kind 1, delete: on OK the criterion or level is removed from the rubric and
 * the editor closes with ResultCode -1.
 */
public final class UnsavedChangesListener implements DialogInterface.OnClickListener {
    public final RubricGridValueDialog dialog;
    public final byte kind;

    public UnsavedChangesListener(RubricGridValueDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface alert, int which) {
        // The delete message has a single OK (the neutral button); the close question answers yes
        // with the positive one.
        if (which != DialogInterface.BUTTON_POSITIVE && which != DialogInterface.BUTTON_NEUTRAL) {
            return;
        }
        Bundle bundle = new Bundle();
        if (kind == 0) {
            dialog.loadRubricData();
            bundle.putInt("ResultCode", 0);
        } else {
            dialog.updateRubricUi();
            bundle.putInt("ResultCode", -1);
        }
        dialog.putResult(bundle);
        dialog.getParentFragmentManager().setFragmentResult("RequestKeyRubricGridValue", bundle);
        dialog.dismiss();
    }
}
