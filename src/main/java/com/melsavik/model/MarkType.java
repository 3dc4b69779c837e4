package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "MARK_TYPE".
 */
public class MarkType extends AdditioSuperClass<MarkType> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String defaultValue;
    private Double defaultNumericValue;
    private Boolean hidden;
    private Integer keyboardType;
    private String name;
    private Double numericInterval;
    private Double numericMaxValue;
    private Double numericMinValue;
    private Integer position;
    private Integer type;
    private Boolean isAttendance;
    private Integer defaultTypeIdentifier;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Integer role;
    private Long folderId;
    private transient Folder folder;
    private transient Long folder__resolvedKey;
    private transient List<MarkTypeValue> markTypeValueList;
    private transient List<ColumnConfig> columnConfigList;
    private transient List<ColorRange> colorRangeList;
    private transient List<ValueRange> valueRangeList;
    private String folderGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MarkTypeDao myDao;

    // KEEP METHODS
    /** The values of the mark type that are not deleted, by position. */
    public List<MarkTypeValue> getValues() {
        List<MarkTypeValue> values = new ArrayList<MarkTypeValue>();
        List<MarkTypeValue> all = getMarkTypeValueList();
        if (all != null) {
            for (MarkTypeValue value : all) {
                if (!value.isDeleted()) {
                    values.add(value);
                }
            }
        }
        Collections.sort(values, new Comparator<MarkTypeValue>() {
            @Override
            public int compare(MarkTypeValue lhs, MarkTypeValue rhs) {
                int l = lhs.getPosition() != null ? lhs.getPosition() : Integer.MAX_VALUE;
                int r = rhs.getPosition() != null ? rhs.getPosition() : Integer.MAX_VALUE;
                return l < r ? -1 : (l == r ? 0 : 1);
            }
        });
        return values;
    }

    public Double getMinValue() {
        return numericMinValue;
    }

    public Double getMaxValue() {
        return numericMaxValue;
    }
    /** The first mark type of this type (by position) that is not deleted, or null. */
    public static MarkType findByType(DaoSession session, int type) {
        List rows = session.getMarkTypeDao().activeQueryBuilder()
                .where(MarkTypeDao.Properties.Type.eq(type))
                .orderAsc(MarkTypeDao.Properties.Position).limit(1).list();
        return rows.isEmpty() ? null : (MarkType) rows.get(0);
    }

    /**
     * Creates and stores the open-number mark type (TYPE 5, no range, no values) for when none
     * exists: named as the screens name their open-number default, after the existing mark types.
     */
    public static MarkType createDefault(android.content.Context context) {
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        MarkType markType = new MarkType();
        markType.setType(5);
        markType.setName(context.getString(com.melsavik.additio.R.string.default_mark_type_open_number));
        markType.setHidden(Boolean.FALSE);
        markType.setIsAttendance(Boolean.FALSE);
        markType.setRole(0);
        markType.setPosition(getMaxPosition(session.getMarkTypeDao().loadAll()) + 1);
        session.getMarkTypeDao().insert(markType);
        return markType;
    }

    /** The icon names (ICON_IMAGE) of the values, in the order of getValues(). */
    public String[] getIconNames() {
        List<MarkTypeValue> values = getValues();
        String[] names = new String[values.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = values.get(i).getIconImage();
        }
        return names;
    }

    /** The highest mark type id stored (deleted rows included), 0 when there is none. */
    public static long getMaxId(MarkTypeDao dao) {
        List rows = dao.queryBuilder().orderDesc(MarkTypeDao.Properties.Id).limit(1).list();
        if (rows.isEmpty() || ((MarkType) rows.get(0)).getId() == null) {
            return 0L;
        }
        return ((MarkType) rows.get(0)).getId();
    }
    public boolean isAttendanceType() {
        return isAttendance();
    }

    /** The order in lists (POSITION). */
    public Integer getSortOrder() {
        return position;
    }

    /** A mark type of icons (TYPE 4), or one whose values carry icons. */
    public boolean hasIcons() {
        if (type != null && type == 4) {
            return true;
        }
        for (MarkTypeValue value : getValues()) {
            if (value.getIconImage() != null && !value.getIconImage().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** DEFAULT_TYPE_IDENTIFIER: set on the app's built-in mark types, null on the user's. */
    public Integer getIsDefault() {
        return defaultTypeIdentifier;
    }

    /** One of the app's built-in mark types (DEFAULT_TYPE_IDENTIFIER set). */
    public boolean isDefault() {
        return defaultTypeIdentifier != null;
    }

    /**
     * A copy made by the user is no built-in type: false clears DEFAULT_TYPE_IDENTIFIER and makes it no attendance type
     * (IS_ATTENDANCE false, as the mark type lists query).
     */
    public void setIsDefault(boolean isDefault) {
        if (!isDefault) {
            defaultTypeIdentifier = null;
            isAttendance = false;
        }
    }

    /** The built-in attendance mark type (the first by position with a DEFAULT_TYPE_IDENTIFIER), or null. */
    public static MarkType getDefault(DaoSession session) {
        List rows = session.getMarkTypeDao().activeQueryBuilder()
                .where(MarkTypeDao.Properties.IsAttendance.eq(true), MarkTypeDao.Properties.DefaultTypeIdentifier.isNotNull())
                .orderAsc(MarkTypeDao.Properties.Position).limit(1).list();
        return rows.isEmpty() ? null : (MarkType) rows.get(0);
    }

    public void setSortOrder(int position) {
        this.position = position;
    }

    /** The schema keeps no description for a mark type (MarkTypeDao has no such column): always empty. */
    public String getDescription() {
        return "";
    }

    /** The schema keeps no formula for a mark type (formulas are ColumnConfig's): always null. */
    public String getFormula() {
        return null;
    }

    /** The schema keeps no weight for a mark type (weights are the columns'): always 0. */
    public double getWeight() {
        return 0;
    }

    // KEEP METHODS END

    public MarkType() {
    }

    public MarkType(Long id) {
        this.id = id;
    }

    public MarkType(Long id, String defaultValue, Double defaultNumericValue, Boolean hidden, Integer keyboardType, String name, Double numericInterval, Double numericMaxValue, Double numericMinValue, Integer position, Integer type, Boolean isAttendance, Integer defaultTypeIdentifier, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Integer role, Long folderId) {
        this.id = id;
        this.defaultValue = defaultValue;
        this.defaultNumericValue = defaultNumericValue;
        this.hidden = hidden;
        this.keyboardType = keyboardType;
        this.name = name;
        this.numericInterval = numericInterval;
        this.numericMaxValue = numericMaxValue;
        this.numericMinValue = numericMinValue;
        this.position = position;
        this.type = type;
        this.isAttendance = isAttendance;
        this.defaultTypeIdentifier = defaultTypeIdentifier;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.role = role;
        this.folderId = folderId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMarkTypeDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * The name a mark of the default value shows: the default value's NAME, or its icon for an icon
     * value; the default value itself when no value of the list matches it.
     */
    public String getDefaultName() {
        MarkTypeValue value = MarkTypeValue.findByName(defaultValue, getValues());
        if (value == null) {
            return defaultValue;
        }
        return value.getName() != null ? value.getName() : value.getIcon();
    }

    public Double getDefaultNumericValue() {
        return defaultNumericValue;
    }

    public void setDefaultNumericValue(Double defaultNumericValue) {
        this.defaultNumericValue = defaultNumericValue;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public Integer getKeyboardType() {
        return keyboardType;
    }

    public void setKeyboardType(Integer keyboardType) {
        this.keyboardType = keyboardType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getNumericInterval() {
        return numericInterval;
    }

    public void setNumericInterval(Double numericInterval) {
        this.numericInterval = numericInterval;
    }

    public Double getNumericMaxValue() {
        return numericMaxValue;
    }

    public void setNumericMaxValue(Double numericMaxValue) {
        this.numericMaxValue = numericMaxValue;
    }

    public Double getNumericMinValue() {
        return numericMinValue;
    }

    public void setNumericMinValue(Double numericMinValue) {
        this.numericMinValue = numericMinValue;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getIsAttendance() {
        return isAttendance;
    }

    public void setIsAttendance(Boolean isAttendance) {
        this.isAttendance = isAttendance;
    }

    public boolean isAttendance() {
        return isAttendance != null && isAttendance;
    }

    /**
     * Values carry a text beside their icon: the attendance mark type (its icons are named: present, absent...);
     * a user's icon mark type has icons only. The value rows then show both inputs.
     */
    public boolean hasTextAndIcon() {
        return isAttendance();
    }

    /** The values must be named (see hasTextAndIcon); the mark type editor refuses a value without a name. */
    public boolean isTitleRequired() {
        return hasTextAndIcon();
    }

    public Integer getDefaultTypeIdentifier() {
        return defaultTypeIdentifier;
    }

    public void setDefaultTypeIdentifier(Integer defaultTypeIdentifier) {
        this.defaultTypeIdentifier = defaultTypeIdentifier;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public Integer getCounterLastupdate() {
        return counterLastupdate;
    }

    @Override
    public void setCounterLastupdate(Integer counterLastupdate) {
        this.counterLastupdate = counterLastupdate;
    }

    @Override
    public Integer getDeleted() {
        return deleted;
    }

    /**
     * When the mark type was deleted; the editor clears it (null) together with DELETED when it
     * saves a mark type again. Not stored: MARK_TYPE has no such column, so it lives in memory only.
     */
    private transient Date deletedAt;

    public Date getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }

    @Override
    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    @Override
    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    /** To-one relationship, resolved on first access and reloaded when folderId changes. */
    public Folder getFolder() {
        Long __key = this.folderId;
        if (folder__resolvedKey == null || !folder__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Folder folderNew = __key == null ? null : daoSession.getFolderDao().load(__key);
            synchronized (this) {
                folder = folderNew;
                folder__resolvedKey = __key;
            }
        }
        return folder;
    }

    public void setFolder(Folder folder) {
        synchronized (this) {
            this.folder = folder;
            folderId = folder == null ? null : folder.getId();
            folder__resolvedKey = folderId;
        }
    }

    /** To-many relationship, resolved on first access and cached until resetMarkTypeValueList(). */
    public List<MarkTypeValue> getMarkTypeValueList() {
        if (markTypeValueList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<MarkTypeValue> markTypeValueListNew = daoSession.getMarkTypeValueDao().queryMarkTypeMarkTypeValueList(id);
            synchronized (this) {
                if (markTypeValueList == null) {
                    markTypeValueList = markTypeValueListNew;
                }
            }
        }
        return markTypeValueList;
    }

    /** Drops the cached list, so the next getMarkTypeValueList() queries the database again. */
    public synchronized void resetMarkTypeValueList() {
        markTypeValueList = null;
    }

    /** getMarkTypeValueList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<MarkTypeValue> getMarkTypeValues() {
        List<MarkTypeValue> list = getMarkTypeValueList();
        return list != null ? new java.util.ArrayList<MarkTypeValue>(list) : null;
    }

    /** To-many relationship, resolved on first access and cached until resetColumnConfigList(). */
    public List<ColumnConfig> getColumnConfigList() {
        if (columnConfigList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ColumnConfig> columnConfigListNew = daoSession.getColumnConfigDao().queryMarkTypeColumnConfigList(id);
            synchronized (this) {
                if (columnConfigList == null) {
                    columnConfigList = columnConfigListNew;
                }
            }
        }
        return columnConfigList;
    }

    /** Drops the cached list, so the next getColumnConfigList() queries the database again. */
    public synchronized void resetColumnConfigList() {
        columnConfigList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetColorRangeList(). */
    public List<ColorRange> getColorRangeList() {
        if (colorRangeList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ColorRange> colorRangeListNew = daoSession.getColorRangeDao().queryMarkTypeColorRangeList(id);
            synchronized (this) {
                if (colorRangeList == null) {
                    colorRangeList = colorRangeListNew;
                }
            }
        }
        return colorRangeList;
    }

    /** Drops the cached list, so the next getColorRangeList() queries the database again. */
    public synchronized void resetColorRangeList() {
        colorRangeList = null;
    }

    /** getColorRangeList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<ColorRange> getColorRanges() {
        List<ColorRange> list = getColorRangeList();
        return list != null ? new java.util.ArrayList<ColorRange>(list) : null;
    }

    /** To-many relationship, resolved on first access and cached until resetValueRangeList(). */
    public List<ValueRange> getValueRangeList() {
        if (valueRangeList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ValueRange> valueRangeListNew = daoSession.getValueRangeDao().queryMarkTypeValueRangeList(id);
            synchronized (this) {
                if (valueRangeList == null) {
                    valueRangeList = valueRangeListNew;
                }
            }
        }
        return valueRangeList;
    }

    /** Drops the cached list, so the next getValueRangeList() queries the database again. */
    public synchronized void resetValueRangeList() {
        valueRangeList = null;
    }

    @Override
    public void copyFrom(MarkType other) {
        defaultValue = other.defaultValue;
        defaultNumericValue = other.defaultNumericValue;
        hidden = other.hidden;
        keyboardType = other.keyboardType;
        name = other.name;
        numericInterval = other.numericInterval;
        numericMaxValue = other.numericMaxValue;
        numericMinValue = other.numericMinValue;
        position = other.position;
        type = other.type;
        isAttendance = other.isAttendance;
        defaultTypeIdentifier = other.defaultTypeIdentifier;
        deleted = other.deleted;
        role = other.role;
    }

    /**
     * The mark type as the shared structure document holds it (the importer's importMarkType reads
     * it back): its own fields without the local bookkeeping (update date, deletion, sync counter,
     * folder), plus its "colorRanges" and "markTypeValues" without their local keys. mapType is
     * the map type gson reads into; null means Map<String, Object>.
     */
    public java.util.Map<String, Object> toShareMap(com.google.gson.Gson gson, java.lang.reflect.Type mapType) {
        if (mapType == null) {
            mapType = new com.google.gson.reflect.TypeToken<java.util.Map<String, Object>>() {
            }.getType();
        }
        java.util.Map<String, Object> map = gson.fromJson(gson.toJson(this), mapType);
        removeLocalKeys(map);
        map.remove("folder_id");
        map.remove("folder_guid");
        ArrayList<Object> ranges = new ArrayList<>();
        for (ColorRange range : getColorRangeList()) {
            java.util.Map<String, Object> rangeMap = gson.fromJson(gson.toJson(range), mapType);
            removeLocalKeys(rangeMap);
            rangeMap.remove("mark_type_id");
            rangeMap.remove("mark_type_guid");
            ranges.add(rangeMap);
        }
        map.put("colorRanges", ranges);
        ArrayList<Object> values = new ArrayList<>();
        for (MarkTypeValue value : getMarkTypeValueList()) {
            java.util.Map<String, Object> valueMap = gson.fromJson(gson.toJson(value), mapType);
            removeLocalKeys(valueMap);
            valueMap.remove("mark_type_id");
            valueMap.remove("mark_type_guid");
            values.add(valueMap);
        }
        map.put("markTypeValues", values);
        return map;
    }

    private static void removeLocalKeys(java.util.Map<String, Object> map) {
        map.remove("updated_at");
        map.remove("deleted");
        map.remove("counter_lastupdate");
    }

    /**
     * The live stored mark type that an imported one duplicates: the same name, kind, keyboard,
     * numeric range, interval, default and attendance use, and the same values (name, number and
     * icon in position order). The mark type itself (by id) is skipped. Null when there is none.
     */
    public static MarkType findExisting(DaoSession session, MarkType markType) {
        List<MarkType> candidates = session.getMarkTypeDao().queryBuilder().where(MarkTypeDao.Properties.Deleted.eq(0),
                equalOrNull(MarkTypeDao.Properties.Name, markType.name),
                equalOrNull(MarkTypeDao.Properties.Type, markType.type),
                equalOrNull(MarkTypeDao.Properties.KeyboardType, markType.keyboardType),
                equalOrNull(MarkTypeDao.Properties.NumericMinValue, markType.numericMinValue),
                equalOrNull(MarkTypeDao.Properties.NumericMaxValue, markType.numericMaxValue),
                equalOrNull(MarkTypeDao.Properties.NumericInterval, markType.numericInterval),
                equalOrNull(MarkTypeDao.Properties.DefaultValue, markType.defaultValue),
                equalOrNull(MarkTypeDao.Properties.DefaultNumericValue, markType.defaultNumericValue),
                equalOrNull(MarkTypeDao.Properties.IsAttendance, markType.isAttendance)).list();
        markType.resetMarkTypeValueList();
        List<MarkTypeValue> values = markType.getValues();
        for (MarkType other : candidates) {
            if (other.getId() != null && other.getId().equals(markType.getId())) {
                continue;
            }
            List<MarkTypeValue> otherValues = other.getValues();
            boolean same = values.size() == otherValues.size();
            for (int i = 0; same && i < values.size(); i++) {
                MarkTypeValue a = values.get(i);
                MarkTypeValue b = otherValues.get(i);
                same = java.util.Objects.equals(a.getValue(), b.getValue())
                        && java.util.Objects.equals(a.getNumericValue(), b.getNumericValue())
                        && java.util.Objects.equals(a.getIconImage(), b.getIconImage());
            }
            if (same) {
                return other;
            }
        }
        return null;
    }

    /** Deletes the mark type's values and colour ranges, then the mark type. */
    @Override
    public void deleteWithColumns() {
        if (daoSession == null) {
            ErrorReporter.log("Entity is detached from DAO context");
            return;
        }
        resetMarkTypeValueList();
        resetColorRangeList();
        List<MarkTypeValue> values = getMarkTypeValueList();
        if (values != null) {
            for (MarkTypeValue value : new java.util.ArrayList<MarkTypeValue>(values)) {
                value.delete();
            }
        }
        List<ColorRange> ranges = getColorRangeList();
        if (ranges != null) {
            for (ColorRange range : new java.util.ArrayList<ColorRange>(ranges)) {
                range.delete();
            }
        }
        delete();
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (folderId != null) {
            List<Folder> entityList = session.getFolderDao().newQueryBuilder().where(FolderDao.Properties.Id.eq(folderId)).list();
            if (!entityList.isEmpty()) {
                this.folderGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        MarkType entityActual = (MarkType) entity;
        if (entityActual.folderGuid != null) {
            List<Folder> entityList = session.getFolderDao().newQueryBuilder().where(FolderDao.Properties.Guid.eq(entityActual.folderGuid)).list();
            if (!entityList.isEmpty()) {
                this.folderId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateMarkTypeList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getMarkTypeList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getMarkTypeDao();
    }

    @Override
    public void delete() {
        if (myDao != null) {
            myDao.delete(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    /** Inserts or updates the entity through the DAO it is attached to. */
    public void save() {
        if (myDao != null) {
            myDao.save(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    public void update() {
        if (myDao != null) {
            myDao.update(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    @Override
    public void refresh() {
        if (myDao != null) {
            myDao.refresh(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    /** Orders mark types by POSITION (unset last), then by GUID, as the mark type lists query them. */
    /** Highest POSITION among the given mark types (deleted ones too), -1 when there is none. */
    public static Integer getMaxPosition(List markTypes) {
        int max = -1;
        for (Object item : markTypes) {
            Integer position = ((MarkType) item).getPosition();
            if (position != null && position > max) {
                max = position;
            }
        }
        return max;
    }

    // ---- The calculation mark types: not stored, offered by the column editor and the category type picker. Each
    // has its TYPE (0 calculated, 10-14 and 20 the category calculations, 15-19, 21 and 22 the other calculations:
    // ColumnConfigDialog.applyViewsToConfig maps them to the column TYPE), a list position and an id the caller
    // places above the stored ids. ----

    private static MarkType calculation(String name, int type, int position, long id) {
        MarkType markType = new MarkType(id);
        markType.setName(name);
        markType.setType(type);
        markType.setPosition(position);
        markType.setHidden(Boolean.FALSE);
        markType.setIsAttendance(Boolean.FALSE);
        return markType;
    }

    /** A calculated column (a formula): TYPE 0, column TYPE 1. */
    public static MarkType createCalculated(android.content.Context context, int position, long id) {
        return calculation(context.getString(com.melsavik.additio.R.string.mark_type_calculation_calculated), 0, position, id);
    }

    /** The average of the sub-columns: TYPE 10, column TYPE 20. */
    public static MarkType createAverage(android.content.Context context, int position, long id) {
        return calculation(context.getString(com.melsavik.additio.R.string.rubric_result_average), 10, position, id);
    }

    /** The average leaving blanks out: TYPE 11, column TYPE 21. */
    public static MarkType createAverageAvoidWhites(android.content.Context context, int position, long id) {
        return calculation(context.getString(com.melsavik.additio.R.string.category_type_average_avoid_whites), 11, position, id);
    }

    /** The weighted average: TYPE 12, column TYPE 22. */
    public static MarkType createWeightedAverage(android.content.Context context, int position, long id) {
        return calculation(context.getString(com.melsavik.additio.R.string.formula_generator_w_average), 12, position, id);
    }

    /** The sum: TYPE 13, column TYPE 23. */
    public static MarkType createSum(android.content.Context context, int position, long id) {
        return calculation(context.getString(com.melsavik.additio.R.string.formula_generator_sum), 13, position, id);
    }

    /** No calculation (a plain category): TYPE 14, column TYPE 24. */
    public static MarkType createNone(android.content.Context context, int position, long id) {
        return calculation(context.getString(com.melsavik.additio.R.string.title_annotation_nothing), 14, position, id);
    }

    /** The highest value: TYPE 15, column TYPE 10. */
    public static MarkType createHighest(android.content.Context context, int position, long id) {
        return calculation(context.getString(com.melsavik.additio.R.string.mark_type_calculation_highest), 15, position, id);
    }

    /** The lowest value: TYPE 16, column TYPE 11. */
    public static MarkType createLowest(android.content.Context context, int position, long id) {
        return calculation(context.getString(com.melsavik.additio.R.string.mark_type_calculation_lowest), 16, position, id);
    }

    /** The median: TYPE 17, column TYPE 12. No context here: the name is left to the caller. */
    public static MarkType createMedian(int position, long id) {
        return calculation(null, 17, position, id);
    }

    /** The mode: TYPE 18, column TYPE 13. No context here: the name is left to the caller. */
    public static MarkType createMode(int position, long id) {
        return calculation(null, 18, position, id);
    }

    /** The latest value: TYPE 19, column TYPE 14. */
    public static MarkType createLatest(android.content.Context context, int position, long id) {
        return calculation(context.getString(com.melsavik.additio.R.string.mark_type_calculation_latest), 19, position, id);
    }

    /** The average difference: TYPE 20, column TYPE 27. */
    public static MarkType createAverageDifference(android.content.Context context, int position, long id) {
        return calculation(context.getString(com.melsavik.additio.R.string.formula_generator_avg_diff_base), 20, position, id);
    }

    /** The first value: TYPE 21, column TYPE 15. */
    public static MarkType createFirst(android.content.Context context, int position, long id) {
        return calculation(context.getString(com.melsavik.additio.R.string.mark_type_calculation_first), 21, position, id);
    }

    /** The number of values: TYPE 22, column TYPE 16. */
    public static MarkType createCount(android.content.Context context, int position, long id) {
        return calculation(context.getString(com.melsavik.additio.R.string.mark_type_calculation_count), 22, position, id);
    }

    public static final Comparator<MarkType> MarkTypeComparator = new Comparator<MarkType>() {
        @Override
        public int compare(MarkType lhs, MarkType rhs) {
            Integer l = lhs.getPosition();
            Integer r = rhs.getPosition();
            if (l == null || r == null) {
                if (l != r) {
                    return l == null ? 1 : -1;
                }
            } else if (!l.equals(r)) {
                return l.compareTo(r);
            }
            String lg = lhs.getGuid() != null ? lhs.getGuid() : "";
            String rg = rhs.getGuid() != null ? rhs.getGuid() : "";
            return lg.compareTo(rg);
        }
    };
}
