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
 * DAO for table "SEATING_PLAN".
 */
public class SeatingPlanDao extends AdditioBaseDao {

    public static final String TABLENAME = "SEATING_PLAN";

    /**
     * Properties of entity SeatingPlan. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property GridWidth = new Property(2, Double.class, "gridWidth", false, "GRID_WIDTH");
        public final static Property GridHeight = new Property(3, Double.class, "gridHeight", false, "GRID_HEIGHT");
        public final static Property LastZoom = new Property(4, Double.class, "lastZoom", false, "LAST_ZOOM");
        public final static Property ShowHiddenSeats = new Property(5, Boolean.class, "showHiddenSeats", false, "SHOW_HIDDEN_SEATS");
        public final static Property Position = new Property(6, Integer.class, "position", false, "POSITION");
        public final static Property IsSelected = new Property(7, Boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property GroupId = new Property(8, long.class, "groupId", false, "GROUP_ID");
        public final static Property Guid = new Property(9, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(10, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(11, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(12, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<SeatingPlan> group_SeatingPlanListQuery;

    public SeatingPlanDao(DaoConfig config) {
        super(config);
    }

    public SeatingPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindSeatingPlan(SQLiteStatement stmt, SeatingPlan entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Double gridWidth = entity.getGridWidth();
        if (gridWidth != null) {
            stmt.bindDouble(3, gridWidth);
        }

        Double gridHeight = entity.getGridHeight();
        if (gridHeight != null) {
            stmt.bindDouble(4, gridHeight);
        }

        Double lastZoom = entity.getLastZoom();
        if (lastZoom != null) {
            stmt.bindDouble(5, lastZoom);
        }

        Boolean showHiddenSeats = entity.getShowHiddenSeats();
        if (showHiddenSeats != null) {
            stmt.bindLong(6, showHiddenSeats ? 1L : 0L);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(7, position);
        }

        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            stmt.bindLong(8, isSelected ? 1L : 0L);
        }
        stmt.bindLong(9, entity.getGroupId());

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(10, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(11, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(12, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(13, updatedAt.getTime());
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        SeatingPlan object = (SeatingPlan) entity;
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
        return readSeatingPlan(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readSeatingPlanFields(cursor, (SeatingPlan) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((SeatingPlan) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindSeatingPlan(stmt, (SeatingPlan) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        SeatingPlan object = (SeatingPlan) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindSeatingPlan(stmt, (SeatingPlan) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readSeatingPlan(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        SeatingPlan object = (SeatingPlan) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((SeatingPlan) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readSeatingPlanFields(cursor, (SeatingPlan) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public SeatingPlan load(Object key) {
        return (SeatingPlan) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Group to its SeatingPlan rows. */
    public final List queryGroupSeatingPlanList(Long value) {
        synchronized (this) {
            if (group_SeatingPlanListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GroupId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                group_SeatingPlanListQuery = queryBuilder.build();
            }
        }
        Query query = group_SeatingPlanListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static SeatingPlan readSeatingPlan(Cursor cursor, int offset) {
        return new SeatingPlan((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getDouble(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getDouble(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getDouble(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getShort(offset + 5) != 0,
                (cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getShort(offset + 7) != 0,
                cursor.getLong(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getString(offset + 9),
                (cursor.isNull(offset + 10)) ? null : cursor.getInt(offset + 10),
                (cursor.isNull(offset + 11)) ? null : cursor.getInt(offset + 11),
                (cursor.isNull(offset + 12)) ? null : new Date(cursor.getLong(offset + 12)));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readSeatingPlanFields(Cursor cursor, SeatingPlan entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setName((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setGridWidth((cursor.isNull(offset + 2)) ? null : cursor.getDouble(offset + 2));
        entity.setGridHeight((cursor.isNull(offset + 3)) ? null : cursor.getDouble(offset + 3));
        entity.setLastZoom((cursor.isNull(offset + 4)) ? null : cursor.getDouble(offset + 4));
        entity.setShowHiddenSeats((cursor.isNull(offset + 5)) ? null : cursor.getShort(offset + 5) != 0);
        entity.setPosition((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setIsSelected((cursor.isNull(offset + 7)) ? null : cursor.getShort(offset + 7) != 0);
        entity.setGroupId(cursor.getLong(offset + 8));
        entity.setGuid((cursor.isNull(offset + 9)) ? null : cursor.getString(offset + 9));
        entity.setCounterLastupdate((cursor.isNull(offset + 10)) ? null : cursor.getInt(offset + 10));
        entity.setDeleted((cursor.isNull(offset + 11)) ? null : cursor.getInt(offset + 11));
        entity.setUpdatedAt((cursor.isNull(offset + 12)) ? null : new Date(cursor.getLong(offset + 12)));
    }
}
