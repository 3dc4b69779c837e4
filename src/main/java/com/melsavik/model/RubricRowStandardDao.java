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
 * DAO for table "RUBRIC_ROW_STANDARD".
 */
public class RubricRowStandardDao extends AdditioBaseDao {

    public static final String TABLENAME = "RUBRIC_ROW_STANDARD";

    /**
     * Properties of entity RubricRowStandard. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Factor = new Property(1, Double.class, "factor", false, "FACTOR");
        public final static Property Weight = new Property(2, String.class, "weight", false, "WEIGHT");
        public final static Property RubricRowId = new Property(3, Long.class, "rubricRowId", false, "RUBRIC_ROW_ID");
        public final static Property StandardId = new Property(4, Long.class, "standardId", false, "STANDARD_ID");
        public final static Property Guid = new Property(5, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(6, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(7, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(8, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<RubricRowStandard> rubricRow_RubricRowStandardListQuery;
    private Query<RubricRowStandard> standard_RubricRowStandardListQuery;

    public RubricRowStandardDao(DaoConfig config) {
        super(config);
    }

    public RubricRowStandardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindRubricRowStandard(SQLiteStatement stmt, RubricRowStandard entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double factor = entity.getFactor();
        if (factor != null) {
            stmt.bindDouble(2, factor);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(3, weight);
        }

        Long rubricRowId = entity.getRubricRowId();
        if (rubricRowId != null) {
            stmt.bindLong(4, rubricRowId);
        }

        Long standardId = entity.getStandardId();
        if (standardId != null) {
            stmt.bindLong(5, standardId);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(6, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(7, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(8, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(9, updatedAt.getTime());
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        RubricRowStandard object = (RubricRowStandard) entity;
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
        return readRubricRowStandard(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readRubricRowStandardFields(cursor, (RubricRowStandard) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((RubricRowStandard) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindRubricRowStandard(stmt, (RubricRowStandard) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        RubricRowStandard object = (RubricRowStandard) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindRubricRowStandard(stmt, (RubricRowStandard) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readRubricRowStandard(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        RubricRowStandard object = (RubricRowStandard) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((RubricRowStandard) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readRubricRowStandardFields(cursor, (RubricRowStandard) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public RubricRowStandard load(Object key) {
        return (RubricRowStandard) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a RubricRow to its RubricRowStandard rows. */
    public final List queryRubricRowRubricRowStandardList(Long value) {
        synchronized (this) {
            if (rubricRow_RubricRowStandardListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RubricRowId.eq((Object) null));
                rubricRow_RubricRowStandardListQuery = queryBuilder.build();
            }
        }
        Query query = rubricRow_RubricRowStandardListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a Standard to its RubricRowStandard rows. */
    public final List queryStandardRubricRowStandardList(Long value) {
        synchronized (this) {
            if (standard_RubricRowStandardListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StandardId.eq((Object) null));
                standard_RubricRowStandardListQuery = queryBuilder.build();
            }
        }
        Query query = standard_RubricRowStandardListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static RubricRowStandard readRubricRowStandard(Cursor cursor, int offset) {
        return new RubricRowStandard((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getLong(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getLong(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7),
                (cursor.isNull(offset + 8)) ? null : new Date(cursor.getLong(offset + 8)));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readRubricRowStandardFields(Cursor cursor, RubricRowStandard entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setFactor((cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1));
        entity.setWeight((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setRubricRowId((cursor.isNull(offset + 3)) ? null : cursor.getLong(offset + 3));
        entity.setStandardId((cursor.isNull(offset + 4)) ? null : cursor.getLong(offset + 4));
        entity.setGuid((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setCounterLastupdate((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setDeleted((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setUpdatedAt((cursor.isNull(offset + 8)) ? null : new Date(cursor.getLong(offset + 8)));
    }
}
