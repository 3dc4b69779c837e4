package com.melsavik.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A click on a button of the app's alert whose own click handling was replaced. Kind 1 is the
 * neutral button of showActionButton: the alert closes and its listener hears the neutral button.
 */
public final class ButtonClickHandler implements View.OnClickListener {
    public final AlertDialogBuilder builder;
    public final byte kind;

    public ButtonClickHandler(AlertDialogBuilder builder, byte kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AlertDialog dialog = (AlertDialog) builder.secondary;
        DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) builder.tertiary;
        if (dialog == null) {
            return;
        }
        DialogUtils.dismissDialogSafely(dialog);
        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
        }
    }
}
