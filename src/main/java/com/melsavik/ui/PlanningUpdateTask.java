package com.melsavik.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.model.GroupLessons;
import com.melsavik.model.Holiday;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the holidays imported on the holidays screen (HolidayCheckTask, after the keep-or-delete
 * question when lesson events fall on them) and brings the lesson events of the groups they touch
 * in line (Group.updateEvents): events on the new holidays stay when preserveEvents is set;
 * sessions with a planning stay when preservePlannedEvents is set. Then the list reloads.
 */
public final class PlanningUpdateTask extends AbstractAndroidBackend {
    public final HolidaysFragment fragment;
    public final List holidays;
    public final boolean preserveEvents;
    public final boolean preservePlannedEvents;
    public final ProgressDialog progressDialog;

    public PlanningUpdateTask(HolidaysFragment fragment, List holidays, boolean preserveEvents, boolean preservePlannedEvents) {
        super((byte) 0);
        this.fragment = fragment;
        this.holidays = holidays;
        this.preserveEvents = preserveEvents;
        this.preservePlannedEvents = preservePlannedEvents;
        this.progressDialog = new ProgressDialog(fragment.host.getContext(), R.style.ProgressDialog);
    }

    @Override
    public void onPrepareTask() {
        progressDialog.setMessage(fragment.getString(R.string.loading));
        progressDialog.show();
    }

    @Override
    public void start() {
        Context context = fragment.context.getApplicationContext();
        DaoSession daoSession = ((AppCommons) context).getDaoSession();
        for (Object item : holidays) {
            daoSession.getHolidayDao().insert((Holiday) item);
        }
        ContextHolder helper = new ContextHolder(context, '\0');
        List groups = daoSession.getGroupDao().queryBuilder().where(GroupDao.Properties.Role.eq(0)).list();
        for (Object item : groups) {
            Group group = (Group) item;
            if (!touchesGroup(group)) {
                continue;
            }
            ArrayList<GroupLessons> lessons = group.getLessons();
            ArrayList<Event> events = new ArrayList<>();
            for (GroupLessons lesson : lessons) {
                if (lesson.getRepeat() == null || lesson.getRepeat() != GroupLessons.REPEAT_SPECIFIC_WEEKS) {
                    for (Event event : lesson.getEventList()) {
                        // Sessions with a planning are left out of the update, so none is deleted.
                        if (!preservePlannedEvents || event.getLinkedPlannings().isEmpty()) {
                            events.add(event);
                        }
                    }
                }
            }
            group.updateEvents(context, lessons, events, Boolean.valueOf(preserveEvents), helper);
        }
    }

    /** Whether one of the holidays overlaps the group's course (open on a side without a date). */
    private boolean touchesGroup(Group group) {
        for (Object item : holidays) {
            Holiday holiday = (Holiday) item;
            if (holiday.getStartDate() != null && holiday.getEndDate() != null
                    && (group.getStartDate() == null || !group.getStartDate().after(holiday.getEndDate()))
                    && (group.getEndDate() == null || !group.getEndDate().before(holiday.getStartDate()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        fragment.reload();
    }
}
