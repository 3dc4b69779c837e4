/*
 * Wraps the platform date picker in a dialog fragment that reports the chosen date through the
 * parent fragment manager. newInstance stores the start date, optional lower and upper bounds and
 * a clear-button flag in the arguments bundle. onCreateDialog reads them back, builds the platform
 * dialog with this instance as its date listener, and applies the bounds. Picking a date calls
 * onDateSet, and the optional neutral button calls onClick. Both publish a Bundle under the
 * request key "RequestKeyDatePicker" with ResultCode RESULT_OK and then dismiss, and a cleared
 * choice is sent as a null Date.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CalendarView;
import android.widget.DatePicker;

import com.melsavik.additio.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog extends BaseDialogFragment implements android.app.DatePickerDialog.OnDateSetListener, DialogInterface.OnClickListener {
    /**
     * Holds this same instance; every arguments read and listener registration in this class goes
     * through it.
     */
    public final DatePickerDialog self;

    // Creates the fragment with the given dates and options as arguments
    public static DatePickerDialog newInstance(Date currentDate, Date minDate, Date maxDate, boolean showClearButton) {

        DatePickerDialog fragment = new DatePickerDialog();

        Bundle args = new Bundle();

        // A null start date falls back to the current moment, so arguments built here always
        // contain a "Date" key.
        if (currentDate != null) {
            args.putSerializable("Date", currentDate);
        } else {
            args.putSerializable("Date", new Date());
        }

        // A bound is stored only when given; a missing key is how onCreateDialog tells that no
        // bound applies.
        if (minDate != null) {
            args.putSerializable("minDate", minDate);
        }

        if (maxDate != null) {
            args.putSerializable("maxDate", maxDate);
        }
        args.putBoolean("showClearButton", showClearButton);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Fills self before any callback can run. The no-argument constructor is the one the fragment
     * framework uses when it recreates the fragment.
     */
    public DatePickerDialog() {
        this.self = this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Starts at the current moment and is replaced by the "Date" argument when present; year,
        // month and day below are read from it.
        final Calendar calendar = Calendar.getInstance();

        if ((self.getArguments() != null) && self.getArguments().containsKey("Date")) {
            Date date = (Date) self.getArguments().getSerializable("Date");
            calendar.setTime(date);
        }

        Date minDate = null;

        if ((self.getArguments() != null) && self.getArguments().containsKey("minDate")) {
            minDate = (Date) self.getArguments().getSerializable("minDate");
        }

        Date maxDate = null;

        if ((self.getArguments() != null) && self.getArguments().containsKey("maxDate")) {
            maxDate = (Date) self.getArguments().getSerializable("maxDate");
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        android.app.DatePickerDialog datePickerDialog;

        // When getContext is null, requireContext throws IllegalStateException instead of handing
        // null to the dialog.
        if(getContext() != null) {
            datePickerDialog = new android.app.DatePickerDialog(getContext(), self, year, month, day);
        } else {
            datePickerDialog = new android.app.DatePickerDialog(requireContext(), self, year, month, day);
        }

        DatePicker datePicker = datePickerDialog.getDatePicker();

        if (maxDate != null) {

            Calendar calendarMax = Calendar.getInstance();

            Date maxDateEndOfDay = DateHelper.endOfDay(maxDate);
            calendarMax.setTime(maxDateEndOfDay);

            datePicker.setMaxDate(calendarMax.getTimeInMillis());

            // The calendar view work is skipped entirely when getCalendarView returns null.
            CalendarView calendarView = datePicker.getCalendarView();
            if (calendarView != null) {

                // min is 24 months before the start date, and max is the start date itself once
                // the months are added back, so calendar ends where it began.
                calendar.add(Calendar.MONTH, -24);
                long min = calendar.getTimeInMillis();
                calendar.add(Calendar.MONTH, 24);
                long max = calendar.getTimeInMillis();

                // Read after datePicker.setMaxDate, so these originals already include the new
                // upper bound, and the finally block restores them as they are.
                long originalMin = calendarView.getMinDate();
                long originalMax = calendarView.getMaxDate();

                // The temporary range is the union of the view's current range and both instants;
                // for example, a view range ending before the start date is stretched to reach it.
                long minDatePicker = Math.min(originalMin, Math.min(max, min));

                long maxDatePicker = Math.max(originalMax, Math.max(max, min));


                // With the widened range in place, the view is scrolled 24 months back and then
                // forward to the start date, leaving calendar unchanged for the lower-bound block.
                try {
                    calendarView.setMinDate(minDatePicker);
                    calendarView.setMaxDate(maxDatePicker);

                    calendar.add(Calendar.MONTH, -24);
                    calendarView.setDate(calendar.getTimeInMillis(), false, true);
                    calendar.add(Calendar.MONTH, 24);
                    calendarView.setDate(calendar.getTimeInMillis(), false, true);
                } finally {
                    // això garanteix que si hi ha un error la vista recupera els valors originals de la vista
                    calendarView.setMinDate(originalMin);
                    calendarView.setMaxDate(originalMax);
                }
            }

        }

        if (minDate != null) {
            Calendar calendarMin = Calendar.getInstance();

            minDate = DateHelper.truncateToDay(minDate);
            calendarMin.setTime(minDate);

            datePicker.setMinDate(calendarMin.getTimeInMillis());

            CalendarView calendarView = datePicker.getCalendarView();
            if (calendarView != null) {

                // Mirror of the upper-bound case: max is 24 months after the start date, and min
                // is the start date again once the months are taken back.
                calendar.add(Calendar.MONTH, 24);
                long max = calendar.getTimeInMillis();
                calendar.add(Calendar.MONTH, -24); // restar 24 meses
                long min = calendar.getTimeInMillis();

                // Read after datePicker.setMinDate, so the restore in finally keeps the new lower
                // bound.
                long originalMin = calendarView.getMinDate();
                long originalMax = calendarView.getMaxDate();

                long minDatePicker = Math.min(originalMin, Math.min(max, min));

                long maxDatePicker = Math.max(originalMax, Math.max(max, min));

                try {
                    calendarView.setMinDate(minDatePicker);
                    calendarView.setMaxDate(maxDatePicker);

                    calendar.add(Calendar.MONTH, 24);
                    calendarView.setDate(calendar.getTimeInMillis(), false, true);
                    calendar.add(Calendar.MONTH, -24);
                    calendarView.setDate(calendar.getTimeInMillis(), false, true);
                } finally {
                    // això garanteix que si hi ha un error la vista recupera els valors originals de la vista
                    calendarView.setMinDate(originalMin);
                    calendarView.setMaxDate(originalMax);
                }
            }
        }

        // Defaults to false when the key is absent, which cannot happen for arguments built by
        // newInstance.
        boolean showClearButton = false;
        if ((self.getArguments() != null) && self.getArguments().containsKey("showClearButton")) {
            showClearButton = self.getArguments().getBoolean("showClearButton");
        }

        if (showClearButton) {
            // The neutral button uses this fragment as its click listener, so presses reach
            // onClick.
            datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getContext().getText(R.string.nothing), self);
        }

        return datePickerDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only which == BUTTON_NEUTRAL publishes a result from here.
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            Bundle result = new Bundle();

            // The Date key is present but null, together with RESULT_OK, to signal a cleared
            // value.
            result.putSerializable("Date", null);
            result.putInt("ResultCode", Activity.RESULT_OK);
            getParentFragmentManager().setFragmentResult("RequestKeyDatePicker", result);
            dismiss();
        }

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Starts from the current moment and replaces only year, month and day, so the time of day
        // is the current time. The picker's month is zero-based like Calendar.MONTH, so 0 means
        // January.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        Bundle result = new Bundle();

        result.putSerializable("Date", c.getTime());
        result.putInt("ResultCode", Activity.RESULT_OK);
        getParentFragmentManager().setFragmentResult("RequestKeyDatePicker", result);
        dismiss();
    }
}
