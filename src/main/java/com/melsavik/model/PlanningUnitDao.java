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
 * DAO for table "PLANNING_UNIT".
 */
public class PlanningUnitDao extends AdditioBaseDao {

    public static final String TABLENAME = "PLANNING_UNIT";

    /**
     * Properties of entity PlanningUnit. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartDate = new Property(1, Date.class, "startDate", false, "START_DATE");
        public final static Property GroupId = new Property(2, Long.class, "groupId", false, "GROUP_ID");
        public final static Property Guid = new Property(3, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(4, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(5, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(6, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property ProjectId = new Property(7, Long.class, "projectId", false, "PROJECT_ID");
    }

    private DaoSession daoSession;

    private Query<PlanningUnit> group_PlanningUnitListQuery;

    public PlanningUnitDao(DaoConfig config) {
        super(config);
    }

    public PlanningUnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindPlanningUnit(SQLiteStatement stmt, PlanningUnit entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(2, startDate.getTime());
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(3, groupId);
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

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(8, projectId);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        PlanningUnit object = (PlanningUnit) entity;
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
        return readPlanningUnit(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readPlanningUnitFields(cursor, (PlanningUnit) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((PlanningUnit) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindPlanningUnit(stmt, (PlanningUnit) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        PlanningUnit object = (PlanningUnit) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindPlanningUnit(stmt, (PlanningUnit) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readPlanningUnit(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        PlanningUnit object = (PlanningUnit) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((PlanningUnit) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readPlanningUnitFields(cursor, (PlanningUnit) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public PlanningUnit load(Object key) {
        return (PlanningUnit) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Group to its PlanningUnit rows. */
    public final List queryGroupPlanningUnitList(Long value) {
        synchronized (this) {
            if (group_PlanningUnitListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GroupId.eq((Object) null));
                group_PlanningUnitListQuery = queryBuilder.build();
            }
        }
        Query query = group_PlanningUnitListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static PlanningUnit readPlanningUnit(Cursor cursor, int offset) {
        return new PlanningUnit((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : new Date(cursor.getLong(offset + 1)),
                (cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5),
                (cursor.isNull(offset + 6)) ? null : new Date(cursor.getLong(offset + 6)),
                (cursor.isNull(offset + 7)) ? null : cursor.getLong(offset + 7));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readPlanningUnitFields(Cursor cursor, PlanningUnit entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setStartDate((cursor.isNull(offset + 1)) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setGroupId((cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2));
        entity.setGuid((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setCounterLastupdate((cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4));
        entity.setDeleted((cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5));
        entity.setUpdatedAt((cursor.isNull(offset + 6)) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setProjectId((cursor.isNull(offset + 7)) ? null : cursor.getLong(offset + 7));
    }
}
