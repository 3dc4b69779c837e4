/*
 * The task works in three steps that share the fields below. onPrepareTask resets the target
 * collections and computes inputs, start does the loading, and onStart publishes the results to
 * the views. For the calendar, dates holds one midnight-to-midnight range per shown day, and start
 * turns each range into a stored-event list in controller.dayViews and, when enabled, a
 * device-event list in controller.listeners. onStart then merges these by index into
 * controller.events for the adapter. For skills, dates collects mapped skill items and result
 * records success. Each step reads what the previous one left, so the three must run in that
 * order.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.controller.CalendarMonthViewController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.Settings;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widget.grid.AdditioGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Runs one of two jobs chosen by mode: 0 loads per-day events for a calendar month grid, 1 loads
 * the weighable skills (group skills or specific skills) of a StandardSkillConfigFragment, as
 * AsyncDataTask 24 loads its standards. onPrepareTask, start and onStart each branch on the same
 * mode.
 */
public final class CalendarEventsTask extends AbstractAndroidBackend {
    /**
     * Set only by the constructors, to 0 or 1; every switch treats any value other than 0 as the
     * skill job.
     */
    public final byte mode;
    /**
     * The controller in mode 0 or the fragment in mode 1; each branch casts it back, so a mode
     * that does not match its source would throw ClassCastException.
     */
    public final Object source;
    /**
     * In mode 0 it holds ValuePair day ranges built in onPrepareTask; in mode 1 it holds mapped
     * skill items appended in start.
     */
    public final ArrayList dates;
    /**
     * In mode 0 it is true when the stored settings value equals "true", which picks
     * Event.getAllBetween over the built query; in mode 1 it is the constructor's filter.
     */
    public boolean filterFlag;
    public ProgressDialog progressDialog;
    /**
     * In mode 0 it is the DaoSession handed from onPrepareTask to start; in mode 1 it is the
     * Boolean success flag read in onStart.
     */
    public Object result;

    /**
     * No dialog, session or filter exists yet; onPrepareTask creates all three, so start and
     * onStart depend on it running first.
     */
    public CalendarEventsTask(CalendarMonthViewController controller) {
        super((byte) 0);
        mode = 0;
        source = controller;
        dates = new ArrayList();
    }

    /**
     * The dialog is built here rather than in onPrepareTask, so mode 1 relies on the constructor
     * having run with a fragment that has a context. filter 0 loads the group's skills, 1 its
     * specific skills. result starts TRUE and only a failure in start sets it FALSE.
     */
    public CalendarEventsTask(StandardSkillConfigFragment fragment, int filter) {
        super((byte) 0);
        mode = 1;
        source = fragment;
        filterFlag = filter != 0;
        progressDialog = new ProgressDialog(fragment.self.getContext(), R.style.ProgressDialog);
        dates = new ArrayList();
        result = Boolean.TRUE;
    }

