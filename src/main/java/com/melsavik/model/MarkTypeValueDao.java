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
 * DAO for table "MARK_TYPE_VALUE".
 */
public class MarkTypeValueDao extends AdditioBaseDao {

    public static final String TABLENAME = "MARK_TYPE_VALUE";

    /**
     * Properties of entity MarkTypeValue. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IconImage = new Property(1, String.class, "iconImage", false, "ICON_IMAGE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property NumericValue = new Property(3, Double.class, "numericValue", false, "NUMERIC_VALUE");
        public final static Property Position = new Property(4, Integer.class, "position", false, "POSITION");
        public final static Property MarkTypeId = new Property(5, Long.class, "markTypeId", false, "MARK_TYPE_ID");
        public final static Property Guid = new Property(6, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(7, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(8, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(9, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<MarkTypeValue> markType_MarkTypeValueListQuery;

    public MarkTypeValueDao(DaoConfig config) {
        super(config);
    }

    public MarkTypeValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindMarkTypeValue(SQLiteStatement stmt, MarkTypeValue entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String iconImage = entity.getIconImage();
        if (iconImage != null) {
            stmt.bindString(2, iconImage);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Double numericValue = entity.getNumericValue();
        if (numericValue != null) {
            stmt.bindDouble(4, numericValue);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(5, position);
        }

        Long markTypeId = entity.getMarkTypeId();
        if (markTypeId != null) {
            stmt.bindLong(6, markTypeId);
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
    }

    @Override
    public final void attachEntity(Object entity) {
        MarkTypeValue object = (MarkTypeValue) entity;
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
        return readMarkTypeValue(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readMarkTypeValueFields(cursor, (MarkTypeValue) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((MarkTypeValue) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindMarkTypeValue(stmt, (MarkTypeValue) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        MarkTypeValue object = (MarkTypeValue) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindMarkTypeValue(stmt, (MarkTypeValue) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readMarkTypeValue(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        MarkTypeValue object = (MarkTypeValue) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((MarkTypeValue) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readMarkTypeValueFields(cursor, (MarkTypeValue) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public MarkTypeValue load(Object key) {
        return (MarkTypeValue) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a MarkType to its MarkTypeValue rows. */
    public final List queryMarkTypeMarkTypeValueList(Long value) {
        synchronized (this) {
            if (markType_MarkTypeValueListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MarkTypeId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                markType_MarkTypeValueListQuery = queryBuilder.build();
            }
        }
        Query query = markType_MarkTypeValueListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static MarkTypeValue readMarkTypeValue(Cursor cursor, int offset) {
        return new MarkTypeValue((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getDouble(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getLong(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8),
                (cursor.isNull(offset + 9)) ? null : new Date(cursor.getLong(offset + 9)));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readMarkTypeValueFields(Cursor cursor, MarkTypeValue entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setIconImage((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setName((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setNumericValue((cursor.isNull(offset + 3)) ? null : cursor.getDouble(offset + 3));
        entity.setPosition((cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4));
        entity.setMarkTypeId((cursor.isNull(offset + 5)) ? null : cursor.getLong(offset + 5));
        entity.setGuid((cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6));
        entity.setCounterLastupdate((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setDeleted((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
        entity.setUpdatedAt((cursor.isNull(offset + 9)) ? null : new Date(cursor.getLong(offset + 9)));
    }
}
