/*
 * Handles debounced clicks on a backups list screen, branching on the kind byte fixed at
 * construction. Kind 0 asks the dropbox_confirm_create question and passes the answer to a
 * ConfirmListener tagged 6. Every other kind shows a two-line alert with no listener.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.additio.R;

public final class DropboxClickListener extends DebouncedClickListener {
    public final byte kind;
    public final BackupsListFragment host;
    public DropboxClickListener(BackupsListFragment host, byte kind) {
        this.kind = kind;
        this.host = host;
    }
    @Override
    public final void onDebouncedClick(View v) {
        BackupsListFragment input = host;
        // Only kind 0 gets the question dialog, so any new kind value falls through to the
        // settings alert.
        switch (kind) {
        case 0:
            new AlertDialogBuilder(input.self, new ConfirmListener(this, (byte) 6)).showQuestion(input.getString(R.string.alert),
                input.getString(R.string.dropbox_confirm_create));
            break;
        default:
            new AlertDialogBuilder(input.self, null).showTwoLineMessage(input.getString(R.string.alert),
                input.getString(R.string.alert_dropbox_settings));
        }
    }
}
