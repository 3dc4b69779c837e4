/*
 * A Guava predicate used in two ways, told apart by whether a host is set. With a host, it keeps
 * Events (mode 0) or PlanningUnits (any other mode) only if their group exists and is not deleted.
 * It then checks their date against bounds parsed from the host's start and end edit fields,
 * falling back to the host's stored dates. Without a host, it applies the day window from the
 * second constructor.
 */
package com.melsavik.ui;

import android.widget.EditText;

import com.melsavik.model.Event;
import com.melsavik.model.PlanningUnit;

import java.util.Date;

public final class DateRangeFilter implements com.google.common.base.Predicate {
    public final boolean ignoreRange;
    public final byte mode;
    public final DateFilterHost host;
    public final Date dayStart;
    public final Date dayEnd;

    public DateRangeFilter(DateFilterHost hostState, boolean ignoreRangeValue, byte filterMode) {
        this.mode = filterMode;
        this.host = hostState;
        this.ignoreRange = ignoreRangeValue;
        this.dayStart = null;
        this.dayEnd = null;
    }

    /**
     * One day window of the planning week view (LoadEventsTask): mode 0 passes events that start
     * in [dayStart, dayEnd), mode 1 notes whose diary date lies there.
     */
    public DateRangeFilter(Date dayStart, Date dayEnd, byte filterMode) {
        this.mode = filterMode;
        this.host = null;
        this.ignoreRange = false;
        this.dayStart = dayStart;
        this.dayEnd = dayEnd;
    }

    public final boolean inDay(Date date) {
        // The window is half-open: a date equal to dayStart passes and one equal to dayEnd does
        // not, and a null date is rejected. For example, midnight Monday to midnight Tuesday keeps
        // every Monday time.
        return date != null && !date.before(dayStart) && date.before(dayEnd);
    }

    @Override
    public boolean apply(Object obj) {
        // A null host marks the day-window constructor, and any mode other than 0 casts the object
        // to Note there.
        if (this.host == null) {
            return this.mode == 0 ? inDay(((Event) obj).getStartDate()) : inDay(((com.melsavik.model.Note) obj).getDiaryDate());
        }
        switch (this.mode) {
            case 0:
                Event event = (Event) obj;
                event.loadRelations();

                // A missing or deleted group rejects the event even when ignoreRange is set.
                boolean result = (event.getGroup() == null || event.getGroup().isDeleted()) ? false : true;

                // With ignoreRange set, the group check alone decides, and the date fields are
                // never read.
                if (!result || this.ignoreRange) {
                    return result;
                }

                // The host's stored dates are the fallback bounds: if a field's text fails to
                // parse, the exception is printed and that bound stays as it was.
                Date fromDate = host.startDate;
                Date toDate = host.endDate;

                try {
                    String text = ((EditText) host.binding.startDateEdit).getText().toString();
                    fromDate = DateHelper.truncateToDay(host.dateFormat.parse(text));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String text = ((EditText) host.binding.endDateEdit).getText().toString();
                    toDate = DateHelper.endOfDay(host.dateFormat.parse(text));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                // Both comparisons are strict, so an event starting exactly at fromDate is
                // excluded, unlike inDay, which includes dayStart.
                boolean inRange = event.getStartDate().after(fromDate) && event.getStartDate().before(toDate);
                return inRange;

            default:
                // In the host case, any mode other than 0 treats the object as a PlanningUnit and
                // applies the same group and range checks to its date.
                PlanningUnit planningUnit = (PlanningUnit) obj;
                planningUnit.loadRelations();

                boolean result2 = (planningUnit.getGroup() == null || planningUnit.getGroup().isDeleted()) ? false : true;

                if (!result2 || this.ignoreRange) {
                    return result2;
                }

                Date fromDate2 = host.startDate;
                Date toDate2 = host.endDate;

                try {
                    String text = ((EditText) host.binding.startDateEdit).getText().toString();
                    fromDate2 = DateHelper.truncateToDay(host.dateFormat.parse(text));
                } catch (Exception e3) {
                    e3.printStackTrace();
                }

                try {
                    String text = ((EditText) host.binding.endDateEdit).getText().toString();
                    toDate2 = DateHelper.endOfDay(host.dateFormat.parse(text));
                } catch (Exception e4) {
                    e4.printStackTrace();
                }

                boolean inRange2 = planningUnit.getDate().after(fromDate2) && planningUnit.getDate().before(toDate2);
                return inRange2;
        }
    }
}
