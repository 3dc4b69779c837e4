package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "EVENT".
 */
public class Event extends AdditioSuperClass<Event> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer alarmMinutesOffest;
    private String deviceEventIdent;
    private Date endDate;
    private Boolean haveAlarm;
    private String ident;
    private Date startDate;
    private String summary;
    private String title;
    private Long groupId;
    private Long studentGroupId;
    private Long groupLessonsId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private String repetitionGroupIdent;
    private Integer visibility;
    private transient Group group;
    private transient Long group__resolvedKey;
    private transient StudentGroup studentGroup;
    private transient Long studentGroup__resolvedKey;
    private transient GroupLessons groupLessons;
    private transient Long groupLessons__resolvedKey;
    private transient List<Note> noteList;
    private transient List<Planning> planningList;
    private String groupGuid;
    private String studentGroupGuid;
    private String groupLessonsGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EventDao myDao;

    // KEEP METHODS
    /**
     * Events that are not deleted and overlap [start, end): they start before end and end at or
     * after start. Ordered by start date.
     */
    public static QueryBuilder queryBetween(AdditioBaseDao eventDao, Date start, Date end) {
        QueryBuilder builder = eventDao.activeQueryBuilder();
        builder.where(EventDao.Properties.StartDate.lt(end), EventDao.Properties.EndDate.ge(start));
        builder.orderAsc(EventDao.Properties.StartDate);
        return builder;
    }

    public static QueryBuilder queryBetween(DaoSession session, Date start, Date end) {
        return queryBetween(session.getEventDao(), start, end);
    }

    /** The events of queryBetween as a list. */
    public static List<Event> getAllBetween(DaoSession session, Date start, Date end) {
        return queryBetween(session, start, end).list();
    }

    /** Start of the event. */
    public Date getDate() {
        return startDate;
    }

    public Boolean getHasAlarm() {
        return haveAlarm;
    }

    /** The event's planning that is not deleted, or null. */
    public Planning getPlanning() {
        List<Planning> plannings = getPlanningList();
        if (plannings != null) {
            for (Planning planning : plannings) {
                if (!planning.isDeleted()) {
                    return planning;
                }
            }
        }
        return null;
    }

    /** The student of the event's student-group row, or null. */
    public Student getStudent() {
        StudentGroup row = getStudentGroup();
        return row != null ? row.getStudent() : null;
    }

    public Long getStudentId() {
        Student student = getStudent();
        return student != null ? student.getId() : null;
    }

    /** Events that are not deleted. */
    public static List<Event> findAll(DaoSession session) {
        return session.getEventDao().activeQueryBuilder().list();
    }

    public Planning getPlanning(android.content.Context context) {
        Planning own = getPlanning();
        if (own != null) {
            return own;
        }
        // No planning of its own: the session shows the planning of its unit (the group's last unit
        // starting on or before it, as its card's unit name), as an unsaved virtual copy.
        Planning shown = new Planning();
        shown.setVirtual(true);
        shown.setEventId(id);
        shown.setGroupId(groupId);
        if (daoSession != null && groupId != null) {
            // The group is resolved now, so the detached copy still answers isLocked/isEditable.
            shown.setGroup(getGroup());
        }
        shown.setTitle(title);
        if (groupId != null && startDate != null) {
            DaoSession session = daoSession != null ? daoSession
                    : ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
            List<PlanningUnit> units = session.getPlanningUnitDao().queryBuilder()
                    .where(PlanningUnitDao.Properties.StartDate.le(startDate), PlanningUnitDao.Properties.GroupId.eq(groupId))
                    .orderAsc(PlanningUnitDao.Properties.StartDate).build().list();
            Planning unitPlanning = units.isEmpty() ? null : units.get(units.size() - 1).getPlanning(context);
            if (unitPlanning != null && !unitPlanning.isVirtual()) {
                shown.setTitle(unitPlanning.getTitle());
                java.util.ArrayList<PlanningSection> sections = new java.util.ArrayList<PlanningSection>();
                for (PlanningSection section : unitPlanning.getSectionList()) {
                    sections.add(PlanningSection.copyOf(section));
                }
                shown.setVirtualSections(sections);
            }
        }
        return shown;
    }

    /**
     * The session card's move-right / delete choices (DialogClickListener2) over the group's live sessions
     * from this one on, by start date: 1 each session's own planning moves one session later (this session
     * keeps its own; the last session's planning has no session left to go to), 0 this session's own
     * planning is removed, -1 each following session's planning moves one session earlier, onto this one
     * (the last session's is removed). A session without a planning of its own passes on none (its target's
     * own planning is removed). Plannings move with their activities (Planning.savePlanningToEvent).
     */
    public static void applyChange(android.content.Context context, Event event, int direction) {
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        if (direction == 0 || event.getGroupId() == null || event.getStartDate() == null) {
            removeOwnPlanning(session, event);
            return;
        }
        List<Event> sessions = session.getEventDao().activeQueryBuilder()
                .where(EventDao.Properties.GroupId.eq(event.getGroupId()), EventDao.Properties.StartDate.ge(event.getStartDate()))
                .orderAsc(EventDao.Properties.StartDate).orderAsc(EventDao.Properties.Id).build().list();
        int from = sessions.indexOf(event);
        if (from < 0) {
            from = 0;
            for (int i = 0; i < sessions.size(); i++) {
                if (sessions.get(i).getId().equals(event.getId())) {
                    from = i;
                }
            }
        }
        if (direction > 0) {
            for (int i = sessions.size() - 1; i > from; i--) {
                moveOwnPlanning(context, session, sessions.get(i - 1), sessions.get(i));
            }
        } else {
            for (int i = from; i < sessions.size() - 1; i++) {
                moveOwnPlanning(context, session, sessions.get(i + 1), sessions.get(i));
            }
            removeOwnPlanning(session, sessions.get(sessions.size() - 1));
        }
    }

    /** The source session's own planning replaces the target's own; none removes the target's. */
    private static void moveOwnPlanning(android.content.Context context, DaoSession session, Event source, Event target) {
        source.resetPlanningList();
        Planning planning = source.getPlanning();
        if (planning != null) {
            Planning.savePlanningToEvent(context, planning, target, true);
        } else {
            removeOwnPlanning(session, target);
        }
        target.resetPlanningList();
    }

    /** The session's live plannings and their sections are marked deleted. */
    private static void removeOwnPlanning(DaoSession session, Event event) {
        List<Planning> own = session.getPlanningDao().queryEventPlanningList(event.getId());
        for (Planning old : own) {
            if (old.isDeleted()) {
                continue;
            }
            for (PlanningSection section : old.getSectionList()) {
                section.setDeleted(1);
                session.getPlanningSectionDao().update(section);
            }
            old.setDeleted(1);
            session.getPlanningDao().update(old);
        }
    }

    /** By start date (unset first), then by title. */
    public static final java.util.Comparator<Event> EventComparator = new java.util.Comparator<Event>() {
        @Override
        public int compare(Event lhs, Event rhs) {
            if (lhs.startDate == null || rhs.startDate == null) {
                if (lhs.startDate != rhs.startDate) {
                    return lhs.startDate == null ? -1 : 1;
                }
            } else if (!lhs.startDate.equals(rhs.startDate)) {
                return lhs.startDate.compareTo(rhs.startDate);
            }
            String l = lhs.title != null ? lhs.title : "";
            String r = rhs.title != null ? rhs.title : "";
            return l.compareTo(r);
        }
    };
    /**
     * Writes the event into the app's device calendar (the local calendar the settings create):
     * the row it is linked to, or a new row whose id is kept on the event. Nothing happens
     * without the calendar permission or the app's calendar.
     */
    public void syncToCalendar(android.content.Context context, com.melsavik.ui.ContextHolder holder) {
        if (!canWriteCalendar(holder)) {
            return;
        }
        if (deviceEventIdent != null && writeDeviceRow(holder)) {
            return;
        }
        android.database.Cursor cursor = context.getContentResolver().query(android.provider.CalendarContract.Calendars.CONTENT_URI,
                new String[]{android.provider.CalendarContract.Calendars._ID},
                android.provider.CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + android.provider.CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{"Sample Planner", "LOCAL"}, null);
        Long calendarId = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            }
            cursor.close();
        }
        if (calendarId != null) {
            holder.setCalendarEvent(calendarId, this);
            if (myDao != null && deviceEventIdent != null) {
                myDao.update(this);
            }
        }
    }

    /** Rewrites the title and times of the device calendar row the event is linked to; unlinked events stay out. */
    public void updateCalendarEvent(com.melsavik.ui.ContextHolder holder) {
        if (deviceEventIdent != null && canWriteCalendar(holder)) {
            writeDeviceRow(holder);
        }
    }

    /** Removes the event's row from the device calendar and unlinks the event. */
    public void deleteFromCalendar(com.melsavik.ui.ContextHolder holder) {
        if (deviceEventIdent == null || !canWriteCalendar(holder)) {
            return;
        }
        holder.context.getContentResolver().delete(deviceRow(), null, null);
        deviceEventIdent = null;
        if (myDao != null && id != null) {
            myDao.update(this);
        }
    }

    private static boolean canWriteCalendar(com.melsavik.ui.ContextHolder holder) {
        return androidx.core.content.ContextCompat.checkSelfPermission(holder.context, android.Manifest.permission.WRITE_CALENDAR)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    private android.net.Uri deviceRow() {
        return android.content.ContentUris.withAppendedId(android.provider.CalendarContract.Events.CONTENT_URI, Long.parseLong(deviceEventIdent));
    }

    /** True when the linked row still exists and now holds the event's title and times. */
    private boolean writeDeviceRow(com.melsavik.ui.ContextHolder holder) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.CalendarContract.Events.TITLE, title);
        values.put(android.provider.CalendarContract.Events.DTSTART, startDate.getTime());
        values.put(android.provider.CalendarContract.Events.DTEND, endDate.getTime());
        return holder.context.getContentResolver().update(deviceRow(), values, null, null) > 0;
    }
    /** The notes written on this event that are not deleted. */
    public List<Note> getAnnotations() {
        List<Note> notes = new java.util.ArrayList<Note>();
        if (daoSession == null || id == null) {
            return notes;
        }
        for (Note note : getNoteList()) {
            if (!note.isDeleted()) {
                notes.add(note);
            }
        }
        return notes;
    }

    /** Minutes before the start the alarm rings (ALARM_MINUTES_OFFEST), 0 without an alarm. */
    public Integer getAlarmMinutes() {
        return alarmMinutesOffest;
    }

    public void setAlarmCode(Integer minutes) {
        this.alarmMinutesOffest = minutes;
    }

    public void setHasAlarm(Boolean hasAlarm) {
        this.haveAlarm = hasAlarm;
    }

    public Group getCurrentGroup() {
        return groupId != null ? getGroup() : null;
    }

    /** The plannings this event's session belongs to. */
    public List<Planning> getLinkedPlannings() {
        return daoSession != null && id != null ? getPlanningList() : new java.util.ArrayList<Planning>();
    }

    /** Marks the event as a local change: the next write stamps it with a new sync counter and time. */
    public void markAsUpdated() {
        setSynchronized(false);
        setPreventIncrementLocalCounterLastupdate(false);
        updatedAt = new Date();
    }

    /** Stores the event (insert or update) through the app's session. */
    public void saveChanges(android.content.Context context) {
        if (myDao == null) {
            attachDaoSession(((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession());
        }
        myDao.save(this);
    }

    /** Resolves the group, student and lessons now, so they are at hand off the session's thread. */
    public void loadRelations() {
        if (daoSession != null) {
            getGroup();
            getStudentGroup();
            getGroupLessons();
        }
    }

    /** The live events that overlap the period, by start. */
    public static QueryBuilder queryEventListBetweenDates(DaoSession session, Date start, Date end) {
        return queryBetween(session, start, end);
    }

    /** The group the event belongs to: the owner messages about it are sent for. */
    public Group getOwner() {
        return groupId != null ? getGroup() : null;
    }

    /** The planning unit of the event's planning, or null. */
    public PlanningUnit getUnit() {
        Planning planning = daoSession != null && id != null ? getPlanning() : null;
        return planning != null && planning.getPlanningUnitId() != null ? planning.getPlanningUnit() : null;
    }

    public Long getUnitId() {
        PlanningUnit unit = getUnit();
        return unit != null ? unit.getId() : null;
    }

    /**
     * Defaults of a new event before the event screen shows it: live, private, no alarm, and the
     * times of the group's lesson today when the event's group (set beforehand) has one, else the
     * next full hour for one hour.
     */
    /*
     * Reminders (model.EventReminders): one system alarm for the next reminder of all live events,
     * set again whenever events change.
     */

    /** At app start: the next reminder's alarm is set. */
    public static void initialize(android.content.Context context) {
        EventReminders.reschedule(context);
    }

    /** After this event changed (a sync): the next reminder's alarm is set again. */
    public void updateReminder(android.content.Context context) {
        EventReminders.reschedule(context);
    }

    /** After a sync: alarms of events that are gone are dropped by setting the next reminder again. */
    public static void cleanOrphans(android.content.Context context) {
        EventReminders.reschedule(context);
    }

    /** Before this event is deleted: the pending alarm is cancelled (rescheduleAlarms sets the next one). */
    public void cancelAlarm(android.content.Context context) {
        EventReminders.cancel(context);
    }

    public static void rescheduleAlarms(android.content.Context context) {
        EventReminders.reschedule(context);
    }

    /** The reminder alarm went off: due reminders are shown, the next one is set. */
    public static void processPending(android.content.Context context) {
        EventReminders.processPending(context);
    }

    public static void initialize(Event event) {
        event.deleted = 0;
        event.visibility = 0;
        event.haveAlarm = Boolean.FALSE;
        java.util.Calendar start = java.util.Calendar.getInstance();
        java.util.Calendar end = null;
        if (event.group != null) {
            int today = (start.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
            for (GroupLessons lesson : event.group.getLessons()) {
                if (lesson.getDay() != null && lesson.getDay() == today && lesson.getStartTime() != null && lesson.getEndTime() != null) {
                    end = atTimeOf(start, lesson.getEndTime());
                    start = atTimeOf(start, lesson.getStartTime());
                    break;
                }
            }
        }
        if (end == null) {
            start.set(java.util.Calendar.MINUTE, 0);
            start.set(java.util.Calendar.SECOND, 0);
            start.set(java.util.Calendar.MILLISECOND, 0);
            start.add(java.util.Calendar.HOUR_OF_DAY, 1);
            end = (java.util.Calendar) start.clone();
            end.add(java.util.Calendar.HOUR_OF_DAY, 1);
        }
        event.startDate = start.getTime();
        event.endDate = end.getTime();
    }

    /** The day of {@code day} at the hour and minute of {@code time}. */
    private static java.util.Calendar atTimeOf(java.util.Calendar day, Date time) {
        java.util.Calendar timeOfDay = java.util.Calendar.getInstance();
        timeOfDay.setTime(time);
        java.util.Calendar result = (java.util.Calendar) day.clone();
        result.set(java.util.Calendar.HOUR_OF_DAY, timeOfDay.get(java.util.Calendar.HOUR_OF_DAY));
        result.set(java.util.Calendar.MINUTE, timeOfDay.get(java.util.Calendar.MINUTE));
        result.set(java.util.Calendar.SECOND, 0);
        result.set(java.util.Calendar.MILLISECOND, 0);
        return result;
    }

    public static void initDefaults(Event event) {
        initialize(event);
    }

    public static void applyDefaults(Event event) {
        initialize(event);
    }

    /** True when the event belongs to a repetition block. */
    public boolean isRepeating() {
        return repetitionGroupIdent != null && !repetitionGroupIdent.isEmpty();
    }

    /**
     * The other live events of the event's repetition block (same REPETITION_GROUP_IDENT), by start;
     * empty for a single event. The event screen offers "all" or "current" when it is not empty.
     */
    public List<Event> getBlockEvents() {
        List<Event> events = new java.util.ArrayList<Event>();
        if (!isRepeating() || myDao == null) {
            return events;
        }
        QueryBuilder builder = myDao.activeQueryBuilder();
        builder.where(EventDao.Properties.RepetitionGroupIdent.eq(repetitionGroupIdent));
        builder.orderAsc(EventDao.Properties.StartDate);
        for (Event event : (List<Event>) builder.list()) {
            if (id == null || !id.equals(event.getId())) {
                events.add(event);
            }
        }
        return events;
    }

    public List<Event> getRepeatedEvents() {
        return getBlockEvents();
    }

    // KEEP METHODS END

    public Event() {
    }

    public Event(Long id) {
        this.id = id;
    }

    public Event(Long id, Integer alarmMinutesOffest, String deviceEventIdent, Date endDate, Boolean haveAlarm, String ident, Date startDate, String summary, String title, Long groupId, Long studentGroupId, Long groupLessonsId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, String repetitionGroupIdent, Integer visibility) {
        this.id = id;
        this.alarmMinutesOffest = alarmMinutesOffest;
        this.deviceEventIdent = deviceEventIdent;
        this.endDate = endDate;
        this.haveAlarm = haveAlarm;
        this.ident = ident;
        this.startDate = startDate;
        this.summary = summary;
        this.title = title;
        this.groupId = groupId;
        this.studentGroupId = studentGroupId;
        this.groupLessonsId = groupLessonsId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.repetitionGroupIdent = repetitionGroupIdent;
        this.visibility = visibility;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEventDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAlarmMinutesOffest() {
        return alarmMinutesOffest;
    }

    public void setAlarmMinutesOffest(Integer alarmMinutesOffest) {
        this.alarmMinutesOffest = alarmMinutesOffest;
    }

    public String getDeviceEventIdent() {
        return deviceEventIdent;
    }

    public void setDeviceEventIdent(String deviceEventIdent) {
        this.deviceEventIdent = deviceEventIdent;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Boolean getHaveAlarm() {
        return haveAlarm;
    }

    public void setHaveAlarm(Boolean haveAlarm) {
        this.haveAlarm = haveAlarm;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getStudentGroupId() {
        return studentGroupId;
    }

    public void setStudentGroupId(Long studentGroupId) {
        this.studentGroupId = studentGroupId;
    }

    public Long getGroupLessonsId() {
        return groupLessonsId;
    }

    public void setGroupLessonsId(Long groupLessonsId) {
        this.groupLessonsId = groupLessonsId;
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

    public String getRepetitionGroupIdent() {
        return repetitionGroupIdent;
    }

    public void setRepetitionGroupIdent(String repetitionGroupIdent) {
        this.repetitionGroupIdent = repetitionGroupIdent;
    }

    public Integer getVisibility() {
        return visibility;
    }

    public void setVisibility(Integer visibility) {
        this.visibility = visibility;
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

    /** To-one relationship, resolved on first access and reloaded when studentGroupId changes. */
    public StudentGroup getStudentGroup() {
        Long __key = this.studentGroupId;
        if (studentGroup__resolvedKey == null || !studentGroup__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            StudentGroup studentGroupNew = __key == null ? null : daoSession.getStudentGroupDao().load(__key);
            synchronized (this) {
                studentGroup = studentGroupNew;
                studentGroup__resolvedKey = __key;
            }
        }
        return studentGroup;
    }

    public void setStudentGroup(StudentGroup studentGroup) {
        synchronized (this) {
            this.studentGroup = studentGroup;
            studentGroupId = studentGroup == null ? null : studentGroup.getId();
            studentGroup__resolvedKey = studentGroupId;
        }
    }

    /** To-one relationship, resolved on first access and reloaded when groupLessonsId changes. */
    public GroupLessons getGroupLessons() {
        Long __key = this.groupLessonsId;
        if (groupLessons__resolvedKey == null || !groupLessons__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            GroupLessons groupLessonsNew = __key == null ? null : daoSession.getGroupLessonsDao().load(__key);
            synchronized (this) {
                groupLessons = groupLessonsNew;
                groupLessons__resolvedKey = __key;
            }
        }
        return groupLessons;
    }

    public void setGroupLessons(GroupLessons groupLessons) {
        synchronized (this) {
            this.groupLessons = groupLessons;
            groupLessonsId = groupLessons == null ? null : groupLessons.getId();
            groupLessons__resolvedKey = groupLessonsId;
        }
    }

    /** To-many relationship, resolved on first access and cached until resetNoteList(). */
    public List<Note> getNoteList() {
        if (noteList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Note> noteListNew = daoSession.getNoteDao().queryEventNoteList(id);
            synchronized (this) {
                if (noteList == null) {
                    noteList = noteListNew;
                }
            }
        }
        return noteList;
    }

    /** Drops the cached list, so the next getNoteList() queries the database again. */
    public synchronized void resetNoteList() {
        noteList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetPlanningList(). */
    public List<Planning> getPlanningList() {
        if (planningList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Planning> planningListNew = daoSession.getPlanningDao().queryEventPlanningList(id);
            synchronized (this) {
                if (planningList == null) {
                    planningList = planningListNew;
                }
            }
        }
        return planningList;
    }

    /** Drops the cached list, so the next getPlanningList() queries the database again. */
    public synchronized void resetPlanningList() {
        planningList = null;
    }

    public void resetPlannings() {
        resetPlanningList();
    }

    /** Drops the cached to-many lists (notes, plannings), so they are read again after a refresh. */
    public void resetRelations() {
        resetNoteList();
        resetPlanningList();
    }

    /**
     * A new, unsaved event with this event's fields and links (group, student group, group lessons):
     * no id and no guid, so saving it adds another event (the occurrences of a repeated event).
     */
    @Override
    public Event clone() {
        Event copy = new Event();
        copy.copyFrom(this);
        copy.groupId = groupId;
        copy.studentGroupId = studentGroupId;
        copy.groupLessonsId = groupLessonsId;
        return copy;
    }

    /**
     * The event falls in a holiday: a live holiday overlaps its time (the same overlap test as the
     * holiday check, queryBetween over the holiday's dates). Repeated occurrences skip those days.
     */
    public boolean isExcluded(DaoSession session) {
        QueryBuilder builder = session.getHolidayDao().activeQueryBuilder();
        builder.where(HolidayDao.Properties.StartDate.lt(endDate), HolidayDao.Properties.EndDate.ge(startDate));
        return builder.count() > 0;
    }

    @Override
    public void copyFrom(Event other) {
        alarmMinutesOffest = other.alarmMinutesOffest;
        deviceEventIdent = other.deviceEventIdent;
        endDate = other.endDate;
        haveAlarm = other.haveAlarm;
        ident = other.ident;
        startDate = other.startDate;
        summary = other.summary;
        title = other.title;
        deleted = other.deleted;
        repetitionGroupIdent = other.repetitionGroupIdent;
        visibility = other.visibility;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (groupId != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Id.eq(groupId)).list();
            if (!entityList.isEmpty()) {
                this.groupGuid = entityList.get(0).getGuid();
            }
        }
        if (studentGroupId != null) {
            List<StudentGroup> entityList = session.getStudentGroupDao().newQueryBuilder().where(StudentGroupDao.Properties.Id.eq(studentGroupId)).list();
            if (!entityList.isEmpty()) {
                this.studentGroupGuid = entityList.get(0).getGuid();
            }
        }
        if (groupLessonsId != null) {
            List<GroupLessons> entityList = session.getGroupLessonsDao().newQueryBuilder().where(GroupLessonsDao.Properties.Id.eq(groupLessonsId)).list();
            if (!entityList.isEmpty()) {
                this.groupLessonsGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        Event entityActual = (Event) entity;
        if (entityActual.groupGuid != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Guid.eq(entityActual.groupGuid)).list();
            if (!entityList.isEmpty()) {
                this.groupId = entityList.get(0).getId();
            }
        }
        if (entityActual.studentGroupGuid != null) {
            List<StudentGroup> entityList = session.getStudentGroupDao().newQueryBuilder().where(StudentGroupDao.Properties.Guid.eq(entityActual.studentGroupGuid)).list();
            if (!entityList.isEmpty()) {
                this.studentGroupId = entityList.get(0).getId();
            }
        }
        if (entityActual.groupLessonsGuid != null) {
            List<GroupLessons> entityList = session.getGroupLessonsDao().newQueryBuilder().where(GroupLessonsDao.Properties.Guid.eq(entityActual.groupLessonsGuid)).list();
            if (!entityList.isEmpty()) {
                this.groupLessonsId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateEventList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getEventList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getEventDao();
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

    /** Events that are not deleted, except those of the sample group (the licence statistics). */
    public static int countEvents(DaoSession session) {
        return countRows(session, "SELECT COUNT(*) FROM " + EventDao.TABLENAME + " E LEFT JOIN " + GroupDao.TABLENAME
                + " G ON G._id = E.GROUP_ID WHERE " + active("E") + " AND " + notSample(), "0", "0");
    }

    // no column stores it: kept in memory only; null leaves the dependent feature hidden
    /**
     * The id of the shared (visible for the centre) event this one is, on a limited plan: the event
     * screen then keeps it shared and offers no visibility choice. The calendars copy it from the
     * linked event before opening the screen.
     */
    private transient String sharedId;

    public String getSharedId() {
        return sharedId;
    }

    public void setSharedId(String sharedId) {
        this.sharedId = sharedId;
    }

    // no column stores it: kept in memory only; null leaves the dependent feature hidden
    /** The shared event this one is linked to (its shared id is copied onto this one when it is opened). */
    private transient Event linkedItem;

    public Event getLinkedItem() {
        return linkedItem;
    }
}
