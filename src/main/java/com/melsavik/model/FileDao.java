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
 * DAO for table "FILE".
 */
public class FileDao extends AdditioBaseDao {

    public static final String TABLENAME = "FILE";

    /**
     * Properties of entity File. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Extension = new Property(1, String.class, "extension", false, "EXTENSION");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Position = new Property(4, Integer.class, "position", false, "POSITION");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Size = new Property(7, Long.class, "size", false, "SIZE");
        public final static Property Guid = new Property(8, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(9, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(10, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(11, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Role = new Property(12, Integer.class, "role", false, "ROLE");
        public final static Property AmazonS3BasePath = new Property(13, String.class, "amazonS3BasePath", false, "AMAZON_S3_BASE_PATH");
        public final static Property FolderId = new Property(14, Long.class, "folderId", false, "FOLDER_ID");
    }

    private DaoSession daoSession;

    private Query<File> folder_FileListQuery;

    public FileDao(DaoConfig config) {
        super(config);
    }

    public FileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindFile(SQLiteStatement stmt, File entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String extension = entity.getExtension();
        if (extension != null) {
            stmt.bindString(2, extension);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(5, position);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }

        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(8, size);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(9, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(10, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(11, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(12, updatedAt.getTime());
        }

        Integer role = entity.getRole();
        if (role != null) {
            stmt.bindLong(13, role);
        }

        String amazonS3BasePath = entity.getAmazonS3BasePath();
        if (amazonS3BasePath != null) {
            stmt.bindString(14, amazonS3BasePath);
        }

        Long folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindLong(15, folderId);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        File object = (File) entity;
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
        return readFile(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readFileFields(cursor, (File) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((File) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindFile(stmt, (File) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        File object = (File) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindFile(stmt, (File) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readFile(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        File object = (File) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((File) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readFileFields(cursor, (File) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public File load(Object key) {
        return (File) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Folder to its File rows. */
    public final List queryFolderFileList(Long value) {
        synchronized (this) {
            if (folder_FileListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FolderId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                folder_FileListQuery = queryBuilder.build();
            }
        }
        Query query = folder_FileListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static File readFile(Cursor cursor, int offset) {
        return new File((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getLong(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getString(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9),
                (cursor.isNull(offset + 10)) ? null : cursor.getInt(offset + 10),
                (cursor.isNull(offset + 11)) ? null : new Date(cursor.getLong(offset + 11)),
                (cursor.isNull(offset + 12)) ? null : cursor.getInt(offset + 12),
                (cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13),
                (cursor.isNull(offset + 14)) ? null : cursor.getLong(offset + 14));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readFileFields(Cursor cursor, File entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setExtension((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setName((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setPath((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setPosition((cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4));
        entity.setType((cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5));
        entity.setUrl((cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6));
        entity.setSize((cursor.isNull(offset + 7)) ? null : cursor.getLong(offset + 7));
        entity.setGuid((cursor.isNull(offset + 8)) ? null : cursor.getString(offset + 8));
        entity.setCounterLastupdate((cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9));
        entity.setDeleted((cursor.isNull(offset + 10)) ? null : cursor.getInt(offset + 10));
        entity.setUpdatedAt((cursor.isNull(offset + 11)) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setRole((cursor.isNull(offset + 12)) ? null : cursor.getInt(offset + 12));
        entity.setAmazonS3BasePath((cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13));
        entity.setFolderId((cursor.isNull(offset + 14)) ? null : cursor.getLong(offset + 14));
    }
}
