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
 * DAO for table "FILE_RELATION".
 */
public class FileRelationDao extends AdditioBaseDao {

    public static final String TABLENAME = "FILE_RELATION";

    /**
     * Properties of entity FileRelation. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RelatedObjectGuid = new Property(1, String.class, "relatedObjectGuid", false, "RELATED_OBJECT_GUID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
        public final static Property Guid = new Property(4, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(5, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(6, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(7, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property FileId = new Property(8, Long.class, "fileId", false, "FILE_ID");
    }

    private DaoSession daoSession;

    private Query<FileRelation> file_FileRelationListQuery;

    public FileRelationDao(DaoConfig config) {
        super(config);
    }

    public FileRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindFileRelation(SQLiteStatement stmt, FileRelation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String relatedObjectGuid = entity.getRelatedObjectGuid();
        if (relatedObjectGuid != null) {
            stmt.bindString(2, relatedObjectGuid);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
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

        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(9, fileId);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        FileRelation object = (FileRelation) entity;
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
        return readFileRelation(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readFileRelationFields(cursor, (FileRelation) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((FileRelation) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindFileRelation(stmt, (FileRelation) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        FileRelation object = (FileRelation) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindFileRelation(stmt, (FileRelation) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readFileRelation(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        FileRelation object = (FileRelation) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((FileRelation) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readFileRelationFields(cursor, (FileRelation) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public FileRelation load(Object key) {
        return (FileRelation) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a File to its FileRelation rows. */
    public final List queryFileFileRelationList(Long value) {
        synchronized (this) {
            if (file_FileRelationListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FileId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                file_FileRelationListQuery = queryBuilder.build();
            }
        }
        Query query = file_FileRelationListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static FileRelation readFileRelation(Cursor cursor, int offset) {
        return new FileRelation((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6),
                (cursor.isNull(offset + 7)) ? null : new Date(cursor.getLong(offset + 7)),
                (cursor.isNull(offset + 8)) ? null : cursor.getLong(offset + 8));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readFileRelationFields(Cursor cursor, FileRelation entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setRelatedObjectGuid((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setType((cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2));
        entity.setPosition((cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3));
        entity.setGuid((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setCounterLastupdate((cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5));
        entity.setDeleted((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setUpdatedAt((cursor.isNull(offset + 7)) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setFileId((cursor.isNull(offset + 8)) ? null : cursor.getLong(offset + 8));
    }
}
