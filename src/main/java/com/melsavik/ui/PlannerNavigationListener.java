package com.melsavik.ui;

import android.view.View;

import com.melsavik.controller.CalendarPlannerViewController;

import java.util.Calendar;

/**
 * The week planner's arrows (CalendarPlannerViewController): kind 0 goes to the previous week, 1 to
 * the next; the title follows and the week's events are loaded again.
 */
public final class PlannerNavigationListener extends DebouncedClickListener {
    public final CalendarPlannerViewController controller;
    public final byte kind;

    public PlannerNavigationListener(CalendarPlannerViewController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        controller.currentDate.add(Calendar.WEEK_OF_YEAR, kind == 0 ? -1 : 1);
        controller.updateTitle();
        controller.loadEvents();
    }
}
