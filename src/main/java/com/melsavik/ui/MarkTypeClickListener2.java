/*
 * Handles debounced clicks in a PosNegTypeDialog, with the action byte choosing the behavior.
 * Actions 0 and 1 post a result bundle to the parent fragment manager under one request key and
 * then dismiss the dialog. Actions 2 and 3 step the dialog's value down or up by its factor and
 * redisplay the new value. Any other byte toggles the checkbox.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melsavik.model.ColumnValue;
import com.melsavik.widget.TypefaceTextView;

import java.math.BigDecimal;

public final class MarkTypeClickListener2 extends DebouncedClickListener {
    public final byte action;
    public final PosNegTypeDialog dialog;

    /**
     * This constructor ignores its boolean and calls the superclass's no-argument constructor,
     * unlike the two-argument one below, which passes 999.
     */
    public MarkTypeClickListener2(PosNegTypeDialog posNegTypeDialog, byte b, boolean z) {
        this.action = b;
        this.dialog = posNegTypeDialog;
    }

    @Override // com.melsavik.ui.DebouncedClickListener
    public final void onDebouncedClick(View view) {
        switch (this.action) {
            case 0:
                PosNegTypeDialog posNegTypeDialog = this.dialog;
                Bundle bundle = new Bundle();
                ColumnValue columnValue = posNegTypeDialog.columnValue;
                // Action 0 sends a null value with the ColumnValue. When columnValue is null,
                // neither entry is added.
                if (columnValue != null) {
                    bundle.putSerializable("ColumnValue", columnValue);
                    bundle.putSerializable("value", null);
                }
                // The checkbox state and the result code -1 are sent whether or not columnValue is
                // set.
                bundle.putBoolean("jumpToNextStudent", ((CheckBox) posNegTypeDialog.views.checkBox).isChecked());
                bundle.putInt("ResultCode", -1);
                posNegTypeDialog.getParentFragmentManager().setFragmentResult("RequestKeyMarkTypePosNegType", bundle);
                posNegTypeDialog.dismiss();
                return;
            case 1:
                PosNegTypeDialog posNegTypeDialog2 = this.dialog;
                Bundle bundle2 = new Bundle();
                // Action 1 sends the current stepped value alongside the column. Both entries are
                // again omitted when columnValue is null.
                if (posNegTypeDialog2.columnValue != null) {
                    bundle2.putSerializable("value", posNegTypeDialog2.value);
                    bundle2.putSerializable("ColumnValue", posNegTypeDialog2.columnValue);
                }
                bundle2.putBoolean("jumpToNextStudent", ((CheckBox) posNegTypeDialog2.views.checkBox).isChecked());
                bundle2.putInt("ResultCode", -1);
                posNegTypeDialog2.getParentFragmentManager().setFragmentResult("RequestKeyMarkTypePosNegType", bundle2);
                posNegTypeDialog2.dismiss();
                return;
            case 2:
                PosNegTypeDialog posNegTypeDialog3 = this.dialog;
                // BigDecimal keeps the decrement free of floating-point drift
                Double d2 = Double.valueOf(new BigDecimal(posNegTypeDialog3.value.toString()).subtract(new BigDecimal(posNegTypeDialog3.factor.toString())).doubleValue());
                posNegTypeDialog3.value = d2;
                ((TypefaceTextView) posNegTypeDialog3.views.valueText).setText(posNegTypeDialog3.decimalFormat.format(d2));
                return;
            case 3:
                PosNegTypeDialog posNegTypeDialog4 = this.dialog;
                // The increment uses plain double addition, unlike the BigDecimal path above. For
                // example, 0.1 plus 0.2 stores 0.30000000000000004, and only decimalFormat shapes
                // what the text shows.
                double d = posNegTypeDialog4.value;
                Double d3 = Double.valueOf(posNegTypeDialog4.factor + d);
                posNegTypeDialog4.value = d3;
                ((TypefaceTextView) posNegTypeDialog4.views.valueText).setText(posNegTypeDialog4.decimalFormat.format(d3));
                return;
            default:
                // Every action byte outside 0 to 3 reaches this branch and flips the checkbox.
                CompoundButton checkBox = (CheckBox) this.dialog.views.checkBox;
                checkBox.setChecked(!checkBox.isChecked());
                return;
        }
    }

    public MarkTypeClickListener2(PosNegTypeDialog posNegTypeDialog, byte b) {
        // 999 is passed to the superclass as a long.
        super(999L);
        this.action = b;
        this.dialog = posNegTypeDialog;
    }
}
