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
 * DAO for table "COLUMN_CONFIG".
 */
public class ColumnConfigDao extends AdditioBaseDao {

    public static final String TABLENAME = "COLUMN_CONFIG";

    /**
     * Properties of entity ColumnConfig. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AddAverageRow = new Property(1, Boolean.class, "addAverageRow", false, "ADD_AVERAGE_ROW");
        public final static Property Color = new Property(2, String.class, "color", false, "COLOR");
        public final static Property DefaultValue = new Property(3, String.class, "defaultValue", false, "DEFAULT_VALUE");
        public final static Property DefaultNumericValue = new Property(4, Double.class, "defaultNumericValue", false, "DEFAULT_NUMERIC_VALUE");
        public final static Property Formula = new Property(5, String.class, "formula", false, "FORMULA");
        public final static Property Hidden = new Property(6, Boolean.class, "hidden", false, "HIDDEN");
        public final static Property IsCalculatedColumn = new Property(7, Boolean.class, "isCalculatedColumn", false, "IS_CALCULATED_COLUMN");
        public final static Property Position = new Property(8, Integer.class, "position", false, "POSITION");
        public final static Property Subtitle1 = new Property(9, String.class, "subtitle1", false, "SUBTITLE1");
        public final static Property Subtitle2 = new Property(10, String.class, "subtitle2", false, "SUBTITLE2");
        public final static Property Title = new Property(11, String.class, "title", false, "TITLE");
        public final static Property Width = new Property(12, Double.class, "width", false, "WIDTH");
        public final static Property AssistanceDate = new Property(13, Date.class, "assistanceDate", false, "ASSISTANCE_DATE");
        public final static Property MarkTypeId = new Property(14, Long.class, "markTypeId", false, "MARK_TYPE_ID");
        public final static Property TabId = new Property(15, long.class, "tabId", false, "TAB_ID");
        public final static Property RoundingMode = new Property(16, Integer.class, "roundingMode", false, "ROUNDING_MODE");
        public final static Property RoundingDecimal = new Property(17, Integer.class, "roundingDecimal", false, "ROUNDING_DECIMAL");
        public final static Property Guid = new Property(18, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(19, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(20, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(21, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property UseRoundedValueInFormula = new Property(22, Boolean.class, "useRoundedValueInFormula", false, "USE_ROUNDED_VALUE_IN_FORMULA");
        public final static Property PositiveNegativeInterval = new Property(23, Double.class, "positiveNegativeInterval", false, "POSITIVE_NEGATIVE_INTERVAL");
        public final static Property CalculatedAttendanceStartDate = new Property(24, Date.class, "calculatedAttendanceStartDate", false, "CALCULATED_ATTENDANCE_START_DATE");
        public final static Property CalculatedAttendanceEndDate = new Property(25, Date.class, "calculatedAttendanceEndDate", false, "CALCULATED_ATTENDANCE_END_DATE");
        public final static Property CalculatedAttendanceMinValue = new Property(26, Double.class, "calculatedAttendanceMinValue", false, "CALCULATED_ATTENDANCE_MIN_VALUE");
        public final static Property CalculatedAttendanceMaxValue = new Property(27, Double.class, "calculatedAttendanceMaxValue", false, "CALCULATED_ATTENDANCE_MAX_VALUE");
        public final static Property CalculatedAttendanceSelectedOptions = new Property(28, String.class, "calculatedAttendanceSelectedOptions", false, "CALCULATED_ATTENDANCE_SELECTED_OPTIONS");
        public final static Property ShowMaxValue = new Property(29, Boolean.class, "showMaxValue", false, "SHOW_MAX_VALUE");
        public final static Property MaxValue = new Property(30, Double.class, "maxValue", false, "MAX_VALUE");
        public final static Property UseConditionalValueInFormula = new Property(31, Boolean.class, "useConditionalValueInFormula", false, "USE_CONDITIONAL_VALUE_IN_FORMULA");
        public final static Property RubricId = new Property(32, Long.class, "rubricId", false, "RUBRIC_ID");
        public final static Property VirtualMarkTypeType = new Property(33, Integer.class, "virtualMarkTypeType", false, "VIRTUAL_MARK_TYPE_TYPE");
        public final static Property Type = new Property(34, Integer.class, "type", false, "TYPE");
        public final static Property IsLocked = new Property(35, Boolean.class, "isLocked", false, "IS_LOCKED");
        public final static Property LockStartDate = new Property(36, Date.class, "lockStartDate", false, "LOCK_START_DATE");
        public final static Property ParentColumnConfigId = new Property(37, Long.class, "parentColumnConfigId", false, "PARENT_COLUMN_CONFIG_ID");
        public final static Property Folded = new Property(38, Boolean.class, "folded", false, "FOLDED");
        public final static Property Visibility = new Property(39, Integer.class, "visibility", false, "VISIBILITY");
        public final static Property QuizGuid = new Property(40, String.class, "quizGuid", false, "QUIZ_GUID");
    }

    private DaoSession daoSession;

    private Query<ColumnConfig> markType_ColumnConfigListQuery;
    private Query<ColumnConfig> rubric_ColumnConfigListQuery;
    private Query<ColumnConfig> tab_ColumnConfigListQuery;

    public ColumnConfigDao(DaoConfig config) {
        super(config);
    }

    public ColumnConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindColumnConfig(SQLiteStatement stmt, ColumnConfig entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean addAverageRow = entity.getAddAverageRow();
        if (addAverageRow != null) {
            stmt.bindLong(2, addAverageRow ? 1L : 0L);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(3, color);
        }

        String defaultValue = entity.getDefaultValue();
        if (defaultValue != null) {
            stmt.bindString(4, defaultValue);
        }

        Double defaultNumericValue = entity.getDefaultNumericValue();
        if (defaultNumericValue != null) {
            stmt.bindDouble(5, defaultNumericValue);
        }

        String formula = entity.getFormula();
        if (formula != null) {
            stmt.bindString(6, formula);
        }

        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(7, hidden ? 1L : 0L);
        }

        Boolean isCalculatedColumn = entity.getIsCalculatedColumn();
        if (isCalculatedColumn != null) {
            stmt.bindLong(8, isCalculatedColumn ? 1L : 0L);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(9, position);
        }

        String subtitle1 = entity.getSubtitle1();
        if (subtitle1 != null) {
            stmt.bindString(10, subtitle1);
        }

        String subtitle2 = entity.getSubtitle2();
        if (subtitle2 != null) {
            stmt.bindString(11, subtitle2);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }

        Double width = entity.getWidth();
        if (width != null) {
            stmt.bindDouble(13, width);
        }

        Date assistanceDate = entity.getAssistanceDate();
        if (assistanceDate != null) {
            stmt.bindLong(14, assistanceDate.getTime());
        }

        Long markTypeId = entity.getMarkTypeId();
        if (markTypeId != null) {
            stmt.bindLong(15, markTypeId);
        }
        stmt.bindLong(16, entity.getTabId());

        Integer roundingMode = entity.getRoundingMode();
        if (roundingMode != null) {
            stmt.bindLong(17, roundingMode);
        }

        Integer roundingDecimal = entity.getRoundingDecimal();
        if (roundingDecimal != null) {
            stmt.bindLong(18, roundingDecimal);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(19, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(20, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(21, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(22, updatedAt.getTime());
        }

        Boolean useRoundedValueInFormula = entity.getUseRoundedValueInFormula();
        if (useRoundedValueInFormula != null) {
            stmt.bindLong(23, useRoundedValueInFormula ? 1L : 0L);
        }

        Double positiveNegativeInterval = entity.getPositiveNegativeInterval();
        if (positiveNegativeInterval != null) {
            stmt.bindDouble(24, positiveNegativeInterval);
        }

        Date calculatedAttendanceStartDate = entity.getCalculatedAttendanceStartDate();
        if (calculatedAttendanceStartDate != null) {
            stmt.bindLong(25, calculatedAttendanceStartDate.getTime());
        }

        Date calculatedAttendanceEndDate = entity.getCalculatedAttendanceEndDate();
        if (calculatedAttendanceEndDate != null) {
            stmt.bindLong(26, calculatedAttendanceEndDate.getTime());
        }

        Double calculatedAttendanceMinValue = entity.getCalculatedAttendanceMinValue();
        if (calculatedAttendanceMinValue != null) {
            stmt.bindDouble(27, calculatedAttendanceMinValue);
        }

        Double calculatedAttendanceMaxValue = entity.getCalculatedAttendanceMaxValue();
        if (calculatedAttendanceMaxValue != null) {
            stmt.bindDouble(28, calculatedAttendanceMaxValue);
        }

        String calculatedAttendanceSelectedOptions = entity.getCalculatedAttendanceSelectedOptions();
        if (calculatedAttendanceSelectedOptions != null) {
            stmt.bindString(29, calculatedAttendanceSelectedOptions);
        }

        Boolean showMaxValue = entity.getShowMaxValue();
        if (showMaxValue != null) {
            stmt.bindLong(30, showMaxValue ? 1L : 0L);
        }

        Double maxValue = entity.getMaxValue();
        if (maxValue != null) {
            stmt.bindDouble(31, maxValue);
        }

        Boolean useConditionalValueInFormula = entity.getUseConditionalValueInFormula();
        if (useConditionalValueInFormula != null) {
            stmt.bindLong(32, useConditionalValueInFormula ? 1L : 0L);
        }

        Long rubricId = entity.getRubricId();
        if (rubricId != null) {
            stmt.bindLong(33, rubricId);
        }

        Integer virtualMarkTypeType = entity.getVirtualMarkTypeType();
        if (virtualMarkTypeType != null) {
            stmt.bindLong(34, virtualMarkTypeType);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(35, type);
        }

        Boolean isLocked = entity.getIsLocked();
        if (isLocked != null) {
            stmt.bindLong(36, isLocked ? 1L : 0L);
        }

        Date lockStartDate = entity.getLockStartDate();
        if (lockStartDate != null) {
            stmt.bindLong(37, lockStartDate.getTime());
        }

        Long parentColumnConfigId = entity.getParentColumnConfigId();
        if (parentColumnConfigId != null) {
            stmt.bindLong(38, parentColumnConfigId);
        }

        Boolean folded = entity.getFolded();
        if (folded != null) {
            stmt.bindLong(39, folded ? 1L : 0L);
        }

        Integer visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindLong(40, visibility);
        }

        String quizGuid = entity.getQuizGuid();
        if (quizGuid != null) {
            stmt.bindString(41, quizGuid);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        ColumnConfig object = (ColumnConfig) entity;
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
        return readColumnConfig(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readColumnConfigFields(cursor, (ColumnConfig) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((ColumnConfig) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindColumnConfig(stmt, (ColumnConfig) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        ColumnConfig object = (ColumnConfig) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindColumnConfig(stmt, (ColumnConfig) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readColumnConfig(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        ColumnConfig object = (ColumnConfig) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((ColumnConfig) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readColumnConfigFields(cursor, (ColumnConfig) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public ColumnConfig load(Object key) {
        return (ColumnConfig) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a MarkType to its ColumnConfig rows. */
    public final List queryMarkTypeColumnConfigList(Long value) {
        synchronized (this) {
            if (markType_ColumnConfigListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MarkTypeId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                markType_ColumnConfigListQuery = queryBuilder.build();
            }
        }
        Query query = markType_ColumnConfigListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a Rubric to its ColumnConfig rows. */
    public final List queryRubricColumnConfigList(Long value) {
        synchronized (this) {
            if (rubric_ColumnConfigListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.RubricId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                rubric_ColumnConfigListQuery = queryBuilder.build();
            }
        }
        Query query = rubric_ColumnConfigListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a Tab to its ColumnConfig rows. */
    public final List queryTabColumnConfigList(Long value) {
        synchronized (this) {
            if (tab_ColumnConfigListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TabId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                tab_ColumnConfigListQuery = queryBuilder.build();
            }
        }
        Query query = tab_ColumnConfigListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static ColumnConfig readColumnConfig(Cursor cursor, int offset) {
        return new ColumnConfig((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getShort(offset + 1) != 0,
                (cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getDouble(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getShort(offset + 6) != 0,
                (cursor.isNull(offset + 7)) ? null : cursor.getShort(offset + 7) != 0,
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getString(offset + 9),
                (cursor.isNull(offset + 10)) ? null : cursor.getString(offset + 10),
                (cursor.isNull(offset + 11)) ? null : cursor.getString(offset + 11),
                (cursor.isNull(offset + 12)) ? null : cursor.getDouble(offset + 12),
                (cursor.isNull(offset + 13)) ? null : new Date(cursor.getLong(offset + 13)),
                (cursor.isNull(offset + 14)) ? null : cursor.getLong(offset + 14),
                cursor.getLong(offset + 15),
                (cursor.isNull(offset + 16)) ? null : cursor.getInt(offset + 16),
                (cursor.isNull(offset + 17)) ? null : cursor.getInt(offset + 17),
                (cursor.isNull(offset + 18)) ? null : cursor.getString(offset + 18),
                (cursor.isNull(offset + 19)) ? null : cursor.getInt(offset + 19),
                (cursor.isNull(offset + 20)) ? null : cursor.getInt(offset + 20),
                (cursor.isNull(offset + 21)) ? null : new Date(cursor.getLong(offset + 21)),
                (cursor.isNull(offset + 22)) ? null : cursor.getShort(offset + 22) != 0,
                (cursor.isNull(offset + 23)) ? null : cursor.getDouble(offset + 23),
                (cursor.isNull(offset + 24)) ? null : new Date(cursor.getLong(offset + 24)),
                (cursor.isNull(offset + 25)) ? null : new Date(cursor.getLong(offset + 25)),
                (cursor.isNull(offset + 26)) ? null : cursor.getDouble(offset + 26),
                (cursor.isNull(offset + 27)) ? null : cursor.getDouble(offset + 27),
                (cursor.isNull(offset + 28)) ? null : cursor.getString(offset + 28),
                (cursor.isNull(offset + 29)) ? null : cursor.getShort(offset + 29) != 0,
                (cursor.isNull(offset + 30)) ? null : cursor.getDouble(offset + 30),
                (cursor.isNull(offset + 31)) ? null : cursor.getShort(offset + 31) != 0,
                (cursor.isNull(offset + 32)) ? null : cursor.getLong(offset + 32),
                (cursor.isNull(offset + 33)) ? null : cursor.getInt(offset + 33),
                (cursor.isNull(offset + 34)) ? null : cursor.getInt(offset + 34),
                (cursor.isNull(offset + 35)) ? null : cursor.getShort(offset + 35) != 0,
                (cursor.isNull(offset + 36)) ? null : new Date(cursor.getLong(offset + 36)),
                (cursor.isNull(offset + 37)) ? null : cursor.getLong(offset + 37),
                (cursor.isNull(offset + 38)) ? null : cursor.getShort(offset + 38) != 0,
                (cursor.isNull(offset + 39)) ? null : cursor.getInt(offset + 39),
                (cursor.isNull(offset + 40)) ? null : cursor.getString(offset + 40));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readColumnConfigFields(Cursor cursor, ColumnConfig entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setAddAverageRow((cursor.isNull(offset + 1)) ? null : cursor.getShort(offset + 1) != 0);
        entity.setColor((cursor.isNull(offset + 2)) ? null : cursor.getString(offset + 2));
        entity.setDefaultValue((cursor.isNull(offset + 3)) ? null : cursor.getString(offset + 3));
        entity.setDefaultNumericValue((cursor.isNull(offset + 4)) ? null : cursor.getDouble(offset + 4));
        entity.setFormula((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setHidden((cursor.isNull(offset + 6)) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsCalculatedColumn((cursor.isNull(offset + 7)) ? null : cursor.getShort(offset + 7) != 0);
        entity.setPosition((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
        entity.setSubtitle1((cursor.isNull(offset + 9)) ? null : cursor.getString(offset + 9));
        entity.setSubtitle2((cursor.isNull(offset + 10)) ? null : cursor.getString(offset + 10));
        entity.setTitle((cursor.isNull(offset + 11)) ? null : cursor.getString(offset + 11));
        entity.setWidth((cursor.isNull(offset + 12)) ? null : cursor.getDouble(offset + 12));
        entity.setAssistanceDate((cursor.isNull(offset + 13)) ? null : new Date(cursor.getLong(offset + 13)));
        entity.setMarkTypeId((cursor.isNull(offset + 14)) ? null : cursor.getLong(offset + 14));
        entity.setTabId(cursor.getLong(offset + 15));
        entity.setRoundingMode((cursor.isNull(offset + 16)) ? null : cursor.getInt(offset + 16));
        entity.setRoundingDecimal((cursor.isNull(offset + 17)) ? null : cursor.getInt(offset + 17));
        entity.setGuid((cursor.isNull(offset + 18)) ? null : cursor.getString(offset + 18));
        entity.setCounterLastupdate((cursor.isNull(offset + 19)) ? null : cursor.getInt(offset + 19));
        entity.setDeleted((cursor.isNull(offset + 20)) ? null : cursor.getInt(offset + 20));
        entity.setUpdatedAt((cursor.isNull(offset + 21)) ? null : new Date(cursor.getLong(offset + 21)));
        entity.setUseRoundedValueInFormula((cursor.isNull(offset + 22)) ? null : cursor.getShort(offset + 22) != 0);
        entity.setPositiveNegativeInterval((cursor.isNull(offset + 23)) ? null : cursor.getDouble(offset + 23));
        entity.setCalculatedAttendanceStartDate((cursor.isNull(offset + 24)) ? null : new Date(cursor.getLong(offset + 24)));
        entity.setCalculatedAttendanceEndDate((cursor.isNull(offset + 25)) ? null : new Date(cursor.getLong(offset + 25)));
        entity.setCalculatedAttendanceMinValue((cursor.isNull(offset + 26)) ? null : cursor.getDouble(offset + 26));
        entity.setCalculatedAttendanceMaxValue((cursor.isNull(offset + 27)) ? null : cursor.getDouble(offset + 27));
        entity.setCalculatedAttendanceSelectedOptions((cursor.isNull(offset + 28)) ? null : cursor.getString(offset + 28));
        entity.setShowMaxValue((cursor.isNull(offset + 29)) ? null : cursor.getShort(offset + 29) != 0);
        entity.setMaxValue((cursor.isNull(offset + 30)) ? null : cursor.getDouble(offset + 30));
        entity.setUseConditionalValueInFormula((cursor.isNull(offset + 31)) ? null : cursor.getShort(offset + 31) != 0);
        entity.setRubricId((cursor.isNull(offset + 32)) ? null : cursor.getLong(offset + 32));
        entity.setVirtualMarkTypeType((cursor.isNull(offset + 33)) ? null : cursor.getInt(offset + 33));
        entity.setType((cursor.isNull(offset + 34)) ? null : cursor.getInt(offset + 34));
        entity.setIsLocked((cursor.isNull(offset + 35)) ? null : cursor.getShort(offset + 35) != 0);
        entity.setLockStartDate((cursor.isNull(offset + 36)) ? null : new Date(cursor.getLong(offset + 36)));
        entity.setParentColumnConfigId((cursor.isNull(offset + 37)) ? null : cursor.getLong(offset + 37));
        entity.setFolded((cursor.isNull(offset + 38)) ? null : cursor.getShort(offset + 38) != 0);
        entity.setVisibility((cursor.isNull(offset + 39)) ? null : cursor.getInt(offset + 39));
        entity.setQuizGuid((cursor.isNull(offset + 40)) ? null : cursor.getString(offset + 40));
    }
}
