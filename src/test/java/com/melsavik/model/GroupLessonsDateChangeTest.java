package com.melsavik.model;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date changes of an existing group (the group form's save, GroupSaveTask.updateLessonDates): the lesson's
 * existing events stay, gained days get events with the fortnight alternation kept, lost days' events go.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupLessonsDateChangeTest {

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

    static Date at(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTime();
    }

    static Date day(int month, int day) {
        return at(2024, month, day, 0, 0, 0);
    }

    /** The last second of a day, as the group form stores end dates. */
    static Date lastSecond(int month, int day) {
        return at(2024, month, day, 23, 59, 59);
    }

    static Date lessonAt(int month, int day) {
        return at(2024, month, day, 9, 15, 0);
    }

    /** A group over the given dates with one lesson (09:15 - 10:05) on a weekday (0 = Monday), events made. */
    GroupLessons lesson(Date start, Date end, int repeat, int weekday) {
        Group group = new Group();
        group.setTitle("3B");
        group.setStartDate(start);
        group.setEndDate(end);
        session.getGroupDao().insert(group);
        GroupLessons lesson = new GroupLessons();
        lesson.setDay(weekday);
        lesson.setRepeat(repeat);
        lesson.setStartTime(at(2024, 1, 1, 9, 15, 0));
        lesson.setEndTime(at(2024, 1, 1, 10, 5, 0));
        lesson.setGroup(group);
        session.getGroupLessonsDao().insert(lesson);
        lesson.refreshEvents();
        return lesson;
    }

    List<Date> liveStarts(GroupLessons lesson) {
        lesson.resetEvents();
        List<Date> starts = new ArrayList<>();
        for (Event event : lesson.getEvents()) {
            if (!event.isDeleted()) {
                starts.add(event.getStartDate());
            }
        }
        java.util.Collections.sort(starts);
        return starts;
    }

    static int weekOfYear(Date weekStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(weekStart);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    @Test
    public void endMovedLaterAddsTheNewWeeksKeepingTheFortnight() {
        // Fortnight A on Wednesdays from Monday 2 Sep: 4 and 18 Sep have class.
        GroupLessons lesson = lesson(day(9, 2), lastSecond(9, 29), GroupLessons.REPEAT_FORTNIGHT_A, 2);
        assertEquals(Arrays.asList(lessonAt(9, 4), lessonAt(9, 18)), liveStarts(lesson));

        Group group = lesson.getGroup();
        Date oldEnd = group.getEndDate();
        group.setEndDate(lastSecond(10, 13));
        session.getGroupDao().update(group);

        // As GroupSaveTask: the index of the old end's week counted from the start's week.
        int index = GroupLessons.computeIndex(lesson, weekOfYear(lesson.getWeekStart(day(9, 2))), oldEnd);
        assertEquals(3, index);
        lesson.reassignDates(oldEnd, group.getEndDate(), index);

        // The week of 30 Sep is an A week again (2 Oct), the week of 7 Oct is not.
        assertEquals(Arrays.asList(lessonAt(9, 4), lessonAt(9, 18), lessonAt(10, 2)), liveStarts(lesson));
    }

    @Test
    public void startMovedEarlierAddsTheWeeksBeforeWithoutChangingTheOldOnes() {
        // Fortnight A from Monday 16 Sep: 18 Sep has class, 25 Sep not.
        GroupLessons lesson = lesson(day(9, 16), lastSecond(9, 29), GroupLessons.REPEAT_FORTNIGHT_A, 2);
        assertEquals(Arrays.asList(lessonAt(9, 18)), liveStarts(lesson));

        Group group = lesson.getGroup();
        Date oldStart = group.getStartDate();
        group.setStartDate(day(9, 2));
        session.getGroupDao().update(group);

        Date newWeekStart = lesson.getWeekStart(group.getStartDate());
        int index = GroupLessons.computeIndex(lesson, weekOfYear(lesson.getWeekStart(oldStart)), newWeekStart);
        assertEquals(-2, index);
        lesson.reassignDates(newWeekStart, oldStart, index);

        // Two weeks before an A week is an A week (4 Sep); the week between is not (11 Sep).
        assertEquals(Arrays.asList(lessonAt(9, 4), lessonAt(9, 18)), liveStarts(lesson));
    }

    @Test
    public void startMovedEarlierInMidWeekAddsNoDayBeforeTheNewStart() {
        // Every day from Wednesday 11 Sep; the start moves to Thursday 5 Sep.
        GroupLessons lesson = lesson(day(9, 11), lastSecond(9, 12), GroupLessons.REPEAT_EVERY_DAY, 0);
        Group group = lesson.getGroup();
        Date oldStart = group.getStartDate();
        group.setStartDate(day(9, 5));
        session.getGroupDao().update(group);

        Date newWeekStart = lesson.getWeekStart(group.getStartDate());
        int index = GroupLessons.computeIndex(lesson, weekOfYear(lesson.getWeekStart(oldStart)), newWeekStart);
        lesson.reassignDates(newWeekStart, oldStart, index);

        assertEquals(Arrays.asList(lessonAt(9, 5), lessonAt(9, 6), lessonAt(9, 7), lessonAt(9, 8), lessonAt(9, 9),
                lessonAt(9, 10), lessonAt(9, 11), lessonAt(9, 12)), liveStarts(lesson));
    }

    @Test
    public void startMovedLaterDeletesTheLostDaysEvents() {
        GroupLessons lesson = lesson(day(9, 2), lastSecond(9, 29), GroupLessons.REPEAT_EVERY_WEEK, 2);
        lesson.applyDateChange(day(9, 2), day(9, 16), false);
        assertEquals(Arrays.asList(lessonAt(9, 18), lessonAt(9, 25)), liveStarts(lesson));
    }

    @Test
    public void endMovedEarlierWithPreserveKeepsOnlyPlannedEvents() {
        GroupLessons lesson = lesson(day(9, 2), lastSecond(9, 29), GroupLessons.REPEAT_EVERY_WEEK, 2);
        Event planned = null;
        for (Event event : lesson.getEvents()) {
            if (event.getStartDate().equals(lessonAt(9, 25))) {
                planned = event;
            }
        }
        Planning planning = new Planning();
        planning.setTitle("Fractions");
        planning.setEventId(planned.getId());
        planning.setDeleted(0);
        session.getPlanningDao().insert(planning);

        // The end moves from 29 to 15 Sep: new end first, old end second, as GroupSaveTask passes them.
        lesson.applyDateChange(lastSecond(9, 15), lastSecond(9, 29), true);
        assertEquals(Arrays.asList(lessonAt(9, 4), lessonAt(9, 11), lessonAt(9, 25)), liveStarts(lesson));

        lesson.applyDateChange(lastSecond(9, 15), lastSecond(9, 29), false);
        assertEquals(Arrays.asList(lessonAt(9, 4), lessonAt(9, 11)), liveStarts(lesson));
    }
}
