package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.melsavik.model.ColumnConfig;

/**
 * The buttons of the "paste a column on a category" question (ColumnMenuClickListener 2): positive pastes the
 * copied column as the category's last sub-column, neutral beside the category, negative cancels. The menu puts
 * CircularReferenceClickListener on the positive and neutral buttons once the dialog shows (they check formula
 * references first), so those two reach this listener only before that.
 */
public final class ColumnConfigDialogClick implements DialogInterface.OnClickListener {
    public final Context context;
    public final ColumnConfig column;
    public final ColumnCallback callback;

    public ColumnConfigDialogClick(Context context, ColumnConfig column, ColumnCallback callback) {
        this.context = context;
        this.column = column;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                DialogUtils.applyColumnConfigDefault(context, column, true, callback);
                return;
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                DialogUtils.applyColumnConfigDefault(context, column, false, callback);
                return;
            default:
                dialog.dismiss();
        }
    }
}
