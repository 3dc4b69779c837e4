package com.melsavik.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import com.melsavik.model.Event;

import java.util.TimeZone;

/**
 * The device calendar of the app's events: the tasks that save, sync, move or delete events hand
 * it to the Event's calendar methods, and EventSaveTask writes a new event into the calendar that
 * the settings chose (setCalendarEvent).
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context, char unused) {
        this.context = context;
    }

    /**
     * Writes the event into the device calendar calendarId: a new row, or the row the event is
     * already linked to (deviceEventIdent). The new row's id is stored on the event. Without the
     * calendar permission nothing is written.
     */
    public void setCalendarEvent(Long calendarId, Event event) {
        if (calendarId == null || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, event.getTitle());
        values.put(CalendarContract.Events.DTSTART, event.getStartDate().getTime());
        values.put(CalendarContract.Events.DTEND, event.getEndDate().getTime());
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        String ident = event.getDeviceEventIdent();
        if (ident != null) {
            Uri row = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(ident));
            if (resolver.update(row, values, null, null) > 0) {
                return;
            }
        }
        Uri inserted = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
        if (inserted != null) {
            event.setDeviceEventIdent(inserted.getLastPathSegment());
        }
    }
}
