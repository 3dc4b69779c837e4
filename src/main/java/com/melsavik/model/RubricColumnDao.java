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
 * DAO for table "RUBRIC_COLUMN".
 */
public class RubricColumnDao extends AdditioBaseDao {

    public static final String TABLENAME = "RUBRIC_COLUMN";

    /**
     * Properties of entity RubricColumn. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NumericValue = new Property(1, Double.class, "numericValue", false, "NUMERIC_VALUE");
        public final static Property Position = new Property(2, Integer.class, "position", false, "POSITION");
        public final static Property TextValue = new Property(3, String.class, "textValue", false, "TEXT_VALUE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property RubricId = new Property(5, Long.class, "rubricId", false, "RUBRIC_ID");
        public final static Property Guid = new Property(6, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(7, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(8, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(9, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<RubricColumn> rubric_RubricColumnListQuery;

    public RubricColumnDao(DaoConfig config) {
        super(config);
    }

    public RubricColumnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindRubricColumn(SQLiteStatement stmt, RubricColumn entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double numericValue = entity.getNumericValue();
        if (numericValue != null) {
            stmt.bindDouble(2, numericValue);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(3, position);
        }

        String textValue = entity.getTextValue();
        if (textValue != null) {
            stmt.bindString(4, textValue);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        Long rubricId = entity.getRubricId();
        if (rubricId != null) {
            stmt.bindLong(6, rubricId);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(7, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(8, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(9, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(10, updatedAt.getTime());
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        RubricColumn object = (RubricColumn) entity;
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
        return readRubricColumn(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readRubricColumnFields(cursor, (RubricColumn) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((RubricColumn) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindRubricColumn(stmt, (RubricColumn) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        RubricColumn object = (RubricColumn) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindRubricColumn(stmt, (RubricColumn) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readRubricColumn(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        RubricColumn object = (RubricColumn) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((RubricColumn) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readRubricColumnFields(cursor, (RubricColumn) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public RubricColumn load(Object key) {
        return (RubricColumn) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Rubric to its RubricColumn rows. */
    public final List queryRubricRubricColumnList(Long value) {
        synchronized (this) {
            if (rubric_RubricColumnListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RubricId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                rubric_RubricColumnListQuery = queryBuilder.build();
            }
        }
        Query query = rubric_RubricColumnListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static RubricColumn readRubricColumn(Cursor cursor, int offset) {
        return new RubricColumn((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getLong(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8),
                (cursor.isNull(offset + 9)) ? null : new Date(cursor.getLong(offset + 9)));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readRubricColumnFields(Cursor cursor, RubricColumn entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setNumericValue((cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1));
        entity.setPosition((cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2));
        entity.setTextValue((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setTitle((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setRubricId((cursor.isNull(offset + 5)) ? null : cursor.getLong(offset + 5));
        entity.setGuid((cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6));
        entity.setCounterLastupdate((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setDeleted((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
        entity.setUpdatedAt((cursor.isNull(offset + 9)) ? null : new Date(cursor.getLong(offset + 9)));
    }
}
