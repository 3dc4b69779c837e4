package com.melsavik.ui;

import android.content.DialogInterface;

/**
 * The file sync list's closing messages answered (kind 0/1: the sync finished alert, shown on the
 * fragment or, failing that, on the context; kind 2: the finished message posted through
 * ButtonScrollTask 10): the sync list closes, allowing state loss since the answer may come after
 * the host saved its state.
 */
public final class DialogListener implements DialogInterface.OnClickListener {
    public final FileSyncListDialog dialog;
    public final byte kind;

    public DialogListener(FileSyncListDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialog.isAdded()) {
            dialog.dismissDialog(true, false);
        }
    }
}
