package com.melsavik.ui;

import android.content.DialogInterface;

/**
 * The buttons of SyncTask's failure alerts ("close" / "contact us now"): the negative button
 * writes the support e-mail with the failure's message (SyncTask.showAlertFeedback), as
 * DialogClickListener3 kind 19 does for a connection failure; close only closes. Kind 0 comes
 * from the server-error alert, 1 from the local sync exception; both act the same.
 */
public final class ReportErrorListener implements DialogInterface.OnClickListener {
    public final SyncTask task;
    public final String message;
    public final byte kind;

    public ReportErrorListener(SyncTask task, String message, byte kind) {
        this.task = task;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            task.showAlertFeedback(message);
        }
    }
}
