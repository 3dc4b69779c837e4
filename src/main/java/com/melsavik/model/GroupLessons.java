package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "GROUP_LESSONS".
 */
public class GroupLessons extends AdditioSuperClass<GroupLessons> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer day;
    private Date endTime;
    private Integer position;
    private Integer repeat;
    private Date startTime;
    private Long groupId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Date startDate;
    private Date endDate;
    private String classroom;
    private transient Group group;
    private transient Long group__resolvedKey;
    private transient List<Event> eventList;
    private String groupGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GroupLessonsDao myDao;


    public GroupLessons() {
    }

    public GroupLessons(Long id) {
        this.id = id;
    }

    /**
     * A copy to edit in a form: same id, group and guid as the stored lesson (so it can be compared
     * with it and saved over it) and the same session, so it reads its relations too.
     */
    public GroupLessons(GroupLessons other) {
        this(other.id, other.day, other.endTime, other.position, other.repeat, other.startTime, other.groupId, other.guid,
                other.counterLastupdate, other.deleted, other.updatedAt, other.startDate, other.endDate, other.classroom);
        if (other.daoSession != null) {
            attachDaoSession(other.daoSession);
        }
    }

    public GroupLessons(Long id, Integer day, Date endTime, Integer position, Integer repeat, Date startTime, Long groupId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Date startDate, Date endDate, String classroom) {
        this.id = id;
        this.day = day;
        this.endTime = endTime;
        this.position = position;
        this.repeat = repeat;
        this.startTime = startTime;
        this.groupId = groupId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.startDate = startDate;
        this.endDate = endDate;
        this.classroom = classroom;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGroupLessonsDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getRepeat() {
        return repeat;
    }

    public void setRepeat(Integer repeat) {
        this.repeat = repeat;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public Integer getCounterLastupdate() {
        return counterLastupdate;
    }

    @Override
    public void setCounterLastupdate(Integer counterLastupdate) {
        this.counterLastupdate = counterLastupdate;
    }

    @Override
    public Integer getDeleted() {
        return deleted;
    }

    @Override
    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    @Override
    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    /** To-one relationship, resolved on first access and reloaded when groupId changes. */
    public Group getGroup() {
        Long __key = this.groupId;
        if (group__resolvedKey == null || !group__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Group groupNew = __key == null ? null : daoSession.getGroupDao().load(__key);
            synchronized (this) {
                group = groupNew;
                group__resolvedKey = __key;
            }
        }
        return group;
    }

    public void setGroup(Group group) {
        synchronized (this) {
            this.group = group;
            groupId = group == null ? null : group.getId();
            group__resolvedKey = groupId;
        }
    }

    /** To-many relationship, resolved on first access and cached until resetEventList(). */
    public List<Event> getEventList() {
        if (eventList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Event> eventListNew = daoSession.getEventDao().queryGroupLessonsEventList(id);
            synchronized (this) {
                if (eventList == null) {
                    eventList = eventListNew;
                }
            }
        }
        return eventList;
    }

    /** Drops the cached list, so the next getEventList() queries the database again. */
    public synchronized void resetEventList() {
        eventList = null;
    }

    /** getEventList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<Event> getEvents() {
        List<Event> list = getEventList();
        return list != null ? new java.util.ArrayList<Event>(list) : null;
    }

    public void resetEvents() {
        resetEventList();
    }

    /** REPEAT values, as the lesson dialog lists them. */
    public static final int REPEAT_EVERY_DAY = 0;
    public static final int REPEAT_EVERY_WEEK = 1;
    public static final int REPEAT_FORTNIGHT_A = 2;
    public static final int REPEAT_FORTNIGHT_B = 3;
    public static final int REPEAT_SPECIFIC_WEEKS = 4;

    /**
     * (Re)creates the lesson's events: its live events are flagged deleted, then one event is
     * inserted per class day between the lesson's first and last dates (the group's when the lesson
     * has none), from the start to the end time of day, titled with the group's name. Every day
     * (REPEAT 0), every week on the lesson's weekday (1, DAY 0 = Monday), every other week from the
     * first week on (2, fortnight A) or from the second week on (3, fortnight B); lessons on specific
     * weeks (4) get no events here.
     */
    public void refreshEvents() {
        if (daoSession == null) {
            ErrorReporter.log("Entity is detached from DAO context");
            return;
        }
        List<Event> existing = getEventList();
        if (existing != null) {
            for (Event event : existing) {
                if (!event.isDeleted()) {
                    event.setDeleted(1);
                    daoSession.getEventDao().update(event);
                }
            }
        }
        resetEventList();

        if (startTime == null || endTime == null) {
            return;
        }
        for (Date classDay : getClassDays()) {
            daoSession.getEventDao().insert(newEventOn(classDay));
        }
        resetEventList();
    }

    /**
     * The days (at 00:00) the lesson has class on, by the rules refreshEvents follows: between its
     * first and last dates (the group's when the lesson has none); none for specific weeks (4).
     */
    public java.util.ArrayList<Date> getClassDays() {
        java.util.ArrayList<Date> days = new java.util.ArrayList<>();
        Group lessonGroup = getGroup();
        Date first = startDate != null ? startDate : lessonGroup != null ? lessonGroup.getStartDate() : null;
        Date last = endDate != null ? endDate : lessonGroup != null ? lessonGroup.getEndDate() : null;
        int repetition = repeat != null ? repeat : REPEAT_EVERY_WEEK;
        if (first == null || last == null || repetition == REPEAT_SPECIFIC_WEEKS) {
            return days;
        }
        java.util.Calendar dayCursor = java.util.Calendar.getInstance();
        dayCursor.setTime(first);
        dayCursor.set(java.util.Calendar.HOUR_OF_DAY, 0);
        dayCursor.set(java.util.Calendar.MINUTE, 0);
        dayCursor.set(java.util.Calendar.SECOND, 0);
        dayCursor.set(java.util.Calendar.MILLISECOND, 0);
        int dayIndex = weekdayOf(dayCursor);
        while (!dayCursor.getTime().after(last)) {
            int weekday = weekdayOf(dayCursor);
            int weeks = dayIndex / 7;
            boolean classDay;
            if (repetition == REPEAT_EVERY_DAY) {
                classDay = true;
            } else if (day == null || weekday != day) {
                classDay = false;
            } else if (repetition == REPEAT_FORTNIGHT_A) {
                classDay = weeks % 2 == 0;
            } else if (repetition == REPEAT_FORTNIGHT_B) {
                classDay = weeks % 2 == 1;
            } else {
                classDay = true;
            }
            if (classDay) {
                days.add(dayCursor.getTime());
            }
            dayCursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
            dayIndex++;
        }
        return days;
    }

    /** A new event of the lesson on the given day, as refreshEvents inserts them (not stored yet). */
    public Event newEventOn(Date classDay) {
        Group lessonGroup = getGroup();
        Event event = new Event();
        event.setTitle(lessonGroup != null ? lessonGroup.getName() : null);
        event.setStartDate(onDay(startTime, classDay));
        event.setEndDate(onDay(endTime, classDay));
        event.setHaveAlarm(Boolean.FALSE);
        event.setDeleted(0);
        event.setGroup(lessonGroup);
        event.setGroupLessons(this);
        return event;
    }

    /** The lesson's name: its group's name, as refreshEvents titles the lesson's events; null without a group. */
    public String getName() {
        Group lessonGroup = getGroup();
        return lessonGroup != null ? lessonGroup.getName() : null;
    }

    /** The start of the week of date: its Monday at 00:00 (weeks change on Mondays, as refreshEvents counts them). */
    public Date getWeekStart(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -weekdayOf(calendar));
        return calendar.getTime();
    }

    /** Calendar.MONDAY is 2, so Monday gives 0 and Sunday 6 (the lesson's DAY). */
    private static int weekdayOf(java.util.Calendar calendar) {
        return (calendar.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    @Override
    public void copyFrom(GroupLessons other) {
        day = other.day;
        endTime = other.endTime;
        position = other.position;
        repeat = other.repeat;
        startTime = other.startTime;
        deleted = other.deleted;
        startDate = other.startDate;
        endDate = other.endDate;
        classroom = other.classroom;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (groupId != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Id.eq(groupId)).list();
            if (!entityList.isEmpty()) {
                this.groupGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        GroupLessons entityActual = (GroupLessons) entity;
        if (entityActual.groupGuid != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Guid.eq(entityActual.groupGuid)).list();
            if (!entityList.isEmpty()) {
                this.groupId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateGroupLessonsList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getGroupLessonList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getGroupLessonsDao();
    }

    @Override
    public void delete() {
        if (myDao != null) {
            myDao.delete(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    /** Inserts or updates the entity through the DAO it is attached to. */
    public void save() {
        if (myDao != null) {
            myDao.save(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    public void update() {
        if (myDao != null) {
            myDao.update(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    @Override
    public void refresh() {
        if (myDao != null) {
            myDao.refresh(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    /** Timetable lessons that are not deleted, of groups that are not the sample group (the licence statistics). */
    public static int countGroupLessons(DaoSession session) {
        return countRows(session, "SELECT COUNT(*) FROM " + GroupLessonsDao.TABLENAME + " L LEFT JOIN " + GroupDao.TABLENAME
                + " G ON G._id = L.GROUP_ID WHERE " + active("L") + " AND " + notSample(), "0", "0");
    }

    /** Orders a group's weekly lessons by day, then by the time of day they start. */
    public static final java.util.Comparator<GroupLessons> GroupLessonsComparator = new java.util.Comparator<GroupLessons>() {
        @Override
        public int compare(GroupLessons lhs, GroupLessons rhs) {
            int byDay = compareNullable(lhs.getDay(), rhs.getDay());
            return byDay != 0 ? byDay : compareNullable(minuteOfDay(lhs.getStartTime()), minuteOfDay(rhs.getStartTime()));
        }
    };

    /**
     * Whether the other lesson (the stored copy of this edited one) gives the same schedule: same
     * weekday, repetition, start and end times of day and the same first and last dates. The group
     * form then leaves the lesson's events alone.
     */
    public boolean isEquivalentTo(GroupLessons other) {
        return other != null
                && java.util.Objects.equals(day, other.day)
                && java.util.Objects.equals(repeat, other.repeat)
                && java.util.Objects.equals(minuteOfDay(startTime), minuteOfDay(other.startTime))
                && java.util.Objects.equals(minuteOfDay(endTime), minuteOfDay(other.endTime))
                && sameDay(startDate, other.startDate)
                && sameDay(endDate, other.endDate);
    }

    /**
     * Moves the lesson's start and end times to the given day, keeping their times of day (the
     * group form does this when the group now starts after the lesson).
     */
    public void adjustStartTime(Date date) {
        startTime = onDay(startTime, date);
        endTime = onDay(endTime, date);
    }

    private static Date onDay(Date time, Date day) {
        if (time == null || day == null) {
            return time;
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(day);
        java.util.Calendar timeOfDay = java.util.Calendar.getInstance();
        timeOfDay.setTime(time);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, timeOfDay.get(java.util.Calendar.HOUR_OF_DAY));
        calendar.set(java.util.Calendar.MINUTE, timeOfDay.get(java.util.Calendar.MINUTE));
        calendar.set(java.util.Calendar.SECOND, timeOfDay.get(java.util.Calendar.SECOND));
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static boolean sameDay(Date a, Date b) {
        if (a == null || b == null) {
            return a == b;
        }
        java.util.Calendar ca = java.util.Calendar.getInstance();
        ca.setTime(a);
        java.util.Calendar cb = java.util.Calendar.getInstance();
        cb.setTime(b);
        return ca.get(java.util.Calendar.YEAR) == cb.get(java.util.Calendar.YEAR)
                && ca.get(java.util.Calendar.DAY_OF_YEAR) == cb.get(java.util.Calendar.DAY_OF_YEAR);
    }

    private static Integer minuteOfDay(Date time) {
        if (time == null) {
            return null;
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(time);
        return calendar.get(java.util.Calendar.HOUR_OF_DAY) * 60 + calendar.get(java.util.Calendar.MINUTE);
    }

    private static int compareNullable(Integer l, Integer r) {
        return l == null ? (r == null ? 0 : 1) : (r == null ? -1 : l.compareTo(r));
    }

    /*
     * Date changes of an existing group or lesson (the group form's save, GroupSaveTask.updateLessonDates).
     * The form stores first days at 00:00:00 and last days at 23:59:59, so the days between an old and a
     * new date are the events starting from the earlier date up to the later one. The lesson's existing
     * events are kept; weeks added before or after them follow the same fortnight alternation
     * (REPEAT_FORTNIGHT_A/B) through the week index the caller passes.
     */

    /**
     * The index of date's week counted from the week numbered weekOfYear (Calendar.WEEK_OF_YEAR of its
     * Monday): 0 in that week, negative before it. Week numbers repeat every year, so the numbered week
     * taken is the one nearest to the lesson's first day (its start date, else its group's).
     */
    public static int computeIndex(GroupLessons lessons, int weekOfYear, Date date) {
        Date dateWeek = lessons.getWeekStart(date);
        Date anchor = lessons.getFirstDay();
        Date anchorWeek = lessons.getWeekStart(anchor != null ? anchor : date);
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        for (int distance = 0; distance <= 53; distance++) {
            for (int sign = 1; sign >= -1; sign -= 2) {
                cursor.setTime(anchorWeek);
                cursor.add(java.util.Calendar.DAY_OF_MONTH, sign * distance * 7);
                if (cursor.get(java.util.Calendar.WEEK_OF_YEAR) == weekOfYear) {
                    return weeksBetween(cursor.getTime(), dateWeek);
                }
            }
        }
        return 0;
    }

    /**
     * Adds the lesson's events for its class days from the earlier to the later of from and to (from
     * that instant on, before the other), within the lesson's first and last dates (its group's when it
     * has none): the days a group or lesson gained when its start moved earlier or its end later. The
     * week of from has the index given (computeIndex), so fortnight lessons keep alternating with the
     * existing weeks. Days that already have a live event of the lesson are left alone; lessons on
     * specific weeks get none (as refreshEvents).
     */
    public void reassignDates(Date from, Date to, int index) {
        if (daoSession == null) {
            ErrorReporter.log("Entity is detached from DAO context");
            return;
        }
        int repetition = repeat != null ? repeat : REPEAT_EVERY_WEEK;
        if (from == null || to == null || startTime == null || endTime == null || repetition == REPEAT_SPECIFIC_WEEKS) {
            return;
        }
        Date low = from.before(to) ? from : to;
        Date high = from.before(to) ? to : from;
        Date first = getFirstDay();
        Date last = getLastDay();
        java.util.HashSet<Long> takenDays = new java.util.HashSet<>();
        List<Event> existing = getEventList();
        if (existing != null) {
            for (Event event : existing) {
                if (!event.isDeleted() && event.getStartDate() != null) {
                    takenDays.add(startOfDay(event.getStartDate()).getTime());
                }
            }
        }
        Date fromWeek = getWeekStart(from);
        java.util.Calendar dayCursor = java.util.Calendar.getInstance();
        dayCursor.setTime(startOfDay(low));
        while (dayCursor.getTime().before(high)) {
            Date classDay = dayCursor.getTime();
            boolean inCourse = !classDay.before(low)
                    && (first == null || !classDay.before(startOfDay(first)))
                    && (last == null || !classDay.after(last));
            if (inCourse && !takenDays.contains(classDay.getTime())) {
                int weeks = index + weeksBetween(fromWeek, getWeekStart(classDay));
                if (isClassDay(repetition, weekdayOf(dayCursor), weeks)) {
                    daoSession.getEventDao().insert(newEventOn(classDay));
                }
            }
            dayCursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        resetEventList();
    }

    /**
     * Writes the lesson's live events starting from the earlier to the later of the two dates into the
     * device calendar (after reassignDates added them, when the calendar sync setting is on).
     */
    public void updateEvents(android.content.Context context, com.melsavik.ui.ContextHolder helper, Date from, Date to) {
        for (Event event : getLiveEventsBetween(from, to)) {
            event.syncToCalendar(context, helper);
        }
    }

    /**
     * The lesson's live events starting from the earlier to the later of the two dates (the days the
     * lesson no longer has when its start moved later or its end earlier) leave the device calendar,
     * before applyDateChange removes them from the lesson.
     */
    public void notifyDateChange(com.melsavik.ui.ContextHolder helper, Date from, Date to) {
        for (Event event : getLiveEventsBetween(from, to)) {
            event.deleteFromCalendar(helper);
        }
    }

    /**
     * The lesson's live events starting from the earlier to the later of the two dates are marked
     * deleted: the days its start moving later or its end earlier took out of the course. With preserve
     * (the group form's "preserve events" answer) events holding a planning or a note that is not
     * deleted stay; the others go either way.
     */
    public void applyDateChange(Date from, Date to, boolean preserve) {
        if (daoSession == null) {
            ErrorReporter.log("Entity is detached from DAO context");
            return;
        }
        for (Event event : getLiveEventsBetween(from, to)) {
            if (preserve && hasPlannedContent(event)) {
                continue;
            }
            event.setDeleted(1);
            daoSession.getEventDao().update(event);
        }
        resetEventList();
    }

    /** The lesson's first day: its start date, else its group's; null without either. */
    private Date getFirstDay() {
        if (startDate != null) {
            return startDate;
        }
        Group lessonGroup = daoSession != null ? getGroup() : group;
        return lessonGroup != null ? lessonGroup.getStartDate() : null;
    }

    /** The lesson's last day: its end date, else its group's; null without either. */
    private Date getLastDay() {
        if (endDate != null) {
            return endDate;
        }
        Group lessonGroup = daoSession != null ? getGroup() : group;
        return lessonGroup != null ? lessonGroup.getEndDate() : null;
    }

    /** The lesson's live events (fresh from the database) that start at or after the earlier date and before the later one. */
    private java.util.ArrayList<Event> getLiveEventsBetween(Date from, Date to) {
        java.util.ArrayList<Event> events = new java.util.ArrayList<>();
        if (from == null || to == null) {
            return events;
        }
        Date low = from.before(to) ? from : to;
        Date high = from.before(to) ? to : from;
        resetEventList();
        List<Event> existing = getEventList();
        if (existing != null) {
            for (Event event : existing) {
                Date start = event.getStartDate();
                if (!event.isDeleted() && start != null && !start.before(low) && start.before(high)) {
                    events.add(event);
                }
            }
        }
        return events;
    }

    /** Whether the event holds a planning or a note that is not deleted (what the group form asks to preserve). */
    private static boolean hasPlannedContent(Event event) {
        List<Planning> plannings = event.getPlanningList();
        if (plannings != null) {
            for (Planning planning : plannings) {
                if (!planning.isDeleted()) {
                    return true;
                }
            }
        }
        List<Note> notes = event.getNoteList();
        if (notes != null) {
            for (Note note : notes) {
                if (!note.isDeleted()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** refreshEvents' rule for one day: weekday 0 = Monday, weeks = the week's index (its parity picks fortnight A or B). */
    private boolean isClassDay(int repetition, int weekday, int weeks) {
        if (repetition == REPEAT_EVERY_DAY) {
            return true;
        }
        if (day == null || weekday != day) {
            return false;
        }
        if (repetition == REPEAT_FORTNIGHT_A) {
            return Math.floorMod(weeks, 2) == 0;
        }
        if (repetition == REPEAT_FORTNIGHT_B) {
            return Math.floorMod(weeks, 2) == 1;
        }
        return true;
    }

    /** Whole weeks from one week start (a Monday at 00:00) to another; rounded, so a daylight-saving hour does not count. */
    private static int weeksBetween(Date fromWeek, Date toWeek) {
        return (int) Math.round((toWeek.getTime() - fromWeek.getTime()) / (7 * 24 * 60 * 60 * 1000.0));
    }

    private static Date startOfDay(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
