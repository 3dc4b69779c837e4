/*
 * Dialog fragment that supplies its dialog either from a preset public field or from a lazily
 * built empty AlertDialog, and passes cancel events to an optional listener. The dialog field only
 * takes effect if it is set before the framework calls onCreateDialog.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class CancelableDialogFragment2 extends DialogFragment {
    public DialogInterface.OnCancelListener cancelListener;
    public Dialog dialog;

    @Override // android.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override // android.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog;
        }
        setShowsDialog(false);
        if (this.alertDialog == null) {
            Activity activity = getActivity();
            r60.i(activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            this.alertDialog = (AlertDialog) builder.create();
        }
        return this.alertDialog;
    }

    public AlertDialog alertDialog;

    public CancelableDialogFragment2(int i) {
    }

    public CancelableDialogFragment2() {
    }
}
