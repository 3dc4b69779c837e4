/*
 * Dialog fragment that returns a caller-supplied dialog when one is set, or otherwise a lazily
 * built empty AlertDialog. It passes cancel events to an optional listener.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class CancelableDialogFragment extends DialogFragment {
    public Dialog presetDialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        // With no preset dialog, setShowsDialog(false) stops the fragment from showing the dialog
        // itself. The AlertDialog is created on the first call and reused on later calls.
        if (this.presetDialog == null) {
            setShowsDialog(false);
            dialog = this.alertDialog;
            if (dialog == null) {
                Context context = getContext();
                // Building the AlertDialog needs the fragment's context, so that context must be
                // non-null at this point.
                Preconditions.checkNotNull(context);

                alertDialog = new AlertDialog.Builder(context).create();
                dialog = this.alertDialog;
            }
        } else {
            dialog = this.presetDialog;
        }
        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener cancelListener = this.cancelListener;
        // When no listener is set, a cancel event is simply ignored.
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }
}
