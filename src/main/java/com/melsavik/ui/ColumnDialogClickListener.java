/*
 * Turns a dialog button press into a column configuration update: whether the positive button was
 * pressed goes to DialogUtils as a flag, the mode byte picks which DialogUtils call is made, and
 * the dialog is dismissed afterwards in every mode.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.melsavik.model.ColumnConfig;

public final class ColumnDialogClickListener implements DialogInterface.OnClickListener {
    public final byte mode;
    public final Context context;
    public final ColumnConfig config;
    public final ColumnCallback callback;

    /**
     * The last parameter becomes the mode that onClick switches on; the callback is handed to
     * DialogUtils unchanged.
     */
    public ColumnDialogClickListener(final Context activity, final ColumnConfig columnConfig, final ColumnCallback baseActivity, final byte disableNestedScrolling) {
        this.mode = disableNestedScrolling;
        this.context = activity;
        this.config = columnConfig;
        this.callback = baseActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (this.mode) {
            case 0: {
                DialogUtils.applyColumnConfigDefault(this.context, this.config, which == DialogInterface.BUTTON_POSITIVE, this.callback);
                dialog.dismiss();
                break;
            }
            case 1: {
                DialogUtils.applyColumnConfigDefault(this.context, this.config, which == DialogInterface.BUTTON_POSITIVE, this.callback);
                dialog.dismiss();
                break;
            }
            // Mode 2 passes null as the fourth argument where the default branch passes false;
            // modes 0 and 1 both use applyColumnConfigDefault instead.
            case 2: {
                DialogUtils.applyColumnConfig(this.context, this.config, which == DialogInterface.BUTTON_POSITIVE, null, this.callback);
                dialog.dismiss();
                break;
            }
            default: {
                DialogUtils.applyColumnConfig(this.context, this.config, which == DialogInterface.BUTTON_POSITIVE, false, this.callback);
                dialog.dismiss();
                break;
            }
        }
    }
}
