/*
 * Opens date, colour and folder pickers on a debounced click and routes each picker's fragment
 * result back to the dialog that owns the clicked field. Each constructor fills one of
 * groupFragment, dateFieldDialog or pickerFragment. onDebouncedClick checks them in that order to
 * choose a path. Every path reads the current values, bounds the picker by the other field,
 * registers a result listener on the shared FragmentManager under a fixed request key, and only
 * then shows the picker.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.widget.FloatLabeledEditText;

import java.util.Calendar;
import java.util.Date;

public final class DatePickerClickListener extends DebouncedClickListener {

    /**
     * The attendance dialog for the fallback path; every other constructor leaves it null, so that
     * path needs an instance built with it.
     */
    public final CalculatedAttendanceDialog pickerFragment;
    public final androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Chooses which field or picker a click serves; its meaning depends on which constructor set
     * it.
     */
    public final byte pickerType;

    /** The group editor (GroupEditDialogFragment): 1 start date, 2 end date, 3 colour, no kind = folder. */
    public GroupEditDialogFragment groupFragment;

    /**
     * Defaults pickerType to 0, which onGroupClick's switch sends to the folder selector.
     */
    public DatePickerClickListener(GroupEditDialogFragment groupFragment, androidx.fragment.app.FragmentManager fragmentManager) {
        this(groupFragment, fragmentManager, (byte) 0);
    }

    public DatePickerClickListener(GroupEditDialogFragment groupFragment, androidx.fragment.app.FragmentManager fragmentManager, byte pickerType) {
        // All constructors hand the same 999 to the debouncing superclass.
        super(999L);
        this.pickerType = pickerType;
        this.pickerFragment = null;
        this.fragmentManager = fragmentManager;
        this.groupFragment = groupFragment;
    }

    /**
     * The pickers answer through the editor's own onActivityResult codes: 8 start date, 9 end date, 147 folder.
     * The colour picker answers a palette colour as request 15 and hands a custom colour to the editor itself
     * (setGroupColor, see ClipboardHolder.applyColor).
     */
    private void onGroupClick() {
        GroupEditDialogFragment fragment = groupFragment;
        androidx.fragment.app.FragmentManager manager = fragmentManager;
        switch (pickerType) {
            case 1:
            case 2: {
                final int requestCode = pickerType == 1 ? 8 : 9;
                Date startDate = fragment.getStartDate();
                Date endDate = fragment.getEndDate();
                // A date that is not set yet opens the picker on today instead.
                Date current = pickerType == 1 ? startDate : endDate;
                // The start date can not pass the end date, nor the end date precede the start date.
                BaseDialogFragment picker = pickerType == 1
                        ? DatePickerDialog.newInstance(current != null ? current : new Date(), null, endDate, false)
                        : DatePickerDialog.newInstance(current != null ? current : new Date(), startDate, null, false);
                // Registering again under the same key replaces the earlier listener, so the
                // result is bound to this click's request code. fragment.self ties delivery to the
                // editor's lifecycle.
                manager.setFragmentResultListener("RequestKeyDatePicker", fragment.self,
                        (key, result) -> fragment.onActivityResult(requestCode, result.getInt("ResultCode"), WindowUtils.toIntent(result)));
                picker.showSafely(manager);
                return;
            }
            case 3: {
                // The picker starts from an empty arguments bundle, and parentFragment is assigned
                // before it is shown.
                ColorPickerDialog picker = ColorPickerDialog.newInstance(new android.os.Bundle());
                picker.parentFragment = fragment.self;
                // A palette colour comes back as its index (the editor's request 15).
                manager.setFragmentResultListener("RequestKeyColorPicker", fragment.self,
                        (key, result) -> fragment.onActivityResult(15, result.getInt("ResultCode"), WindowUtils.toIntent(result)));
                picker.showSafely(manager);
                return;
            }
            default: {
                // The selector starts from the editor's current folder value.
                BaseDialogFragment selector = FolderSelectorFragment.newInstance(fragment.folder, 0, null);
                manager.setFragmentResultListener("RequestKeyFolderSelector", fragment.self,
                        (key, result) -> fragment.onActivityResult(147, result.getInt("ResultCode"), WindowUtils.toIntent(result)));
                selector.showSafely(manager);
                return;
            }
        }
    }

    public DatePickerClickListener(CalculatedAttendanceDialog pickerFragment, androidx.fragment.app.FragmentManager fragmentManager, byte pickerType) {
        super(999L);
        this.pickerType = pickerType;
        this.pickerFragment = pickerFragment;
        this.fragmentManager = fragmentManager;
    }

    /** A dialog with a from and a to date field: the attendance filter (73/74) or the student report (8/9). */
    public BaseDialogFragment dateFieldDialog;

    /** The attendance filter's start (0, answers 73) and end (1, answers 74) fields: binding.primary and binding.holder. */
    public DatePickerClickListener(AttendanceFilterDialogFragment filterFragment, androidx.fragment.app.FragmentManager fragmentManager, byte pickerType) {
        super(999L);
        this.pickerType = pickerType;
        this.pickerFragment = null;
        this.fragmentManager = fragmentManager;
        this.dateFieldDialog = filterFragment;
    }

    /** The student report's from (0, answers 8) and to (1, answers 9) fields: binding.editFrom and binding.editTo. */
    public DatePickerClickListener(ReportGeneratorDialog reportFragment, androidx.fragment.app.FragmentManager fragmentManager, byte pickerType) {
        super(999L);
        this.pickerType = pickerType;
        this.pickerFragment = null;
        this.fragmentManager = fragmentManager;
        this.dateFieldDialog = reportFragment;
    }

    /**
     * Opens the date picker on the field's date (today when empty or unreadable); the from date can not pass the to
     * date, nor the to date precede the from date. The picked date comes back as the dialog's onActivityResult.
     */
    private void onDateFieldClick() {
        final BaseDialogFragment dialog = dateFieldDialog;
        String fromText;
        String toText;
        final int requestCode;
        // Any dialog that is not the attendance filter is cast to ReportGeneratorDialog, so
        // dateFieldDialog may hold only those two types; anything else throws ClassCastException
        // here.
        if (dialog instanceof AttendanceFilterDialogFragment) {
            AttendanceFilterDialogFragment filter = (AttendanceFilterDialogFragment) dialog;
            fromText = ((FloatLabeledEditText) filter.binding.primary).getTextString();
            toText = ((FloatLabeledEditText) filter.binding.holder).getTextString();
            requestCode = pickerType == 0 ? 73 : 74;
        } else {
            ReportGeneratorDialog report = (ReportGeneratorDialog) dialog;
            fromText = ((android.widget.EditText) report.binding.editFrom).getText().toString();
            toText = ((android.widget.EditText) report.binding.editTo).getText().toString();
            requestCode = pickerType == 0 ? 8 : 9;
        }
        // This is the device's locale date format, used to parse both fields. Text in another
        // format parses to null, so the picker opens on today with no bound from that field.
        java.text.DateFormat format = android.text.format.DateFormat.getDateFormat(dialog.getActivity());
        Date fromDate = parseDate(format, fromText);
        Date toDate = parseDate(format, toText);
        Date current = pickerType == 0 ? fromDate : toDate;
        BaseDialogFragment picker = pickerType == 0
                ? DatePickerDialog.newInstance(current != null ? current : new Date(), null, toDate, false)
                : DatePickerDialog.newInstance(current != null ? current : new Date(), fromDate, null, false);
        // The listener is registered on the dialog itself and reports the request code chosen
        // above.
        fragmentManager.setFragmentResultListener("RequestKeyDatePicker", dialog,
                (key, result) -> dialog.onActivityResult(requestCode, result.getInt("ResultCode"), WindowUtils.toIntent(result)));
        picker.showSafely(fragmentManager);
    }

    /**
     * Returns null for null, empty or unparseable text instead of throwing, so callers fall back
     * to today and to no bound.
     */
    private static Date parseDate(java.text.DateFormat format, String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onDebouncedClick(View view) {
        // The group editor wins over date-field dialogs. The attendance-dialog path below runs
        // only when neither field is set and relies on pickerFragment being non-null.
        if (groupFragment != null) {
            onGroupClick();
            return;
        }
        if (dateFieldDialog != null) {
            onDateFieldClick();
            return;
        }
        byte convertedType = pickerType;
        CalculatedAttendanceDialog convertedFragment = pickerFragment;
        androidx.fragment.app.FragmentManager manager = fragmentManager;
        switch (convertedType) {
            // Start field: when an end date is entered, it becomes the picker's upper bound.
            case 0:
                java.text.DateFormat df = android.text.format.DateFormat.getDateFormat(convertedFragment.getActivity());
                Date minDate = null;
                Date maxDate = null;
                // An empty or unreadable start makes parse throw; the exception is printed and
                // minDate stays null.
                try {
                    minDate = df.parse(((FloatLabeledEditText) convertedFragment.binding.startDateEdit).getTextString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The end field is parsed only when it is non-empty, and a parse failure
                    // leaves maxDate null.
                    if (!((FloatLabeledEditText) convertedFragment.binding.endDateEdit).getTextString().isEmpty())
                        maxDate = df.parse(((FloatLabeledEditText) convertedFragment.binding.endDateEdit).getTextString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Date selectedDate;

                // With no start but an end, the picker opens one day before the end, so an end of
                // 10 March gives 9 March. With neither date, it opens on today.
                if (minDate == null && maxDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(maxDate);
                    calendar.add(Calendar.DATE,-1);
                    selectedDate = calendar.getTime();
                } else if(minDate == null){
                    selectedDate = new Date();
                } else {
                    selectedDate = minDate;
                }

                BaseDialogFragment picker = DatePickerDialog.newInstance(selectedDate,null,maxDate, false);

                // The start date answers through a GalleryResultCallback built with 14.
                manager.setFragmentResultListener("RequestKeyDatePicker",
                        convertedFragment.self, new GalleryResultCallback(this, (byte) 14));

                picker.showSafely(manager);
                break;
            // Any non-zero pickerType edits the end field, with the start date as the lower bound.
            default:
                java.text.DateFormat df1 = android.text.format.DateFormat.getDateFormat(convertedFragment.getActivity());
                Date minDate1 = null;
                Date maxDate1 = null;
                // Here minDate1 holds the end field's date and maxDate1 the start field's; the
                // latter is passed below as the picker's minimum.
                try {
                    minDate1 = df1.parse(((FloatLabeledEditText) convertedFragment.binding.endDateEdit).getTextString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!((FloatLabeledEditText) convertedFragment.binding.startDateEdit).getTextString().isEmpty())
                        maxDate1 = df1.parse(((FloatLabeledEditText) convertedFragment.binding.startDateEdit).getTextString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Date selectedDate1;
                // With no end but a start, the picker opens one day after the start, so a start of
                // 10 March gives 11 March. Calendar.add carries across months, so 31 January gives
                // 1 February.
                if (minDate1 == null && maxDate1 != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(maxDate1);
                    calendar.add(Calendar.DATE,1);
                    selectedDate1 = calendar.getTime();
                } else if(minDate1 == null){
                    selectedDate1 = new Date();
                }  else {
                    selectedDate1 = minDate1;
                }

                BaseDialogFragment picker1 = DatePickerDialog.newInstance(selectedDate1,maxDate1,null, false);

                // The end date answers through a ClipboardHolder built with 13.
                manager.setFragmentResultListener("RequestKeyDatePicker",
                        convertedFragment.self, new ClipboardHolder(this, (byte) 13));

                picker1.showSafely(manager);
                break;
        }
    }

}
