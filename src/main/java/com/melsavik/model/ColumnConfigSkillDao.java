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
 * DAO for table "COLUMN_CONFIG_SKILL".
 */
public class ColumnConfigSkillDao extends AdditioBaseDao {

    public static final String TABLENAME = "COLUMN_CONFIG_SKILL";

    /**
     * Properties of entity ColumnConfigSkill. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Factor = new Property(1, Double.class, "factor", false, "FACTOR");
        public final static Property Weight = new Property(2, String.class, "weight", false, "WEIGHT");
        public final static Property ColumnConfigId = new Property(3, Long.class, "columnConfigId", false, "COLUMN_CONFIG_ID");
        public final static Property SkillId = new Property(4, Long.class, "skillId", false, "SKILL_ID");
        public final static Property Guid = new Property(5, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(6, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(7, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(8, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<ColumnConfigSkill> columnConfig_ColumnConfigSkillListQuery;
    private Query<ColumnConfigSkill> skill_ColumnConfigSkillListQuery;

    public ColumnConfigSkillDao(DaoConfig config) {
        super(config);
    }

    public ColumnConfigSkillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindColumnConfigSkill(SQLiteStatement stmt, ColumnConfigSkill entity) {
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

        Long columnConfigId = entity.getColumnConfigId();
        if (columnConfigId != null) {
            stmt.bindLong(4, columnConfigId);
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
        ColumnConfigSkill object = (ColumnConfigSkill) entity;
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
        return readColumnConfigSkill(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readColumnConfigSkillFields(cursor, (ColumnConfigSkill) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((ColumnConfigSkill) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindColumnConfigSkill(stmt, (ColumnConfigSkill) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        ColumnConfigSkill object = (ColumnConfigSkill) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindColumnConfigSkill(stmt, (ColumnConfigSkill) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readColumnConfigSkill(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        ColumnConfigSkill object = (ColumnConfigSkill) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((ColumnConfigSkill) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readColumnConfigSkillFields(cursor, (ColumnConfigSkill) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public ColumnConfigSkill load(Object key) {
        return (ColumnConfigSkill) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a ColumnConfig to its ColumnConfigSkill rows. */
    public final List queryColumnConfigColumnConfigSkillList(Long value) {
        synchronized (this) {
            if (columnConfig_ColumnConfigSkillListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ColumnConfigId.eq((Object) null));
                columnConfig_ColumnConfigSkillListQuery = queryBuilder.build();
            }
        }
        Query query = columnConfig_ColumnConfigSkillListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a Skill to its ColumnConfigSkill rows. */
    public final List querySkillColumnConfigSkillList(Long value) {
        synchronized (this) {
            if (skill_ColumnConfigSkillListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SkillId.eq((Object) null));
                skill_ColumnConfigSkillListQuery = queryBuilder.build();
            }
        }
        Query query = skill_ColumnConfigSkillListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static ColumnConfigSkill readColumnConfigSkill(Cursor cursor, int offset) {
        return new ColumnConfigSkill((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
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
    public static void readColumnConfigSkillFields(Cursor cursor, ColumnConfigSkill entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setFactor((cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1));
        entity.setWeight((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setColumnConfigId((cursor.isNull(offset + 3)) ? null : cursor.getLong(offset + 3));
        entity.setSkillId((cursor.isNull(offset + 4)) ? null : cursor.getLong(offset + 4));
        entity.setGuid((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setCounterLastupdate((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setDeleted((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setUpdatedAt((cursor.isNull(offset + 8)) ? null : new Date(cursor.getLong(offset + 8)));
    }
}
