/*
 * Runs one of three calendar jobs, chosen by the mode byte fixed at construction, using the
 * settings fragment's context and session. Mode 0 makes sure a local calendar named Sample Planner
 * exists, creating it through the calendar provider when it is missing and permission is granted,
 * then pushes every stored Event to the device calendar. Mode 1 deletes that calendar by its id
 * and clears each event's stored device event id. Any other mode hands a deferred action to the
 * session manager to run when online and, in onPrepareTask, checks for a pending subscription
 * notification.
 */
package com.melsavik.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import com.melsavik.model.Event;

import java.util.Iterator;
import java.util.List;

public final class CalendarSyncTask extends AbstractAndroidBackend {
    public final byte mode;
    public final SettingsFragment service;

    private final void onAbort() {
    }

    private final void onCleanup() {
    }

    private final void onFinish() {
    }

    private final void onPrepare() {
    }

    private final void onRetry() {
    }

    public CalendarSyncTask(SettingsFragment settingsFragment, byte b) {
        super((byte) 0);
        this.mode = b;
        this.service = settingsFragment;
    }

    @Override // com.melsavik.ui.AbstractAndroidBackend
    public final void onStart() {
        byte b = this.mode;
    }

    @Override // com.melsavik.ui.AbstractAndroidBackend
    public final void start() {
        byte b = this.mode;
        SettingsFragment settingsFragment = this.service;
        switch (b) {
            case 0:
                Context context = settingsFragment.context;
                settingsFragment.initSession();
                // Each map value is a NamePair whose surname holds the calendar name; the loop
                // stops at the first match, so duplicate calendars don't matter.
                Iterator it = Checks.getCalendarMap(context).values().iterator();
                boolean calendarExists = false;
                while (it.hasNext()) {
                    if (((NamePair) it.next()).surname.equals("Sample Planner")) {
                        calendarExists = true;
                        break;
                    }
                }
                // The local calendar is only created when none with this name exists yet.
                if (!calendarExists) {
                    Context context2 = settingsFragment.context;
                    // Without calendar permissions no calendar is created, yet the event sync
                    // below still runs.
                    if (Checks.hasCalendarPermissions(context2)) {
                        ContentResolver contentResolver = context2.getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("account_name", "Sample Planner");
                        contentValues.put("account_type", "LOCAL");
                        contentValues.put("name", "Sample Planner");
                        contentValues.put("calendar_displayName", "Sample Planner");
                        contentValues.put("calendar_color", Integer.valueOf(-65536));
                        // CAL_ACCESS_OWNER is the owner access level in CalendarContract.
                        contentValues.put("calendar_access_level", Integer.valueOf(CalendarContract.Calendars.CAL_ACCESS_OWNER));
                        contentValues.put("ownerAccount", "Sample Planner");
                        contentValues.put("visible", (Integer) 1);
                        contentValues.put("sync_events", (Integer) 1);
                        // Inserts into the Calendars table only succeed when made as a sync
                        // adapter, so the URI carries caller_is_syncadapter plus the same account
                        // name and LOCAL type that are written into the values.
                        contentResolver.insert(CalendarContract.Calendars.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", "Sample Planner").appendQueryParameter("account_type", "LOCAL").build(), contentValues);
                    }
                }
                List events = Event.findAll(settingsFragment.daoSession);
                // A single ContextHolder is built once and shared by every event's sync call.
                ContextHolder contextHolder = new ContextHolder(settingsFragment.context, '\0');
                Iterator it2 = events.iterator();
                while (it2.hasNext()) {
                    Event event = (Event) it2.next();
                    Context context3 = settingsFragment.context;
                    settingsFragment.initSession();
                    event.syncToCalendar(context3, contextHolder);
                }
                return;
            case 1:
                List events2 = Event.findAll(settingsFragment.daoSession);
                Context context4 = settingsFragment.context;
                settingsFragment.initSession();
                // Only an id above zero counts as an existing calendar; zero or less leaves both
                // the calendar and the events untouched.
                long calendarId = Checks.getAdditioCalendarId(context4);
                if (calendarId > 0) {
                    if (Checks.hasCalendarPermissions(context4)) {
                        ContentResolver contentResolver2 = context4.getContentResolver();
                        Uri uriWithAppendedId = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, calendarId);
                        // Deleting through the id-appended Calendars URI removes that one calendar
                        // row; the returned count is only logged.
                        int iDelete = contentResolver2.delete(uriWithAppendedId, null, null);
                        Log.i("CalendarServiceExtended", "Rows deleted: " + iDelete);
                    }
                    // Each event's device link is cleared and saved whenever an id was found, even
                    // if the permission check failed and nothing was deleted.
                    for (Event event2 : (List<Event>) events2) {
                        event2.setDeviceEventIdent(null);
                        event2.save();
                    }
                    return;
                }
                return;
            default:
                try {
                    DeferredActionRunnable deferredActionRunnable = new DeferredActionRunnable(this, (byte) 29);
                    settingsFragment.sessionManager.runIfOnline(deferredActionRunnable, null, null);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    @Override // com.melsavik.ui.AbstractAndroidBackend
    public final void onPrepareTask() {
        byte b = this.mode;
        // Modes 0 and 1 need no preparation; every other mode asks the session manager to check
        // pending subscription notifications for the host activity, which must be a BaseActivity.
        switch (b) {
            case 0:
            case 1:
                break;
            default:
                this.service.sessionManager.checkPendingSubscriptionNotify((BaseActivity) this.service.self.getHostActivity());
                break;
        }
    }
}
