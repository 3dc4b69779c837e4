package com.melsavik.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * A listener for handling key events within a dialog fragment.
 * This class implements the DialogInterface.OnKeyListener interface and
 * responds to the release of the BACK key.
 * 
 * The BackKeyListener is associated with a specific BaseDialogFragment and
 * consumes BACK key releases for that fragment.
 * 
 * Methods:
 * - onKey: Invoked when a key event is dispatched to the dialog.
 */

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final BaseDialogFragment fragment;

    public BackKeyListener(final BaseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode,
            final android.view.KeyEvent event) {
        // Only the release is consumed. The dialog's own back handling acts on release, so it
        // never cancels the dialog; onConfirm runs instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            final BaseDialogFragment fragment = this.fragment;
            if (fragment.isAdded()) {
                fragment.onConfirm();
            }
            // The event is consumed even when the fragment is not added, so back does nothing in
            // that case.
            return true;
        }
        return false;
    }
}
