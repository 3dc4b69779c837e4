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
 * DAO for table "RUBRIC_ROW_SKILL".
 */
public class RubricRowSkillDao extends AdditioBaseDao {

    public static final String TABLENAME = "RUBRIC_ROW_SKILL";

    /**
     * Properties of entity RubricRowSkill. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Factor = new Property(1, Double.class, "factor", false, "FACTOR");
        public final static Property Weight = new Property(2, String.class, "weight", false, "WEIGHT");
        public final static Property RubricRowId = new Property(3, Long.class, "rubricRowId", false, "RUBRIC_ROW_ID");
        public final static Property SkillId = new Property(4, Long.class, "skillId", false, "SKILL_ID");
        public final static Property Guid = new Property(5, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(6, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(7, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(8, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<RubricRowSkill> rubricRow_RubricRowSkillListQuery;
    private Query<RubricRowSkill> skill_RubricRowSkillListQuery;

    public RubricRowSkillDao(DaoConfig config) {
        super(config);
    }

    public RubricRowSkillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindRubricRowSkill(SQLiteStatement stmt, RubricRowSkill entity) {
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

        Long skillId = entity.getSkillId();
        if (skillId != null) {
            stmt.bindLong(5, skillId);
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
        RubricRowSkill object = (RubricRowSkill) entity;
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
        return readRubricRowSkill(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readRubricRowSkillFields(cursor, (RubricRowSkill) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((RubricRowSkill) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindRubricRowSkill(stmt, (RubricRowSkill) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        RubricRowSkill object = (RubricRowSkill) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindRubricRowSkill(stmt, (RubricRowSkill) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readRubricRowSkill(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        RubricRowSkill object = (RubricRowSkill) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((RubricRowSkill) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readRubricRowSkillFields(cursor, (RubricRowSkill) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public RubricRowSkill load(Object key) {
        return (RubricRowSkill) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a RubricRow to its RubricRowSkill rows. */
    public final List queryRubricRowRubricRowSkillList(Long value) {
        synchronized (this) {
            if (rubricRow_RubricRowSkillListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RubricRowId.eq((Object) null));
                rubricRow_RubricRowSkillListQuery = queryBuilder.build();
            }
        }
        Query query = rubricRow_RubricRowSkillListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a Skill to its RubricRowSkill rows. */
    public final List querySkillRubricRowSkillList(Long value) {
        synchronized (this) {
            if (skill_RubricRowSkillListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SkillId.eq((Object) null));
                skill_RubricRowSkillListQuery = queryBuilder.build();
            }
        }
        Query query = skill_RubricRowSkillListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static RubricRowSkill readRubricRowSkill(Cursor cursor, int offset) {
        return new RubricRowSkill((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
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
    public static void readRubricRowSkillFields(Cursor cursor, RubricRowSkill entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setFactor((cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1));
        entity.setWeight((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setRubricRowId((cursor.isNull(offset + 3)) ? null : cursor.getLong(offset + 3));
        entity.setSkillId((cursor.isNull(offset + 4)) ? null : cursor.getLong(offset + 4));
        entity.setGuid((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setCounterLastupdate((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setDeleted((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setUpdatedAt((cursor.isNull(offset + 8)) ? null : new Date(cursor.getLong(offset + 8)));
    }
}
