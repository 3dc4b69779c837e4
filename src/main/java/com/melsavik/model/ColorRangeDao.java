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
 * DAO for table "COLOR_RANGE".
 */
public class ColorRangeDao extends AdditioBaseDao {

    public static final String TABLENAME = "COLOR_RANGE";

    /**
     * Properties of entity ColorRange. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromValue = new Property(1, Double.class, "fromValue", false, "FROM_VALUE");
        public final static Property FromIncluded = new Property(2, Boolean.class, "fromIncluded", false, "FROM_INCLUDED");
        public final static Property ToValue = new Property(3, Double.class, "toValue", false, "TO_VALUE");
        public final static Property ToIncluded = new Property(4, Boolean.class, "toIncluded", false, "TO_INCLUDED");
        public final static Property IsBackgroundColor = new Property(5, Boolean.class, "isBackgroundColor", false, "IS_BACKGROUND_COLOR");
        public final static Property Color = new Property(6, String.class, "color", false, "COLOR");
        public final static Property Position = new Property(7, Integer.class, "position", false, "POSITION");
        public final static Property Guid = new Property(8, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(9, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(10, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(11, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property MarkTypeId = new Property(12, Long.class, "markTypeId", false, "MARK_TYPE_ID");
        public final static Property ColumnConfigId = new Property(13, Long.class, "columnConfigId", false, "COLUMN_CONFIG_ID");
    }

    private DaoSession daoSession;

    private Query<ColorRange> markType_ColorRangeListQuery;
    private Query<ColorRange> columnConfig_ColorRangeListQuery;

    public ColorRangeDao(DaoConfig config) {
        super(config);
    }

    public ColorRangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindColorRange(SQLiteStatement stmt, ColorRange entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double fromValue = entity.getFromValue();
        if (fromValue != null) {
            stmt.bindDouble(2, fromValue);
        }

        Boolean fromIncluded = entity.getFromIncluded();
        if (fromIncluded != null) {
            stmt.bindLong(3, fromIncluded ? 1L : 0L);
        }

        Double toValue = entity.getToValue();
        if (toValue != null) {
            stmt.bindDouble(4, toValue);
        }

        Boolean toIncluded = entity.getToIncluded();
        if (toIncluded != null) {
            stmt.bindLong(5, toIncluded ? 1L : 0L);
        }

        Boolean isBackgroundColor = entity.getIsBackgroundColor();
        if (isBackgroundColor != null) {
            stmt.bindLong(6, isBackgroundColor ? 1L : 0L);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(7, color);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(8, position);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(9, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(10, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(11, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(12, updatedAt.getTime());
        }

        Long markTypeId = entity.getMarkTypeId();
        if (markTypeId != null) {
            stmt.bindLong(13, markTypeId);
        }

        Long columnConfigId = entity.getColumnConfigId();
        if (columnConfigId != null) {
            stmt.bindLong(14, columnConfigId);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        ColorRange object = (ColorRange) entity;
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
        return readColorRange(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readColorRangeFields(cursor, (ColorRange) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((ColorRange) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindColorRange(stmt, (ColorRange) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        ColorRange object = (ColorRange) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindColorRange(stmt, (ColorRange) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readColorRange(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        ColorRange object = (ColorRange) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((ColorRange) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readColorRangeFields(cursor, (ColorRange) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public ColorRange load(Object key) {
        return (ColorRange) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a MarkType to its ColorRange rows. */
    public final List queryMarkTypeColorRangeList(Long value) {
        synchronized (this) {
            if (markType_ColorRangeListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MarkTypeId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                markType_ColorRangeListQuery = queryBuilder.build();
            }
        }
        Query query = markType_ColorRangeListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a ColumnConfig to its ColorRange rows. */
    public final List queryColumnConfigColorRangeList(Long value) {
        synchronized (this) {
            if (columnConfig_ColorRangeListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ColumnConfigId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                columnConfig_ColorRangeListQuery = queryBuilder.build();
            }
        }
        Query query = columnConfig_ColorRangeListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static ColorRange readColorRange(Cursor cursor, int offset) {
        return new ColorRange((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getShort(offset + 2) != 0,
                (cursor.isNull(offset + 3)) ? null : cursor.getDouble(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getShort(offset + 4) != 0,
                (cursor.isNull(offset + 5)) ? null : cursor.getShort(offset + 5) != 0,
                (cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getString(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9),
                (cursor.isNull(offset + 10)) ? null : cursor.getInt(offset + 10),
                (cursor.isNull(offset + 11)) ? null : new Date(cursor.getLong(offset + 11)),
                (cursor.isNull(offset + 12)) ? null : cursor.getLong(offset + 12),
                (cursor.isNull(offset + 13)) ? null : cursor.getLong(offset + 13));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readColorRangeFields(Cursor cursor, ColorRange entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setFromValue((cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1));
        entity.setFromIncluded((cursor.isNull(offset + 2)) ? null : cursor.getShort(offset + 2) != 0);
        entity.setToValue((cursor.isNull(offset + 3)) ? null : cursor.getDouble(offset + 3));
        entity.setToIncluded((cursor.isNull(offset + 4)) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIsBackgroundColor((cursor.isNull(offset + 5)) ? null : cursor.getShort(offset + 5) != 0);
        entity.setColor((cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6));
        entity.setPosition((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setGuid((cursor.isNull(offset + 8)) ? null : cursor.getString(offset + 8));
        entity.setCounterLastupdate((cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9));
        entity.setDeleted((cursor.isNull(offset + 10)) ? null : cursor.getInt(offset + 10));
        entity.setUpdatedAt((cursor.isNull(offset + 11)) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setMarkTypeId((cursor.isNull(offset + 12)) ? null : cursor.getLong(offset + 12));
        entity.setColumnConfigId((cursor.isNull(offset + 13)) ? null : cursor.getLong(offset + 13));
    }
}
