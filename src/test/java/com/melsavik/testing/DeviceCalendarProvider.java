package com.melsavik.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The device's calendar provider (authority com.android.calendar) for the screen tests: Robolectric registers none.
 * It keeps calendars and events in an in-memory database with the CalendarContract columns the app reads and
 * writes; a calendar's removal removes its events, as the system provider does.
 */
public final class DeviceCalendarProvider extends ContentProvider {

    public static final String AUTHORITY = "com.android.calendar";

    private SQLiteDatabase db;

    /** Registers a new, empty provider for the calendar authority. */
    public static DeviceCalendarProvider install() {
        return Robolectric.setupContentProvider(DeviceCalendarProvider.class, AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                + " name TEXT, calendar_displayName TEXT, calendar_color INTEGER, calendar_access_level INTEGER,"
                + " ownerAccount TEXT, visible INTEGER, sync_events INTEGER)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
                + " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, allDay INTEGER DEFAULT 0,"
                + " eventTimezone TEXT)");
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!table.equals("calendars") && !table.equals("events")) {
            throw new IllegalArgumentException("Unknown calendar URI " + uri);
        }
        return table;
    }

    /** The selection narrowed to the row of an id-appended URI. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String row = "_id = " + ContentUris.parseId(uri);
        return selection == null ? row : "(" + selection + ") AND " + row;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (table.equals("calendars")) {
            try (Cursor removed = db.query("calendars", new String[] {"_id"}, where(uri, selection), selectionArgs, null, null, null)) {
                while (removed.moveToNext()) {
                    db.delete("events", "calendar_id = ?", new String[] {removed.getString(0)});
                }
            }
        }
        return db.delete(table, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The number of rows of a table ("calendars" or "events") matching the selection. */
    public synchronized int count(String table, String selection, String... args) {
        try (Cursor cursor = db.query(table, null, selection, args.length == 0 ? null : args, null, null, null)) {
            return cursor.getCount();
        }
    }
}