    @Override
    public final void onPrepareTask() {
        switch (mode) {
            case 0: {
                CalendarMonthViewController controller = (CalendarMonthViewController) source;
                PlanningWeekView planningView = controller.selfRef;
                // A fresh dialog is built on each run from the week view's activity, and it is
                // shown only while that view's fragment is still added.
                ProgressDialog dialog = new ProgressDialog(planningView.activity, R.style.ProgressDialog);
                progressDialog = dialog;
                dialog.setMessage(planningView.activity.getString(R.string.loading));
                progressDialog.setCancelable(false);
                if (planningView.fragment.isAdded()) progressDialog.show();

                DaoSession daoSession = ((AppCommons) controller.context.getApplicationContext()).getDaoSession();
                result = daoSession;
                filterFlag = Settings.getSettings(daoSession).getValue().equals("true");

                // These collections are emptied before loading because start only appends to
                // dayViews and listeners, and a second run would otherwise stack its results on
                // top of the old ones.
                controller.events.clear();

                // Cloning leaves controller.currentMonth untouched; monthStart becomes the first
                // day of the displayed month.
                GregorianCalendar monthStart = (GregorianCalendar) controller.currentMonth.clone();
                monthStart.set(Calendar.DAY_OF_MONTH, monthStart.getActualMinimum(Calendar.DAY_OF_MONTH));
                int dayOfWeekMonthStart = monthStart.get(Calendar.DAY_OF_WEEK);

                // The clone is moved to the locale's first day of week. If that lands after the
                // 1st, it steps back one week so the grid begins on or before the 1st.
                GregorianCalendar firstDayOfCalendar = (GregorianCalendar) monthStart.clone();
                firstDayOfCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfCalendar.getFirstDayOfWeek());

                if (firstDayOfCalendar.getTime().after(monthStart.getTime())) {
                    firstDayOfCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                }

                int firstDayOfWeek = firstDayOfCalendar.get(Calendar.DAY_OF_WEEK);

                GregorianCalendar monthEnd = (GregorianCalendar) controller.currentMonth.clone();
                monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
                int dayOfWeekEnd = monthEnd.get(Calendar.DAY_OF_WEEK);

                // This yields the last day of the week that holds the month's last day: that
                // week's first day plus 6.
                GregorianCalendar firstDayOfLatestWeek = (GregorianCalendar) monthEnd.clone();
                firstDayOfLatestWeek.set(Calendar.DAY_OF_WEEK, firstDayOfLatestWeek.getFirstDayOfWeek());
                firstDayOfLatestWeek.add(Calendar.DAY_OF_YEAR, 6);
                int firstDayOfLatestWeekDayOfWeek = firstDayOfLatestWeek.get(Calendar.DAY_OF_WEEK);

                // Leading days from the previous month. Example: with weeks starting Monday (2)
                // and the 1st on a Wednesday (4), 4 - 2 = 2; a negative difference wraps by adding
                // 7.
                int daysFromPreviousMonth = dayOfWeekMonthStart - firstDayOfWeek;
                if (daysFromPreviousMonth < 0) daysFromPreviousMonth += 7;

                int daysFromMonth = controller.currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

                // Trailing days from the next month. Example: with weeks starting Monday, the
                // week's last day is Sunday (1); if the month ends on a Friday (6), 1 - 6 = -5,
                // plus 7 gives 2 days (Saturday and Sunday).
                int daysFromNextMonth = firstDayOfLatestWeekDayOfWeek - dayOfWeekEnd;
                if (daysFromNextMonth < 0) daysFromNextMonth += 7;

                // Continuing the example: 2 + 31 + 2 = 35 grid cells, five full weeks.
                int numberOfVisibleDays = daysFromPreviousMonth + daysFromMonth + daysFromNextMonth;

                GregorianCalendar currentDateCalendar = (GregorianCalendar) firstDayOfCalendar.clone();
                controller.dayViews.clear();
                controller.listeners.clear();

                dates.clear();

                // Each iteration reads the day currentDateCalendar points at; dayStart is that day
                // at midnight.
                for (int i = 0; i < numberOfVisibleDays; i++) {
                    Calendar dayStart = (GregorianCalendar) currentDateCalendar.clone();

                    dayStart.set(Calendar.HOUR_OF_DAY, 0);
                    dayStart.clear(Calendar.MINUTE);
                    dayStart.clear(Calendar.SECOND);
                    dayStart.clear(Calendar.MILLISECOND);

                    Date startDate = dayStart.getTime();
                    // The day of week is read through a default-zone Calendar built from
                    // startDate.
                    Calendar aux = Calendar.getInstance();
                    aux.setTime(startDate);
                    int dayOfWeekCurrentDate = aux.get(Calendar.DAY_OF_WEEK);

                    int effectiveIncrement = 1;
                    // A Saturday or Sunday still uses up one iteration: the calendar moves one day
                    // on and no range is added for it.
                    if (controller.hideOuterWeekDays) {
                        // If we hide weekends...
                        if (dayOfWeekCurrentDate == Calendar.SATURDAY || dayOfWeekCurrentDate == Calendar.SUNDAY) {
                            currentDateCalendar.add(Calendar.DAY_OF_MONTH, 1);
                            effectiveIncrement = 0;
                        }
                    }
                    if (effectiveIncrement > 0) {
                        // This day is shown:
                        currentDateCalendar.add(Calendar.DAY_OF_MONTH, effectiveIncrement);

                        // endDate is the following day at midnight, so each pair covers one whole
                        // day from its own midnight up to the next.
                        aux = (GregorianCalendar) currentDateCalendar.clone();
                        aux.set(GregorianCalendar.HOUR_OF_DAY, 0);
                        aux.clear(GregorianCalendar.MINUTE);
                        aux.clear(GregorianCalendar.SECOND);
                        aux.clear(GregorianCalendar.MILLISECOND);

                        Date endDate = aux.getTime();

                        dates.add(new ValuePair(startDate, endDate));

                        // After a shown Friday the calendar already points at Saturday, so adding
                        // 2 more days lands on Monday.
                        if (controller.hideOuterWeekDays && dayOfWeekCurrentDate == Calendar.FRIDAY) {
                            // Skip the weekend:
                            currentDateCalendar.add(Calendar.DAY_OF_MONTH, 2);
                        }
                    }
                }

                break;
            }
            default: {
                // This reuses the dialog built in the constructor. Both fragment lists are emptied
                // so onStart refills them from scratch.
                StandardSkillConfigFragment fragment = (StandardSkillConfigFragment) source;
                fragment.skillItems.clear();
                fragment.standardItems.clear();
                ProgressDialog dialog = progressDialog;
                dialog.setMessage(fragment.getString(R.string.loading));
                dialog.show();
                break;
            }
        }
    }

    @Override
    public final void start() {
        switch (mode) {
            case 0: {
                CalendarMonthViewController controller = (CalendarMonthViewController) source;
                try {
                    // The background step pauses 100 ms before querying; an interruption is only
                    // printed.
                    Thread.sleep(100);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Each range adds exactly one dayViews entry, in range order, so index i of
                // dayViews matches index i of dates.
                for (Object range : dates) {
                    ValuePair pair = (ValuePair) range;
                    Date startDate = (Date) pair.a;
                    Date endDate = (Date) pair.b;
                    ArrayList items = new ArrayList();

                    try {
                        DaoSession daoSession = (DaoSession) result;

                        if (filterFlag) {
                            items.addAll(Event.getAllBetween(daoSession, startDate, endDate));
                        } else {
                            items.addAll(Event.queryBetween(daoSession, startDate, endDate).build().list());
                        }

                        // Events whose planning is archived are dropped; events with no planning
                        // are kept.
                        List filteredEventList = new ArrayList();
                        for (Object entry : items) {
                            Event event = (Event) entry;
                            if (event.getPlanning() != null) {
                                if (!event.getPlanning().isArchived()) {
                                    filteredEventList.add(event);
                                }
                            } else {
                                filteredEventList.add(event);
                            }
                        }
                        items.clear();
                        items.addAll(filteredEventList);

                        // Device calendar events are read only when weekNumbersEnabled is set.
                        // They are wrapped as plain Event objects carrying just title, start and
                        // end, as the week and day screens wrap them.
                        if (controller.weekNumbersEnabled) {
                            Context context = controller.context;
                            Activity activity;
                            if (controller.selfRef.activity != null) {
                                activity = controller.selfRef.activity;
                            } else {
                                activity = (Activity) context;
                            }
                            // The map's lists are merged into one flat list for the day, whatever
                            // their keys.
                            HashMap hashMap = Checks.getEventsBetween(context, startDate, endDate);
                            List calendarEventList = new ArrayList();
                            Iterator iterator = hashMap.keySet().iterator();
                            while (iterator.hasNext()) {
                                List list = (List) hashMap.get((String) iterator.next());
                                for (Object eventObject : list) {
                                    CalendarEvent calendarEvent = (CalendarEvent) eventObject;
                                    Event event = new Event();
                                    event.setStartDate(calendarEvent.createdDate);
                                    event.setTitle(calendarEvent.title);
                                    event.setEndDate(calendarEvent.modifiedDate);
                                    calendarEventList.add(event);
                                }
                            }
                            controller.listeners.add(calendarEventList);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Add the items.
                    controller.dayViews.add(items);
                }

                break;
            }
            default: {
                try {
                    StandardSkillConfigFragment fragment = (StandardSkillConfigFragment) source;
                    // filterFlag becomes the argument 1 or 0 to getSkillIds. Each returned skill
                    // passes through the transformer before being collected into dates.
                    ArrayList suggestions = fragment.self.getSkillIds(filterFlag ? 1 : 0);

                    FragmentHost2 transformer = new FragmentHost2(this, (byte) 27);
                    ArrayList transformedList = new ArrayList();
                    for (Object o : suggestions) {
                        Object obj = transformer.skillToWeightItem(o);
                        transformedList.add(obj);
                    }
                    List list = new ArrayList(transformedList);
                    dates.addAll(list);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failure marks the run as failed; onStart then only dismisses the dialog
                    // and leaves the fragment lists empty.
                    result = Boolean.FALSE;
                }
                break;
            }
        }
    }

    @Override
    public final void onStart() {
        switch (mode) {
            case 0: {
                CalendarMonthViewController controller = (CalendarMonthViewController) source;
                ArrayList listeners = controller.listeners;
                ArrayList dayViews = controller.dayViews;
                ArrayList events = controller.events;
                // controller.events is rebuilt from scratch: one EventItem list per dayViews
                // entry.
                events.clear();

                for (int i = 0; i < dayViews.size(); i++) {
                    List dayViewEvents = (List) dayViews.get(i);
                    List items = new ArrayList(EventItem.fromEvents(dayViewEvents));
                    // Device events are appended after the stored ones, and only when the feature
                    // is on and listeners has an entry at this index.
                    if (controller.weekNumbersEnabled && listeners.size() > i) {
                        List listenerEvents = (List) listeners.get(i);
                        if (!listenerEvents.isEmpty()) {
                            items.size();
                            items.addAll(EventItem.fromCalendarEvents(listenerEvents));
                        }
                    }
                    events.add(items);
                }

                controller.adapter.setEvents(events);
                // After the refresh, a TaskRunner with code 16 is posted to the grid view, so it
                // runs later on the UI thread rather than inside this call.
                controller.adapter.notifyDataSetChanged();

                ((AdditioGridView) controller.views.holder).post(new TaskRunner(CalendarEventsTask.this, (byte) 16));

                break;
            }
            default: {
                StandardSkillConfigFragment fragment = (StandardSkillConfigFragment) source;
                // The dialog is dismissed whether or not loading succeeded.
                DialogUtils.dismissDialogSafely(progressDialog);
                if ((Boolean) result) {
                    ArrayList items = dates;
                    // When items were loaded, both lists are filled and the adapter and select-all
                    // state are refreshed. When nothing was loaded, the group section is hidden if
                    // skillItems already has entries and shown otherwise.
                    if (!items.isEmpty()) {
                        fragment.skillItems.addAll(items);

                        ArrayList selectedGroups = fragment.standardItems;
                        ColumnComparator itemFunction = new ColumnComparator((byte) 11);
                        // Collections2.transform returns a lazy view; addAll copies the values
                        // ColumnComparator(11) produces for each item at this moment.
                        java.util.Collection filtered = com.google.common.collect.Collections2.transform(items, itemFunction);
                        selectedGroups.addAll(filtered);

                        fragment.adapter.notifyDataSetChanged();
                        fragment.updateSelectAllState();

                        // With no skill selected in the tab, the select-all row is clicked so all
                        // items start selected.
                        if (StandardSkillConfigFragment.filterSelected(fragment.skillItems).size() == 0) {
                            ((LinearLayout) fragment.bindings.outputFile).performClick();
                        }
                    } else if (!fragment.skillItems.isEmpty()) {
                        ((TypefaceTextView) fragment.bindings.groupSection).setVisibility(View.GONE);
                    } else {
                        ((TypefaceTextView) fragment.bindings.groupSection).setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }
}
