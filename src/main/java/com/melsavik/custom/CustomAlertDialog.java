package com.melsavik.custom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * The app's short alerts: a warning or message with one OK button, or a question with OK and
 * Cancel. The listener gets the pressed button (DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE);
 * with no listener a button only closes the alert.
 */
public class CustomAlertDialog {

    private final Context context;
    private final DialogInterface.OnClickListener listener;

    public CustomAlertDialog(Context context, DialogInterface.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** A fragment that is no longer attached has no screen to show the alert on. */
    public CustomAlertDialog(Fragment fragment, DialogInterface.OnClickListener listener) {
        this(fragment.getActivity(), listener);
    }

    public void showWarningDialog(String title, String message) {
        show(title, message, false);
    }

    public void showMessageDialog(String message) {
        show(null, message, false);
    }

    public void showConfirmDialog(String title, String message) {
        show(title, message, true);
    }

    /** The same question as showConfirmDialog: OK and Cancel. */
    public void showConfirmDialogWith2Buttons(String title, String message) {
        show(title, message, true);
    }

    private void show(String title, String message, boolean withCancel) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener);
        if (title != null) {
            builder.setTitle(title);
        }
        if (withCancel) {
            builder.setNegativeButton(android.R.string.cancel, listener);
        }
        builder.show();
    }
}
