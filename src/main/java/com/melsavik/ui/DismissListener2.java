package com.melsavik.ui;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DismissListener2 implements DialogInterface.OnDismissListener {

    public final ActivityCallback callback;

    public DismissListener2(ActivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ActivityCallback activityCallback = this.callback;
        // Acts only while the callback holds a dialog, and passes that dialog rather than the
        // dialogInterface argument.
        Dialog dialog = activityCallback.dialog;
        if (dialog != null) {
            activityCallback.onDismiss(dialog);
        }
    }
}
