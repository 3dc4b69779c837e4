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
 * DAO for table "SYNC_STATUS".
 */
public class SyncStatusDao extends AdditioBaseDao {

    public static final String TABLENAME = "SYNC_STATUS";

    /**
     * Properties of entity SyncStatus. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property CounterLastsync = new Property(2, Integer.class, "counterLastsync", false, "COUNTER_LASTSYNC");
        public final static Property ServerCounterLastsync = new Property(3, String.class, "serverCounterLastsync", false, "SERVER_COUNTER_LASTSYNC");
    }

    private DaoSession daoSession;


    public SyncStatusDao(DaoConfig config) {
        super(config);
    }

    public SyncStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindSyncStatus(SQLiteStatement stmt, SyncStatus entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }

        Integer counterLastsync = entity.getCounterLastsync();
        if (counterLastsync != null) {
            stmt.bindLong(3, counterLastsync);
        }

        String serverCounterLastsync = entity.getServerCounterLastsync();
        if (serverCounterLastsync != null) {
            stmt.bindString(4, serverCounterLastsync);
        }
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return readSyncStatus(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readSyncStatusFields(cursor, (SyncStatus) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((SyncStatus) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindSyncStatus(stmt, (SyncStatus) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        SyncStatus object = (SyncStatus) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** The row with this key, or null. */
    @Override
    public SyncStatus load(Object key) {
        return (SyncStatus) super.load(key);
    }

    public static SyncStatus readSyncStatus(Cursor cursor, int offset) {
        return new SyncStatus((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readSyncStatusFields(Cursor cursor, SyncStatus entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setType((cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1));
        entity.setCounterLastsync((cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2));
        entity.setServerCounterLastsync((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
    }
}
