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
 * DAO for table "SKILL".
 */
public class SkillDao extends AdditioBaseDao {

    public static final String TABLENAME = "SKILL";

    /**
     * Properties of entity Skill. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Acronym = new Property(1, String.class, "acronym", false, "ACRONYM");
        public final static Property Color = new Property(2, String.class, "color", false, "COLOR");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Position = new Property(5, Integer.class, "position", false, "POSITION");
        public final static Property SkillGroupId = new Property(6, Long.class, "skillGroupId", false, "SKILL_GROUP_ID");
        public final static Property Guid = new Property(7, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(8, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(9, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(10, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<Skill> skillGroup_SkillListQuery;

    public SkillDao(DaoConfig config) {
        super(config);
    }

    public SkillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindSkill(SQLiteStatement stmt, Skill entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String acronym = entity.getAcronym();
        if (acronym != null) {
            stmt.bindString(2, acronym);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(3, color);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(6, position);
        }

        Long skillGroupId = entity.getSkillGroupId();
        if (skillGroupId != null) {
            stmt.bindLong(7, skillGroupId);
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
        Skill object = (Skill) entity;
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
        return readSkill(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readSkillFields(cursor, (Skill) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((Skill) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindSkill(stmt, (Skill) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        Skill object = (Skill) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindSkill(stmt, (Skill) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readSkill(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        Skill object = (Skill) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((Skill) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readSkillFields(cursor, (Skill) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public Skill load(Object key) {
        return (Skill) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a SkillGroup to its Skill rows. */
    public final List querySkillGroupSkillList(Long value) {
        synchronized (this) {
            if (skillGroup_SkillListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SkillGroupId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                skillGroup_SkillListQuery = queryBuilder.build();
            }
        }
        Query query = skillGroup_SkillListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static Skill readSkill(Cursor cursor, int offset) {
        return new Skill((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9),
                (cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readSkillFields(Cursor cursor, Skill entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setAcronym((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setColor((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setDescription((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setIcon((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setPosition((cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5));
        entity.setSkillGroupId((cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6));
        entity.setGuid((cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7));
        entity.setCounterLastupdate((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
        entity.setDeleted((cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9));
        entity.setUpdatedAt((cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)));
    }
}
