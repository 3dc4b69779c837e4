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
 * DAO for table "PLANNING".
 */
public class PlanningDao extends AdditioBaseDao {

    public static final String TABLENAME = "PLANNING";

    /**
     * Properties of entity Planning. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property IsTemplate = new Property(2, Boolean.class, "isTemplate", false, "IS_TEMPLATE");
        public final static Property AiGenerated = new Property(3, Boolean.class, "aiGenerated", false, "AI_GENERATED");
        public final static Property GroupId = new Property(4, Long.class, "groupId", false, "GROUP_ID");
        public final static Property EventId = new Property(5, Long.class, "eventId", false, "EVENT_ID");
        public final static Property PlanningUnitId = new Property(6, Long.class, "planningUnitId", false, "PLANNING_UNIT_ID");
        public final static Property Guid = new Property(7, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(8, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(9, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(10, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<Planning> group_PlanningListQuery;
    private Query<Planning> event_PlanningListQuery;
    private Query<Planning> planningUnit_PlanningListQuery;

    public PlanningDao(DaoConfig config) {
        super(config);
    }

    public PlanningDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindPlanning(SQLiteStatement stmt, Planning entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Boolean isTemplate = entity.getIsTemplate();
        if (isTemplate != null) {
            stmt.bindLong(3, isTemplate ? 1L : 0L);
        }

        Boolean aiGenerated = entity.getAiGenerated();
        if (aiGenerated != null) {
            stmt.bindLong(4, aiGenerated ? 1L : 0L);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(5, groupId);
        }

        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(6, eventId);
        }

        Long planningUnitId = entity.getPlanningUnitId();
        if (planningUnitId != null) {
            stmt.bindLong(7, planningUnitId);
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
    }

    @Override
    public final void attachEntity(Object entity) {
        Planning object = (Planning) entity;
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
        return readPlanning(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readPlanningFields(cursor, (Planning) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((Planning) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindPlanning(stmt, (Planning) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        Planning object = (Planning) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindPlanning(stmt, (Planning) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readPlanning(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        Planning object = (Planning) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((Planning) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readPlanningFields(cursor, (Planning) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public Planning load(Object key) {
        return (Planning) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Group to its Planning rows. */
    public final List queryGroupPlanningList(Long value) {
        synchronized (this) {
            if (group_PlanningListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GroupId.eq((Object) null));
                group_PlanningListQuery = queryBuilder.build();
            }
        }
        Query query = group_PlanningListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a Event to its Planning rows. */
    public final List queryEventPlanningList(Long value) {
        synchronized (this) {
            if (event_PlanningListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.EventId.eq((Object) null));
                event_PlanningListQuery = queryBuilder.build();
            }
        }
        Query query = event_PlanningListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a PlanningUnit to its Planning rows. */
    public final List queryPlanningUnitPlanningList(Long value) {
        synchronized (this) {
            if (planningUnit_PlanningListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PlanningUnitId.eq((Object) null));
                planningUnit_PlanningListQuery = queryBuilder.build();
            }
        }
        Query query = planningUnit_PlanningListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static Planning readPlanning(Cursor cursor, int offset) {
        return new Planning((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getShort(offset + 2) != 0,
                (cursor.isNull(offset + 3)) ? null : cursor.getShort(offset + 3) != 0,
                (cursor.isNull(offset + 4)) ? null : cursor.getLong(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getLong(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9),
                (cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readPlanningFields(Cursor cursor, Planning entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setTitle((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setIsTemplate((cursor.isNull(offset + 2)) ? null : cursor.getShort(offset + 2) != 0);
        entity.setAiGenerated((cursor.isNull(offset + 3)) ? null : cursor.getShort(offset + 3) != 0);
        entity.setGroupId((cursor.isNull(offset + 4)) ? null : cursor.getLong(offset + 4));
        entity.setEventId((cursor.isNull(offset + 5)) ? null : cursor.getLong(offset + 5));
        entity.setPlanningUnitId((cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6));
        entity.setGuid((cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7));
        entity.setCounterLastupdate((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
        entity.setDeleted((cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9));
        entity.setUpdatedAt((cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)));
    }
}
