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
 * DAO for table "VALUE_RANGE".
 */
public class ValueRangeDao extends AdditioBaseDao {

    public static final String TABLENAME = "VALUE_RANGE";

    /**
     * Properties of entity ValueRange. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromValue = new Property(1, Double.class, "fromValue", false, "FROM_VALUE");
        public final static Property FromIncluded = new Property(2, Boolean.class, "fromIncluded", false, "FROM_INCLUDED");
        public final static Property ToValue = new Property(3, Double.class, "toValue", false, "TO_VALUE");
        public final static Property ToIncluded = new Property(4, Boolean.class, "toIncluded", false, "TO_INCLUDED");
        public final static Property Text = new Property(5, String.class, "text", false, "TEXT");
        public final static Property Position = new Property(6, Integer.class, "position", false, "POSITION");
        public final static Property Guid = new Property(7, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(8, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(9, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(10, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property MarkTypeId = new Property(11, Long.class, "markTypeId", false, "MARK_TYPE_ID");
        public final static Property ColumnConfigId = new Property(12, Long.class, "columnConfigId", false, "COLUMN_CONFIG_ID");
        public final static Property Type = new Property(13, Integer.class, "type", false, "TYPE");
        public final static Property ConditionalValueId = new Property(14, Long.class, "conditionalValueId", false, "CONDITIONAL_VALUE_ID");
    }

    private DaoSession daoSession;

    private Query<ValueRange> markType_ValueRangeListQuery;
    private Query<ValueRange> conditionalValue_ValueRangeListQuery;
    private Query<ValueRange> columnConfig_ValueRangeListQuery;

    public ValueRangeDao(DaoConfig config) {
        super(config);
    }

    public ValueRangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindValueRange(SQLiteStatement stmt, ValueRange entity) {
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

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(7, position);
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

        Long markTypeId = entity.getMarkTypeId();
        if (markTypeId != null) {
            stmt.bindLong(12, markTypeId);
        }

        Long columnConfigId = entity.getColumnConfigId();
        if (columnConfigId != null) {
            stmt.bindLong(13, columnConfigId);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(14, type);
        }

        Long conditionalValueId = entity.getConditionalValueId();
        if (conditionalValueId != null) {
            stmt.bindLong(15, conditionalValueId);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        ValueRange object = (ValueRange) entity;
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
        return readValueRange(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readValueRangeFields(cursor, (ValueRange) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((ValueRange) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindValueRange(stmt, (ValueRange) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        ValueRange object = (ValueRange) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindValueRange(stmt, (ValueRange) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readValueRange(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        ValueRange object = (ValueRange) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((ValueRange) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readValueRangeFields(cursor, (ValueRange) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public ValueRange load(Object key) {
        return (ValueRange) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a MarkType to its ValueRange rows. */
    public final List queryMarkTypeValueRangeList(Long value) {
        synchronized (this) {
            if (markType_ValueRangeListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MarkTypeId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                markType_ValueRangeListQuery = queryBuilder.build();
            }
        }
        Query query = markType_ValueRangeListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a ConditionalValue to its ValueRange rows. */
    public final List queryConditionalValueValueRangeList(Long value) {
        synchronized (this) {
            if (conditionalValue_ValueRangeListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ConditionalValueId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                conditionalValue_ValueRangeListQuery = queryBuilder.build();
            }
        }
        Query query = conditionalValue_ValueRangeListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a ColumnConfig to its ValueRange rows. */
    public final List queryColumnConfigValueRangeList(Long value) {
        synchronized (this) {
            if (columnConfig_ValueRangeListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ColumnConfigId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                columnConfig_ValueRangeListQuery = queryBuilder.build();
            }
        }
        Query query = columnConfig_ValueRangeListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static ValueRange readValueRange(Cursor cursor, int offset) {
        return new ValueRange((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getShort(offset + 2) != 0,
                (cursor.isNull(offset + 3)) ? null : cursor.getDouble(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getShort(offset + 4) != 0,
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9),
                (cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)),
                (cursor.isNull(offset + 11)) ? null : cursor.getLong(offset + 11),
                (cursor.isNull(offset + 12)) ? null : cursor.getLong(offset + 12),
                (cursor.isNull(offset + 13)) ? null : cursor.getInt(offset + 13),
                (cursor.isNull(offset + 14)) ? null : cursor.getLong(offset + 14));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readValueRangeFields(Cursor cursor, ValueRange entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setFromValue((cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1));
        entity.setFromIncluded((cursor.isNull(offset + 2)) ? null : cursor.getShort(offset + 2) != 0);
        entity.setToValue((cursor.isNull(offset + 3)) ? null : cursor.getDouble(offset + 3));
        entity.setToIncluded((cursor.isNull(offset + 4)) ? null : cursor.getShort(offset + 4) != 0);
        entity.setText((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setPosition((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setGuid((cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7));
        entity.setCounterLastupdate((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
        entity.setDeleted((cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9));
        entity.setUpdatedAt((cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)));
        entity.setMarkTypeId((cursor.isNull(offset + 11)) ? null : cursor.getLong(offset + 11));
        entity.setColumnConfigId((cursor.isNull(offset + 12)) ? null : cursor.getLong(offset + 12));
        entity.setType((cursor.isNull(offset + 13)) ? null : cursor.getInt(offset + 13));
        entity.setConditionalValueId((cursor.isNull(offset + 14)) ? null : cursor.getLong(offset + 14));
    }
}
