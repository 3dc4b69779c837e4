package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.StudentGroup;

/**
 * Click listener for the icon picker dialog. Its byte type chooses the action and the value passed
 * to the DebouncedClickListener constructor: 0 for type 1, 999 for every other type. Type 0 builds
 * a result bundle. The bundle holds a null icon index, the dialog's static row index, and the
 * column value, column config and student group when they are non-null. It also holds the
 * jump-to-next-student checkbox state and RESULT_OK. The bundle is posted under
 * "RequestKeyIconPicker" through the parent fragment manager before the dialog is dismissed. Any
 * other type toggles that checkbox.
 */
public final class IconPickerClickListener extends DebouncedClickListener {
    public final byte type;
    public final IconPickerDialog fragment;

    public IconPickerClickListener(IconPickerDialog fragment, byte arg) {
        super(arg == 1 ? 0L : 999L);
        this.type = arg;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        IconPickerDialog fragment = IconPickerClickListener.this.fragment;

        switch (type) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putSerializable("IconIndex", null);
                bundle.putSerializable("RowIndex", IconPickerDialog.rowIndex);

                ColumnValue columnValue = fragment.columnValue;
                if (columnValue != null) {
                    bundle.putSerializable("ColumnValue", columnValue);
                }

                ColumnConfig columnConfig = fragment.columnConfig;
                if (columnConfig != null) {
                    bundle.putSerializable("ColumnConfig", columnConfig);
                }

                StudentGroup studentGroup = fragment.studentGroup;
                if (studentGroup != null) {
                    bundle.putSerializable("StudentGroup", studentGroup);
                }

                bundle.putBoolean(
                        "jumpToNextStudent",
                        ((CheckBox) fragment.binding.container).isChecked()
                );
                bundle.putInt("ResultCode", Activity.RESULT_OK);

                fragment.getParentFragmentManager().setFragmentResult("RequestKeyIconPicker", bundle);
                fragment.dismiss();
                return;
            default:
                CheckBox checkBox = (CheckBox) fragment.binding.container;
                checkBox.setChecked(!checkBox.isChecked());
        }
    }
}
