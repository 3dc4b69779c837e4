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
 * DAO for table "GROUP_STANDARD".
 */
public class GroupStandardDao extends AdditioBaseDao {

    public static final String TABLENAME = "GROUP_STANDARD";

    /**
     * Properties of entity GroupStandard. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, Long.class, "groupId", false, "GROUP_ID");
        public final static Property StandardId = new Property(2, Long.class, "standardId", false, "STANDARD_ID");
        public final static Property Guid = new Property(3, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(4, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(5, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(6, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property ColumnConfigId = new Property(7, Long.class, "columnConfigId", false, "COLUMN_CONFIG_ID");
    }

    private DaoSession daoSession;

    private Query<GroupStandard> group_GroupStandardListQuery;
    private Query<GroupStandard> columnConfig_GroupStandardListQuery;
    private Query<GroupStandard> standard_GroupStandardListQuery;

    public GroupStandardDao(DaoConfig config) {
        super(config);
    }

    public GroupStandardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindGroupStandard(SQLiteStatement stmt, GroupStandard entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }

        Long standardId = entity.getStandardId();
        if (standardId != null) {
            stmt.bindLong(3, standardId);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(4, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(5, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(6, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(7, updatedAt.getTime());
        }

        Long columnConfigId = entity.getColumnConfigId();
        if (columnConfigId != null) {
            stmt.bindLong(8, columnConfigId);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        GroupStandard object = (GroupStandard) entity;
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
        return readGroupStandard(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readGroupStandardFields(cursor, (GroupStandard) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((GroupStandard) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindGroupStandard(stmt, (GroupStandard) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        GroupStandard object = (GroupStandard) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindGroupStandard(stmt, (GroupStandard) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readGroupStandard(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        GroupStandard object = (GroupStandard) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((GroupStandard) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readGroupStandardFields(cursor, (GroupStandard) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public GroupStandard load(Object key) {
        return (GroupStandard) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Group to its GroupStandard rows. */
    public final List queryGroupGroupStandardList(Long value) {
        synchronized (this) {
            if (group_GroupStandardListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GroupId.eq((Object) null));
                group_GroupStandardListQuery = queryBuilder.build();
            }
        }
        Query query = group_GroupStandardListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a ColumnConfig to its GroupStandard rows. */
    public final List queryColumnConfigGroupStandardList(Long value) {
        synchronized (this) {
            if (columnConfig_GroupStandardListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ColumnConfigId.eq((Object) null));
                columnConfig_GroupStandardListQuery = queryBuilder.build();
            }
        }
        Query query = columnConfig_GroupStandardListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a Standard to its GroupStandard rows. */
    public final List queryStandardGroupStandardList(Long value) {
        synchronized (this) {
            if (standard_GroupStandardListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StandardId.eq((Object) null));
                standard_GroupStandardListQuery = queryBuilder.build();
            }
        }
        Query query = standard_GroupStandardListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static GroupStandard readGroupStandard(Cursor cursor, int offset) {
        return new GroupStandard((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getLong(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5),
                (cursor.isNull(offset + 6)) ? null : new Date(cursor.getLong(offset + 6)),
                (cursor.isNull(offset + 7)) ? null : cursor.getLong(offset + 7));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readGroupStandardFields(Cursor cursor, GroupStandard entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setGroupId((cursor.isNull(offset + 1)) ? null : cursor.getLong(offset + 1));
        entity.setStandardId((cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2));
        entity.setGuid((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setCounterLastupdate((cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4));
        entity.setDeleted((cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5));
        entity.setUpdatedAt((cursor.isNull(offset + 6)) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setColumnConfigId((cursor.isNull(offset + 7)) ? null : cursor.getLong(offset + 7));
    }
}
