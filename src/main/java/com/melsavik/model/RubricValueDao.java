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
 * DAO for table "RUBRIC_VALUE".
 */
public class RubricValueDao extends AdditioBaseDao {

    public static final String TABLENAME = "RUBRIC_VALUE";

    /**
     * Properties of entity RubricValue. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Detail = new Property(1, String.class, "detail", false, "DETAIL");
        public final static Property RubricColumnId = new Property(2, Long.class, "rubricColumnId", false, "RUBRIC_COLUMN_ID");
        public final static Property RubricRowId = new Property(3, Long.class, "rubricRowId", false, "RUBRIC_ROW_ID");
        public final static Property Guid = new Property(4, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(5, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(6, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(7, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<RubricValue> rubricColumn_RubricValueListQuery;
    private Query<RubricValue> rubricRow_RubricValueListQuery;

    public RubricValueDao(DaoConfig config) {
        super(config);
    }

    public RubricValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindRubricValue(SQLiteStatement stmt, RubricValue entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(2, detail);
        }

        Long rubricColumnId = entity.getRubricColumnId();
        if (rubricColumnId != null) {
            stmt.bindLong(3, rubricColumnId);
        }

        Long rubricRowId = entity.getRubricRowId();
        if (rubricRowId != null) {
            stmt.bindLong(4, rubricRowId);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(5, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(6, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(7, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(8, updatedAt.getTime());
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        RubricValue object = (RubricValue) entity;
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
        return readRubricValue(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readRubricValueFields(cursor, (RubricValue) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((RubricValue) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindRubricValue(stmt, (RubricValue) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        RubricValue object = (RubricValue) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindRubricValue(stmt, (RubricValue) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readRubricValue(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        RubricValue object = (RubricValue) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((RubricValue) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readRubricValueFields(cursor, (RubricValue) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public RubricValue load(Object key) {
        return (RubricValue) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a RubricColumn to its RubricValue rows. */
    public final List queryRubricColumnRubricValueList(Long value) {
        synchronized (this) {
            if (rubricColumn_RubricValueListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RubricColumnId.eq((Object) null));
                rubricColumn_RubricValueListQuery = queryBuilder.build();
            }
        }
        Query query = rubricColumn_RubricValueListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a RubricRow to its RubricValue rows. */
    public final List queryRubricRowRubricValueList(Long value) {
        synchronized (this) {
            if (rubricRow_RubricValueListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RubricRowId.eq((Object) null));
                rubricRow_RubricValueListQuery = queryBuilder.build();
            }
        }
        Query query = rubricRow_RubricValueListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static RubricValue readRubricValue(Cursor cursor, int offset) {
        return new RubricValue((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getLong(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6),
                (cursor.isNull(offset + 7)) ? null : new Date(cursor.getLong(offset + 7)));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readRubricValueFields(Cursor cursor, RubricValue entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setDetail((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setRubricColumnId((cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2));
        entity.setRubricRowId((cursor.isNull(offset + 3)) ? null : cursor.getLong(offset + 3));
        entity.setGuid((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setCounterLastupdate((cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5));
        entity.setDeleted((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setUpdatedAt((cursor.isNull(offset + 7)) ? null : new Date(cursor.getLong(offset + 7)));
    }
}
