/*
 * Maps WorkGroupStudentGroup entities to and from rows of WORK_GROUP_STUDENT_GROUP through
 * greenDAO. bindWorkGroupStudentGroup writes the eight fields to statement positions 1 to 8.
 * readWorkGroupStudentGroup and readWorkGroupStudentGroupFields read the same fields from cursor
 * columns offset to offset+7, in the order given by Properties. Each overridden hook casts its
 * argument and delegates to these helpers. Two queries, each built on first use and then cached,
 * list the link rows for one student group or for one work group; the work-group list is ordered
 * by position.
 */
package com.melsavik.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melsavik.ui.StringUtils;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

/**
 * DAO for table "WORK_GROUP_STUDENT_GROUP".
 */
public class WorkGroupStudentGroupDao extends AdditioBaseDao {

    public static final String TABLENAME = "WORK_GROUP_STUDENT_GROUP";

    /**
     * The ordinal of each Property equals its cursor offset and is one less than its bind
     * position. WorkGroupId and StudentGroupId hold the ids of the linked rows, and Id maps to the
     * _id primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Position = new Property(1, Integer.class, "position", false, "POSITION");
        public final static Property WorkGroupId = new Property(2, Long.class, "workGroupId", false, "WORK_GROUP_ID");
        public final static Property StudentGroupId = new Property(3, Long.class, "studentGroupId", false, "STUDENT_GROUP_ID");
        public final static Property Guid = new Property(4, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(5, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(6, Integer.class, "deleted", false, "DELETED");
        /**
         * Stored as epoch milliseconds.
         */
        public final static Property UpdatedAt = new Property(7, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private String selectDeep;
    /**
     * Set only by the two-argument constructor, and handed to each entity in attachEntity so the
     * entity can load its related WorkGroup and StudentGroup.
     */
    private DaoSession daoSession;

    /**
     * Cached queries for loadByStudentGroup and loadByWorkGroup. Each is built on first use while
     * holding this DAO's lock and reused afterwards.
     */
    private Query<WorkGroupStudentGroup> studentGroup_WorkGroupStudentGroupListQuery;
    private Query<WorkGroupStudentGroup> workGroup_WorkGroupStudentGroupListQuery;

    public WorkGroupStudentGroupDao(DaoConfig config) {
        super(config);
    }

    public WorkGroupStudentGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Properly sets all fields of the given entity for a prepared statement.
     */
    public static void bindWorkGroupStudentGroup(SQLiteStatement stmt, WorkGroupStudentGroup entity) {
        // Clearing first stops a reused statement from keeping the previous row's value in a slot
        // whose field is null here; skipped fields go in as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(2, position);
        }

        Long workGroupId = entity.getWorkGroupId();
        if (workGroupId != null) {
            // Foreign ids are bound as plain integers, and the link row is still written when
            // either id is null.
            stmt.bindLong(3, workGroupId);
        }

        Long studentGroupId = entity.getStudentGroupId();
        if (studentGroupId != null) {
            stmt.bindLong(4, studentGroupId);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(5, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(6, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(7, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            // Converted to milliseconds; readWorkGroupStudentGroup turns the number back into a
            // Date.
            stmt.bindLong(8, updatedAt.getTime());
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        WorkGroupStudentGroup object = (WorkGroupStudentGroup) entity;
        super.attachEntity(object);
        // Attaching after the base class lets the entity's relation getters, delete and refresh
        // work through this session. With the one-argument constructor, the session handed over is
        // null.
        object.attachDaoSession(daoSession);
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // The key is column offset, the _id column of the entity's block, returned as a Long or as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return readWorkGroupStudentGroup(cursor, offset);
    }

    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        WorkGroupStudentGroupDao.readWorkGroupStudentGroupFields(cursor, (WorkGroupStudentGroup) entity, offset);
    }

    /** @inheritdoc */
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        WorkGroupStudentGroup object = (WorkGroupStudentGroup) entity;
        // Copies the new row id into the entity, so that its next save updates instead of
        // inserting.
        object.setId(rowId);
        return rowId;
    }


    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        WorkGroupStudentGroupDao.bindWorkGroupStudentGroup(stmt, (WorkGroupStudentGroup) entity);
    }

    /**
     * Both bindValues overloads share one helper, and an argument of any other type throws
     * ClassCastException.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        WorkGroupStudentGroupDao.bindWorkGroupStudentGroup(stmt, (WorkGroupStudentGroup) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return WorkGroupStudentGroupDao.readWorkGroupStudentGroup(cursor, offset);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * A null entity, or one not yet inserted, gives a null key.
     */
    @Override
    public final Object getKey(AdditioEntity entity) {
        WorkGroupStudentGroup object = (WorkGroupStudentGroup) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object getKey(Object entity) {
        WorkGroupStudentGroup object = (WorkGroupStudentGroup) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        WorkGroupStudentGroup object = (WorkGroupStudentGroup) entity;
        object.setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        WorkGroupStudentGroupDao.readWorkGroupStudentGroupFields(cursor, (WorkGroupStudentGroup) entity, offset);
    }

    /** Internal query to resolve the "workGroupStudentGroupList" to-many relationship of StudentGroup. */
    public final List loadByStudentGroup(Long value) {
        Query<WorkGroupStudentGroup> query;
        // Synchronizing on the DAO makes sure the query is built only once, even if two threads
        // ask for it at the same time.
        synchronized (this) {
            if (studentGroup_WorkGroupStudentGroupListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                // The query is built with a null placeholder for parameter 0; the actual student
                // group id is passed with index 0 to StringUtils.listFor rather than fixed in the
                // shared query. No ordering is set, so rows come back in whatever order the
                // database returns them.
                queryBuilder.where(Properties.StudentGroupId.eq((Object)null));
                studentGroup_WorkGroupStudentGroupListQuery = queryBuilder.build();
            }
            query = studentGroup_WorkGroupStudentGroupListQuery;
        }
        return StringUtils.listFor(query, 0, value);
    }

    /** Internal query to resolve the "workGroupStudentGroupList" to-many relationship of WorkGroup. */
    public final List loadByWorkGroup(Long value) {
        Query<WorkGroupStudentGroup> query;
        synchronized (this) {
            if (workGroup_WorkGroupStudentGroupListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.WorkGroupId.eq((Object)null));
                // Rows are sorted by POSITION, with ties broken by GUID. Example: rows with
                // (position, guid) of (2, x), (1, z) and (1, y) come back as (1, y), (1, z), (2,
                // x).
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                workGroup_WorkGroupStudentGroupListQuery = queryBuilder.build();
            }
            query = workGroup_WorkGroupStudentGroupListQuery;
        }
        return StringUtils.listFor(query, 0, value);
    }

    /** Creates a WorkGroupStudentGroup from the cursor row at the given offset. */
    public static WorkGroupStudentGroup readWorkGroupStudentGroup(Cursor cursor, int offset) {
        // Offsets are relative, so the same reader works when the entity's columns do not start at
        // column 0. With offset 8, the id is read from column 8 and updatedAt from column 15.
        return new WorkGroupStudentGroup(
                (cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getLong(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6),
                (cursor.isNull(offset + 7)) ? null : new Date(cursor.getLong(offset + 7)));
    }

    /**
     * Reads the cursor row at the given offset and fills the
     * passed WorkGroupStudentGroup instance
     *
     * @param cursor
     *            The cursor to read from
     * @param entity
     *            The instance to fill
     * @param offset
     *            The index of the first column of the entity inside the cursor
     */
    public static void readWorkGroupStudentGroupFields(Cursor cursor, WorkGroupStudentGroup entity, int offset) {
        // Unlike readWorkGroupStudentGroup, this overwrites the fields of an existing instance, id
        // included, so a held object can be updated in place without creating a new one.
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setPosition((cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1));
        entity.setWorkGroupId((cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2));
        entity.setStudentGroupId((cursor.isNull(offset + 3)) ? null : cursor.getLong(offset + 3));
        entity.setGuid((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setCounterLastupdate((cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5));
        entity.setDeleted((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setUpdatedAt((cursor.isNull(offset + 7)) ? null : new Date(cursor.getLong(offset + 7)));
    }
}
