package com.melsavik.ui;

import com.google.common.base.Predicate;
import com.melsavik.model.Group;

import java.util.Date;

/**
 * The groups a saved holiday touches (HolidayDialogFragment.saveHoliday): those whose course
 * (start to end date, open on a side without a date) overlaps the holiday's new days or the days it
 * had before the edit (oldStart to oldEnd; none for a new holiday), whose events may change.
 */
public final class HolidayGroupFilter implements Predicate<Group> {
    public final HolidayDialogFragment dialog;
    public final Date oldStart;
    public final Date oldEnd;

    public HolidayGroupFilter(HolidayDialogFragment dialog, Date oldStart, Date oldEnd) {
        this.dialog = dialog;
        this.oldStart = oldStart;
        this.oldEnd = oldEnd;
    }

    @Override
    public boolean apply(Group group) {
        return overlaps(group, dialog.holiday.getStartDate(), dialog.holiday.getEndDate())
                || overlaps(group, oldStart, oldEnd);
    }

    private static boolean overlaps(Group group, Date start, Date end) {
        if (group == null || start == null || end == null) {
            return false;
        }
        return (group.getStartDate() == null || !group.getStartDate().after(end))
                && (group.getEndDate() == null || !group.getEndDate().before(start));
    }
}
