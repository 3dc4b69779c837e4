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
 * DAO for table "RUBRIC_ROW".
 */
public class RubricRowDao extends AdditioBaseDao {

    public static final String TABLENAME = "RUBRIC_ROW";

    /**
     * Properties of entity RubricRow. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Detail = new Property(1, String.class, "detail", false, "DETAIL");
        public final static Property NumericValue = new Property(2, Double.class, "numericValue", false, "NUMERIC_VALUE");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
        public final static Property TextValue = new Property(4, String.class, "textValue", false, "TEXT_VALUE");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property RubricId = new Property(6, Long.class, "rubricId", false, "RUBRIC_ID");
        public final static Property Guid = new Property(7, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(8, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(9, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(10, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<RubricRow> rubric_RubricRowListQuery;

    public RubricRowDao(DaoConfig config) {
        super(config);
    }

    public RubricRowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindRubricRow(SQLiteStatement stmt, RubricRow entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(2, detail);
        }

        Double numericValue = entity.getNumericValue();
        if (numericValue != null) {
            stmt.bindDouble(3, numericValue);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }

        String textValue = entity.getTextValue();
        if (textValue != null) {
            stmt.bindString(5, textValue);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        Long rubricId = entity.getRubricId();
        if (rubricId != null) {
            stmt.bindLong(7, rubricId);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(8, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(9, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(10, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(11, updatedAt.getTime());
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        RubricRow object = (RubricRow) entity;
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
        return readRubricRow(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readRubricRowFields(cursor, (RubricRow) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((RubricRow) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindRubricRow(stmt, (RubricRow) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        RubricRow object = (RubricRow) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindRubricRow(stmt, (RubricRow) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readRubricRow(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        RubricRow object = (RubricRow) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((RubricRow) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readRubricRowFields(cursor, (RubricRow) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public RubricRow load(Object key) {
        return (RubricRow) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Rubric to its RubricRow rows. */
    public final List queryRubricRubricRowList(Long value) {
        synchronized (this) {
            if (rubric_RubricRowListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RubricId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                rubric_RubricRowListQuery = queryBuilder.build();
            }
        }
        Query query = rubric_RubricRowListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static RubricRow readRubricRow(Cursor cursor, int offset) {
        return new RubricRow((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getDouble(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9),
                (cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readRubricRowFields(Cursor cursor, RubricRow entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setDetail((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setNumericValue((cursor.isNull(offset + 2)) ? null : cursor.getDouble(offset + 2));
        entity.setPosition((cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3));
        entity.setTextValue((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setTitle((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setRubricId((cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6));
        entity.setGuid((cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7));
        entity.setCounterLastupdate((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
        entity.setDeleted((cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9));
        entity.setUpdatedAt((cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)));
    }
}
