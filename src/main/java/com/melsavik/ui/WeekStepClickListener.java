package com.melsavik.ui;

import android.view.View;

import java.util.Calendar;

/**
 * Moves the owner's week by one step: direction 0 goes back and any other value goes forward.
 */
public final class WeekStepClickListener extends DebouncedClickListener {
    public final byte direction;
    public final WeekCalendarFragment owner;

    public WeekStepClickListener(WeekCalendarFragment owner, byte direction) {
        this.direction = direction;
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View v) {
        switch (direction) {
            case 0: // previous week
                owner.weekStart.add(Calendar.WEEK_OF_YEAR, -1);
                // weekStart is changed in place and then passed back so the owner can refresh for
                // the new date.
                owner.setWeekStart(owner.weekStart.getTime());
                break;
            default: // next week
                owner.weekStart.add(Calendar.WEEK_OF_YEAR, 1);
                owner.setWeekStart(owner.weekStart.getTime());
                break;
        }
    }
}
