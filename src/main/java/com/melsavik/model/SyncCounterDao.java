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
 * DAO for table "SYNC_COUNTER".
 */
public class SyncCounterDao extends AdditioBaseDao {

    public static final String TABLENAME = "SYNC_COUNTER";

    /**
     * Properties of entity SyncCounter. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Counter = new Property(2, Integer.class, "counter", false, "COUNTER");
    }

    private DaoSession daoSession;


    public SyncCounterDao(DaoConfig config) {
        super(config);
    }

    public SyncCounterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindSyncCounter(SQLiteStatement stmt, SyncCounter entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }

        Integer counter = entity.getCounter();
        if (counter != null) {
            stmt.bindLong(3, counter);
        }
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return readSyncCounter(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readSyncCounterFields(cursor, (SyncCounter) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((SyncCounter) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindSyncCounter(stmt, (SyncCounter) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        SyncCounter object = (SyncCounter) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** The row with this key, or null. */
    @Override
    public SyncCounter load(Object key) {
        return (SyncCounter) super.load(key);
    }

    public static SyncCounter readSyncCounter(Cursor cursor, int offset) {
        return new SyncCounter((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readSyncCounterFields(Cursor cursor, SyncCounter entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setType((cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1));
        entity.setCounter((cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2));
    }
}
