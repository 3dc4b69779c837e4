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
 * DAO for table "COLUMN_CONFIG_EXTERNAL".
 */
public class ColumnConfigExternalDao extends AdditioBaseDao {

    public static final String TABLENAME = "COLUMN_CONFIG_EXTERNAL";

    /**
     * Properties of entity ColumnConfigExternal. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property ExternalId = new Property(2, String.class, "externalId", false, "EXTERNAL_ID");
        public final static Property ExternalLink = new Property(3, String.class, "externalLink", false, "EXTERNAL_LINK");
        public final static Property ColumnConfigId = new Property(4, Long.class, "columnConfigId", false, "COLUMN_CONFIG_ID");
        public final static Property UpdatedAt = new Property(5, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Guid = new Property(6, String.class, "guid", false, "GUID");
        public final static Property Deleted = new Property(7, Integer.class, "deleted", false, "DELETED");
        public final static Property CounterLastupdate = new Property(8, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property ExternalAuxId = new Property(9, String.class, "externalAuxId", false, "EXTERNAL_AUX_ID");
        public final static Property Source = new Property(10, Integer.class, "source", false, "SOURCE");
    }

    private DaoSession daoSession;

    private Query<ColumnConfigExternal> columnConfig_ColumnConfigExternalListQuery;

    public ColumnConfigExternalDao(DaoConfig config) {
        super(config);
    }

    public ColumnConfigExternalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindColumnConfigExternal(SQLiteStatement stmt, ColumnConfigExternal entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }

        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(3, externalId);
        }

        String externalLink = entity.getExternalLink();
        if (externalLink != null) {
            stmt.bindString(4, externalLink);
        }

        Long columnConfigId = entity.getColumnConfigId();
        if (columnConfigId != null) {
            stmt.bindLong(5, columnConfigId);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(6, updatedAt.getTime());
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(7, guid);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(8, deleted);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(9, counterLastupdate);
        }

        String externalAuxId = entity.getExternalAuxId();
        if (externalAuxId != null) {
            stmt.bindString(10, externalAuxId);
        }

        Integer source = entity.getSource();
        if (source != null) {
            stmt.bindLong(11, source);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        ColumnConfigExternal object = (ColumnConfigExternal) entity;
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
        return readColumnConfigExternal(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readColumnConfigExternalFields(cursor, (ColumnConfigExternal) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((ColumnConfigExternal) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindColumnConfigExternal(stmt, (ColumnConfigExternal) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        ColumnConfigExternal object = (ColumnConfigExternal) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindColumnConfigExternal(stmt, (ColumnConfigExternal) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readColumnConfigExternal(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        ColumnConfigExternal object = (ColumnConfigExternal) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((ColumnConfigExternal) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readColumnConfigExternalFields(cursor, (ColumnConfigExternal) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public ColumnConfigExternal load(Object key) {
        return (ColumnConfigExternal) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a ColumnConfig to its ColumnConfigExternal rows. */
    public final List queryColumnConfigColumnConfigExternalList(Long value) {
        synchronized (this) {
            if (columnConfig_ColumnConfigExternalListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ColumnConfigId.eq((Object) null));
                columnConfig_ColumnConfigExternalListQuery = queryBuilder.build();
            }
        }
        Query query = columnConfig_ColumnConfigExternalListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static ColumnConfigExternal readColumnConfigExternal(Cursor cursor, int offset) {
        return new ColumnConfigExternal((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getLong(offset + 4),
                (cursor.isNull(offset + 5)) ? null : new Date(cursor.getLong(offset + 5)),
                (cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getString(offset + 9),
                (cursor.isNull(offset + 10)) ? null : cursor.getInt(offset + 10));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readColumnConfigExternalFields(Cursor cursor, ColumnConfigExternal entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setType((cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1));
        entity.setExternalId((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setExternalLink((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setColumnConfigId((cursor.isNull(offset + 4)) ? null : cursor.getLong(offset + 4));
        entity.setUpdatedAt((cursor.isNull(offset + 5)) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setGuid((cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6));
        entity.setDeleted((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setCounterLastupdate((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
        entity.setExternalAuxId((cursor.isNull(offset + 9)) ? null : cursor.getString(offset + 9));
        entity.setSource((cursor.isNull(offset + 10)) ? null : cursor.getInt(offset + 10));
    }
}
