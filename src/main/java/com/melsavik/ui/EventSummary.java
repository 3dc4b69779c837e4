/*
 * Builds a flat, display-ready record of one event for list rows, copying ids, names, color, flags
 * and the section list out of the event's group and planning. The date text joins the formatted
 * start date, with a comma inserted before its last space, to the start and end times. The unit
 * name and guid come from a query over planning units of the same group that start no later than
 * the event, sorted by start date. The context's application context must be an AppCommons,
 * because the DAO session is read from it.
 */
package com.melsavik.ui;

import com.melsavik.domain.AppCommons;
import android.content.Context;
import android.graphics.Color;

import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.PlanningUnitDao;

import java.util.ArrayList;
import java.util.List;

public final class EventSummary {
   public long eventId;
   public boolean planningLocked;
   public String dateText;
   public long groupId;
   public String groupName;
   public String planningName;
   public String unitName;
   public Long eventGroupId;
   public int groupColor;
   public ArrayList planningValues;
   public boolean isEditable;
   public boolean isGroupShared;
   public int sortOrder;
   public String guid;

   public static EventSummary fromEvent(Context ctx, Event event) {
      EventSummary eventSummary = new EventSummary();
      Group group = event.getGroup();
      Planning planning = event.getPlanning(ctx);
      eventSummary.eventId = event.getId();
      eventSummary.planningLocked = planning.isLocked();
      String dateString = Planning.stringDateFormat.format(event.getStartDate());
      // 32 is the space character. When there is no space, or the only one is at index 0, the date
      // is kept unchanged; otherwise "A B C" becomes "A B, C".
      int spacePos = dateString.lastIndexOf(32);
      // inserts a comma before the last space of the formatted date
      String datePart = spacePos > 0 ? (new StringBuilder((new StringBuilder(dateString)).substring(0, spacePos)))
              .append(",").append(dateString.substring(spacePos)).toString() : dateString;

      eventSummary.dateText = WindowUtils.concat(datePart, "  -  ",
              Planning.stringTimeFormat.format(event.getStartDate()), " - ",
              Planning.stringTimeFormat.format(event.getEndDate()));
      eventSummary.groupId = group.getId();
      eventSummary.groupName = group.getName();
      eventSummary.planningName = planning.getTitle();
      new PlanningUnit();
      List list = ((AppCommons) ctx.getApplicationContext()).getDaoSession().getPlanningUnitDao().queryBuilder()
              .where(PlanningUnitDao.Properties.StartDate.le(event.getStartDate()),
                      PlanningUnitDao.Properties.GroupId.eq(event.getGroupId()))
              .orderAsc(PlanningUnitDao.Properties.StartDate).build().list();

      // When no unit matches, unitName and guid stay null.
      if (!list.isEmpty()) {
         PlanningUnit u = (PlanningUnit) WindowUtils.getFromEnd(1, list);
         eventSummary.unitName = u.getPlanning(ctx).getTitle();
         eventSummary.guid = u.getGuid();
      }

      // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
      // group's color string must be a valid color.
      eventSummary.groupColor = Color.parseColor(group.getColorString());
      eventSummary.planningValues = new ArrayList(planning.getSectionList());
      // A null editable flag counts as not editable; only share type 3 marks the group as shared.
      eventSummary.isEditable = planning.getEditable() != null && planning.getEditable();
      eventSummary.isGroupShared = group.getShareType() != null && group.getShareType() == 3;
      return eventSummary;
   }
}
