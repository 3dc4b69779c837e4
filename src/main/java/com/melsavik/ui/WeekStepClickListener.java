/*
 * Changes the fragment's shown week through setWeekStart, computed from its current weekStart.
 */
package com.melsavik.ui;

import android.view.View;

import java.util.Calendar;

/** The week calendar page's arrows (WeekCalendarFragment): kind 0 shows the next week, 1 the previous one. */
public final class WeekStepClickListener extends DebouncedClickListener {
    public final WeekCalendarFragment fragment;
    public final byte kind;

    public WeekStepClickListener(WeekCalendarFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        // Clicks before a week start is set do nothing.
        if (fragment.weekStart == null) {
            return;
        }
        // Cloned so the step does not change the fragment's weekStart object before setWeekStart
        // runs.
        Calendar week = (Calendar) fragment.weekStart.clone();
        // Any kind other than 0 steps back; Calendar carries the change over year ends.
        week.add(Calendar.WEEK_OF_YEAR, kind == 0 ? 1 : -1);
        fragment.setWeekStart(week.getTime());
    }
}
