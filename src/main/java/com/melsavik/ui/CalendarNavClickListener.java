/*
 * Moves a calendar month view one month back or forward on a debounced click, then refreshes its
 * adapter so the grid shows the new month. Action byte 0 steps back; any other byte steps forward.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.controller.CalendarMonthViewController;

import java.util.Calendar;

public final class CalendarNavClickListener extends DebouncedClickListener {
    /**
     * 0 selects the previous month; every other value selects the next month.
     */
    public final byte action;
    public final CalendarMonthViewController controller;

    public CalendarNavClickListener(CalendarMonthViewController calendarMonthViewController, byte b) {
        this.action = b;
        this.controller = calendarMonthViewController;
    }

    @Override
    public final void onDebouncedClick(View view) {
        byte b = this.action;
        CalendarMonthViewController calendarMonthViewController = this.controller;
        switch (b) {
            case 0:
                // Previous month, wrapping to December of the previous year.
                if (calendarMonthViewController.currentMonth.get(2) == calendarMonthViewController.currentMonth.getActualMinimum(2)) {
                    // Field 2 is Calendar.MONTH and field 1 is Calendar.YEAR. In the first month,
                    // the year drops by one and the month becomes the last one, with the day reset
                    // to 1, so 15 January of year Y becomes 1 December of Y-1.
                    calendarMonthViewController.currentMonth.set(calendarMonthViewController.currentMonth.get(1) - 1, calendarMonthViewController.currentMonth.getActualMaximum(2), 1);
                } else {
                    Calendar calendar = calendarMonthViewController.currentMonth;
                    // Away from the year boundary only the month changes and the day of month is
                    // kept, so a day the target month lacks is left to the Calendar's own
                    // handling.
                    calendar.set(2, calendar.get(2) - 1);
                }
                calendarMonthViewController.refreshAdapter();
                break;
            default:
                // Next month, wrapping to January of the next year.
                if (calendarMonthViewController.currentMonth.get(2) == calendarMonthViewController.currentMonth.getActualMaximum(2)) {
                    // In the last month, the year rises by one and the month becomes the first
                    // one, again with day 1.
                    calendarMonthViewController.currentMonth.set(calendarMonthViewController.currentMonth.get(1) + 1, calendarMonthViewController.currentMonth.getActualMinimum(2), 1);
                } else {
                    Calendar calendar2 = calendarMonthViewController.currentMonth;
                    // Otherwise the month goes up by one and the day of month is kept as in the
                    // backward case.
                    calendar2.set(2, calendar2.get(2) + 1);
                }
                calendarMonthViewController.refreshAdapter();
                break;
        }
    }
}
