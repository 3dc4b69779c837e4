package com.melsavik.ui;

import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.Note;
import com.melsavik.model.Planning;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One row of the day, week and month event lists: an event of the app (type 1, with its group, notes and
 * planning) or an event of the device calendar (type 2, title and times only). Type 0 is the empty-day row,
 * which has no subtitle. Rows order by start time, then title.
 */
public final class EventItem extends RowItem implements Comparable<EventItem> {

    public int type;
    public Event event;
    public Group group;
    public Long eventId;
    public Long groupId;
    public Long studentId;
    public Long noteId;
    public Long planningId;
    public Long sortOrder;
    /** The tag of the month cell's texts: the event's id, null for device events. */
    public Object key;
    // title (RowItem); subtitle (RowItem) = the group's title, "" for device events, so their rows are drawn.
    /** The group's subtitle, shown after the title in brackets. */
    public String extra;
    public String description;
    public String location;
    /** "HH:mm - HH:mm". */
    public String time;
    // label (RowItem) = the start time alone, before the title in a month cell and on the Today row.
    public String dateText;
    public String ownerLabel;
    /** The first note's text, "" without notes; null on device events (the week planner's event and note icons follow it). */
    public String notes;
    public Boolean flagged;
    public Boolean alarm;
    public Object attachment;
    // color (RowItem): 0 = no colour.
    public Date startDate;
    /** The day of the month of the start ("7"; the month grid pads it to "07"); "" without a date. */
    public String day = "";

    public static ArrayList fromEvents(List events) {
        ArrayList items = new ArrayList();
        for (Object object : events) {
            Event event = (Event) object;
            EventItem item = fromEvent(event, 1);
            Group group = event.getGroup();
            item.group = group;
            item.groupId = event.getGroupId();
            // An event without a group is still listed (the week planner shows a row without subtitle as an empty day).
            item.subtitle = "";
            if (group != null) {
                item.subtitle = group.getTitle() == null ? "" : group.getTitle();
                item.extra = group.getSubtitle();
                item.color = group.getColorInt();
            }
            item.description = event.getSummary();
            item.location = "";
            item.studentId = event.getStudentId();
            if (event.getId() != null) {
                List<Note> notes = event.getNoteList();
                if (notes != null && !notes.isEmpty()) {
                    item.noteId = notes.get(0).getId();
                    item.note = notes.get(0).getText() == null ? "" : notes.get(0).getText();
                }
                List<Planning> plannings = event.getPlanningList();
                if (plannings != null && !plannings.isEmpty()) {
                    item.planningId = plannings.get(0).getId();
                }
                // Today's row icons (ActionHolder): the group, the student, the note (the first or a new one), the planning.
                item.firstAction = item.groupId;
                item.secondAction = item.studentId;
                item.fourthAction = item.eventId;
                item.fifthAction = item.planningId;
                // The week planner's row icons (MultiModeAdapter) are the same: the group (alarm), the student (flagged),
                // the event and its note (notes), the planning (attachment).
                item.alarm = item.groupId != null ? Boolean.TRUE : null;
                item.flagged = item.studentId != null ? Boolean.TRUE : null;
                item.notes = item.note != null ? item.note : "";
                item.attachment = item.planningId;
            }
            items.add(item);
        }
        return items;
    }

    /** Events read from the device calendar for the day list. */
    public static ArrayList fromExternalEvents(List events) {
        return fromOtherEvents(events);
    }

    /** Events read from the device calendar for the week list. */
    public static ArrayList fromDeviceEvents(List events) {
        return fromOtherEvents(events);
    }

    /** Events read from the device calendar for the month grid. */
    public static ArrayList fromCalendarEvents(List events) {
        return fromOtherEvents(events);
    }

    private static ArrayList fromOtherEvents(List events) {
        ArrayList items = new ArrayList();
        for (Object object : events) {
            EventItem item = fromEvent((Event) object, 2);
            item.subtitle = "";
            items.add(item);
        }
        return items;
    }

    private static EventItem fromEvent(Event event, int type) {
        EventItem item = new EventItem();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        item.type = type;
        item.event = event;
        item.eventId = event.getId();
        item.key = event.getId();
        item.title = event.getTitle();
        item.startDate = event.getStartDate() != null ? event.getStartDate() : event.getDate();
        if (item.startDate != null) {
            item.label = timeFormat.format(item.startDate);
            item.day = new SimpleDateFormat("d", Locale.getDefault()).format(item.startDate);
            item.time = event.getEndDate() != null
                    ? item.label + " - " + timeFormat.format(event.getEndDate()) : item.label;
        }
        return item;
    }

    @Override
    public int compareTo(EventItem other) {
        if (startDate != null && other.startDate != null) {
            int byDate = startDate.compareTo(other.startDate);
            if (byDate != 0) {
                return byDate;
            }
        } else if (startDate != other.startDate) {
            return startDate == null ? -1 : 1;
        }
        String a = title == null ? "" : title;
        String b = other.title == null ? "" : other.title;
        return a.compareToIgnoreCase(b);
    }
}
