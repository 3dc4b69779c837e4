/*
 * Handles a click on the first restore prompt by showing a second question, titled with the alert
 * string and carrying the second restore confirmation text. The answer goes to a ConfirmListener
 * built around this listener with kind 7.
 */
package com.melsavik.ui;

import android.content.DialogInterface;

import com.melsavik.additio.R;

/**
 * Asks for a second confirmation before restoring a backup.
 */
public final class RestoreConfirmListener implements DialogInterface.OnClickListener {
    public final BackupsListFragment owner;
    public final int which;

    public RestoreConfirmListener(BackupsListFragment owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    /**
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Opens the second question whichever button was clicked, since the which argument is not
        // read.
        new AlertDialogBuilder(this.owner.self, new ConfirmListener(this, (byte) 7))
                .showQuestion(this.owner.getString(R.string.alert), this.owner.getString(R.string.dropbox_confirm_restoring2));
    }
}
