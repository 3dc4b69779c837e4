package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

/**
 * The buttons of the rubric cell, level and criterion editors (RubricGridValueDialog): kind 0
 * save (the form goes into the entity, which is stored, and the editor closes with ResultCode -1),
 * 1 cancel (asks first when something changed), 2 delete (after the editor's own message the
 * criterion or level is removed from the rubric).
 */
public final class RubricGridValueClickListener extends DebouncedClickListener {
    public final RubricGridValueDialog dialog;
    public final byte kind;

    public RubricGridValueClickListener(RubricGridValueDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        switch (kind) {
            case 0: {
                dialog.hideKeyboard();
                if (!dialog.hasUnsavedChanges()) {
                    dialog.closeDialog();
                    return;
                }
                dialog.bindListeners();
                dialog.refreshRows();
                Bundle bundle = new Bundle();
                bundle.putInt("ResultCode", -1);
                dialog.putResult(bundle);
                dialog.getParentFragmentManager().setFragmentResult("RequestKeyRubricGridValue", bundle);
                dialog.dismiss();
                return;
            }
            case 1:
                dialog.hideKeyboard();
                dialog.closeDialog();
                return;
            default:
                dialog.showDialog(new AlertDialogBuilder(dialog.self, new UnsavedChangesListener(dialog, (byte) 1)));
        }
    }
}
