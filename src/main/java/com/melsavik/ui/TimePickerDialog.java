package com.melsavik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * The time picker the forms open for start and end times (sibling of DatePickerDialog): a
 * TimeRangePickerDialog that keeps the chosen time between the optional minimum and maximum.
 * The picked time goes back under "RequestKeyTimePicker" as "Date" with RESULT_OK, together with
 * the extras the opener passed (e.g. the lesson row's "position").
 */
public class TimePickerDialog extends BaseDialogFragment implements android.app.TimePickerDialog.OnTimeSetListener {
    public final TimePickerDialog self;

    public static TimePickerDialog newInstance(Date currentTime, Date minTime, Date maxTime, Bundle extras) {
        TimePickerDialog fragment = new TimePickerDialog();
        Bundle args = new Bundle();
        args.putSerializable("Date", currentTime != null ? currentTime : new Date());
        if (minTime != null) {
            args.putSerializable("minDate", minTime);
        }
        if (maxTime != null) {
            args.putSerializable("maxDate", maxTime);
        }
        if (extras != null) {
            args.putBundle("extras", extras);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public TimePickerDialog() {
        this.self = this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = self.getArguments();
        Calendar calendar = Calendar.getInstance();
        if (args != null && args.getSerializable("Date") != null) {
            calendar.setTime((Date) args.getSerializable("Date"));
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimeRangePickerDialog dialog = new TimeRangePickerDialog(requireContext(), self, hour, minute,
                android.text.format.DateFormat.is24HourFormat(requireContext()));
        if (args != null) {
            dialog.minTime = (Date) args.getSerializable("minDate");
            dialog.maxTime = (Date) args.getSerializable("maxDate");
        }
        dialog.lastHour = hour;
        dialog.lastMinute = minute;
        return dialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        Bundle args = self.getArguments();
        if (args != null && args.getSerializable("Date") != null) {
            c.setTime((Date) args.getSerializable("Date"));
        }
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        Bundle result = new Bundle();
        if (args != null && args.getBundle("extras") != null) {
            result.putAll(args.getBundle("extras"));
        }
        result.putSerializable("Date", c.getTime());
        result.putInt("ResultCode", Activity.RESULT_OK);
        getParentFragmentManager().setFragmentResult("RequestKeyTimePicker", result);
        dismiss();
    }
}
