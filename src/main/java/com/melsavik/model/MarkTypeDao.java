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
 * DAO for table "MARK_TYPE".
 */
public class MarkTypeDao extends AdditioBaseDao {

    public static final String TABLENAME = "MARK_TYPE";

    /**
     * Properties of entity MarkType. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DefaultValue = new Property(1, String.class, "defaultValue", false, "DEFAULT_VALUE");
        public final static Property DefaultNumericValue = new Property(2, Double.class, "defaultNumericValue", false, "DEFAULT_NUMERIC_VALUE");
        public final static Property Hidden = new Property(3, Boolean.class, "hidden", false, "HIDDEN");
        public final static Property KeyboardType = new Property(4, Integer.class, "keyboardType", false, "KEYBOARD_TYPE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property NumericInterval = new Property(6, Double.class, "numericInterval", false, "NUMERIC_INTERVAL");
        public final static Property NumericMaxValue = new Property(7, Double.class, "numericMaxValue", false, "NUMERIC_MAX_VALUE");
        public final static Property NumericMinValue = new Property(8, Double.class, "numericMinValue", false, "NUMERIC_MIN_VALUE");
        public final static Property Position = new Property(9, Integer.class, "position", false, "POSITION");
        public final static Property Type = new Property(10, Integer.class, "type", false, "TYPE");
        public final static Property IsAttendance = new Property(11, Boolean.class, "isAttendance", false, "IS_ATTENDANCE");
        public final static Property DefaultTypeIdentifier = new Property(12, Integer.class, "defaultTypeIdentifier", false, "DEFAULT_TYPE_IDENTIFIER");
        public final static Property Guid = new Property(13, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(14, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(15, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(16, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Role = new Property(17, Integer.class, "role", false, "ROLE");
        public final static Property FolderId = new Property(18, Long.class, "folderId", false, "FOLDER_ID");
    }

    private DaoSession daoSession;

    private Query<MarkType> folder_MarkTypeListQuery;

    public MarkTypeDao(DaoConfig config) {
        super(config);
    }

    public MarkTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindMarkType(SQLiteStatement stmt, MarkType entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String defaultValue = entity.getDefaultValue();
        if (defaultValue != null) {
            stmt.bindString(2, defaultValue);
        }

        Double defaultNumericValue = entity.getDefaultNumericValue();
        if (defaultNumericValue != null) {
            stmt.bindDouble(3, defaultNumericValue);
        }

        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(4, hidden ? 1L : 0L);
        }

        Integer keyboardType = entity.getKeyboardType();
        if (keyboardType != null) {
            stmt.bindLong(5, keyboardType);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        Double numericInterval = entity.getNumericInterval();
        if (numericInterval != null) {
            stmt.bindDouble(7, numericInterval);
        }

        Double numericMaxValue = entity.getNumericMaxValue();
        if (numericMaxValue != null) {
            stmt.bindDouble(8, numericMaxValue);
        }

        Double numericMinValue = entity.getNumericMinValue();
        if (numericMinValue != null) {
            stmt.bindDouble(9, numericMinValue);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(10, position);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(11, type);
        }

        Boolean isAttendance = entity.getIsAttendance();
        if (isAttendance != null) {
            stmt.bindLong(12, isAttendance ? 1L : 0L);
        }

        Integer defaultTypeIdentifier = entity.getDefaultTypeIdentifier();
        if (defaultTypeIdentifier != null) {
            stmt.bindLong(13, defaultTypeIdentifier);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(14, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(15, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(16, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(17, updatedAt.getTime());
        }

        Integer role = entity.getRole();
        if (role != null) {
            stmt.bindLong(18, role);
        }

        Long folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindLong(19, folderId);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        MarkType object = (MarkType) entity;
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
        return readMarkType(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readMarkTypeFields(cursor, (MarkType) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((MarkType) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindMarkType(stmt, (MarkType) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        MarkType object = (MarkType) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindMarkType(stmt, (MarkType) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readMarkType(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        MarkType object = (MarkType) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((MarkType) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readMarkTypeFields(cursor, (MarkType) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public MarkType load(Object key) {
        return (MarkType) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Folder to its MarkType rows. */
    public final List queryFolderMarkTypeList(Long value) {
        synchronized (this) {
            if (folder_MarkTypeListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FolderId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                folder_MarkTypeListQuery = queryBuilder.build();
            }
        }
        Query query = folder_MarkTypeListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static MarkType readMarkType(Cursor cursor, int offset) {
        return new MarkType((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getDouble(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getShort(offset + 3) != 0,
                (cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getDouble(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getDouble(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getDouble(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9),
                (cursor.isNull(offset + 10)) ? null : cursor.getInt(offset + 10),
                (cursor.isNull(offset + 11)) ? null : cursor.getShort(offset + 11) != 0,
                (cursor.isNull(offset + 12)) ? null : cursor.getInt(offset + 12),
                (cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13),
                (cursor.isNull(offset + 14)) ? null : cursor.getInt(offset + 14),
                (cursor.isNull(offset + 15)) ? null : cursor.getInt(offset + 15),
                (cursor.isNull(offset + 16)) ? null : new Date(cursor.getLong(offset + 16)),
                (cursor.isNull(offset + 17)) ? null : cursor.getInt(offset + 17),
                (cursor.isNull(offset + 18)) ? null : cursor.getLong(offset + 18));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readMarkTypeFields(Cursor cursor, MarkType entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setDefaultValue((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setDefaultNumericValue((cursor.isNull(offset + 2)) ? null : cursor.getDouble(offset + 2));
        entity.setHidden((cursor.isNull(offset + 3)) ? null : cursor.getShort(offset + 3) != 0);
        entity.setKeyboardType((cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4));
        entity.setName((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setNumericInterval((cursor.isNull(offset + 6)) ? null : cursor.getDouble(offset + 6));
        entity.setNumericMaxValue((cursor.isNull(offset + 7)) ? null : cursor.getDouble(offset + 7));
        entity.setNumericMinValue((cursor.isNull(offset + 8)) ? null : cursor.getDouble(offset + 8));
        entity.setPosition((cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9));
        entity.setType((cursor.isNull(offset + 10)) ? null : cursor.getInt(offset + 10));
        entity.setIsAttendance((cursor.isNull(offset + 11)) ? null : cursor.getShort(offset + 11) != 0);
        entity.setDefaultTypeIdentifier((cursor.isNull(offset + 12)) ? null : cursor.getInt(offset + 12));
        entity.setGuid((cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13));
        entity.setCounterLastupdate((cursor.isNull(offset + 14)) ? null : cursor.getInt(offset + 14));
        entity.setDeleted((cursor.isNull(offset + 15)) ? null : cursor.getInt(offset + 15));
        entity.setUpdatedAt((cursor.isNull(offset + 16)) ? null : new Date(cursor.getLong(offset + 16)));
        entity.setRole((cursor.isNull(offset + 17)) ? null : cursor.getInt(offset + 17));
        entity.setFolderId((cursor.isNull(offset + 18)) ? null : cursor.getLong(offset + 18));
    }
}
