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
 * DAO for table "RUBRIC".
 */
public class RubricDao extends AdditioBaseDao {

    public static final String TABLENAME = "RUBRIC";

    /**
     * Properties of entity Rubric. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ColumnsCount = new Property(1, Integer.class, "columnsCount", false, "COLUMNS_COUNT");
        public final static Property ColumnsWidth = new Property(2, Integer.class, "columnsWidth", false, "COLUMNS_WIDTH");
        public final static Property MaxValue = new Property(3, Double.class, "maxValue", false, "MAX_VALUE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Position = new Property(5, Integer.class, "position", false, "POSITION");
        public final static Property ResultType = new Property(6, Integer.class, "resultType", false, "RESULT_TYPE");
        public final static Property RowsCount = new Property(7, Integer.class, "rowsCount", false, "ROWS_COUNT");
        public final static Property RowsHeight = new Property(8, Integer.class, "rowsHeight", false, "ROWS_HEIGHT");
        public final static Property UseEqualWeightInRows = new Property(9, Boolean.class, "useEqualWeightInRows", false, "USE_EQUAL_WEIGHT_IN_ROWS");
        public final static Property UseMaxValue = new Property(10, Boolean.class, "useMaxValue", false, "USE_MAX_VALUE");
        public final static Property Guid = new Property(11, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(12, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(13, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(14, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Role = new Property(15, Integer.class, "role", false, "ROLE");
        public final static Property AiGenerated = new Property(16, Boolean.class, "aiGenerated", false, "AI_GENERATED");
        public final static Property FolderId = new Property(17, Long.class, "folderId", false, "FOLDER_ID");
    }

    private DaoSession daoSession;

    private Query<Rubric> folder_RubricListQuery;

    public RubricDao(DaoConfig config) {
        super(config);
    }

    public RubricDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindRubric(SQLiteStatement stmt, Rubric entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer columnsCount = entity.getColumnsCount();
        if (columnsCount != null) {
            stmt.bindLong(2, columnsCount);
        }

        Integer columnsWidth = entity.getColumnsWidth();
        if (columnsWidth != null) {
            stmt.bindLong(3, columnsWidth);
        }

        Double maxValue = entity.getMaxValue();
        if (maxValue != null) {
            stmt.bindDouble(4, maxValue);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(6, position);
        }

        Integer resultType = entity.getResultType();
        if (resultType != null) {
            stmt.bindLong(7, resultType);
        }

        Integer rowsCount = entity.getRowsCount();
        if (rowsCount != null) {
            stmt.bindLong(8, rowsCount);
        }

        Integer rowsHeight = entity.getRowsHeight();
        if (rowsHeight != null) {
            stmt.bindLong(9, rowsHeight);
        }

        Boolean useEqualWeightInRows = entity.getUseEqualWeightInRows();
        if (useEqualWeightInRows != null) {
            stmt.bindLong(10, useEqualWeightInRows ? 1L : 0L);
        }

        Boolean useMaxValue = entity.getUseMaxValue();
        if (useMaxValue != null) {
            stmt.bindLong(11, useMaxValue ? 1L : 0L);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(12, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(13, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(14, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(15, updatedAt.getTime());
        }

        Integer role = entity.getRole();
        if (role != null) {
            stmt.bindLong(16, role);
        }

        Boolean aiGenerated = entity.getAiGenerated();
        if (aiGenerated != null) {
            stmt.bindLong(17, aiGenerated ? 1L : 0L);
        }

        Long folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindLong(18, folderId);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        Rubric object = (Rubric) entity;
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
        return readRubric(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readRubricFields(cursor, (Rubric) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((Rubric) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindRubric(stmt, (Rubric) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        Rubric object = (Rubric) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindRubric(stmt, (Rubric) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readRubric(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        Rubric object = (Rubric) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((Rubric) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readRubricFields(cursor, (Rubric) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public Rubric load(Object key) {
        return (Rubric) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Folder to its Rubric rows. */
    public final List queryFolderRubricList(Long value) {
        synchronized (this) {
            if (folder_RubricListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FolderId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                folder_RubricListQuery = queryBuilder.build();
            }
        }
        Query query = folder_RubricListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static Rubric readRubric(Cursor cursor, int offset) {
        return new Rubric((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getDouble(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getShort(offset + 9) != 0,
                (cursor.isNull(offset + 10)) ? null : cursor.getShort(offset + 10) != 0,
                (cursor.isNull(offset + 11)) ? null : cursor.getString(offset + 11),
                (cursor.isNull(offset + 12)) ? null : cursor.getInt(offset + 12),
                (cursor.isNull(offset + 13)) ? null : cursor.getInt(offset + 13),
                (cursor.isNull(offset + 14)) ? null : new Date(cursor.getLong(offset + 14)),
                (cursor.isNull(offset + 15)) ? null : cursor.getInt(offset + 15),
                (cursor.isNull(offset + 16)) ? null : cursor.getShort(offset + 16) != 0,
                (cursor.isNull(offset + 17)) ? null : cursor.getLong(offset + 17));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readRubricFields(Cursor cursor, Rubric entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setColumnsCount((cursor.isNull(offset + 1)) ? null : cursor.getInt(offset + 1));
        entity.setColumnsWidth((cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2));
        entity.setMaxValue((cursor.isNull(offset + 3)) ? null : cursor.getDouble(offset + 3));
        entity.setName((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setPosition((cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5));
        entity.setResultType((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setRowsCount((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setRowsHeight((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
        entity.setUseEqualWeightInRows((cursor.isNull(offset + 9)) ? null : cursor.getShort(offset + 9) != 0);
        entity.setUseMaxValue((cursor.isNull(offset + 10)) ? null : cursor.getShort(offset + 10) != 0);
        entity.setGuid((cursor.isNull(offset + 11)) ? null : cursor.getString(offset + 11));
        entity.setCounterLastupdate((cursor.isNull(offset + 12)) ? null : cursor.getInt(offset + 12));
        entity.setDeleted((cursor.isNull(offset + 13)) ? null : cursor.getInt(offset + 13));
        entity.setUpdatedAt((cursor.isNull(offset + 14)) ? null : new Date(cursor.getLong(offset + 14)));
        entity.setRole((cursor.isNull(offset + 15)) ? null : cursor.getInt(offset + 15));
        entity.setAiGenerated((cursor.isNull(offset + 16)) ? null : cursor.getShort(offset + 16) != 0);
        entity.setFolderId((cursor.isNull(offset + 17)) ? null : cursor.getLong(offset + 17));
    }
}
