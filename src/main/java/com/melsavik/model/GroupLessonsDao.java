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
 * DAO for table "GROUP_LESSONS".
 */
public class GroupLessonsDao extends AdditioBaseDao {

    public static final String TABLENAME = "GROUP_LESSONS";

    /**
     * Properties of entity GroupLessons. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Day = new Property(1, Integer.class, "day", false, "DAY");
        public final static Property EndTime = new Property(2, Date.class, "endTime", false, "END_TIME");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
        public final static Property Repeat = new Property(4, Integer.class, "repeat", false, "REPEAT");
        public final static Property StartTime = new Property(5, Date.class, "startTime", false, "START_TIME");
        public final static Property GroupId = new Property(6, Long.class, "groupId", false, "GROUP_ID");
        public final static Property Guid = new Property(7, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(8, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(9, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(10, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property StartDate = new Property(11, Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(12, Date.class, "endDate", false, "END_DATE");
        public final static Property Classroom = new Property(13, String.class, "classroom", false, "CLASSROOM");
    }

    private DaoSession daoSession;

    private Query<GroupLessons> group_GroupLessonsListQuery;

    public GroupLessonsDao(DaoConfig config) {
        super(config);
    }

    public GroupLessonsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindGroupLessons(SQLiteStatement stmt, GroupLessons entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(2, day);
        }

        Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(3, endTime.getTime());
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }

        Integer repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindLong(5, repeat);
        }

        Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(6, startTime.getTime());
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(7, groupId);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(8, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(9, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(10, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(11, updatedAt.getTime());
        }

        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(12, startDate.getTime());
        }

        Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(13, endDate.getTime());
        }

        String classroom = entity.getClassroom();
        if (classroom != null) {
            stmt.bindString(14, classroom);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        GroupLessons object = (GroupLessons) entity;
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
        return readGroupLessons(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readGroupLessonsFields(cursor, (GroupLessons) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((GroupLessons) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindGroupLessons(stmt, (GroupLessons) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        GroupLessons object = (GroupLessons) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindGroupLessons(stmt, (GroupLessons) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readGroupLessons(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        GroupLessons object = (GroupLessons) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((GroupLessons) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readGroupLessonsFields(cursor, (GroupLessons) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public GroupLessons load(Object key) {
        return (GroupLessons) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Group to its GroupLessons rows. */
    public final List queryGroupGroupLessonsList(Long value) {
        synchronized (this) {
            if (group_GroupLessonsListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GroupId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                group_GroupLessonsListQuery = queryBuilder.build();
            }
        }
        Query query = group_GroupLessonsListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static GroupLessons readGroupLessons(Cursor cursor, int offset) {
        return new GroupLessons((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1),
                (cursor.isNull(offset + 2)) ? null : new Date(cursor.getLong(offset + 2)),
                (cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4),
                (cursor.isNull(offset + 5)) ? null : new Date(cursor.getLong(offset + 5)),
                (cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9),
                (cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)),
                (cursor.isNull(offset + 11)) ? null : new Date(cursor.getLong(offset + 11)),
                (cursor.isNull(offset + 12)) ? null : new Date(cursor.getLong(offset + 12)),
                (cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readGroupLessonsFields(Cursor cursor, GroupLessons entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setDay((cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1));
        entity.setEndTime((cursor.isNull(offset + 2)) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setPosition((cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3));
        entity.setRepeat((cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4));
        entity.setStartTime((cursor.isNull(offset + 5)) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setGroupId((cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6));
        entity.setGuid((cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7));
        entity.setCounterLastupdate((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
        entity.setDeleted((cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9));
        entity.setUpdatedAt((cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)));
        entity.setStartDate((cursor.isNull(offset + 11)) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setEndDate((cursor.isNull(offset + 12)) ? null : new Date(cursor.getLong(offset + 12)));
        entity.setClassroom((cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13));
    }
}
