package com.melsavik.ui;

import android.view.View;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Date;

/**
 * Opens a date picker for the end date (mode 0) or the start date (any other mode) of a range,
 * seeded from what the two inputs hold.
 */
public final class DateFilterPickerClickListener extends DebouncedClickListener {
    public final byte mode;
    public final DateFilterHost host;
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public DateFilterPickerClickListener(DateFilterHost host, androidx.fragment.app.FragmentManager fragmentManager, byte mode) {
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
                // With no end but a start date, the picker opens one day after the start date. With
                // neither, it opens on today.
                if (endDate == null && startDate != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(startDate);
                    c.add(Calendar.DATE, 1);
                    initialDate = c.getTime();
                } else if (endDate == null) {
                    initialDate = new Date();
                } else {
                    initialDate = endDate;
                }

                BaseDialogFragment dialog = DatePickerDialog.newInstance(initialDate, startDate, null, false);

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
                // This mirrors the end case: with no start but an end date, the picker opens one
                // day before the end date. With neither, it opens on today.
                if (startDateEdit == null && endDateEdit != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(endDateEdit);
                    c.add(Calendar.DATE, -1);
                    initialDateEdit = c.getTime();
                } else if (startDateEdit == null) {
                    initialDateEdit = new Date();
                } else {
                    initialDateEdit = startDateEdit;
                }

                // Here the known end date goes in the third slot, where the end picker passes
                // the start date in the second.
                BaseDialogFragment endDateDialog = DatePickerDialog.newInstance(initialDateEdit, null, endDateEdit, false);

                fragmentManager.setFragmentResultListener("RequestKeyDatePicker", dateFilterHost.self, new FragmentHost2(this, (byte) 13));
                endDateDialog.showSafely(fragmentManager);
                break;
        }
    }
}
