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
 * DAO for table "SCHOOL".
 */
public class SchoolDao extends AdditioBaseDao {

    public static final String TABLENAME = "SCHOOL";

    /**
     * Properties of entity School. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property City = new Property(1, String.class, "city", false, "CITY");
        public final static Property Guid = new Property(2, String.class, "guid", false, "GUID");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property PartnerId = new Property(6, Long.class, "partnerId", false, "PARTNER_ID");
        public final static Property ProductType = new Property(7, Integer.class, "productType", false, "PRODUCT_TYPE");
        public final static Property CountryId = new Property(8, Long.class, "countryId", false, "COUNTRY_ID");
    }

    private DaoSession daoSession;


    public SchoolDao(DaoConfig config) {
        super(config);
    }

    public SchoolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindSchool(SQLiteStatement stmt, School entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(3, guid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }

        Long partnerId = entity.getPartnerId();
        if (partnerId != null) {
            stmt.bindLong(7, partnerId);
        }

        Integer productType = entity.getProductType();
        if (productType != null) {
            stmt.bindLong(8, productType);
        }

        Long countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindLong(9, countryId);
        }
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return readSchool(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readSchoolFields(cursor, (School) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((School) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindSchool(stmt, (School) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        School object = (School) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** The row with this key, or null. */
    @Override
    public School load(Object key) {
        return (School) super.load(key);
    }

    public static School readSchool(Cursor cursor, int offset) {
        return new School((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getLong(offset + 8));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readSchoolFields(Cursor cursor, School entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setCity((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setGuid((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setEmail((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setName((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setType((cursor.isNull(offset + 5)) ? null : cursor.getInt(offset + 5));
        entity.setPartnerId((cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6));
        entity.setProductType((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setCountryId((cursor.isNull(offset + 8)) ? null : cursor.getLong(offset + 8));
    }
}
