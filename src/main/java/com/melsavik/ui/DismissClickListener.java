package com.melsavik.ui;

import android.content.DialogInterface;
import android.view.View;

/** A button that closes its dialog (ConfirmListener 19 closes the same dialog on a positive answer). */
public final class DismissClickListener implements View.OnClickListener {
    public final DialogInterface dialog;

    public DismissClickListener(DialogInterface dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
