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
 * DAO for table "PENDING_EDVOICE_NOTIFICATION".
 */
public class PendingEdvoiceNotificationDao extends AdditioBaseDao {

    public static final String TABLENAME = "PENDING_EDVOICE_NOTIFICATION";

    /**
     * Properties of entity PendingEdvoiceNotification. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Channel = new Property(1, String.class, "channel", false, "CHANNEL");
        public final static Property Deletable = new Property(2, Boolean.class, "deletable", false, "DELETABLE");
        public final static Property ExternalGuid = new Property(3, String.class, "externalGuid", false, "EXTERNAL_GUID");
        public final static Property GroupTitle = new Property(4, String.class, "groupTitle", false, "GROUP_TITLE");
        public final static Property IsTypeIcon = new Property(5, Boolean.class, "isTypeIcon", false, "IS_TYPE_ICON");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(8, Integer.class, "type", false, "TYPE");
    }

    private DaoSession daoSession;


    public PendingEdvoiceNotificationDao(DaoConfig config) {
        super(config);
    }

    public PendingEdvoiceNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindPendingEdvoiceNotification(SQLiteStatement stmt, PendingEdvoiceNotification entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(2, channel);
        }

        Boolean deletable = entity.getDeletable();
        if (deletable != null) {
            stmt.bindLong(3, deletable ? 1L : 0L);
        }

        String externalGuid = entity.getExternalGuid();
        if (externalGuid != null) {
            stmt.bindString(4, externalGuid);
        }

        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(5, groupTitle);
        }

        Boolean isTypeIcon = entity.getIsTypeIcon();
        if (isTypeIcon != null) {
            stmt.bindLong(6, isTypeIcon ? 1L : 0L);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return readPendingEdvoiceNotification(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readPendingEdvoiceNotificationFields(cursor, (PendingEdvoiceNotification) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((PendingEdvoiceNotification) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindPendingEdvoiceNotification(stmt, (PendingEdvoiceNotification) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        PendingEdvoiceNotification object = (PendingEdvoiceNotification) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** The row with this key, or null. */
    @Override
    public PendingEdvoiceNotification load(Object key) {
        return (PendingEdvoiceNotification) super.load(key);
    }

    public static PendingEdvoiceNotification readPendingEdvoiceNotification(Cursor cursor, int offset) {
        return new PendingEdvoiceNotification((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getShort(offset + 2) != 0,
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getShort(offset + 5) != 0,
                (cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readPendingEdvoiceNotificationFields(Cursor cursor, PendingEdvoiceNotification entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setChannel((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setDeletable((cursor.isNull(offset + 2)) ? null : cursor.getShort(offset + 2) != 0);
        entity.setExternalGuid((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setGroupTitle((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setIsTypeIcon((cursor.isNull(offset + 5)) ? null : cursor.getShort(offset + 5) != 0);
        entity.setText((cursor.isNull(offset + 6)) ? null : cursor.getString(offset + 6));
        entity.setTitle((cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7));
        entity.setType((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
    }
}
