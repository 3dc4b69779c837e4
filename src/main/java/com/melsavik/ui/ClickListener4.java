package com.melsavik.ui;

import android.view.View;

import com.melsavik.controller.planning.PlanningWeekViewController;
import com.melsavik.model.Event;

import java.util.Calendar;
import java.util.Date;

/**
 * Buttons of the planning week view (PlanningWeekViewController.setupViews). Kind -1 (the one-argument
 * constructor) is a day's add button: a new event of the controller's group on that day (the button's
 * tag holds the day, updateDayHeaders sets it), opened in the event dialog; its result goes to the
 * controller's fragment as request 37 (PlanningCallbacks 15). Kind 0 shows the previous week and
 * kind 1 the next one (moveToDate reloads the week). Kind 3 is the day lists' edit callback
 * (WeekDayAdapter), whose use is not known yet.
 */
public final class ClickListener4 extends DebouncedClickListener {
    public final PlanningWeekViewController controller;
    public final byte kind;

    public ClickListener4(PlanningWeekViewController controller) {
        this(controller, (byte) -1);
    }

    public ClickListener4(PlanningWeekViewController controller, byte kind) {
        super(999L);
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        PlanningWeekViewController controller = this.controller;
        switch (kind) {
            case -1: {
                Date day = (Date) view.getTag();
                Event event = new Event();
                event.setGroupId(controller.group.getId());
                Event.applyDefaults(event);
                // The default times are kept and moved onto the tapped day.
                moveToDay(event, day);
                BaseDialogFragment dialog = EventDialogFragment.newInstanceFromGroup(event, Boolean.TRUE);
                androidx.fragment.app.FragmentManager manager = controller.fragment.getParentFragmentManager();
                manager.setFragmentResultListener("RequestKeyEvent", controller.fragment, new PlanningCallbacks(controller, (byte) 15));
                dialog.showSafely(manager);
                return;
            }
            case 0:
            case 1: {
                Calendar calendar = (Calendar) controller.weekStartCalendar.clone();
                calendar.add(Calendar.WEEK_OF_YEAR, kind == 0 ? -1 : 1);
                controller.moveToDate(calendar.getTime());
                return;
            }
            default:
                throw new IllegalStateException("ClickListener4 kind " + kind + " has no known action");
        }
    }

    /** Sets the event's start and end on the given day, keeping their times of day and its length. */
    public static void moveToDay(Event event, Date day) {
        if (day == null || event.getStartDate() == null) {
            return;
        }
        long length = event.getEndDate() != null ? event.getEndDate().getTime() - event.getStartDate().getTime() : 0L;
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTime(day);
        Calendar start = Calendar.getInstance();
        start.setTime(event.getStartDate());
        start.set(dayCalendar.get(Calendar.YEAR), dayCalendar.get(Calendar.MONTH), dayCalendar.get(Calendar.DAY_OF_MONTH));
        event.setStartDate(start.getTime());
        event.setEndDate(new Date(start.getTimeInMillis() + length));
    }
}
