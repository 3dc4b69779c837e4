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
 * DAO for table "CONDITIONAL_VALUE".
 */
public class ConditionalValueDao extends AdditioBaseDao {

    public static final String TABLENAME = "CONDITIONAL_VALUE";

    /**
     * Properties of entity ConditionalValue. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Position = new Property(2, Integer.class, "position", false, "POSITION");
        public final static Property Guid = new Property(3, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(4, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(5, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(6, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property FolderId = new Property(7, Long.class, "folderId", false, "FOLDER_ID");
    }

    private DaoSession daoSession;

    private Query<ConditionalValue> folder_ConditionalValueListQuery;

    public ConditionalValueDao(DaoConfig config) {
        super(config);
    }

    public ConditionalValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindConditionalValue(SQLiteStatement stmt, ConditionalValue entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(3, position);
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

        Long folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindLong(8, folderId);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        ConditionalValue object = (ConditionalValue) entity;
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
        return readConditionalValue(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readConditionalValueFields(cursor, (ConditionalValue) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((ConditionalValue) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindConditionalValue(stmt, (ConditionalValue) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        ConditionalValue object = (ConditionalValue) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindConditionalValue(stmt, (ConditionalValue) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readConditionalValue(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        ConditionalValue object = (ConditionalValue) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((ConditionalValue) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readConditionalValueFields(cursor, (ConditionalValue) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public ConditionalValue load(Object key) {
        return (ConditionalValue) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Folder to its ConditionalValue rows. */
    public final List queryFolderConditionalValueList(Long value) {
        synchronized (this) {
            if (folder_ConditionalValueListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FolderId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                folder_ConditionalValueListQuery = queryBuilder.build();
            }
        }
        Query query = folder_ConditionalValueListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static ConditionalValue readConditionalValue(Cursor cursor, int offset) {
        return new ConditionalValue((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5),
                (cursor.isNull(offset + 6)) ? null : new Date(cursor.getLong(offset + 6)),
                (cursor.isNull(offset + 7)) ? null : cursor.getLong(offset + 7));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readConditionalValueFields(Cursor cursor, ConditionalValue entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setName((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setPosition((cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2));
        entity.setGuid((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setCounterLastupdate((cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4));
        entity.setDeleted((cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5));
        entity.setUpdatedAt((cursor.isNull(offset + 6)) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setFolderId((cursor.isNull(offset + 7)) ? null : cursor.getLong(offset + 7));
    }
}
