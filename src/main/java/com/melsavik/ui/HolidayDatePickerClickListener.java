/*
 * Opens a date picker for either the start or the end date of a holiday dialog when a click
 * arrives through onDebouncedClick. The mode byte picks the branch: 0 edits the start date and
 * uses the end date as the upper bound, while any other value edits the end date and uses the
 * start date as the lower bound. Both branches parse the fields with the device's locale date
 * format and fill in defaults for missing dates. They then bound the range between 1 January 2000
 * and 31 December ten years ahead, and register a result listener before showing the dialog.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.widget.FloatLabeledEditText;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public final class HolidayDatePickerClickListener extends DebouncedClickListener {
    /**
     * 0 selects the start-date branch; every other value selects the end-date branch.
     */
    public final byte mode;
    public final HolidayDialogFragment host;
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public HolidayDatePickerClickListener(HolidayDialogFragment host, androidx.fragment.app.FragmentManager manager, byte mode) {
        super(999L);
        this.mode = mode;
        this.host = host;
        this.fragmentManager = manager;
    }

    @Override
    public final void onDebouncedClick(View v) {

        byte mode = this.mode;
        HolidayDialogFragment host = this.host;
        Date boundDate = null;
        androidx.fragment.app.FragmentManager fragmentManager = this.fragmentManager;
        switch(mode) {
            case 0: {
                DateFormat style0 = android.text.format.DateFormat.getDateFormat(host.getActivity());
                Date from;

                try {
                    // A parse failure, including one on an empty field, is logged and treated as
                    // no start date.
                    from = style0.parse(((FloatLabeledEditText) host.binding.startDateView).getTextString());
                } catch (Exception e) {
                    e.printStackTrace();
                    from = null;
                }

                try {
                    // The empty check skips parsing a blank end field; a non-empty but unparseable
                    // one is logged and leaves boundDate null.
                    if (!((FloatLabeledEditText) host.binding.endDateView).getTextString().isEmpty()) {
                        boundDate = style0.parse(((FloatLabeledEditText) host.binding.endDateView).getTextString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // without a start date, default to the day before the end date or to today
                if (from == null && boundDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(boundDate);
                    // Adding -1 rolls back across month and year boundaries.
                    calendar.add(Calendar.DATE, -1);
                    from = calendar.getTime();
                } else if (from == null) {
                    from = new Date();
                }

                Calendar min = Calendar.getInstance();
                // clear() zeroes the time fields, so the floor is midnight on 1 January 2000
                // (month 0 is January).
                min.clear();
                min.set(2000, 0, 1);
                Date minDate = min.getTime();

                // An end date before the floor cannot serve as a ceiling, so it is replaced like a
                // missing one. For example, in 2024 the ceiling becomes 31 December 2034, since
                // field 1 is YEAR and month 11 is December.
                if (boundDate == null || boundDate.before(minDate)) {
                    Calendar max = Calendar.getInstance();
                    int year = max.get(1) + 10;
                    max.clear();
                    max.set(year, 11, 31);
                    boundDate = max.getTime();
                }

                BaseDialogFragment dialog = DatePickerDialog.newInstance(from, minDate, boundDate, false);
                // The listener is registered before the dialog is shown so its result is not
                // missed. Both branches use the same request key, so registering here replaces
                // whichever listener the other branch set. host.self ties the listener to that
                // lifecycle owner.
                fragmentManager.setFragmentResultListener("RequestKeyDatePicker", host.self, new CallbackListener(this, (byte) 14));
                dialog.showSafely(fragmentManager);
                return;
            }
            default: {
                DateFormat style = android.text.format.DateFormat.getDateFormat(host.getActivity());
                Date to;

                try {
                    // As in the start branch, a missing or unreadable end date is handled by the
                    // fallbacks below.
                    to = style.parse(((FloatLabeledEditText) host.binding.endDateView).getTextString());
                } catch (Exception e) {
                    e.printStackTrace();
                    to = null;
                }

                try {
                    if (!((FloatLabeledEditText) host.binding.startDateView).getTextString().isEmpty()) {
                        boundDate = style.parse(((FloatLabeledEditText) host.binding.startDateView).getTextString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // without an end date, default to the day after the start date or to today
                if (to == null && boundDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(boundDate);
                    // Field 5 is Calendar.DATE, so this moves one day forward and rolls into the
                    // next month or year; for example, a start date of 31 December gives 1
                    // January.
                    calendar.add(5, 1);
                    to = calendar.getTime();
                } else if (to == null) {
                    to = new Date();
                }

                Calendar calendar = Calendar.getInstance();
                // The ceiling is computed before the floor check because that check compares the
                // start date against it.
                int year = calendar.get(1) + 10;
                calendar.clear();
                calendar.set(year, 11, 31);
                Date max = calendar.getTime();

                // A start date after the ceiling, or no start date at all, is replaced with the 1
                // January 2000 floor. With both fields blank, the picker opens on today with that
                // floor and the ten-year ceiling.
                if (boundDate == null || boundDate.after(max)) {
                    Calendar min = Calendar.getInstance();
                    min.clear();
                    min.set(2000, 0, 1);
                    boundDate = min.getTime();
                }

                // Unlike the start branch, the ceiling here is always the computed max and only
                // the floor comes from the other field.
                BaseDialogFragment dialog = DatePickerDialog.newInstance(to, boundDate, max, false);
                fragmentManager.setFragmentResultListener("RequestKeyDatePicker", host.self, new CallbackAdapter(this, (byte) 11));
                dialog.showSafely(fragmentManager);
                return;
            }
        }
    }
}
