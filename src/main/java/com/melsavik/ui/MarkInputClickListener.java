/*
 * Handles the buttons of a mark-input dialog, with a mode byte choosing the action. Mode 0
 * validates the typed value and sends it, mode 1 sends a cleared value, and any other mode toggles
 * the jump-to-next checkbox. Both sending modes copy the fragment's arguments and add the column
 * value and config when present. They post under "RequestKeyMarkTypeOpenType" with ResultCode -1
 * on the parent manager, set resultSent, then dismiss.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.MarkType;

public final class MarkInputClickListener extends DebouncedClickListener {
    public final MarkInputFragment fragment;
    public final byte mode;

    /**
     * The one-argument form uses the base's no-argument constructor and mode 2, which falls to the
     * default toggle branch.
     */
    public MarkInputClickListener(MarkInputFragment markInputFragment) {
        super();
        this.mode = 2;
        this.fragment = markInputFragment;
    }

    public MarkInputClickListener(MarkInputFragment markInputFragment, byte b) {
        super(999L);
        this.mode = b;
        this.fragment = markInputFragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        byte mode = this.mode;
        MarkInputFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // Bundle's copy constructor is used, so the result carries the original arguments
                // plus the new entries.
                Bundle bundle = new Bundle(fragment.arguments);
                MarkTypeOpenBinding binding = fragment.binding;
                boolean numpad = fragment.numericInput;
                // In numeric-input mode the text comes from the numpad; otherwise it comes from
                // the open text field.
                String value = numpad ?
                        binding.numpad.inputText :
                        binding.openInput.getText().toString();

                MarkType markType = fragment.markType;
                boolean hasError = false;

                if (markType != null) {
                    // Types 5 to 9 are numeric: the text must pass isValidNumber and is stored as
                    // a double under "numericValue". Type 2 stores the raw text under "value", and
                    // other types add no value. For example, "abc" with type 5 sets hasError, so
                    // the alert appears instead of a result.
                    switch (markType.getType()) {
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            hasError = !DialogUtils.isValidNumber(value);
                            double num = DialogUtils.parseDoubleOrZero(value);
                            bundle.putDouble("numericValue", num);
                            break;
                        case 2:
                            bundle.putString("value", value);
                            break;
                    }
                } else if (fragment.numericValue != null) {
                    hasError = !DialogUtils.isValidNumber(value);
                    double num = DialogUtils.parseDoubleOrZero(value);
                    bundle.putDouble("numericValue", num);
                } else {
                    if (!(fragment.textValue == null)) {
                        bundle.putString("value", value);
                    }
                }

                if (fragment.columnValue != null) {
                    bundle.putSerializable("ColumnValue", fragment.columnValue);
                }
                if (fragment.columnConfig != null) {
                    bundle.putSerializable("ColumnConfig", fragment.columnConfig);
                }

                // An invalid number keeps the dialog open behind an alert, and only valid input
                // sends the result and dismisses.
                if (!hasError) {
                    bundle.putBoolean("jumpToNextStudent", fragment.binding.jumpToNextCheck.isChecked());
                    bundle.putInt("ResultCode", -1);
                    fragment.getParentFragmentManager().setFragmentResult("RequestKeyMarkTypeOpenType", bundle);
                    fragment.resultSent = Boolean.TRUE;
                    fragment.dismiss();
                } else {
                    AlertDialogBuilder alert = new AlertDialogBuilder(fragment, null);
                    alert.showTwoLineMessage(fragment.getString(R.string.alert),
                            fragment.getString(R.string.mark_type_value_incorrect));
                }
                break;
            case 1:
                Bundle bundleClear = new Bundle(fragment.arguments);
                // Clearing nulls the entry that matches the mark type: type 2 nulls "value", while
                // type 5 nulls "numericValue" and sets "nothing".
                if (fragment.markType != null && fragment.markType.getType().equals(2)) {
                    bundleClear.putString("value", null);
                }
                if (fragment.markType != null && fragment.markType.getType().equals(5)) {
                    bundleClear.putString("numericValue", null);
                    bundleClear.putBoolean("nothing", true);
                }
                // With no mark type, or type 7, 8 or 9, "nothing" is set and whichever of
                // numericValue or textValue the fragment holds is nulled, numeric taking
                // precedence.
                if (fragment.markType == null || fragment.markType.getType().equals(7) || fragment.markType.getType().equals(8) || fragment.markType.getType().equals(9)) {
                    bundleClear.putBoolean("nothing", true);
                    if (fragment.numericValue != null) {
                        bundleClear.putString("numericValue", null);
                    } else {
                        if (fragment.textValue != null) {
                            bundleClear.putString("value", null);
                        }
                    }
                }
                ColumnValue columnValue = fragment.columnValue;
                if (columnValue != null) {
                    bundleClear.putSerializable("ColumnValue", columnValue);
                }
                ColumnConfig columnConfig = fragment.columnConfig;
                if (columnConfig != null) {
                    bundleClear.putSerializable("ColumnConfig", columnConfig);
                    // A column config also nulls "numericValue", whatever the branches above
                    // wrote.
                    bundleClear.putSerializable("numericValue", null);
                }

                // Clearing has no validation step, so it always sends the result and dismisses.
                bundleClear.putBoolean("jumpToNextStudent", fragment.binding.jumpToNextCheck.isChecked());
                bundleClear.putInt("ResultCode", -1);
                fragment.getParentFragmentManager().setFragmentResult("RequestKeyMarkTypeOpenType", bundleClear);
                fragment.resultSent = Boolean.TRUE;
                fragment.dismiss();
                break;
            default:
                CompoundButton checkBox = fragment.binding.jumpToNextCheck;
                checkBox.setChecked(!checkBox.isChecked());
                break;
        }
    }
}
