package com.melsavik.ui;

import android.view.View;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Date;

/**
 * Opens a date picker for the start date (mode 0) or the end date (any other mode) of a range,
 * seeded from what the two inputs hold.
 */
public final class DatePickerClickListener3 extends DebouncedClickListener {
    public final byte mode;
    public final DateFilterHost host;
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public DatePickerClickListener3(DateFilterHost host, androidx.fragment.app.FragmentManager fragmentManager, byte mode) {
        super(999L);
        this.mode = mode;
        this.host = host;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onDebouncedClick(View view) {
        DateFilterHost dateFilterHost = host;
        androidx.fragment.app.FragmentManager fragmentManager = this.fragmentManager;
        switch (mode) {
            case 0:
                dateFilterHost.rootView.requestFocus();
                Date startDate = null, endDate = null;

                try {
                    startDate = host.dateFormat.parse(((EditText) host.binding.startDateEdit).getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // An empty end input leaves endDate null without parsing. The start input is
                    // always parsed, so an empty start is only logged and stays null.
                    if (!((EditText) host.binding.endDateEdit).getText().toString().isEmpty()) {
                        endDate = host.dateFormat.parse(((EditText) host.binding.endDateEdit).getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Date initialDate;
                // With no start but an end date, the picker opens one day after the end date. With
                // neither, it opens on today.
                if (startDate == null && endDate != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(endDate);
                    c.add(Calendar.DATE, 1);
                    initialDate = c.getTime();
                } else if (startDate == null) {
                    initialDate = new Date();
                } else {
                    initialDate = startDate;
                }

                BaseDialogFragment dialog = DatePickerDialog.newInstance(initialDate, endDate, null, false);

                // The result listener is registered under the host's request key before the dialog
                // is shown, so a picked date always has a receiver.
                fragmentManager.setFragmentResultListener("RequestKeyDatePicker", dateFilterHost.self,
                        new StandardGroupMapper(this, (byte) 15));
                dialog.showSafely(fragmentManager);
                break;
            default:
                host.rootView.requestFocus();
                Date endDateEdit = null;
                Date startDateEdit = null;

                try {
                    endDateEdit = host.dateFormat.parse(((EditText) host.binding.endDateEdit).getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!((EditText) host.binding.startDateEdit).getText().toString().isEmpty()) {
                        startDateEdit = host.dateFormat.parse(((EditText) host.binding.startDateEdit).getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Date initialDateEdit;
                // This mirrors the start case: with no end but a start date, the picker opens one
                // day before the start date. With neither, it opens on today.
                if (endDateEdit == null && startDateEdit != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(startDateEdit);
                    c.add(Calendar.DATE, -1);
                    initialDateEdit = c.getTime();
                } else if (endDateEdit == null) {
                    initialDateEdit = new Date();
                } else {
                    initialDateEdit = endDateEdit;
                }

                // Here the known start date goes in the third slot, where the start picker passes
                // the end date in the second.
                BaseDialogFragment endDateDialog = DatePickerDialog.newInstance(initialDateEdit, null, startDateEdit, false);

                fragmentManager.setFragmentResultListener("RequestKeyDatePicker", dateFilterHost.self, new FragmentHost2(this, (byte) 13));
                endDateDialog.showSafely(fragmentManager);
                break;
        }
    }
}
