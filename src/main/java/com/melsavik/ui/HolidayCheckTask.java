/*
 * Checks whether saving a set of holidays touches existing group-lesson events, then asks the user
 * or goes straight to the planning update. start parses the holiday JSON and queries the events in
 * each holiday's date range to set two flags. onPrepareTask shows a progress dialog, and onStart
 * dismisses it and acts on those flags, so start must finish before onStart.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.EventDao;
import com.melsavik.model.Holiday;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HolidayCheckTask extends AbstractAndroidBackend {
    public final HolidaysFragment fragment;
    public final String holidaysJson;
    public final ArrayList holidays;
    public final ProgressDialog progressDialog;
    /**
     * Set when some holiday's date range contains events that have a group-lessons id.
     */
    public boolean hasLinkedEvents;
    /**
     * Set when the filter in start matches any of those events, and decides which dialog onStart
     * shows.
     */
    public boolean hasEventsToDelete;

    public HolidayCheckTask(HolidaysFragment fragment, String holidaysJson) {
        super((byte) 0);
        this.fragment = fragment;
        this.holidaysJson = holidaysJson;
        // Built from the fragment's host context, so the host must be set when the task is
        // created.
        this.progressDialog = new ProgressDialog(this.fragment.host.getContext(), R.style.ProgressDialog);
        this.hasLinkedEvents = false;
        this.hasEventsToDelete = false;
        this.holidays = new ArrayList();
    }

    @Override
    public final void start() {
        DaoSession daoSession = ((AppCommons) this.fragment.context.getApplicationContext()).getDaoSession();
        Gson gson = ShareStructureHelper.gson;
        ArrayList holidays = new ArrayList();
        gson = ShareStructureHelper.gson;
        // Reads the JSON as a plain list first, then writes each entry back to JSON and reads it
        // as a Holiday, because the generic list holds untyped values.
        Iterator jsonIterator = ((List) gson.fromJson(this.holidaysJson, List.class)).iterator();

        while (jsonIterator.hasNext()) {
            Object item = jsonIterator.next();
            Holiday holiday = (Holiday) gson.fromJson(gson.toJson(item), Holiday.class);
            Holiday newHoliday = new Holiday();
            // Copies each parsed holiday into a fresh Holiday before keeping it.
            newHoliday.copyFrom(holiday);
            holidays.add(newHoliday);
        }

        this.holidays.addAll(holidays);
        Iterator iterator = this.holidays.iterator();

        // Stops at the first holiday whose period contains events linked to group lessons.
        while (iterator.hasNext() && !this.hasLinkedEvents) {
            Holiday holiday = (Holiday) iterator.next();
            List eventList = Event.queryBetween(daoSession, holiday.getStartDate(), holiday.getEndDate()).where(EventDao.Properties.GroupLessonsId.isNotNull()).list();
            this.hasLinkedEvents = !eventList.isEmpty();
            // Overwritten on each pass, so after the loop it reflects the holiday that ended the
            // loop, or the last one checked.
            this.hasEventsToDelete = !com.google.common.collect.Collections2.filter(eventList, new FolderFilterComparator((byte) 21)).isEmpty();
        }

    }

    @Override
    public final void onPrepareTask() {
        this.progressDialog.setMessage(this.fragment.getString(R.string.loading));
        this.progressDialog.show();
    }

    @Override
    public final void onStart() {
        DialogUtils.dismissDialogSafely(this.progressDialog);
        // With linked events, the user is asked through a dialog whose click listener receives the
        // fragment and the holidays. Otherwise the planning update runs directly.
        if (this.hasLinkedEvents) {
            HolidaysFragment fragment = this.fragment;
            ArrayList holidays = this.holidays;
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(fragment.host, new DialogClickListener3(fragment, holidays, (byte) 9));
            // Shows a yes/no question when deletable events exist, and otherwise a custom dialog
            // offering to keep or delete the events.
            if (this.hasEventsToDelete) {
                alertDialogBuilder.showYesNoDialog(fragment.getString(R.string.alert), fragment.getString(R.string.holidays_question_delete_events_planning));
            } else {
                alertDialogBuilder.showCustomDialog(fragment.getString(R.string.alert), fragment.getString(R.string.holidays_dialog_alert), fragment.getString(R.string.holidays_preserve_events), fragment.getString(R.string.delete));
            }

        } else {
            HolidaysFragment fragment = this.fragment;
            ArrayList holidays = this.holidays;
            (new PlanningUpdateTask(fragment, holidays, true, true)).execute();
        }
    }

}
