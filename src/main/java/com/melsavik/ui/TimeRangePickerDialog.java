/*
 * Time picker dialog that keeps the chosen time between optional minimum and maximum times. Each
 * change is checked against the bounds: an accepted time is remembered, and a rejected one snaps
 * the picker back to the last accepted time.
 */
package com.melsavik.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Date;

public final class TimeRangePickerDialog extends TimePickerDialog implements TimePicker.OnTimeChangedListener {

    /**
     * Either bound may be null, meaning no limit on that side. Only the hours and minutes of a
     * bound are compared, plus seconds for the midnight rule.
     */
    public Date maxTime;
    public Date minTime;
    /**
     * Last accepted time. The constructor does not set it, so a rejection before any accepted
     * change snaps back to 00:00.
     */
    public int lastHour;
    public int lastMinute;

    @Override
    public final void onTimeChanged(TimePicker view, int hour, int minute) {

        boolean isValidTime;

        // With bounds 08:30 and 17:15, 08:20 fails the equal-hour minute test, 17:20 fails the
        // upper minute test, 07:59 fails the hour test and 12:00 passes.
        if (minTime == null || hour >= minTime.getHours()) {
            isValidTime = true;
            if (minTime != null && hour == minTime.getHours() && minute < minTime.getMinutes()) {
                isValidTime = false;
            } else if (maxTime == null || hour <= maxTime.getHours()) {
                if (maxTime != null && hour == maxTime.getHours() && minute > maxTime.getMinutes()) {
                    isValidTime = false;
                }
            } else {
                isValidTime = false;
            }
        } else {
            isValidTime = false;
        }

        // Midnight is rejected when the range ends at 23:59:59 and does not start at midnight
        if (hour == 0 && minute == 0
                && maxTime != null && maxTime.getHours() == 23 && maxTime.getMinutes() == 59 && maxTime.getSeconds() == 59
                && minTime != null && !(minTime.getHours() == 0 && minTime.getMinutes() == 0)) {

            isValidTime = false;
        }

        if (isValidTime) {
            lastHour = hour;
            lastMinute = minute;
        } else {

            // Restores the last accepted hour and minute instead of keeping the out-of-range
            // value.
            updateTime(lastHour, lastMinute);
        }

    }

    public TimeRangePickerDialog(Context context, OnTimeSetListener listener, int hour, int minute, boolean is24HourView) {

        super(context, listener, hour, minute, is24HourView);

    }

}
