package com.melsavik.ui;

import java.util.Calendar;

/**
 * An event as a WeekView draws it: id (0 for device tasks), the text drawn in the box (name), its title line,
 * start and end, colour, and whether its title box is emphasised (the event has related items).
 */
public final class WeekViewEvent {

    public long id;
    public String name;
    public String description;
    public Calendar startTime;
    public Calendar endTime;
    public int color;
    public boolean focusTitle;

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime, String description, Boolean focusTitle) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.description = description;
        this.focusTitle = focusTitle != null && focusTitle;
    }
}
