package com.melsavik.ui;

import java.util.Date;

/**
 * A date of the calendar kept in the device's own time zone (an event's start, a tab's filter
 * range, a note's last change), not an instant in UTC: the sync sends it as local time through
 * ConnectorManager.NonUTCDateSerializer.
 */
public class EventDate extends Date {

    private static final long serialVersionUID = 1L;

    public EventDate(long time) {
        super(time);
    }
}
