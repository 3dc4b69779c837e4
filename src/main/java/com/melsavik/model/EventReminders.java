package com.melsavik.model;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melsavik.domain.AppCommons;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * The events' reminders, as their callers use them: an event with an alarm (HAVE_ALARM) rings
 * ALARM_MINUTES_OFFEST minutes before its start. One system alarm is kept, for the next reminder
 * of all live events; it is set again whenever events change (after a sync, a delete, at app start).
 * When it goes off, the receiver (ui.EventAlarmReceiver, through BackgroundTask6 kind 10) runs
 * processPending: every reminder due since the last run is shown as a notification, then the next
 * one is set. No reminder is shown for the time before the first run.
 */
public final class EventReminders {
    public static final String ACTION = "com.melsavik.additio.EVENT_REMINDER";
    public static final String RECEIVER = "com.melsavik.ui.EventAlarmReceiver";
    public static final String CHANNEL_ID = "event_reminders";
    private static final String PREFERENCES = "event_reminders";
    private static final String LAST_PROCESSED = "last_processed";

    private EventReminders() {
    }

    /** When the event's reminder rings, or null when it has no alarm or no start. */
    public static Date reminderTime(Event event) {
        if (!Boolean.TRUE.equals(event.getHaveAlarm()) || event.getStartDate() == null || event.isDeleted()) {
            return null;
        }
        Integer minutes = event.getAlarmMinutesOffest();
        return new Date(event.getStartDate().getTime() - (minutes != null ? minutes : 0) * 60000L);
    }

    /** Sets the system alarm for the next reminder after now, or cancels it when there is none. */
    public static void reschedule(Context context) {
        long now = System.currentTimeMillis();
        Date next = null;
        for (Event event : eventsWithAlarmStartingAfter(context, new Date(now))) {
            Date time = reminderTime(event);
            if (time != null && time.getTime() > now && (next == null || time.before(next))) {
                next = time;
            }
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent operation = operation(context);
        if (next == null) {
            alarmManager.cancel(operation);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, next.getTime(), operation);
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!preferences.contains(LAST_PROCESSED)) {
            preferences.edit().putLong(LAST_PROCESSED, now).apply();
        }
    }

    /** Cancels the system alarm (an event with the next reminder is being removed). */
    public static void cancel(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(operation(context));
    }

    /** Shows the reminders that became due since the last run, then sets the next alarm. */
    public static void processPending(Context context) {
        long now = System.currentTimeMillis();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        long last = preferences.getLong(LAST_PROCESSED, now);
        for (Event event : eventsWithAlarmStartingAfter(context, new Date(last))) {
            Date time = reminderTime(event);
            if (time != null && time.getTime() > last && time.getTime() <= now) {
                notify(context, event);
            }
        }
        preferences.edit().putLong(LAST_PROCESSED, now).apply();
        reschedule(context);
    }

    /** Live events with an alarm whose start is after the given time (their reminders can still be due). */
    private static List<Event> eventsWithAlarmStartingAfter(Context context, Date after) {
        DaoSession session = ((AppCommons) context.getApplicationContext()).getDaoSession();
        return session.getEventDao().activeQueryBuilder()
                .where(EventDao.Properties.HaveAlarm.eq(Boolean.TRUE), EventDao.Properties.StartDate.gt(after))
                .list();
    }

    private static PendingIntent operation(Context context) {
        Intent intent = new Intent(ACTION).setClassName(context.getPackageName(), RECEIVER);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void notify(Context context, Event event) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(com.melsavik.additio.R.string.event_reminders_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = event.getTitle() != null && !event.getTitle().isEmpty() ? event.getTitle()
                : context.getString(com.melsavik.additio.R.string.event_reminder_title);
        String when = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(event.getStartDate());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(com.melsavik.additio.R.drawable.ic_notification_action)
                .setContentTitle(title)
                .setContentText(when)
                .setAutoCancel(true);
        manager.notify((int) (event.getId() & 0x7fffffff), builder.build());
    }
}
