package com.melsavik.ui;

import android.content.DialogInterface;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;

/**
 * The sync-error alert of a failed synchronisation (server error code 3, SyncTask): shows the
 * task's title and message with a close button, once per activity (MainActivity.syncErrorHandled).
 */
public final class SyncErrorDialog {
    public final SyncTask task;
    public final String title;
    public final String message;

    public SyncErrorDialog(SyncTask task, String title, String message) {
        this.task = task;
        this.title = title;
        this.message = message;
    }

    public void execute() {
        if (task.context instanceof MainActivity) {
            ((MainActivity) task.context).syncErrorHandled = true;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(task.context, (DialogInterface.OnClickListener) null);
        builder.showMessageWithButton(title, message, task.context.getString(R.string.close));
    }
}
