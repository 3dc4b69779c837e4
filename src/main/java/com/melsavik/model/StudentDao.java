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
 * DAO for table "STUDENT".
 */
public class StudentDao extends AdditioBaseDao {

    public static final String TABLENAME = "STUDENT";

    /**
     * Properties of entity Student. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address1 = new Property(1, String.class, "address1", false, "ADDRESS1");
        public final static Property Birthday = new Property(2, Date.class, "birthday", false, "BIRTHDAY");
        public final static Property Comments = new Property(3, String.class, "comments", false, "COMMENTS");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Surname = new Property(6, String.class, "surname", false, "SURNAME");
        public final static Property Ident = new Property(7, String.class, "ident", false, "IDENT");
        public final static Property Phone = new Property(8, String.class, "phone", false, "PHONE");
        public final static Property Picture = new Property(9, byte[].class, "picture", false, "PICTURE");
        public final static Property Responsible1Email = new Property(10, String.class, "responsible1Email", false, "RESPONSIBLE1_EMAIL");
        public final static Property Responsible1Name = new Property(11, String.class, "responsible1Name", false, "RESPONSIBLE1_NAME");
        public final static Property Responsible1Surname = new Property(12, String.class, "responsible1Surname", false, "RESPONSIBLE1_SURNAME");
        public final static Property Responsible1Phone = new Property(13, String.class, "responsible1Phone", false, "RESPONSIBLE1_PHONE");
        public final static Property Responsible2Email = new Property(14, String.class, "responsible2Email", false, "RESPONSIBLE2_EMAIL");
        public final static Property Responsible2Surname = new Property(15, String.class, "responsible2Surname", false, "RESPONSIBLE2_SURNAME");
        public final static Property Responsible2Name = new Property(16, String.class, "responsible2Name", false, "RESPONSIBLE2_NAME");
        public final static Property Responsible2Phone = new Property(17, String.class, "responsible2Phone", false, "RESPONSIBLE2_PHONE");
        public final static Property Guid = new Property(18, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(19, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property CounterPictureLastupdate = new Property(20, Integer.class, "counterPictureLastupdate", false, "COUNTER_PICTURE_LASTUPDATE");
        public final static Property Deleted = new Property(21, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(22, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property PictureUpdatedAt = new Property(23, Date.class, "pictureUpdatedAt", false, "PICTURE_UPDATED_AT");
    }

    private DaoSession daoSession;


    public StudentDao(DaoConfig config) {
        super(config);
    }

    public StudentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindStudent(SQLiteStatement stmt, Student entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(2, address1);
        }

        Date birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(3, birthday.getTime());
        }

        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(4, comments);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(7, surname);
        }

        String ident = entity.getIdent();
        if (ident != null) {
            stmt.bindString(8, ident);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }

        byte[] picture = entity.getPicture();
        if (picture != null) {
            stmt.bindBlob(10, picture);
        }

        String responsible1Email = entity.getResponsible1Email();
        if (responsible1Email != null) {
            stmt.bindString(11, responsible1Email);
        }

        String responsible1Name = entity.getResponsible1Name();
        if (responsible1Name != null) {
            stmt.bindString(12, responsible1Name);
        }

        String responsible1Surname = entity.getResponsible1Surname();
        if (responsible1Surname != null) {
            stmt.bindString(13, responsible1Surname);
        }

        String responsible1Phone = entity.getResponsible1Phone();
        if (responsible1Phone != null) {
            stmt.bindString(14, responsible1Phone);
        }

        String responsible2Email = entity.getResponsible2Email();
        if (responsible2Email != null) {
            stmt.bindString(15, responsible2Email);
        }

        String responsible2Surname = entity.getResponsible2Surname();
        if (responsible2Surname != null) {
            stmt.bindString(16, responsible2Surname);
        }

        String responsible2Name = entity.getResponsible2Name();
        if (responsible2Name != null) {
            stmt.bindString(17, responsible2Name);
        }

        String responsible2Phone = entity.getResponsible2Phone();
        if (responsible2Phone != null) {
            stmt.bindString(18, responsible2Phone);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(19, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(20, counterLastupdate);
        }

        Integer counterPictureLastupdate = entity.getCounterPictureLastupdate();
        if (counterPictureLastupdate != null) {
            stmt.bindLong(21, counterPictureLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(22, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(23, updatedAt.getTime());
        }

        Date pictureUpdatedAt = entity.getPictureUpdatedAt();
        if (pictureUpdatedAt != null) {
            stmt.bindLong(24, pictureUpdatedAt.getTime());
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        Student object = (Student) entity;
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
        return readStudent(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readStudentFields(cursor, (Student) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((Student) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindStudent(stmt, (Student) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        Student object = (Student) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindStudent(stmt, (Student) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readStudent(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        Student object = (Student) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((Student) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readStudentFields(cursor, (Student) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public Student load(Object key) {
        return (Student) super.load(key);
    }

    public static Student readStudent(Cursor cursor, int offset) {
        return new Student((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : new Date(cursor.getLong(offset + 2)),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getString(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getBlob(offset + 9),
                (cursor.isNull(offset + 10)) ? null : cursor.getString(offset + 10),
                (cursor.isNull(offset + 11)) ? null : cursor.getString(offset + 11),
                (cursor.isNull(offset + 12)) ? null : cursor.getString(offset + 12),
                (cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13),
                (cursor.isNull(offset + 14)) ? null : cursor.getString(offset + 14),
                (cursor.isNull(offset + 15)) ? null : cursor.getString(offset + 15),
                (cursor.isNull(offset + 16)) ? null : cursor.getString(offset + 16),
                (cursor.isNull(offset + 17)) ? null : cursor.getString(offset + 17),
                (cursor.isNull(offset + 18)) ? null : cursor.getString(offset + 18),
                (cursor.isNull(offset + 19)) ? null : cursor.getInt(offset + 19),
                (cursor.isNull(offset + 20)) ? null : cursor.getInt(offset + 20),
                (cursor.isNull(offset + 21)) ? null : cursor.getInt(offset + 21),
                (cursor.isNull(offset + 22)) ? null : new Date(cursor.getLong(offset + 22)),
                (cursor.isNull(offset + 23)) ? null : new Date(cursor.getLong(offset + 23)));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readStudentFields(Cursor cursor, Student entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setAddress1((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setBirthday((cursor.isNull(offset + 2)) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setComments((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setEmail((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setName((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setSurname((cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6));
        entity.setIdent((cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7));
        entity.setPhone((cursor.isNull(offset + 8)) ? null : cursor.getString(offset + 8));
        entity.setPicture((cursor.isNull(offset + 9)) ? null : cursor.getBlob(offset + 9));
        entity.setResponsible1Email((cursor.isNull(offset + 10)) ? null : cursor.getString(offset + 10));
        entity.setResponsible1Name((cursor.isNull(offset + 11)) ? null : cursor.getString(offset + 11));
        entity.setResponsible1Surname((cursor.isNull(offset + 12)) ? null : cursor.getString(offset + 12));
        entity.setResponsible1Phone((cursor.isNull(offset + 13)) ? null : cursor.getString(offset + 13));
        entity.setResponsible2Email((cursor.isNull(offset + 14)) ? null : cursor.getString(offset + 14));
        entity.setResponsible2Surname((cursor.isNull(offset + 15)) ? null : cursor.getString(offset + 15));
        entity.setResponsible2Name((cursor.isNull(offset + 16)) ? null : cursor.getString(offset + 16));
        entity.setResponsible2Phone((cursor.isNull(offset + 17)) ? null : cursor.getString(offset + 17));
        entity.setGuid((cursor.isNull(offset + 18)) ? null : cursor.getString(offset + 18));
        entity.setCounterLastupdate((cursor.isNull(offset + 19)) ? null : cursor.getInt(offset + 19));
        entity.setCounterPictureLastupdate((cursor.isNull(offset + 20)) ? null : cursor.getInt(offset + 20));
        entity.setDeleted((cursor.isNull(offset + 21)) ? null : cursor.getInt(offset + 21));
        entity.setUpdatedAt((cursor.isNull(offset + 22)) ? null : new Date(cursor.getLong(offset + 22)));
        entity.setPictureUpdatedAt((cursor.isNull(offset + 23)) ? null : new Date(cursor.getLong(offset + 23)));
    }
}
