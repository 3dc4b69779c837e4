package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melsavik.additio.R;

/**
 * SafeDeleteDialog's buttons: kind 0 delete, which runs the delete only when the typed text is
 * exactly the hint (capitals, no trimming), hiding the keyboard before the dialog closes, and
 * otherwise says the text is wrong; kind 1 cancel, which only closes the dialog.
 */
public final class SafeDeleteClickListener implements View.OnClickListener {

    public final SafeDeleteDialog dialog;
    public final byte kind;

    public SafeDeleteClickListener(SafeDeleteDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 0) {
            dialog.dismiss();
            return;
        }
        String typed = ((EditText) dialog.binding.inputView).getText().toString();
        if (typed.equals(dialog.hint)) {
            dialog.onDelete.run();
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            dialog.dismiss();
        } else {
            new AlertDialogBuilder(dialog, (DialogInterface.OnClickListener) null)
                    .showMessage(dialog.getString(R.string.incorrect_input_text));
        }
    }
}
