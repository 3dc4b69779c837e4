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
 * DAO for table "COLUMN_VALUE".
 */
public class ColumnValueDao extends AdditioBaseDao {

    public static final String TABLENAME = "COLUMN_VALUE";

    /**
     * Properties of entity ColumnValue. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ColumnConfigId = new Property(1, long.class, "columnConfigId", false, "COLUMN_CONFIG_ID");
        public final static Property StudentGroupId = new Property(2, long.class, "studentGroupId", false, "STUDENT_GROUP_ID");
        public final static Property RubricMarkId = new Property(3, long.class, "rubricMarkId", false, "RUBRIC_MARK_ID");
        public final static Property AccessoryIconName = new Property(4, String.class, "accessoryIconName", false, "ACCESSORY_ICON_NAME");
        public final static Property Comment = new Property(5, String.class, "comment", false, "COMMENT");
        public final static Property IconNameValue = new Property(6, String.class, "iconNameValue", false, "ICON_NAME_VALUE");
        public final static Property TextValue = new Property(7, String.class, "textValue", false, "TEXT_VALUE");
        public final static Property NumericValue = new Property(8, Double.class, "numericValue", false, "NUMERIC_VALUE");
        public final static Property Guid = new Property(9, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(10, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(11, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(12, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property TextOldValue = new Property(13, String.class, "textOldValue", false, "TEXT_OLD_VALUE");
        public final static Property NumericOldValue = new Property(14, Double.class, "numericOldValue", false, "NUMERIC_OLD_VALUE");
        public final static Property Migrated30 = new Property(15, Boolean.class, "migrated30", false, "MIGRATED_3_0");
    }

    private DaoSession daoSession;

    private Query<ColumnValue> studentGroup_ColumnValueListQuery;
    private Query<ColumnValue> columnConfig_ColumnValueListQuery;
    private Query<ColumnValue> rubricMark_ColumnValueListQuery;

    public ColumnValueDao(DaoConfig config) {
        super(config);
    }

    public ColumnValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindColumnValue(SQLiteStatement stmt, ColumnValue entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getColumnConfigId());
        stmt.bindLong(3, entity.getStudentGroupId());
        stmt.bindLong(4, entity.getRubricMarkId());

        String accessoryIconName = entity.getAccessoryIconName();
        if (accessoryIconName != null) {
            stmt.bindString(5, accessoryIconName);
        }

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(6, comment);
        }

        String iconNameValue = entity.getIconNameValue();
        if (iconNameValue != null) {
            stmt.bindString(7, iconNameValue);
        }

        String textValue = entity.getTextValue();
        if (textValue != null) {
            stmt.bindString(8, textValue);
        }

        Double numericValue = entity.getNumericValue();
        if (numericValue != null) {
            stmt.bindDouble(9, numericValue);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(10, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(11, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(12, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(13, updatedAt.getTime());
        }

        String textOldValue = entity.getTextOldValue();
        if (textOldValue != null) {
            stmt.bindString(14, textOldValue);
        }

        Double numericOldValue = entity.getNumericOldValue();
        if (numericOldValue != null) {
            stmt.bindDouble(15, numericOldValue);
        }

        Boolean migrated30 = entity.getMigrated30();
        if (migrated30 != null) {
            stmt.bindLong(16, migrated30 ? 1L : 0L);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        ColumnValue object = (ColumnValue) entity;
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
        return readColumnValue(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readColumnValueFields(cursor, (ColumnValue) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((ColumnValue) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindColumnValue(stmt, (ColumnValue) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        ColumnValue object = (ColumnValue) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindColumnValue(stmt, (ColumnValue) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readColumnValue(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        ColumnValue object = (ColumnValue) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((ColumnValue) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readColumnValueFields(cursor, (ColumnValue) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public ColumnValue load(Object key) {
        return (ColumnValue) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a StudentGroup to its ColumnValue rows. */
    public final List queryStudentGroupColumnValueList(Long value) {
        synchronized (this) {
            if (studentGroup_ColumnValueListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StudentGroupId.eq((Object) null));
                studentGroup_ColumnValueListQuery = queryBuilder.build();
            }
        }
        Query query = studentGroup_ColumnValueListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a ColumnConfig to its ColumnValue rows. */
    public final List queryColumnConfigColumnValueList(Long value) {
        synchronized (this) {
            if (columnConfig_ColumnValueListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ColumnConfigId.eq((Object) null));
                columnConfig_ColumnValueListQuery = queryBuilder.build();
            }
        }
        Query query = columnConfig_ColumnValueListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a RubricMark to its ColumnValue rows. */
    public final List queryRubricMarkColumnValueList(Long value) {
        synchronized (this) {
            if (rubricMark_ColumnValueListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RubricMarkId.eq((Object) null));
                rubricMark_ColumnValueListQuery = queryBuilder.build();
            }
        }
        Query query = rubricMark_ColumnValueListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static ColumnValue readColumnValue(Cursor cursor, int offset) {
        return new ColumnValue((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getLong(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getDouble(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getString(offset + 9),
                (cursor.isNull(offset + 10)) ? null : cursor.getInt(offset + 10),
                (cursor.isNull(offset + 11)) ? null : cursor.getInt(offset + 11),
                (cursor.isNull(offset + 12)) ? null : new Date(cursor.getLong(offset + 12)),
                (cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13),
                (cursor.isNull(offset + 14)) ? null : cursor.getDouble(offset + 14),
                (cursor.isNull(offset + 15)) ? null : cursor.getShort(offset + 15) != 0);
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readColumnValueFields(Cursor cursor, ColumnValue entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setColumnConfigId(cursor.getLong(offset + 1));
        entity.setStudentGroupId(cursor.getLong(offset + 2));
        entity.setRubricMarkId(cursor.getLong(offset + 3));
        entity.setAccessoryIconName((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setComment((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setIconNameValue((cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6));
        entity.setTextValue((cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7));
        entity.setNumericValue((cursor.isNull(offset + 8)) ? null : cursor.getDouble(offset + 8));
        entity.setGuid((cursor.isNull(offset + 9)) ? null : cursor.getString(offset + 9));
        entity.setCounterLastupdate((cursor.isNull(offset + 10)) ? null : cursor.getInt(offset + 10));
        entity.setDeleted((cursor.isNull(offset + 11)) ? null : cursor.getInt(offset + 11));
        entity.setUpdatedAt((cursor.isNull(offset + 12)) ? null : new Date(cursor.getLong(offset + 12)));
        entity.setTextOldValue((cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13));
        entity.setNumericOldValue((cursor.isNull(offset + 14)) ? null : cursor.getDouble(offset + 14));
        entity.setMigrated30((cursor.isNull(offset + 15)) ? null : cursor.getShort(offset + 15) != 0);
    }
}
