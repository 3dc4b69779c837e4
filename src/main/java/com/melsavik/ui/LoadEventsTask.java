/*
 * Loads one week of planning events and notes for a controller and splits them into seven per-day
 * lists. start queries the database into planningData, which onStart reads, so start must run
 * first. onStart refills the controller's weekEvents, weekGroups and dayHidden lists and asks it
 * to relayout. onPrepareTask shows a loading dialog.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;

import com.melsavik.additio.R;
import com.melsavik.controller.planning.PlanningWeekViewController;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.EventDao;
import com.melsavik.model.Group;
import com.melsavik.model.Note;
import com.melsavik.model.NoteDao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import androidx.core.util.Pair;

public final class LoadEventsTask extends AbstractAndroidBackend {
   public final PlanningWeekViewController controller;
   public final Date startDate;
   public final Date endDate;

   public Pair planningData;
   public ProgressDialog progressDialog;

   public LoadEventsTask(PlanningWeekViewController controller, Date startDate, Date endDate) {
      super((byte)0);
      this.controller = controller;
      this.startDate = startDate;
      this.endDate = endDate;
      this.progressDialog = new ProgressDialog(controller.context, R.style.ProgressDialog);
   }

   @Override
   public final void start() {
      ArrayList emptyNotes = new ArrayList();
      PlanningWeekViewController controller = this.controller;
      Group group = controller.group;
      DaoSession session = controller.daoSession;
      List notes;
      Date endDate = this.endDate;
      Date startDate = this.startDate;
      QueryBuilder eventQuery;
      // With a group, events are limited to that group id. Notes must be type 2, belong to the
      // same group and have a diary date between startDate and endDate, with both ends included as
      // in SQL BETWEEN. They are ordered by diary date, then guid.
      if (group != null) {
         eventQuery = Event.queryBetween(session, startDate, endDate);
         Property groupIdProperty = EventDao.Properties.GroupId;
         eventQuery = eventQuery.where(groupIdProperty.eq(controller.group.getId()));
         session = controller.daoSession;
         int defaultType = Note.NOTE_DEFAULT_TYPE;
         Property[] firstOrder = new Property[]{NoteDao.Properties.DiaryDate, NoteDao.Properties.Guid};
         Property[] secondOrder = new Property[]{NoteDao.Properties.DiaryDate, NoteDao.Properties.Guid};
         notes = session.getNoteDao().queryBuilder().where(NoteDao.Properties.Type.eq(2)).orderAsc(firstOrder).where(NoteDao.Properties.DiaryDate.between(startDate, endDate)).orderAsc(secondOrder).where(NoteDao.Properties.GroupId.isNotNull()).where(NoteDao.Properties.GroupId.eq(controller.group.getId())).build().list();
      } else {
         // Without a group, only events that have some group are loaded, and no notes are loaded.
         eventQuery = Event.queryBetween(session, startDate, endDate).where(EventDao.Properties.GroupId.isNotNull());
         notes = emptyNotes;
      }

      List events = eventQuery.build().list();
      // first holds the events and second holds the notes; onStart casts both to collections.
      this.planningData = new Pair(events, notes);
   }

   @Override
   public final void onStart() {
      DeferredActionRunnable callback = new DeferredActionRunnable(this, (byte)19);
      PlanningWeekViewController controller = this.controller;
      ArrayList weekEvents = controller.weekEvents;
      // The lists are cleared so a repeated load rebuilds them instead of appending. After the
      // loop each list holds exactly seven entries, and index 0 is the day of startDate.
      weekEvents.clear();
      ArrayList weekGroups = controller.weekGroups;
      weekGroups.clear();
      ArrayList dayHidden = controller.dayHidden;
      dayHidden.clear();
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(this.startDate);

      for(int day = 0; day < 7; ++day) {
         Date dayStart = calendar.getTime();
         boolean hasItems = true;
         // Stepping by a calendar day keeps the day windows aligned across daylight-saving
         // changes, where adding 24 h would not.
         calendar.add(Calendar.DATE, 1);
         Date dayEnd = calendar.getTime();
         // Day 0 with a startDate of Monday 00:00 uses the window Monday 00:00 to Tuesday 00:00.
         // The filtered views are copied into new lists so they can be sorted and stored.
         ArrayList dayEvents = new ArrayList(com.google.common.collect.Collections2.filter((Collection)this.planningData.first, new DateRangeFilter(dayStart, dayEnd, (byte)0)));
         ArrayList dayNotes = new ArrayList(com.google.common.collect.Collections2.filter((Collection)this.planningData.second, new DateRangeFilter(dayStart, dayEnd, (byte)1)));
         Collections.sort(dayEvents, Event.EventComparator);
         weekEvents.add(dayEvents);
         weekGroups.add(dayNotes);
         if (dayEvents.isEmpty() && dayNotes.isEmpty()) {
            hasItems = false;
         }

         // Stores true when the day has at least one event or note, and false when both lists are
         // empty.
         dayHidden.add(Boolean.valueOf(hasItems));
      }

      // The updating flag is cleared before the relayout, which receives the callback created at
      // the top of this method.
      controller.updating = false;
      controller.refreshWeekLayout(callback);
   }

   @Override
   public final void onPrepareTask() {
      ProgressDialog dialog = this.progressDialog;
      if (dialog != null) {
         dialog.setMessage(this.controller.context.getString(R.string.loading));
         this.progressDialog.show();
      }
   }
}
