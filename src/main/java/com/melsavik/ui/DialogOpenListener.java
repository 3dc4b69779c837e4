package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.model.MarkType;

import java.util.Date;

/**
 * The pickers that the column settings screen (ColumnConfigDialog) opens, by kind. Each answer
 * comes back through a fragment result listener that hands it to the screen's onActivityResult
 * (ClipboardHolder 19 colour = 15, 20 lock date = 119, 21/22 default value = 24; ResultWrapper 2
 * mark type or rubric = 130):
 * 1 column colour, 3 lock start date, 4 lock start time (TimePickerDialog; CameraResultCallback 28 = 120),
 * 5/8 default value of a numeric-scale/list mark type,
 * 6 default text, 7 default number (open number, positive/negative), 9 default icon, 10 mark type
 * or rubric, 0 value ranges (ValueRangeDialog on the screen's list, answered under RequestKeyValueRange and
 * handed to the screen by GalleryResultCallback 21 as request 65), 2 colour ranges (ColorRangeDialogFragment,
 * RequestKeyColorRange -> GalleryResultCallback 22, request 49), 12 a category's calculation type
 * (MarkTypePickerFragment, RequestKeyCategoryPicker -> GalleryResultCallback 26, request 18).
 * Kind 11 (calculated attendance) is not written yet and fails loudly.
 */
public final class DialogOpenListener extends DebouncedClickListener {
    public final ColumnConfigDialog dialog;
    /** The screen that gets the answers (the same dialog). */
    public final ColumnConfigDialog host;
    public final androidx.fragment.app.FragmentManager fragmentManager;
    public final byte kind;

    public DialogOpenListener(ColumnConfigDialog dialog, androidx.fragment.app.FragmentManager fragmentManager, byte kind) {
        super();
        this.dialog = dialog;
        this.host = dialog;
        this.fragmentManager = fragmentManager;
        this.kind = kind;
    }

