package com.melsavik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.melsavik.domain.AppCommons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;
import java.util.List;

/** Event reminders as the event screen and the sync set them: one alarm for the next reminder; due ones notify. */
@RunWith(RobolectricTestRunner.class)
public class EventRemindersTest {

    static final long MINUTE = 60000L;
    Context context;
    DaoSession session;
    long now;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        session = ((AppCommons) context).getDaoSession();
        now = System.currentTimeMillis();
    }

    Event event(String title, long startsIn, Integer alarmMinutes, Integer deleted) {
        Event event = new Event();
        event.setTitle(title);
        event.setStartDate(new Date(now + startsIn));
        event.setEndDate(new Date(now + startsIn + 60 * MINUTE));
        event.setHaveAlarm(alarmMinutes != null);
        event.setAlarmMinutesOffest(alarmMinutes);
        event.setDeleted(deleted);
        session.getEventDao().insert(event);
        return event;
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theAlarmIsSetForTheEarliestComingReminderOfALiveEvent() {
        event("Exam", 180 * MINUTE, 30, 0);          // rings in 150 minutes
        Event meeting = event("Meeting", 120 * MINUTE, 60, 0); // rings in 60 minutes
        event("Lesson", 40 * MINUTE, null, 0);        // no alarm
        event("Cancelled", 30 * MINUTE, 10, 1);       // deleted: would ring in 20 minutes

        Event.rescheduleAlarms(context);

        ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
        assertEquals(meeting.getStartDate().getTime() - 60 * MINUTE, next.getTriggerAtMs());
    }

    @Test
    public void noComingReminderLeavesNoAlarm() {
        event("Lesson", 40 * MINUTE, null, 0);

        Event.rescheduleAlarms(context);

        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void aReminderThatBecameDueIsNotifiedOnce() {
        Event due = event("Parents' evening", 5 * MINUTE, 10, 0); // its reminder rang 5 minutes ago
        context.getSharedPreferences("event_reminders", Context.MODE_PRIVATE).edit()
                .putLong("last_processed", now - 15 * MINUTE).apply(); // the alarm's last run was 15 minutes ago
        event("Later", 300 * MINUTE, 10, 0);

        Event.processPending(context);
        Event.processPending(context);

        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(due.getTitle(), shadowOf(shown.get(0)).getContentTitle());
    }
}
