/*
 * Pairs a start and end date with a GroupLessons entry, can tell whether its start falls inside
 * any stored holiday, and provides a comparator that orders events by start date. All three fields
 * are final and set only by the constructor.
 */
package com.melsavik.dto;

import com.melsavik.model.DaoSession;
import com.melsavik.model.GroupLessons;
import com.melsavik.model.Holiday;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class EventDate {
    private final Date startDate;
    private final Date endDate;
    private final GroupLessons groupLesson;

    public EventDate(Date startDate, Date endDate, GroupLessons groupLesson) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.groupLesson = groupLesson;
    }

    //region Getters & Setters

    public final Date getEndDate() {
        return endDate;
    }

    public final GroupLessons getGroupLesson() {
        return groupLesson;
    }

    public final Date getStartDate() {
        return startDate;
    }

    //endregion

    public final Boolean isInHoliday(DaoSession session) {
        Boolean isInHoliday;
        List<Holiday> holidays;

        isInHoliday = false;

        if (session != null) {
            // Loads every holiday on each call. A null session gives false without running any
            // query.
            holidays = session.getHolidayDao().queryBuilder().build().list();
            for (Holiday holiday : holidays) {
                // Both bounds are exclusive, so a start exactly equal to a holiday's start or end
                // date does not count as inside it.
                if (startDate.after(holiday.getStartDate())
                        && startDate.before(holiday.getEndDate())) {
                    isInHoliday = true;
                    break;
                }
            }
        }
        return isInHoliday;
    }

    public static final Comparator<EventDate> EventDateComparator = new Comparator<EventDate>() {

        @Override
        public int compare(EventDate lhs, EventDate rhs) {
            // Orders events ascending by start date. A null start date throws a
            // NullPointerException.
            return lhs.getStartDate().compareTo(rhs.getStartDate());
        }

    };
}
