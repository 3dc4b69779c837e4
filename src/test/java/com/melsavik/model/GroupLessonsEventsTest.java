package com.melsavik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** A group's timetable lesson turned into calendar events by its repetition. */
@RunWith(RobolectricTestRunner.class)
public class GroupLessonsEventsTest {

    SQLiteDatabase db;
    DaoSession session;

    @Before
    public void open() {
        db = new AdditioOpenHelper(RuntimeEnvironment.getApplication(), "additio-db", null).getWritableDatabase();
        session = new DaoMaster(db).newSession();
    }

    @After
    public void close() {
        db.close();
    }

    static Date at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }

    /** A group from Monday 2 Sep 2024 to Sunday 29 Sep 2024 (four weeks) with one lesson. */
    GroupLessons lesson(int repeat, int weekday) {
        Group group = new Group();
        group.setTitle("3B");
        group.setStartDate(at(2024, 9, 2, 0, 0));
        group.setEndDate(at(2024, 9, 29, 0, 0));
        session.getGroupDao().insert(group);
        GroupLessons lesson = new GroupLessons();
        lesson.setDay(weekday);
        lesson.setRepeat(repeat);
        lesson.setStartTime(at(2024, 1, 1, 9, 15));
        lesson.setEndTime(at(2024, 1, 1, 10, 5));
        lesson.setGroup(group);
        session.getGroupLessonsDao().insert(lesson);
        return lesson;
    }

    List<Date> liveStarts(GroupLessons lesson) {
        List<Date> starts = new ArrayList<>();
        for (Event event : lesson.getEvents()) {
            if (!event.isDeleted()) {
                starts.add(event.getStartDate());
            }
        }
        return starts;
    }

    @Test
    public void weeklyLessonGetsOneEventAWeekOnItsDayWithTheGroupName() {
        GroupLessons lesson = lesson(GroupLessons.REPEAT_EVERY_WEEK, 2);
        lesson.refreshEvents();
        List<Date> starts = liveStarts(lesson);
        assertEquals(4, starts.size());
        assertEquals(at(2024, 9, 4, 9, 15), starts.get(0));
        assertEquals(at(2024, 9, 25, 9, 15), starts.get(3));
        Event first = lesson.getEvents().get(0);
        assertEquals(at(2024, 9, 4, 10, 5), first.getEndDate());
        assertEquals("3B", first.getTitle());
    }

    @Test
    public void fortnightsAlternateFromTheFirstWeek() {
        GroupLessons weekA = lesson(GroupLessons.REPEAT_FORTNIGHT_A, 0);
        weekA.refreshEvents();
        List<Date> startsA = liveStarts(weekA);
        assertEquals(2, startsA.size());
        assertEquals(at(2024, 9, 2, 9, 15), startsA.get(0));
        assertEquals(at(2024, 9, 16, 9, 15), startsA.get(1));

        GroupLessons weekB = lesson(GroupLessons.REPEAT_FORTNIGHT_B, 0);
        weekB.refreshEvents();
        List<Date> startsB = liveStarts(weekB);
        assertEquals(2, startsB.size());
        assertEquals(at(2024, 9, 9, 9, 15), startsB.get(0));
        assertEquals(at(2024, 9, 23, 9, 15), startsB.get(1));
    }

    @Test
    public void specificWeeksGetNoEventsAndARefreshReplacesTheOldOnes() {
        GroupLessons specific = lesson(GroupLessons.REPEAT_SPECIFIC_WEEKS, 0);
        specific.refreshEvents();
        assertTrue(liveStarts(specific).isEmpty());

        GroupLessons weekly = lesson(GroupLessons.REPEAT_EVERY_WEEK, 4);
        weekly.refreshEvents();
        weekly.refreshEvents();
        assertEquals(4, liveStarts(weekly).size());
        assertEquals(8, weekly.getEvents().size());
    }

    @Test
    public void anEditedCopyIsEquivalentOnlyWithTheSameSchedule() {
        GroupLessons stored = lesson(GroupLessons.REPEAT_EVERY_WEEK, 1);
        GroupLessons copy = new GroupLessons(stored);
        copy.setStartTime(at(2025, 3, 3, 9, 15));
        assertTrue(copy.isEquivalentTo(stored));
        copy.setRepeat(GroupLessons.REPEAT_FORTNIGHT_A);
        assertFalse(copy.isEquivalentTo(stored));
    }
}
