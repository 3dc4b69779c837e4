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
 * DAO for table "NOTE".
 */
public class NoteDao extends AdditioBaseDao {

    public static final String TABLENAME = "NOTE";

    /**
     * Properties of entity Note. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Comment = new Property(1, String.class, "comment", false, "COMMENT");
        public final static Property Date = new Property(2, Date.class, "date", false, "DATE");
        public final static Property Favourite = new Property(3, Boolean.class, "favourite", false, "FAVOURITE");
        public final static Property HtmlText = new Property(4, String.class, "htmlText", false, "HTML_TEXT");
        public final static Property Text = new Property(5, String.class, "text", false, "TEXT");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(7, Integer.class, "type", false, "TYPE");
        public final static Property DiaryDate = new Property(8, Date.class, "diaryDate", false, "DIARY_DATE");
        public final static Property GroupId = new Property(9, Long.class, "groupId", false, "GROUP_ID");
        public final static Property StudentGroupId = new Property(10, Long.class, "studentGroupId", false, "STUDENT_GROUP_ID");
        public final static Property EventId = new Property(11, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Guid = new Property(12, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(13, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(14, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(15, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property IsTemplate = new Property(16, Boolean.class, "isTemplate", false, "IS_TEMPLATE");
        public final static Property FolderId = new Property(17, Long.class, "folderId", false, "FOLDER_ID");
    }

    private DaoSession daoSession;

    private Query<Note> folder_NoteListQuery;
    private Query<Note> group_NoteListQuery;
    private Query<Note> studentGroup_NoteListQuery;
    private Query<Note> event_NoteListQuery;

    public NoteDao(DaoConfig config) {
        super(config);
    }

    public NoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindNote(SQLiteStatement stmt, Note entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(2, comment);
        }

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }

        Boolean favourite = entity.getFavourite();
        if (favourite != null) {
            stmt.bindLong(4, favourite ? 1L : 0L);
        }

        String htmlText = entity.getHtmlText();
        if (htmlText != null) {
            stmt.bindString(5, htmlText);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }

        Date diaryDate = entity.getDiaryDate();
        if (diaryDate != null) {
            stmt.bindLong(9, diaryDate.getTime());
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(10, groupId);
        }

        Long studentGroupId = entity.getStudentGroupId();
        if (studentGroupId != null) {
            stmt.bindLong(11, studentGroupId);
        }

        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(12, eventId);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(13, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(14, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(15, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(16, updatedAt.getTime());
        }

        Boolean isTemplate = entity.getIsTemplate();
        if (isTemplate != null) {
            stmt.bindLong(17, isTemplate ? 1L : 0L);
        }

        Long folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindLong(18, folderId);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        Note object = (Note) entity;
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
        return readNote(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readNoteFields(cursor, (Note) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((Note) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindNote(stmt, (Note) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        Note object = (Note) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindNote(stmt, (Note) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readNote(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        Note object = (Note) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((Note) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readNoteFields(cursor, (Note) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public Note load(Object key) {
        return (Note) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Folder to its Note rows. */
    public final List queryFolderNoteList(Long value) {
        synchronized (this) {
            if (folder_NoteListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FolderId.eq((Object) null));
                folder_NoteListQuery = queryBuilder.build();
            }
        }
        Query query = folder_NoteListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a Group to its Note rows. */
    public final List queryGroupNoteList(Long value) {
        synchronized (this) {
            if (group_NoteListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GroupId.eq((Object) null));
                group_NoteListQuery = queryBuilder.build();
            }
        }
        Query query = group_NoteListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a StudentGroup to its Note rows. */
    public final List queryStudentGroupNoteList(Long value) {
        synchronized (this) {
            if (studentGroup_NoteListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StudentGroupId.eq((Object) null));
                studentGroup_NoteListQuery = queryBuilder.build();
            }
        }
        Query query = studentGroup_NoteListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a Event to its Note rows. */
    public final List queryEventNoteList(Long value) {
        synchronized (this) {
            if (event_NoteListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.EventId.eq((Object) null));
                event_NoteListQuery = queryBuilder.build();
            }
        }
        Query query = event_NoteListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static Note readNote(Cursor cursor, int offset) {
        return new Note((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : new Date(cursor.getLong(offset + 2)),
                (cursor.isNull(offset + 3)) ? null : cursor.getShort(offset + 3) != 0,
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7),
                (cursor.isNull(offset + 8)) ? null : new Date(cursor.getLong(offset + 8)),
                (cursor.isNull(offset + 9)) ? null : cursor.getLong(offset + 9),
                (cursor.isNull(offset + 10)) ? null : cursor.getLong(offset + 10),
                (cursor.isNull(offset + 11)) ? null : cursor.getLong(offset + 11),
                (cursor.isNull(offset + 12)) ? null : cursor.getString(offset + 12),
                (cursor.isNull(offset + 13)) ? null : cursor.getInt(offset + 13),
                (cursor.isNull(offset + 14)) ? null : cursor.getInt(offset + 14),
                (cursor.isNull(offset + 15)) ? null : new Date(cursor.getLong(offset + 15)),
                (cursor.isNull(offset + 16)) ? null : cursor.getShort(offset + 16) != 0,
                (cursor.isNull(offset + 17)) ? null : cursor.getLong(offset + 17));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readNoteFields(Cursor cursor, Note entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setComment((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setDate((cursor.isNull(offset + 2)) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setFavourite((cursor.isNull(offset + 3)) ? null : cursor.getShort(offset + 3) != 0);
        entity.setHtmlText((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setText((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setTitle((cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6));
        entity.setType((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setDiaryDate((cursor.isNull(offset + 8)) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setGroupId((cursor.isNull(offset + 9)) ? null : cursor.getLong(offset + 9));
        entity.setStudentGroupId((cursor.isNull(offset + 10)) ? null : cursor.getLong(offset + 10));
        entity.setEventId((cursor.isNull(offset + 11)) ? null : cursor.getLong(offset + 11));
        entity.setGuid((cursor.isNull(offset + 12)) ? null : cursor.getString(offset + 12));
        entity.setCounterLastupdate((cursor.isNull(offset + 13)) ? null : cursor.getInt(offset + 13));
        entity.setDeleted((cursor.isNull(offset + 14)) ? null : cursor.getInt(offset + 14));
        entity.setUpdatedAt((cursor.isNull(offset + 15)) ? null : new Date(cursor.getLong(offset + 15)));
        entity.setIsTemplate((cursor.isNull(offset + 16)) ? null : cursor.getShort(offset + 16) != 0);
        entity.setFolderId((cursor.isNull(offset + 17)) ? null : cursor.getLong(offset + 17));
    }
}
