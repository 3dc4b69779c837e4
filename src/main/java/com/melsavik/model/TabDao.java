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
 * DAO for table "TAB".
 */
public class TabDao extends AdditioBaseDao {

    public static final String TABLENAME = "TAB";

    /**
     * Properties of entity Tab. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsAssistance = new Property(1, Boolean.class, "isAssistance", false, "IS_ASSISTANCE");
        public final static Property Position = new Property(2, Integer.class, "position", false, "POSITION");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(4, String.class, "subtitle", false, "SUBTITLE");
        public final static Property GroupId = new Property(5, Long.class, "groupId", false, "GROUP_ID");
        public final static Property IsQuick = new Property(6, Boolean.class, "isQuick", false, "IS_QUICK");
        public final static Property HeaderHeight = new Property(7, Double.class, "headerHeight", false, "HEADER_HEIGHT");
        public final static Property VerticalColumnTitles = new Property(8, Boolean.class, "verticalColumnTitles", false, "VERTICAL_COLUMN_TITLES");
        public final static Property Hidden = new Property(9, Boolean.class, "hidden", false, "HIDDEN");
        public final static Property Guid = new Property(10, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(11, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(12, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(13, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property FilterStartDate = new Property(14, Date.class, "filterStartDate", false, "FILTER_START_DATE");
        public final static Property FilterEndDate = new Property(15, Date.class, "filterEndDate", false, "FILTER_END_DATE");
        public final static Property CommunicationsConfig = new Property(16, String.class, "communicationsConfig", false, "COMMUNICATIONS_CONFIG");
        public final static Property SkillsAndStandardsConfig = new Property(17, String.class, "skillsAndStandardsConfig", false, "SKILLS_AND_STANDARDS_CONFIG");
        public final static Property Type = new Property(18, Integer.class, "type", false, "TYPE");
        public final static Property DefaultConditionalColors = new Property(19, Boolean.class, "defaultConditionalColors", false, "DEFAULT_CONDITIONAL_COLORS");
    }

    private DaoSession daoSession;

    private Query<Tab> group_TabListQuery;

    public TabDao(DaoConfig config) {
        super(config);
    }

    public TabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindTab(SQLiteStatement stmt, Tab entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean isAssistance = entity.getIsAssistance();
        if (isAssistance != null) {
            stmt.bindLong(2, isAssistance ? 1L : 0L);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(3, position);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(5, subtitle);
        }

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(6, groupId);
        }

        Boolean isQuick = entity.getIsQuick();
        if (isQuick != null) {
            stmt.bindLong(7, isQuick ? 1L : 0L);
        }

        Double headerHeight = entity.getHeaderHeight();
        if (headerHeight != null) {
            stmt.bindDouble(8, headerHeight);
        }

        Boolean verticalColumnTitles = entity.getVerticalColumnTitles();
        if (verticalColumnTitles != null) {
            stmt.bindLong(9, verticalColumnTitles ? 1L : 0L);
        }

        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(10, hidden ? 1L : 0L);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(11, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(12, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(13, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(14, updatedAt.getTime());
        }

        Date filterStartDate = entity.getFilterStartDate();
        if (filterStartDate != null) {
            stmt.bindLong(15, filterStartDate.getTime());
        }

        Date filterEndDate = entity.getFilterEndDate();
        if (filterEndDate != null) {
            stmt.bindLong(16, filterEndDate.getTime());
        }

        String communicationsConfig = entity.getCommunicationsConfig();
        if (communicationsConfig != null) {
            stmt.bindString(17, communicationsConfig);
        }

        String skillsAndStandardsConfig = entity.getSkillsAndStandardsConfig();
        if (skillsAndStandardsConfig != null) {
            stmt.bindString(18, skillsAndStandardsConfig);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(19, type);
        }

        Boolean defaultConditionalColors = entity.getDefaultConditionalColors();
        if (defaultConditionalColors != null) {
            stmt.bindLong(20, defaultConditionalColors ? 1L : 0L);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        Tab object = (Tab) entity;
        super.attachEntity(object);
        object.attachSession(daoSession);
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return readTab(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readTabFields(cursor, (Tab) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((Tab) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindTab(stmt, (Tab) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        Tab object = (Tab) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindTab(stmt, (Tab) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readTab(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        Tab object = (Tab) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((Tab) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readTabFields(cursor, (Tab) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public Tab load(Object key) {
        return (Tab) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Group to its Tab rows. */
    public final List queryGroupTabList(Long value) {
        synchronized (this) {
            if (group_TabListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GroupId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                group_TabListQuery = queryBuilder.build();
            }
        }
        Query query = group_TabListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static Tab readTab(Cursor cursor, int offset) {
        return new Tab((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getShort(offset + 1) != 0,
                (cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getLong(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getShort(offset + 6) != 0,
                (cursor.isNull(offset + 7)) ? null : cursor.getDouble(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getShort(offset + 8) != 0,
                (cursor.isNull(offset + 9)) ? null : cursor.getShort(offset + 9) != 0,
                (cursor.isNull(offset + 10)) ? null : cursor.getString(offset + 10),
                (cursor.isNull(offset + 11)) ? null : cursor.getInt(offset + 11),
                (cursor.isNull(offset + 12)) ? null : cursor.getInt(offset + 12),
                (cursor.isNull(offset + 13)) ? null : new Date(cursor.getLong(offset + 13)),
                (cursor.isNull(offset + 14)) ? null : new Date(cursor.getLong(offset + 14)),
                (cursor.isNull(offset + 15)) ? null : new Date(cursor.getLong(offset + 15)),
                (cursor.isNull(offset + 16)) ? null : cursor.getString(offset + 16),
                (cursor.isNull(offset + 17)) ? null : cursor.getString(offset + 17),
                (cursor.isNull(offset + 18)) ? null : cursor.getInt(offset + 18),
                (cursor.isNull(offset + 19)) ? null : cursor.getShort(offset + 19) != 0);
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readTabFields(Cursor cursor, Tab entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setIsAssistance((cursor.isNull(offset + 1)) ? null : cursor.getShort(offset + 1) != 0);
        entity.setPosition((cursor.isNull(offset + 2)) ? null : cursor.getInt(offset + 2));
        entity.setTitle((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setSubtitle((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setGroupId((cursor.isNull(offset + 5)) ? null : cursor.getLong(offset + 5));
        entity.setIsQuick((cursor.isNull(offset + 6)) ? null : cursor.getShort(offset + 6) != 0);
        entity.setHeaderHeight((cursor.isNull(offset + 7)) ? null : cursor.getDouble(offset + 7));
        entity.setVerticalColumnTitles((cursor.isNull(offset + 8)) ? null : cursor.getShort(offset + 8) != 0);
        entity.setHidden((cursor.isNull(offset + 9)) ? null : cursor.getShort(offset + 9) != 0);
        entity.setGuid((cursor.isNull(offset + 10)) ? null : cursor.getString(offset + 10));
        entity.setCounterLastupdate((cursor.isNull(offset + 11)) ? null : cursor.getInt(offset + 11));
        entity.setDeleted((cursor.isNull(offset + 12)) ? null : cursor.getInt(offset + 12));
        entity.setUpdatedAt((cursor.isNull(offset + 13)) ? null : new Date(cursor.getLong(offset + 13)));
        entity.setFilterStartDate((cursor.isNull(offset + 14)) ? null : new Date(cursor.getLong(offset + 14)));
        entity.setFilterEndDate((cursor.isNull(offset + 15)) ? null : new Date(cursor.getLong(offset + 15)));
        entity.setCommunicationsConfig((cursor.isNull(offset + 16)) ? null : cursor.getString(offset + 16));
        entity.setSkillsAndStandardsConfig((cursor.isNull(offset + 17)) ? null : cursor.getString(offset + 17));
        entity.setType((cursor.isNull(offset + 18)) ? null : cursor.getInt(offset + 18));
        entity.setDefaultConditionalColors((cursor.isNull(offset + 19)) ? null : cursor.getShort(offset + 19) != 0);
    }
}
