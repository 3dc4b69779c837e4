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
 * DAO for table "LABEL".
 */
public class LabelDao extends AdditioBaseDao {

    public static final String TABLENAME = "LABEL";

    /**
     * Properties of entity Label. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Guid = new Property(2, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(3, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(4, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(5, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property NoteId = new Property(6, Long.class, "noteId", false, "NOTE_ID");
    }

    private DaoSession daoSession;

    private Query<Label> note_LabelListQuery;

    public LabelDao(DaoConfig config) {
        super(config);
    }

    public LabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindLabel(SQLiteStatement stmt, Label entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(3, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(4, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(5, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(6, updatedAt.getTime());
        }

        Long noteId = entity.getNoteId();
        if (noteId != null) {
            stmt.bindLong(7, noteId);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        Label object = (Label) entity;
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
        return readLabel(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readLabelFields(cursor, (Label) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((Label) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindLabel(stmt, (Label) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        Label object = (Label) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindLabel(stmt, (Label) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readLabel(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        Label object = (Label) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((Label) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readLabelFields(cursor, (Label) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public Label load(Object key) {
        return (Label) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Note to its Label rows. */
    public final List queryNoteLabelList(Long value) {
        synchronized (this) {
            if (note_LabelListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.NoteId.eq((Object) null));
                note_LabelListQuery = queryBuilder.build();
            }
        }
        Query query = note_LabelListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static Label readLabel(Cursor cursor, int offset) {
        return new Label((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4),
                (cursor.isNull(offset + 5)) ? null : new Date(cursor.getLong(offset + 5)),
                (cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readLabelFields(Cursor cursor, Label entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setName((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setGuid((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setCounterLastupdate((cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3));
        entity.setDeleted((cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4));
        entity.setUpdatedAt((cursor.isNull(offset + 5)) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setNoteId((cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6));
    }
}
