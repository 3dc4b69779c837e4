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
 * DAO for table "SCHOOL_CUSTOM_FIELD".
 */
public class SchoolCustomFieldDao extends AdditioBaseDao {

    public static final String TABLENAME = "SCHOOL_CUSTOM_FIELD";

    /**
     * Properties of entity SchoolCustomField. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Position = new Property(1, Integer.class, "position", false, "POSITION");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Visible = new Property(4, Boolean.class, "visible", false, "VISIBLE");
        public final static Property Guid = new Property(5, String.class, "guid", false, "GUID");
        public final static Property UpdatedAt = new Property(6, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Deleted = new Property(7, Integer.class, "deleted", false, "DELETED");
        public final static Property CounterLastupdate = new Property(8, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
    }

    private DaoSession daoSession;


    public SchoolCustomFieldDao(DaoConfig config) {
        super(config);
    }

    public SchoolCustomFieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindSchoolCustomField(SQLiteStatement stmt, SchoolCustomField entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(2, position);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        Boolean visible = entity.getVisible();
        if (visible != null) {
            stmt.bindLong(5, visible ? 1L : 0L);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(6, guid);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(7, updatedAt.getTime());
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(8, deleted);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(9, counterLastupdate);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        SchoolCustomField object = (SchoolCustomField) entity;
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
        return readSchoolCustomField(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readSchoolCustomFieldFields(cursor, (SchoolCustomField) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((SchoolCustomField) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindSchoolCustomField(stmt, (SchoolCustomField) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        SchoolCustomField object = (SchoolCustomField) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindSchoolCustomField(stmt, (SchoolCustomField) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readSchoolCustomField(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        SchoolCustomField object = (SchoolCustomField) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((SchoolCustomField) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readSchoolCustomFieldFields(cursor, (SchoolCustomField) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public SchoolCustomField load(Object key) {
        return (SchoolCustomField) super.load(key);
    }

    public static SchoolCustomField readSchoolCustomField(Cursor cursor, int offset) {
        return new SchoolCustomField((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getShort(offset + 4) != 0,
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5),
                (cursor.isNull(offset + 6)) ? null : new Date(cursor.getLong(offset + 6)),
                (cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readSchoolCustomFieldFields(Cursor cursor, SchoolCustomField entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setPosition((cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1));
        entity.setType((cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2));
        entity.setName((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setVisible((cursor.isNull(offset + 4)) ? null : cursor.getShort(offset + 4) != 0);
        entity.setGuid((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setUpdatedAt((cursor.isNull(offset + 6)) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setDeleted((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setCounterLastupdate((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
    }
}
