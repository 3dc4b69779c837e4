/*
 * Forwards a dialog's dismissal to the stored DialogFragment by calling its onDismiss with the
 * fragment's current dialog.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;
import android.app.Dialog;
import android.content.DialogInterface;

public final class DismissListener2 implements DialogInterface.OnDismissListener {

    public final DialogFragment callback;

    public DismissListener2(DialogFragment callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogFragment activityCallback = this.callback;
        Dialog dialog = activityCallback.getDialog();
        // Skipped when the fragment no longer has a dialog.
        if (dialog != null) {
            activityCallback.onDismiss(dialog);
        }
    }
}
