package com.melsavik.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

/**
 * DAO for table "EVENT".
 */
public class EventDao extends AdditioBaseDao {

    public static final String TABLENAME = "EVENT";

    /**
     * Properties of entity Event. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AlarmMinutesOffest = new Property(1, Integer.class, "alarmMinutesOffest", false, "ALARM_MINUTES_OFFEST");
        public final static Property DeviceEventIdent = new Property(2, String.class, "deviceEventIdent", false, "DEVICE_EVENT_IDENT");
        public final static Property EndDate = new Property(3, Date.class, "endDate", false, "END_DATE");
        public final static Property HaveAlarm = new Property(4, Boolean.class, "haveAlarm", false, "HAVE_ALARM");
        public final static Property Ident = new Property(5, String.class, "ident", false, "IDENT");
        public final static Property StartDate = new Property(6, Date.class, "startDate", false, "START_DATE");
        public final static Property Summary = new Property(7, String.class, "summary", false, "SUMMARY");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property GroupId = new Property(9, Long.class, "groupId", false, "GROUP_ID");
        public final static Property StudentGroupId = new Property(10, Long.class, "studentGroupId", false, "STUDENT_GROUP_ID");
        public final static Property GroupLessonsId = new Property(11, Long.class, "groupLessonsId", false, "GROUP_LESSONS_ID");
        public final static Property Guid = new Property(12, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(13, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(14, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(15, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property RepetitionGroupIdent = new Property(16, String.class, "repetitionGroupIdent", false, "REPETITION_GROUP_IDENT");
        public final static Property Visibility = new Property(17, Integer.class, "visibility", false, "VISIBILITY");
    }

    private DaoSession daoSession;

    private Query<Event> group_EventListQuery;
    private Query<Event> groupLessons_EventListQuery;
    private Query<Event> studentGroup_EventListQuery;

    public EventDao(DaoConfig config) {
        super(config);
    }

    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindEvent(SQLiteStatement stmt, Event entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer alarmMinutesOffest = entity.getAlarmMinutesOffest();
        if (alarmMinutesOffest != null) {
            stmt.bindLong(2, alarmMinutesOffest);
        }

        String deviceEventIdent = entity.getDeviceEventIdent();
        if (deviceEventIdent != null) {
            stmt.bindString(3, deviceEventIdent);
        }

        Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(4, endDate.getTime());
        }

        Boolean haveAlarm = entity.getHaveAlarm();
        if (haveAlarm != null) {
            stmt.bindLong(5, haveAlarm ? 1L : 0L);
        }

        String ident = entity.getIdent();
        if (ident != null) {
            stmt.bindString(6, ident);
        }

        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(7, startDate.getTime());
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(8, summary);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(10, groupId);
        }

        Long studentGroupId = entity.getStudentGroupId();
        if (studentGroupId != null) {
            stmt.bindLong(11, studentGroupId);
        }

        Long groupLessonsId = entity.getGroupLessonsId();
        if (groupLessonsId != null) {
            stmt.bindLong(12, groupLessonsId);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(13, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(14, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(15, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(16, updatedAt.getTime());
        }

        String repetitionGroupIdent = entity.getRepetitionGroupIdent();
        if (repetitionGroupIdent != null) {
            stmt.bindString(17, repetitionGroupIdent);
        }

        Integer visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindLong(18, visibility);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        Event object = (Event) entity;
        super.attachEntity(object);
        // The entity gets the session once attached, so its relation getters and active
        // operations work from then on.
        object.attachDaoSession(daoSession);
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return readEvent(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readEventFields(cursor, (Event) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((Event) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindEvent(stmt, (Event) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        Event object = (Event) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindEvent(stmt, (Event) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readEvent(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        Event object = (Event) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((Event) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readEventFields(cursor, (Event) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public Event load(Object key) {
        return (Event) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Group to its Event rows. */
    public final List queryGroupEventList(Long value) {
        synchronized (this) {
            if (group_EventListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GroupId.eq((Object) null));
                group_EventListQuery = queryBuilder.build();
            }
        }
        Query query = group_EventListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a GroupLessons to its Event rows. */
    public final List queryGroupLessonsEventList(Long value) {
        synchronized (this) {
            if (groupLessons_EventListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GroupLessonsId.eq((Object) null));
                groupLessons_EventListQuery = queryBuilder.build();
            }
        }
        Query query = groupLessons_EventListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a StudentGroup to its Event rows. */
    public final List queryStudentGroupEventList(Long value) {
        synchronized (this) {
            if (studentGroup_EventListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StudentGroupId.eq((Object) null));
                studentGroup_EventListQuery = queryBuilder.build();
            }
        }
        Query query = studentGroup_EventListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static Event readEvent(Cursor cursor, int offset) {
        return new Event((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2),
                (cursor.isNull(offset + 3)) ? null : new Date(cursor.getLong(offset + 3)),
                (cursor.isNull(offset + 4)) ? null : cursor.getShort(offset + 4) != 0,
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5),
                (cursor.isNull(offset + 6)) ? null : new Date(cursor.getLong(offset + 6)),
                (cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getString(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getLong(offset + 9),
                (cursor.isNull(offset + 10)) ? null : cursor.getLong(offset + 10),
                (cursor.isNull(offset + 11)) ? null : cursor.getLong(offset + 11),
                (cursor.isNull(offset + 12)) ? null : cursor.getString(offset + 12),
                (cursor.isNull(offset + 13)) ? null : cursor.getInt(offset + 13),
                (cursor.isNull(offset + 14)) ? null : cursor.getInt(offset + 14),
                (cursor.isNull(offset + 15)) ? null : new Date(cursor.getLong(offset + 15)),
                (cursor.isNull(offset + 16)) ? null : cursor.getString(offset + 16),
                (cursor.isNull(offset + 17)) ? null : cursor.getInt(offset + 17));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readEventFields(Cursor cursor, Event entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setAlarmMinutesOffest((cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1));
        entity.setDeviceEventIdent((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setEndDate((cursor.isNull(offset + 3)) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setHaveAlarm((cursor.isNull(offset + 4)) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIdent((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setStartDate((cursor.isNull(offset + 6)) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setSummary((cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7));
        entity.setTitle((cursor.isNull(offset + 8)) ? null : cursor.getString(offset + 8));
        entity.setGroupId((cursor.isNull(offset + 9)) ? null : cursor.getLong(offset + 9));
        entity.setStudentGroupId((cursor.isNull(offset + 10)) ? null : cursor.getLong(offset + 10));
        entity.setGroupLessonsId((cursor.isNull(offset + 11)) ? null : cursor.getLong(offset + 11));
        entity.setGuid((cursor.isNull(offset + 12)) ? null : cursor.getString(offset + 12));
        entity.setCounterLastupdate((cursor.isNull(offset + 13)) ? null : cursor.getInt(offset + 13));
        entity.setDeleted((cursor.isNull(offset + 14)) ? null : cursor.getInt(offset + 14));
        entity.setUpdatedAt((cursor.isNull(offset + 15)) ? null : new Date(cursor.getLong(offset + 15)));
        entity.setRepetitionGroupIdent((cursor.isNull(offset + 16)) ? null : cursor.getString(offset + 16));
        entity.setVisibility((cursor.isNull(offset + 17)) ? null : cursor.getInt(offset + 17));
    }
}