    /** The default-value and lock fields use a longer debounce (999 ms), as the screen's buttons do. */
    public DialogOpenListener(ColumnConfigDialog dialog, androidx.fragment.app.FragmentManager fragmentManager, byte kind, boolean longDebounce) {
        super(999L);
        this.dialog = dialog;
        this.host = dialog;
        this.fragmentManager = fragmentManager;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        androidx.fragment.app.FragmentManager manager = fragmentManager;
        MarkType markType = dialog.markType;
        switch (kind) {
            case 0: {
                // Both range types are offered (restriction 0); the list page takes the group's colour.
                Bundle arguments = new Bundle();
                arguments.putSerializable("ValueRangeList", dialog.valueRangeList != null ? new java.util.ArrayList(dialog.valueRangeList) : new java.util.ArrayList());
                arguments.putInt("valueRangeRestriction", 0);
                if (dialog.group != null && dialog.group.getColor() != null) {
                    arguments.putInt("color", dialog.group.getColor());
                }
                ValueRangeDialog ranges = new ValueRangeDialog();
                ranges.setArguments(arguments);
                manager.setFragmentResultListener("RequestKeyValueRange", dialog, new GalleryResultCallback(this, (byte) 21));
                ranges.showSafely(manager);
                return;
            }
            case 2: {
                Bundle arguments = new Bundle();
                arguments.putSerializable("ColorRangeList", dialog.colorRangeList != null ? new java.util.ArrayList(dialog.colorRangeList) : new java.util.ArrayList());
                if (dialog.group != null && dialog.group.getColor() != null) {
                    arguments.putInt("color", dialog.group.getColor());
                }
                ColorRangeDialogFragment ranges = new ColorRangeDialogFragment();
                ranges.setArguments(arguments);
                manager.setFragmentResultListener("RequestKeyColorRange", dialog, new GalleryResultCallback(this, (byte) 22));
                ranges.showSafely(manager);
                return;
            }
            case 1: {
                BaseDialogFragment picker = ColorPickerDialog.newInstance(new Bundle());
                manager.setFragmentResultListener("RequestKeyColorPicker", dialog, new ClipboardHolder(this, (byte) 19));
                picker.showSafely(manager);
                return;
            }
            case 3: {
                Date current = dialog.lockStartDate != null ? dialog.lockStartDate : new Date();
                BaseDialogFragment picker = DatePickerDialog.newInstance(current, null, null, false);
                manager.setFragmentResultListener("RequestKeyDatePicker", dialog, new ClipboardHolder(this, (byte) 20));
                picker.showSafely(manager);
                return;
            }
            case 4: {
                // The lock start time; its answer comes back as the screen's request 120 through
                // CameraResultCallback 28 (the time half of the lock, as kind 3 sets the date half).
                Date current = dialog.lockStartTime != null ? dialog.lockStartTime : new Date();
                BaseDialogFragment picker = TimePickerDialog.newInstance(current, null, null, null);
                manager.setFragmentResultListener("RequestKeyTimePicker", dialog, new CameraResultCallback(this, (byte) 28));
                picker.showSafely(manager);
                return;
            }
            case 5:
            case 8: {
                if (markType == null) {
                    return;
                }
                BaseDialogFragment picker = MarkTypeValuePickerDialog.newInstance(markType);
                manager.setFragmentResultListener("RequestKeyMarkTypePickerType", dialog, new ClipboardHolder(this, (byte) 21));
                picker.showSafely(manager);
                return;
            }
            case 6:
            case 7: {
                if (markType == null) {
                    return;
                }
                Bundle arguments = new Bundle();
                arguments.putSerializable("MarkType", markType);
                String current = dialog.binding.editDefaultValue.getTextString();
                MarkInputFragment input;
                if (kind == 6) {
                    arguments.putString("value", current);
                    input = MarkInputFragment.newNumericInstance(arguments, null);
                } else {
                    input = MarkInputFragment.newNumericInstance(arguments,
                            current.isEmpty() ? null : DialogUtils.parseDoubleOrNull(current));
                }
                manager.setFragmentResultListener("RequestKeyMarkTypeOpenType", dialog, new ClipboardHolder(this, (byte) 22));
                input.showSafely(manager);
                return;
            }
            case 9: {
                if (markType == null) {
                    return;
                }
                IconPickerDialog picker = new IconPickerDialog();
                Bundle arguments = new Bundle();
                arguments.putSerializable("Icons", markType.getIconNames());
                arguments.putBoolean("jumpToNextStudentHide", true);
                picker.setArguments(arguments);
                manager.setFragmentResultListener("RequestKeyIconPicker", dialog, new ClipboardHolder(this, (byte) 22));
                picker.showSafely(manager);
                return;
            }
            case 10: {
                int option = dialog.rubric != null ? 1 : 0;
                BaseDialogFragment picker = MarkTypeListDialog.newInstance(dialog.group, option, false, dialog.columnConfig,
                        dialog.parentColumnConfig, Boolean.FALSE, Boolean.FALSE);
                ResultWrapper answer = new ResultWrapper(this, (byte) 2);
                manager.setFragmentResultListener("RequestKeyMarkType", dialog, answer);
                manager.setFragmentResultListener("RequestKeyRubric", dialog, answer);
                // The list answers a picked mark type or rubric under this key (FolderClickHandler 19, ButtonScrollTask 23).
                manager.setFragmentResultListener("RequestKeyMarkTypePicker", dialog, answer);
                picker.showSafely(manager);
                return;
            }
            case 12: {
                // A category column's calculation type: the category type picker
                // (MarkTypePickerFragment, dlgfragment_category_type_picker) answers under
                // RequestKeyCategoryPicker with the picked calculation MarkType, handed to the
                // screen as request 18 (its mark type answer; 130 is the mark type list's).
                Bundle arguments = new Bundle();
                if (dialog.group != null) {
                    arguments.putSerializable("Group", dialog.group);
                }
                MarkTypePickerFragment picker = new MarkTypePickerFragment();
                picker.setArguments(arguments);
                manager.setFragmentResultListener("RequestKeyCategoryPicker", dialog, new GalleryResultCallback(this, (byte) 26));
                picker.showSafely(manager);
                return;
            }
            default:
                throw new IllegalStateException("DialogOpenListener kind " + kind + " is not written");
        }
    }
}
