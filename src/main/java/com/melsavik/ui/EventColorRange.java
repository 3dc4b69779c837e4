package com.melsavik.ui;

import android.content.Context;

import com.melsavik.model.Event;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningUnit;

import com.google.common.collect.Collections2;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One row of a group's planning list (PlanningListView): a unit header (PLANNING_ITEM_TYPE_UNIT, expanded
 * while its sessions are listed under it) or a session, that is an event with its planning
 * (PLANNING_ITEM_TYPE_PLANNING). Sessions are numbered from 1 within their unit; inUnit tells a session listed
 * under a unit header from one listed before any unit.
 */
public final class EventColorRange {

    public PlanningItemType type;
    public long id;
    public String title;
    /** The session's or unit's date, in the device's medium date format. */
    public String subtitle;
    public int index;
    public boolean inUnit;
    public boolean expanded;
    public Date date;

    /** A session row for an event. */
    public static EventColorRange create(Context context, Locale locale, Event event, int index, boolean inUnit) {
        EventColorRange item = new EventColorRange();
        item.type = PlanningItemType.PLANNING_ITEM_TYPE_PLANNING;
        item.id = event.getId() != null ? event.getId() : 0L;
        item.index = index;
        item.inUnit = inUnit;
        item.date = event.getStartDate();
        List<Planning> plannings = event.getId() != null ? event.getPlanningList() : null;
        if (plannings != null && !plannings.isEmpty() && plannings.get(0).getTitle() != null) {
            item.title = plannings.get(0).getTitle();
        } else {
            item.title = event.getTitle();
        }
        item.subtitle = formatDate(locale, item.date);
        return item;
    }

    /** A unit header row; its sessions show under it until it is folded. */
    public static EventColorRange createUnitHeader(Context context, Locale locale, PlanningUnit unit, int index) {
        EventColorRange item = new EventColorRange();
        item.type = PlanningItemType.PLANNING_ITEM_TYPE_UNIT;
        item.id = unit.getId() != null ? unit.getId() : 0L;
        item.index = index;
        item.expanded = true;
        item.date = unit.getStartDate();
        List<Planning> plannings = unit.getId() != null ? unit.getPlanningList() : null;
        if (plannings != null && !plannings.isEmpty()) {
            item.title = plannings.get(0).getTitle();
        }
        item.subtitle = formatDate(locale, item.date);
        return item;
    }

    /**
     * The events (sorted by date) that start on or after the unit's start (PlanningUnitEventFilter 1) and before
     * the next unit's start (PlanningUnitEventFilter 0); a null unit means from the beginning, a null next unit
     * means to the end.
     */
    public static ArrayList buildRanges(List events, PlanningUnit unit, PlanningUnit nextUnit) {
        Collection range = events;
        if (unit != null) {
            range = Collections2.filter(range, new PlanningUnitEventFilter(unit, (byte) 1));
        }
        if (nextUnit != null) {
            range = Collections2.filter(range, new PlanningUnitEventFilter(nextUnit, (byte) 0));
        }
        return new ArrayList(range);
    }

    private static String formatDate(Locale locale, Date date) {
        if (date == null) {
            return "";
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date);
    }
}
