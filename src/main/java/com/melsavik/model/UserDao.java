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
 * DAO for table "USER".
 */
public class UserDao extends AdditioBaseDao {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "_id");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property FullName = new Property(2, String.class, "fullName", false, "FULL_NAME");
        public final static Property Pin = new Property(3, String.class, "pin", false, "PIN");
        public final static Property FeaturedImage = new Property(4, String.class, "featuredImage", false, "FEATURED_IMAGE");
        public final static Property FeaturedImageEndDate = new Property(5, Date.class, "featuredImageEndDate", false, "FEATURED_IMAGE_END_DATE");
        public final static Property ForceChangePassword = new Property(6, Boolean.class, "forceChangePassword", false, "FORCE_CHANGE_PASSWORD");
    }

    private DaoSession daoSession;


    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindUser(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }

        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(3, fullName);
        }

        String pin = entity.getPin();
        if (pin != null) {
            stmt.bindString(4, pin);
        }

        String featuredImage = entity.getFeaturedImage();
        if (featuredImage != null) {
            stmt.bindString(5, featuredImage);
        }

        Date featuredImageEndDate = entity.getFeaturedImageEndDate();
        if (featuredImageEndDate != null) {
            stmt.bindLong(6, featuredImageEndDate.getTime());
        }

        Boolean forceChangePassword = entity.getForceChangePassword();
        if (forceChangePassword != null) {
            stmt.bindLong(7, forceChangePassword ? 1L : 0L);
        }
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return readUser(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readUserFields(cursor, (User) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((User) entity).setId(String.valueOf(rowId));
        return String.valueOf(rowId);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindUser(stmt, (User) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        User object = (User) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** The row with this key, or null. */
    @Override
    public User load(Object key) {
        return (User) super.load(key);
    }

    public static User readUser(Cursor cursor, int offset) {
        return new User((cursor.isNull(offset + 0)) ? null : cursor.getString(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : new Date(cursor.getLong(offset + 5)),
                (cursor.isNull(offset + 6)) ? null : cursor.getShort(offset + 6) != 0);
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readUserFields(Cursor cursor, User entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getString(offset + 0));
        entity.setEmail((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setFullName((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setPin((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setFeaturedImage((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setFeaturedImageEndDate((cursor.isNull(offset + 5)) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setForceChangePassword((cursor.isNull(offset + 6)) ? null : cursor.getShort(offset + 6) != 0);
    }
}
