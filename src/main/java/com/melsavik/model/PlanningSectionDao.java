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
 * DAO for table "PLANNING_SECTION".
 */
public class PlanningSectionDao extends AdditioBaseDao {

    public static final String TABLENAME = "PLANNING_SECTION";

    /**
     * Properties of entity PlanningSection. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
        public final static Property ShowInNext = new Property(4, Boolean.class, "showInNext", false, "SHOW_IN_NEXT");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property PlanningId = new Property(6, Long.class, "planningId", false, "PLANNING_ID");
        public final static Property Guid = new Property(7, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(8, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(9, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(10, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<PlanningSection> planning_PlanningSectionListQuery;

    public PlanningSectionDao(DaoConfig config) {
        super(config);
    }

    public PlanningSectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindPlanningSection(SQLiteStatement stmt, PlanningSection entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }

        Boolean showInNext = entity.getShowInNext();
        if (showInNext != null) {
            stmt.bindLong(5, showInNext ? 1L : 0L);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        Long planningId = entity.getPlanningId();
        if (planningId != null) {
            stmt.bindLong(7, planningId);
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
        PlanningSection object = (PlanningSection) entity;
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
        return readPlanningSection(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readPlanningSectionFields(cursor, (PlanningSection) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((PlanningSection) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindPlanningSection(stmt, (PlanningSection) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        PlanningSection object = (PlanningSection) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindPlanningSection(stmt, (PlanningSection) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readPlanningSection(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        PlanningSection object = (PlanningSection) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((PlanningSection) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readPlanningSectionFields(cursor, (PlanningSection) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public PlanningSection load(Object key) {
        return (PlanningSection) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Planning to its PlanningSection rows. */
    public final List queryPlanningPlanningSectionList(Long value) {
        synchronized (this) {
            if (planning_PlanningSectionListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PlanningId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                planning_PlanningSectionListQuery = queryBuilder.build();
            }
        }
        Query query = planning_PlanningSectionListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static PlanningSection readPlanningSection(Cursor cursor, int offset) {
        return new PlanningSection((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getShort(offset + 4) != 0,
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9),
                (cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readPlanningSectionFields(Cursor cursor, PlanningSection entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setContent((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setType((cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2));
        entity.setPosition((cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3));
        entity.setShowInNext((cursor.isNull(offset + 4)) ? null : cursor.getShort(offset + 4) != 0);
        entity.setTitle((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setPlanningId((cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6));
        entity.setGuid((cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7));
        entity.setCounterLastupdate((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
        entity.setDeleted((cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9));
        entity.setUpdatedAt((cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)));
    }
}
