package com.melsavik.ui;

import android.view.View;

/**
 * SortCategoryDialog's buttons: kind 0 save (BackgroundTask6 kind 13 writes the new positions,
 * answers "RequestKeySortCategoryColumn" and closes the dialog), kind 1 cancel (closes it).
 */
public final class SortCategoryClickListener implements View.OnClickListener {

    public final SortCategoryDialog dialog;
    public final byte kind;

    public SortCategoryClickListener(SortCategoryDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            new BackgroundTask6(dialog, null, (byte) 13).execute();
        } else {
            dialog.dismiss();
        }
    }
}
