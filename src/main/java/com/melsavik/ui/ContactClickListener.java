package com.melsavik.ui;

import android.view.View;

/**
 * The title bar of ContactDialog: kind 0 the back button returns from the students page to the
 * first page (showTab hides the back button there again), kind 1 the cancel text closes the dialog.
 */
public final class ContactClickListener extends DebouncedClickListener {

    public final ContactDialog dialog;
    public final byte kind;

    public ContactClickListener(ContactDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onDebouncedClick(View view) {
        if (kind == 0) {
            dialog.showTab(dialog.firstTabIndex, Boolean.FALSE);
        } else {
            dialog.dismiss();
        }
    }
}
