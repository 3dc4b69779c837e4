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
 * DAO for table "PLANNING_SECTION_ACTIVITY".
 */
public class PlanningSectionActivityDao extends AdditioBaseDao {

    public static final String TABLENAME = "PLANNING_SECTION_ACTIVITY";

    /**
     * Properties of entity PlanningSectionActivity. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
        public final static Property PlanningSectionId = new Property(4, Long.class, "planningSectionId", false, "PLANNING_SECTION_ID");
        public final static Property ColumnConfigId = new Property(5, Long.class, "columnConfigId", false, "COLUMN_CONFIG_ID");
        public final static Property Guid = new Property(6, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(7, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(8, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(9, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property ExerciseId = new Property(10, Long.class, "exerciseId", false, "EXERCISE_ID");
    }

    private DaoSession daoSession;

    private Query<PlanningSectionActivity> columnConfig_PlanningSectionActivityListQuery;
    private Query<PlanningSectionActivity> planningSection_PlanningSectionActivityListQuery;

    public PlanningSectionActivityDao(DaoConfig config) {
        super(config);
    }

    public PlanningSectionActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindPlanningSectionActivity(SQLiteStatement stmt, PlanningSectionActivity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }

        Long planningSectionId = entity.getPlanningSectionId();
        if (planningSectionId != null) {
            stmt.bindLong(5, planningSectionId);
        }

        Long columnConfigId = entity.getColumnConfigId();
        if (columnConfigId != null) {
            stmt.bindLong(6, columnConfigId);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(7, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(8, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(9, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(10, updatedAt.getTime());
        }

        Long exerciseId = entity.getExerciseId();
        if (exerciseId != null) {
            stmt.bindLong(11, exerciseId);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        PlanningSectionActivity object = (PlanningSectionActivity) entity;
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
        return readPlanningSectionActivity(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readPlanningSectionActivityFields(cursor, (PlanningSectionActivity) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((PlanningSectionActivity) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindPlanningSectionActivity(stmt, (PlanningSectionActivity) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        PlanningSectionActivity object = (PlanningSectionActivity) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindPlanningSectionActivity(stmt, (PlanningSectionActivity) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readPlanningSectionActivity(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        PlanningSectionActivity object = (PlanningSectionActivity) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((PlanningSectionActivity) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readPlanningSectionActivityFields(cursor, (PlanningSectionActivity) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public PlanningSectionActivity load(Object key) {
        return (PlanningSectionActivity) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a ColumnConfig to its PlanningSectionActivity rows. */
    public final List queryColumnConfigPlanningSectionActivityList(Long value) {
        synchronized (this) {
            if (columnConfig_PlanningSectionActivityListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ColumnConfigId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                columnConfig_PlanningSectionActivityListQuery = queryBuilder.build();
            }
        }
        Query query = columnConfig_PlanningSectionActivityListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a PlanningSection to its PlanningSectionActivity rows. */
    public final List queryPlanningSectionPlanningSectionActivityList(Long value) {
        synchronized (this) {
            if (planningSection_PlanningSectionActivityListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PlanningSectionId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                planningSection_PlanningSectionActivityListQuery = queryBuilder.build();
            }
        }
        Query query = planningSection_PlanningSectionActivityListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static PlanningSectionActivity readPlanningSectionActivity(Cursor cursor, int offset) {
        return new PlanningSectionActivity((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getLong(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getLong(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8),
                (cursor.isNull(offset + 9)) ? null : new Date(cursor.getLong(offset + 9)),
                (cursor.isNull(offset + 10)) ? null : cursor.getLong(offset + 10));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readPlanningSectionActivityFields(Cursor cursor, PlanningSectionActivity entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setTitle((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setType((cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2));
        entity.setPosition((cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3));
        entity.setPlanningSectionId((cursor.isNull(offset + 4)) ? null : cursor.getLong(offset + 4));
        entity.setColumnConfigId((cursor.isNull(offset + 5)) ? null : cursor.getLong(offset + 5));
        entity.setGuid((cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6));
        entity.setCounterLastupdate((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setDeleted((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
        entity.setUpdatedAt((cursor.isNull(offset + 9)) ? null : new Date(cursor.getLong(offset + 9)));
        entity.setExerciseId((cursor.isNull(offset + 10)) ? null : cursor.getLong(offset + 10));
    }
}
