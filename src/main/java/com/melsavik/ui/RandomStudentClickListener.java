package com.melsavik.ui;

import android.view.View;

/**
 * The random student dialog's two buttons: kind 0 the refresh button picks another student, kind 1
 * the close button dismisses the dialog.
 */
public final class RandomStudentClickListener extends DebouncedClickListener {

    public final RandomStudentDialogFragment dialog;
    public final byte kind;

    public RandomStudentClickListener(RandomStudentDialogFragment dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View view) {
        if (kind == 0) {
            dialog.pickRandomStudent();
        } else {
            dialog.dismiss();
        }
    }
}
