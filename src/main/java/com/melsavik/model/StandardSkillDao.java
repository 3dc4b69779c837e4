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
 * DAO for table "STANDARD_SKILL".
 */
public class StandardSkillDao extends AdditioBaseDao {

    public static final String TABLENAME = "STANDARD_SKILL";

    /**
     * Properties of entity StandardSkill. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Weight = new Property(1, Double.class, "weight", false, "WEIGHT");
        public final static Property StandardId = new Property(2, Long.class, "standardId", false, "STANDARD_ID");
        public final static Property SkillId = new Property(3, Long.class, "skillId", false, "SKILL_ID");
        public final static Property Guid = new Property(4, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(5, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(6, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(7, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<StandardSkill> skill_StandardSkillListQuery;
    private Query<StandardSkill> standard_StandardSkillListQuery;

    public StandardSkillDao(DaoConfig config) {
        super(config);
    }

    public StandardSkillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindStandardSkill(SQLiteStatement stmt, StandardSkill entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(2, weight);
        }

        Long standardId = entity.getStandardId();
        if (standardId != null) {
            stmt.bindLong(3, standardId);
        }

        Long skillId = entity.getSkillId();
        if (skillId != null) {
            stmt.bindLong(4, skillId);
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
        StandardSkill object = (StandardSkill) entity;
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
        return readStandardSkill(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readStandardSkillFields(cursor, (StandardSkill) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((StandardSkill) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindStandardSkill(stmt, (StandardSkill) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        StandardSkill object = (StandardSkill) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindStandardSkill(stmt, (StandardSkill) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readStandardSkill(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        StandardSkill object = (StandardSkill) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((StandardSkill) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readStandardSkillFields(cursor, (StandardSkill) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public StandardSkill load(Object key) {
        return (StandardSkill) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Skill to its StandardSkill rows. */
    public final List querySkillStandardSkillList(Long value) {
        synchronized (this) {
            if (skill_StandardSkillListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SkillId.eq((Object) null));
                skill_StandardSkillListQuery = queryBuilder.build();
            }
        }
        Query query = skill_StandardSkillListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a Standard to its StandardSkill rows. */
    public final List queryStandardStandardSkillList(Long value) {
        synchronized (this) {
            if (standard_StandardSkillListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StandardId.eq((Object) null));
                standard_StandardSkillListQuery = queryBuilder.build();
            }
        }
        Query query = standard_StandardSkillListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static StandardSkill readStandardSkill(Cursor cursor, int offset) {
        return new StandardSkill((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getLong(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6),
                (cursor.isNull(offset + 7)) ? null : new Date(cursor.getLong(offset + 7)));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readStandardSkillFields(Cursor cursor, StandardSkill entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setWeight((cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1));
        entity.setStandardId((cursor.isNull(offset + 2)) ? null : cursor.getLong(offset + 2));
        entity.setSkillId((cursor.isNull(offset + 3)) ? null : cursor.getLong(offset + 3));
        entity.setGuid((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setCounterLastupdate((cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5));
        entity.setDeleted((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setUpdatedAt((cursor.isNull(offset + 7)) ? null : new Date(cursor.getLong(offset + 7)));
    }
}
