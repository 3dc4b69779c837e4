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
 * DAO for table "COLUMN_VALUE_EXT".
 */
public class ColumnValueExtDao extends AdditioBaseDao {

    public static final String TABLENAME = "COLUMN_VALUE_EXT";

    /**
     * Properties of entity ColumnValueExt. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Formula = new Property(1, String.class, "formula", false, "FORMULA");
        public final static Property ColumnValueId = new Property(2, Long.class, "columnValueId", false, "COLUMN_VALUE_ID");
        public final static Property Guid = new Property(3, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(4, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(5, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(6, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<ColumnValueExt> columnValue_ColumnValueExtListQuery;

    public ColumnValueExtDao(DaoConfig config) {
        super(config);
    }

    public ColumnValueExtDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindColumnValueExt(SQLiteStatement stmt, ColumnValueExt entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String formula = entity.getFormula();
        if (formula != null) {
            stmt.bindString(2, formula);
        }

        Long columnValueId = entity.getColumnValueId();
        if (columnValueId != null) {
            stmt.bindLong(3, columnValueId);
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
    }

    @Override
    public final void attachEntity(Object entity) {
        ColumnValueExt object = (ColumnValueExt) entity;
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
        return readColumnValueExt(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readColumnValueExtFields(cursor, (ColumnValueExt) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((ColumnValueExt) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindColumnValueExt(stmt, (ColumnValueExt) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        ColumnValueExt object = (ColumnValueExt) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindColumnValueExt(stmt, (ColumnValueExt) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readColumnValueExt(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        ColumnValueExt object = (ColumnValueExt) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((ColumnValueExt) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readColumnValueExtFields(cursor, (ColumnValueExt) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public ColumnValueExt load(Object key) {
        return (ColumnValueExt) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a ColumnValue to its ColumnValueExt rows. */
    public final List queryColumnValueColumnValueExtList(Long value) {
        synchronized (this) {
            if (columnValue_ColumnValueExtListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ColumnValueId.eq((Object) null));
                columnValue_ColumnValueExtListQuery = queryBuilder.build();
            }
        }
        Query query = columnValue_ColumnValueExtListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static ColumnValueExt readColumnValueExt(Cursor cursor, int offset) {
        return new ColumnValueExt((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5),
                (cursor.isNull(offset + 6)) ? null : new Date(cursor.getLong(offset + 6)));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readColumnValueExtFields(Cursor cursor, ColumnValueExt entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setFormula((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setColumnValueId((cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2));
        entity.setGuid((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setCounterLastupdate((cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4));
        entity.setDeleted((cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5));
        entity.setUpdatedAt((cursor.isNull(offset + 6)) ? null : new Date(cursor.getLong(offset + 6)));
    }
}
