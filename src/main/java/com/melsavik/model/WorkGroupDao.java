/*
 * Maps WorkGroup entities to and from rows of the WORK_GROUP table through greenDAO. Writes go
 * through bindWorkGroup, which copies the eight fields into a prepared statement at positions 1 to
 * 8. Reads go through readWorkGroup or readWorkGroupFields, which take the same fields from cursor
 * columns offset to offset+7, in the order given by Properties. Each overridden hook casts its
 * argument to WorkGroup and delegates to these static helpers, so the Properties order, the bind
 * positions and the cursor offsets must be changed together. loadRootWorkGroups builds one shared
 * query on first use and reuses it on later calls.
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

public class WorkGroupDao extends AdditioBaseDao {

    public static final String TABLENAME = "WORK_GROUP";

    /**
     * Column metadata for the table. Each Property's first argument is its ordinal, which equals
     * the cursor offset used by readWorkGroup and is one less than the bind position used in
     * bindWorkGroup. The last argument is the SQL column name, and Id is the primary key mapped to
     * _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Position = new Property(2, Integer.class, "position", false, "POSITION");
        public final static Property GroupId = new Property(3, Long.class, "groupId", false, "GROUP_ID");
        public final static Property Guid = new Property(4, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(5, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(6, Integer.class, "deleted", false, "DELETED");
        /**
         * Dates are stored in this column as milliseconds since the epoch: they are written with
         * Date.getTime and read back with new Date(long).
         */
        public final static Property UpdatedAt = new Property(7, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private String selectDeep;
    /**
     * Session handed to each entity in attachEntity. It stays null when the one-argument
     * constructor is used, so entities attached through such a DAO get a null session.
     */
    private DaoSession daoSession;

    /**
     * Cached query behind loadRootWorkGroups. It is built on first use and guarded by
     * synchronizing on this DAO.
     */
    private Query<WorkGroup> group_WorkGroupListQuery;

    public WorkGroupDao(DaoConfig config) {
        super(config);
    }

    public WorkGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Properly sets all fields of the given entity for a prepared statement.
     */
    public static void bindWorkGroup(SQLiteStatement stmt, WorkGroup entity) {
        // The statement is reused between rows, so its bindings are cleared first. A null field is
        // then simply skipped and goes in as SQL NULL, instead of keeping the value bound for the
        // previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based: the field with Properties ordinal 0 goes to position 1,
            // and ordinal 7 goes to position 8.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(3, position);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(4, groupId);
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
            stmt.bindLong(8, updatedAt.getTime());
        }
    }
    /**
     * Gives the entity this DAO's session after the base class has attached it, so the entity can
     * resolve its relations and run its own delete and refresh.
     */
    @Override
    public final void attachEntity(Object entity) {
        WorkGroup object = (WorkGroup) entity;
        super.attachEntity(object);
        object.attachDaoSession(daoSession);
    }
    @Override
    public final Object readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, read as a Long, or null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return readWorkGroup(cursor, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        WorkGroupDao.readWorkGroupFields(cursor, (WorkGroup) entity, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        WorkGroup object = (WorkGroup) entity;
        // Writes the row id that SQLite assigned back into the entity, so a later save sees a
        // non-null id and updates instead of inserting again.
        object.setId(rowId);
        return rowId;
    }

    /**
     * The AdditioEntity and Object overloads do the same work: both cast and delegate to one
     * static helper, and any argument that is not a WorkGroup throws ClassCastException.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        WorkGroupDao.bindWorkGroup(stmt, (WorkGroup) entity);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        WorkGroupDao.bindWorkGroup(stmt, (WorkGroup) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return WorkGroupDao.readWorkGroup(cursor, offset);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        WorkGroup object = (WorkGroup) entity;
        // Returns null for a null entity and also for an entity that has not yet been inserted.
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object getKey(Object entity) {
        WorkGroup object = (WorkGroup) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        WorkGroup object = (WorkGroup) entity;
        object.setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        WorkGroupDao.readWorkGroupFields(cursor, (WorkGroup) entity, offset);
    }

    /** Internal query to resolve the "workGroups" to-many relationship of a group. */
    public final List loadRootWorkGroups(Long value) {
        Query<WorkGroup> query;
        // The query is built at most once, even under concurrent calls; only the build and the
        // read of the cached reference run under the lock.
        synchronized (this) {
            if (group_WorkGroupListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                // The condition is compiled with a null placeholder as its only parameter, index
                // 0. The caller's value is passed with that index to StringUtils.listFor below,
                // rather than being fixed in the shared query.
                queryBuilder.where(Properties.GroupId.eq((Object)null));
                // Results are sorted by POSITION, and rows with equal positions by GUID, so the
                // order is repeatable.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                group_WorkGroupListQuery = queryBuilder.build();
            }
            query = group_WorkGroupListQuery;
        }
        return StringUtils.listFor(query, 0, value);
    }

    public static WorkGroup readWorkGroup(Cursor cursor, int offset) {
        // Creates a new WorkGroup from columns offset through offset+7, and each NULL column
        // becomes a null field. Example: with offset 3, the id is read from column 3 and updatedAt
        // from column 10.
        return new WorkGroup((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0), (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getLong(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6),
                (cursor.isNull(offset + 7)) ? null : new Date(cursor.getLong(offset + 7)));
    }

    /**
     * Reads the cursor row at the given offset
     * and fills the passed WorkGroup instance
     *
     * @param cursor The cursor to read from
     * @param entity The instance to fill
     * @param offset The index of the first column of the entity inside the cursor
     */
    public static void readWorkGroupFields(Cursor cursor, WorkGroup entity, int offset) {
        // Uses the same column layout as readWorkGroup but fills an existing instance, overwriting
        // every field including the id, so a held entity can be updated in place.
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setTitle((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setPosition((cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2));
        entity.setGroupId((cursor.isNull(offset + 3)) ? null : cursor.getLong(offset + 3));
        entity.setGuid((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setCounterLastupdate((cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5));
        entity.setDeleted((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setUpdatedAt((cursor.isNull(offset + 7)) ? null : new Date(cursor.getLong(offset + 7)));
    }
}
