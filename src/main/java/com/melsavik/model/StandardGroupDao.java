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
 * DAO for table "STANDARD_GROUP".
 */
public class StandardGroupDao extends AdditioBaseDao {

    public static final String TABLENAME = "STANDARD_GROUP";

    /**
     * Properties of entity StandardGroup. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
        public final static Property Role = new Property(4, Integer.class, "role", false, "ROLE");
        public final static Property Guid = new Property(5, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(6, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(7, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(8, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property FolderId = new Property(9, Long.class, "folderId", false, "FOLDER_ID");
    }

    private DaoSession daoSession;

    private Query<StandardGroup> folder_StandardGroupListQuery;

    public StandardGroupDao(DaoConfig config) {
        super(config);
    }

    public StandardGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindStandardGroup(SQLiteStatement stmt, StandardGroup entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }

        Integer role = entity.getRole();
        if (role != null) {
            stmt.bindLong(5, role);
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

        Long folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindLong(10, folderId);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        StandardGroup object = (StandardGroup) entity;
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
        return readStandardGroup(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readStandardGroupFields(cursor, (StandardGroup) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((StandardGroup) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindStandardGroup(stmt, (StandardGroup) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        StandardGroup object = (StandardGroup) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindStandardGroup(stmt, (StandardGroup) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readStandardGroup(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        StandardGroup object = (StandardGroup) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((StandardGroup) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readStandardGroupFields(cursor, (StandardGroup) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public StandardGroup load(Object key) {
        return (StandardGroup) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Folder to its StandardGroup rows. */
    public final List queryFolderStandardGroupList(Long value) {
        synchronized (this) {
            if (folder_StandardGroupListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FolderId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                folder_StandardGroupListQuery = queryBuilder.build();
            }
        }
        Query query = folder_StandardGroupListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static StandardGroup readStandardGroup(Cursor cursor, int offset) {
        return new StandardGroup((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7),
                (cursor.isNull(offset + 8)) ? null : new Date(cursor.getLong(offset + 8)),
                (cursor.isNull(offset + 9)) ? null : cursor.getLong(offset + 9));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readStandardGroupFields(Cursor cursor, StandardGroup entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setName((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setDescription((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setPosition((cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3));
        entity.setRole((cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4));
        entity.setGuid((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setCounterLastupdate((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setDeleted((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setUpdatedAt((cursor.isNull(offset + 8)) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setFolderId((cursor.isNull(offset + 9)) ? null : cursor.getLong(offset + 9));
    }
}
