package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "COLUMN_VALUE".
 */
public class ColumnValue extends AdditioSuperClass<ColumnValue> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private long columnConfigId;
    private long studentGroupId;
    private long rubricMarkId;
    private String accessoryIconName;
    private String comment;
    private String iconNameValue;
    private String textValue;
    private Double numericValue;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private String textOldValue;
    private Double numericOldValue;
    private Boolean migrated30;
    private transient ColumnConfig columnConfig;
    private transient Long columnConfig__resolvedKey;
    private transient StudentGroup studentGroup;
    private transient Long studentGroup__resolvedKey;
    private transient RubricMark rubricMark;
    private transient Long rubricMark__resolvedKey;
    private transient List<RubricMark> rubricMarkList;
    private transient List<ColumnValueExt> columnValueExtList;
    private String columnConfigGuid;
    private String studentGroupGuid;
    private String rubricMarkGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ColumnValueDao myDao;

    /** The grid cell that shows the value, while the grid is on screen. */
    private transient Object view;
    /** Set by the grid when the column's rules leave this value greyed out. */
    private transient boolean disabled;
    private transient ColorRange conditionalColor;

    // KEEP METHODS
    /**
     * Keeps the first value of each (column, student) pair and drops later duplicates, keeping the
     * order of the list.
     */
    public static List<ColumnValue> normalize(List<ColumnValue> values) {
        List<ColumnValue> result = new ArrayList<ColumnValue>();
        Set<String> seen = new HashSet<String>();
        for (ColumnValue value : values) {
            if (seen.add(value.columnConfigId + ":" + value.studentGroupId)) {
                result.add(value);
            }
        }
        return result;
    }

    public StudentGroup getGroupStudent() {
        return getStudentGroup();
    }

    /** The text of the mark (TEXT_VALUE). */
    public String getValue() {
        return textValue;
    }

    public void setValue(String value) {
        textValue = value;
    }

    /** Name of the mark's icon (ICON_NAME_VALUE). */
    public String getIcon() {
        return iconNameValue;
    }

    public void setIcon(String icon) {
        iconNameValue = icon;
    }

    /** The value's own extension row that is not deleted, or null. */
    public ColumnValueExt getColumnValueExt() {
        List<ColumnValueExt> exts = getColumnValueExtList();
        if (exts != null) {
            for (ColumnValueExt ext : exts) {
                if (!ext.isDeleted()) {
                    return ext;
                }
            }
        }
        return null;
    }

    /** The formula this value overrides its column's with, or null. */
    public String getFormula() {
        ColumnValueExt ext = getColumnValueExt();
        return ext != null ? ext.getFormula() : null;
    }

    /** Takes the mark of another value (numbers, texts, icons and comment), not its keys. */
    public void copyValueFrom(ColumnValue other) {
        numericValue = other.numericValue;
        textValue = other.textValue;
        iconNameValue = other.iconNameValue;
        accessoryIconName = other.accessoryIconName;
        comment = other.comment;
        numericOldValue = other.numericOldValue;
        textOldValue = other.textOldValue;
    }

    public String getText() {
        return textValue;
    }

    /** True when the value belongs to a column that exists. */
    public boolean hasColumnConfig() {
        return getColumnConfig() != null;
    }

    public Object getView() {
        return view;
    }

    public void setView(Object view) {
        this.view = view;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * What a cell or an export shows of the value: first the text (the icon's name for an icon
     * mark; without a text the number as formatValue writes it, 9.0 as "9"), second the number rounded as the
     * column says (WindowUtils.applyRounding; null without a number). Both callers pass showPending false;
     * nothing is added for it.
     */
    public static android.util.Pair<String, Double> getDisplayValue(DaoSession session, ColumnValue value, Boolean showPending) {
        ColumnConfig config = value.columnConfig;
        if (config == null && session != null) {
            config = (ColumnConfig) session.getColumnConfigDao().load(value.columnConfigId);
        }
        Double number = value.numericValue;
        if (number != null && config != null) {
            number = com.melsavik.ui.WindowUtils.applyRounding(config, number);
        }
        String text = value.iconNameValue != null && !value.iconNameValue.isEmpty() ? value.iconNameValue : value.textValue;
        if (text == null && number != null) {
            text = formatValue(null, number, null).text;
        }
        return new android.util.Pair<String, Double>(text, number);
    }

    /**
     * A number as the column shows it: text rounded as the column says (WindowUtils.applyRounding, no trailing
     * zeros: 7.125 to the nearest 0.01 is "7.13", 8.0 is "8"), or emptyText without a number; color is
     * the colour of the column's range for the number (ColumnConfig.getConditionalColor), 0 without one.
     */
    public static com.melsavik.ui.ColoredText formatValue(ColumnConfig config, Double number, String emptyText) {
        com.melsavik.ui.ColoredText formatted = new com.melsavik.ui.ColoredText();
        if (number == null) {
            formatted.text = emptyText;
            return formatted;
        }
        java.math.BigDecimal value = new java.math.BigDecimal(Double.toString(config != null ? com.melsavik.ui.WindowUtils.applyRounding(config, number) : number));
        value = value.stripTrailingZeros();
        formatted.text = value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
        ColorRange range = config != null ? config.getConditionalColor(number) : null;
        formatted.color = range != null ? range.getColorInt() : 0;
        return formatted;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** The colour range the grid chose for the value's number (ColumnConfig.getConditionalColor); not stored. */
    public ColorRange getConditionalColor() {
        return conditionalColor;
    }

    public void setConditionalColor(ColorRange conditionalColor) {
        this.conditionalColor = conditionalColor;
    }

    /** The background colour of the chosen range ("rrggbb"); null without a range or for a text-colour range. */
    public String getColor() {
        return conditionalColor != null && !Boolean.FALSE.equals(conditionalColor.getIsBackgroundColor()) ? conditionalColor.getColor() : null;
    }

    /** The chosen range's colour with the given alpha (0-255): the cell overlay. */
    public int getColorWithAlpha(int alpha) {
        return (alpha << 24) | ((conditionalColor != null ? conditionalColor.getColorInt() : 0) & 0xFFFFFF);
    }

    /** The text colour of the chosen range ("rrggbb"): only a range that does not colour the background. */
    public String getFontColor() {
        return conditionalColor != null && Boolean.FALSE.equals(conditionalColor.getIsBackgroundColor()) ? conditionalColor.getColor() : null;
    }

    /** getFontColor as an ARGB int; null without one. */
    public Integer getTextColor() {
        return getFontColor() != null ? Integer.valueOf(conditionalColor.getColorInt()) : null;
    }

    /** A value of a group shared with this user read-only. */
    public boolean isReadOnly() {
        StudentGroup studentGroup = getStudentGroup();
        return studentGroup != null && studentGroup.getGroup() != null && studentGroup.getGroup().isReadOnly();
    }
    /** Marks the value as a local change: the next write stamps it with a new sync counter and time. */
    public void markAsModified() {
        setSynchronized(false);
        setPreventIncrementLocalCounterLastupdate(false);
        updatedAt = new Date();
    }

    /**
     * Recalculates, for this value's student, the columns calculated from its column (formulas
     * naming it and the category it sits in), and theirs in turn, each once.
     */
    public void recalculate() {
        ColumnConfig config = getColumnConfig();
        StudentGroup studentGroup = getStudentGroup();
        if (config == null || studentGroup == null) {
            return;
        }
        Set<ColumnConfig> visited = new HashSet<ColumnConfig>();
        visited.add(config);
        List<ColumnConfig> pending = new ArrayList<ColumnConfig>(config.getDependentColumnConfigs());
        while (!pending.isEmpty()) {
            ColumnConfig dependent = pending.remove(0);
            if (visited.add(dependent)) {
                dependent.recalculateFor(studentGroup);
                pending.addAll(dependent.getDependentColumnConfigs());
            }
        }
    }

    public void refreshDependentValues() {
        recalculate();
    }

    /**
     * A new value of the column for the student, not yet stored: with the column's default mark
     * when withDefault, and with its calculated number when calculate (a calculated column or category).
     */
    public static ColumnValue create(DaoSession session, ColumnConfig column, StudentGroup studentGroup, boolean withDefault, boolean calculate) {
        ColumnValue value = new ColumnValue();
        value.setColumnConfig(column);
        value.setStudentGroup(studentGroup);
        if (withDefault && !column.isCalculated() && !column.isCategory()) {
            value.setTextValue(column.getDefaultValue());
            value.setNumericValue(column.getDefaultNumericValue());
        }
        if (calculate) {
            value.setNumericValue(column.calculateFor(studentGroup));
        }
        return value;
    }

    /** The mark as the mark type's values name it: the text, or the icon's name for an icon mark. */
    public String getMarkName() {
        return textValue != null ? textValue : iconNameValue;
    }

    /** The stored text of the mark (TEXT_VALUE), which a pick-list value's code matches. */
    public String getMarkCode() {
        return textValue;
    }

    /** The text a message shows for the mark: its text, or the icon's name. */
    public String getOptionValue() {
        return getMarkName();
    }

    /** The GUID of the mark type the value's column marks with, or null. */
    public String getMarkTypeGuid() {
        ColumnConfig config = getColumnConfig();
        MarkType markType = config != null ? config.getMarkType() : null;
        return markType != null ? markType.getGuid() : null;
    }

    /** The files attached to the value (FileRelation type 3, live files only). */
    public int getFileCount(android.content.Context context) {
        if (getGuid() == null) {
            return 0;
        }
        return FileRelation.loadFiles(FileRelation.queryByOwner(context, getGuid())).size();
    }

    /** The value's own formula (COLUMN_VALUE_EXT) that overrides its column's, or null. */
    public String getFormulaOverride() {
        return getFormula();
    }

    public boolean isRubricColumn() {
        ColumnConfig config = getColumnConfig();
        return config != null && config.isRubricColumn();
    }

    /** The mark was recovered: the mark before the recovery is kept (TEXT_OLD_VALUE / NUMERIC_OLD_VALUE). */
    public boolean hasRecovery() {
        return numericOldValue != null || (textOldValue != null && !textOldValue.isEmpty());
    }

    /**
     * A value that takes a recovery mark: a calculated or category column's, whose own result is
     * kept as the old value while the recovery mark replaces it (hasRecovery).
     */
    public boolean allowsRecovery() {
        ColumnConfig config = getColumnConfig();
        return config != null && (config.isCalculated() || Boolean.TRUE.equals(config.isCategory()));
    }

    /** A live value of a column that exists. */
    public boolean isValid() {
        return !isDeleted() && hasColumnConfig();
    }

    /** The date of the value's column (its attendance date), else now. */
    private Date getColumnDate() {
        ColumnConfig config = getColumnConfig();
        Date date = config != null ? config.getAssistanceDate() : null;
        return date != null ? date : new Date();
    }

    /** The month of the column's date as year * 12 + month, so that rows of one month group together. */
    public Integer getMonth() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(getColumnDate());
        return calendar.get(java.util.Calendar.YEAR) * 12 + calendar.get(java.util.Calendar.MONTH);
    }

    public Integer getPeriod() {
        return getMonth();
    }

    /** Orders values by their column's date (attendance date, undated last), then by column position. */
    public static final java.util.Comparator<ColumnValue> ColumnValueComparator = new java.util.Comparator<ColumnValue>() {
        @Override
        public int compare(ColumnValue lhs, ColumnValue rhs) {
            ColumnConfig l = lhs.getColumnConfig();
            ColumnConfig r = rhs.getColumnConfig();
            Date ld = l != null ? l.getAssistanceDate() : null;
            Date rd = r != null ? r.getAssistanceDate() : null;
            if (ld != null && rd != null && !ld.equals(rd)) {
                return ld.compareTo(rd);
            }
            if (ld == null ^ rd == null) {
                return ld == null ? 1 : -1;
            }
            int lp = l != null && l.getPosition() != null ? l.getPosition() : Integer.MAX_VALUE;
            int rp = r != null && r.getPosition() != null ? r.getPosition() : Integer.MAX_VALUE;
            return Integer.compare(lp, rp);
        }
    };

    public void updateColumnValuesOfDependentColumnConfigListWithSmartSort() {
        recalculate();
    }

    /** Marks the value as changed now (the written counter is the one setSyncCounter gives, if any). */
    public void setModified(Boolean modified) {
        if (Boolean.TRUE.equals(modified)) {
            updatedAt = new Date();
        }
    }

    /** Gives the value a sync counter taken beforehand; the next write keeps it instead of taking a new one. */
    public void setSyncCounter(Integer counter) {
        counterLastupdate = counter;
        setPreventIncrementLocalCounterLastupdate(true);
    }

    /**
     * The value holds no mark of its own (no number, text, icon or rubric mark; at most a comment or
     * an accessory icon): in a sync conflict the server's copy replaces it.
     */
    public boolean isLocalOnly() {
        return numericValue == null && (textValue == null || textValue.isEmpty())
                && (iconNameValue == null || iconNameValue.isEmpty()) && rubricMarkId == 0L;
    }

    /**
     * Recalculates the number of each given value of a calculated column or category (from the
     * student's other values, as ColumnConfig.recalculateFor) and reads the value again when it
     * changed. Returns the values, each once, in the given order; values without a column are kept
     * in the list but not recalculated.
     */
    public static List<ColumnValue> recalculateAll(DaoSession session, List values) {
        List<ColumnValue> result = new ArrayList<ColumnValue>();
        Set<Object> seen = new HashSet<Object>();
        for (Object item : values) {
            ColumnValue value = (ColumnValue) item;
            if (value == null || !seen.add(value.getId() != null ? (Object) value.getId() : value)) {
                continue;
            }
            result.add(value);
            ColumnConfig config = value.getColumnConfig();
            if (config == null && session != null) {
                config = (ColumnConfig) session.getColumnConfigDao().load(value.getColumnConfigId());
            }
            StudentGroup studentGroup = value.getStudentGroup();
            if (config != null && studentGroup != null && (config.isCalculated() || Boolean.TRUE.equals(config.isCategory()))
                    && config.recalculateFor(studentGroup)) {
                value.refreshValue();
            }
        }
        return result;
    }

    /**
     * The given values and, for each, the student's values in the columns calculated from its
     * column, and theirs in turn: each value once, a value before those calculated from it.
     */
    public static ArrayList<ColumnValue> collectDependents(DaoSession session, List values) {
        ArrayList<ColumnValue> result = new ArrayList<ColumnValue>();
        Set<Object> seen = new HashSet<Object>();
        java.util.LinkedList<ColumnValue> pending = new java.util.LinkedList<ColumnValue>();
        for (Object item : values) {
            pending.add((ColumnValue) item);
        }
        while (!pending.isEmpty()) {
            ColumnValue value = pending.removeFirst();
            if (value == null || !seen.add(value.getId() != null ? (Object) value.getId() : value)) {
                continue;
            }
            result.add(value);
            ColumnConfig config = value.getColumnConfig();
            if (config == null && session != null) {
                config = (ColumnConfig) session.getColumnConfigDao().load(value.getColumnConfigId());
            }
            StudentGroup studentGroup = value.getStudentGroup();
            if (config != null && studentGroup != null) {
                pending.addAll(config.getDependentValues(studentGroup));
            }
        }
        return result;
    }

    /** Deletes the value's rubric marks (the chosen cells) and drops the cached list. */
    public void deleteRubricMarks() {
        List<RubricMark> marks = getRubricMarkList();
        if (marks != null) {
            for (RubricMark mark : new ArrayList<RubricMark>(marks)) {
                mark.delete();
            }
        }
        resetRubricMarkList();
    }

    /** Stores the given marks as this value's rubric marks (one chosen cell each). */
    public void insertRubricMarks(DaoSession session, List<RubricMark> marks) {
        for (RubricMark mark : marks) {
            mark.setColumnValue(this);
            session.getRubricMarkDao().insert(mark);
        }
        resetRubricMarkList();
    }

    /**
     * Makes the value's rubric marks exactly the given ones, by chosen cell (RUBRIC_VALUE): the
     * stored marks of other cells are deleted, the given marks of cells not yet marked are stored.
     */
    public void manageRubricMarks(DaoSession session, List<RubricMark> marks) {
        Set<Long> wanted = new HashSet<Long>();
        for (RubricMark mark : marks) {
            wanted.add(mark.getRubricValueId());
        }
        Set<Long> kept = new HashSet<Long>();
        for (Object item : session.getRubricMarkDao().queryColumnValueRubricMarkList(id)) {
            RubricMark stored = (RubricMark) item;
            if (stored.isDeleted()) {
                continue;
            }
            if (wanted.contains(stored.getRubricValueId()) && kept.add(stored.getRubricValueId())) {
                continue;
            }
            stored.delete();
        }
        List<RubricMark> added = new ArrayList<RubricMark>();
        for (RubricMark mark : marks) {
            if (kept.add(mark.getRubricValueId())) {
                added.add(mark);
            }
        }
        insertRubricMarks(session, added);
    }

    /** Drops the cached rubric marks and formula extension, so they are read again. */
    public void invalidate() {
        resetRubricMarkList();
        resetColumnValueExtList();
    }

    /** Reads the value's row again when it is stored. */
    public void refreshValue() {
        if (myDao != null && id != null) {
            myDao.refresh(this);
        }
    }

    /** The mark type of the value's column, or null. */
    public Long getMarkTypeId() {
        ColumnConfig config = getColumnConfig();
        return config != null ? config.getMarkTypeId() : null;
    }

    /** The rubric mark the value comes from (RUBRIC_MARK_ID). */
    public long getRubricValueId() {
        return rubricMarkId;
    }

    // KEEP METHODS END

    public ColumnValue() {
    }

    public ColumnValue(Long id) {
        this.id = id;
    }

    public ColumnValue(Long id, long columnConfigId, long studentGroupId, long rubricMarkId, String accessoryIconName, String comment, String iconNameValue, String textValue, Double numericValue, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, String textOldValue, Double numericOldValue, Boolean migrated30) {
        this.id = id;
        this.columnConfigId = columnConfigId;
        this.studentGroupId = studentGroupId;
        this.rubricMarkId = rubricMarkId;
        this.accessoryIconName = accessoryIconName;
        this.comment = comment;
        this.iconNameValue = iconNameValue;
        this.textValue = textValue;
        this.numericValue = numericValue;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.textOldValue = textOldValue;
        this.numericOldValue = numericOldValue;
        this.migrated30 = migrated30;
    }

    /** A copy of the value as it is now, attached like it (kept to compare the state before an edit). */
    @Override
    public ColumnValue clone() {
        ColumnValue copy = new ColumnValue(id, columnConfigId, studentGroupId, rubricMarkId, accessoryIconName, comment, iconNameValue, textValue, numericValue, guid, counterLastupdate, deleted, updatedAt, textOldValue, numericOldValue, migrated30);
        copy.daoSession = daoSession;
        copy.myDao = myDao;
        copy.columnConfig = columnConfig;
        copy.columnConfig__resolvedKey = columnConfig__resolvedKey;
        copy.studentGroup = studentGroup;
        copy.studentGroup__resolvedKey = studentGroup__resolvedKey;
        copy.rubricMark = rubricMark;
        copy.rubricMark__resolvedKey = rubricMark__resolvedKey;
        return copy;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getColumnValueDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getColumnConfigId() {
        return columnConfigId;
    }

    public void setColumnConfigId(long columnConfigId) {
        this.columnConfigId = columnConfigId;
    }

    public long getStudentGroupId() {
        return studentGroupId;
    }

    public void setStudentGroupId(long studentGroupId) {
        this.studentGroupId = studentGroupId;
    }

    public long getRubricMarkId() {
        return rubricMarkId;
    }

    public void setRubricMarkId(long rubricMarkId) {
        this.rubricMarkId = rubricMarkId;
    }

    public String getAccessoryIconName() {
        return accessoryIconName;
    }

    public void setAccessoryIconName(String accessoryIconName) {
        this.accessoryIconName = accessoryIconName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getIconNameValue() {
        return iconNameValue;
    }

    public void setIconNameValue(String iconNameValue) {
        this.iconNameValue = iconNameValue;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public Double getNumericValue() {
        return numericValue;
    }

    public void setNumericValue(Double numericValue) {
        this.numericValue = numericValue;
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

    public String getTextOldValue() {
        return textOldValue;
    }

    public void setTextOldValue(String textOldValue) {
        this.textOldValue = textOldValue;
    }

    public Double getNumericOldValue() {
        return numericOldValue;
    }

    public void setNumericOldValue(Double numericOldValue) {
        this.numericOldValue = numericOldValue;
    }

    public Boolean getMigrated30() {
        return migrated30;
    }

    public void setMigrated30(Boolean migrated30) {
        this.migrated30 = migrated30;
    }

    /** To-one relationship, resolved on first access and reloaded when columnConfigId changes. */
    public ColumnConfig getColumnConfig() {
        Long __key = this.columnConfigId;
        if (columnConfig__resolvedKey == null || !columnConfig__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            ColumnConfig columnConfigNew = __key == null ? null : daoSession.getColumnConfigDao().load(__key);
            synchronized (this) {
                columnConfig = columnConfigNew;
                columnConfig__resolvedKey = __key;
            }
        }
        return columnConfig;
    }

    public void setColumnConfig(ColumnConfig columnConfig) {
        synchronized (this) {
            this.columnConfig = columnConfig;
            columnConfigId = columnConfig == null ? 0L : columnConfig.getId();
            columnConfig__resolvedKey = Long.valueOf(columnConfigId);
        }
    }

    /** The student of the value's row, or null. */
    public Student getStudent() {
        StudentGroup studentGroup = getStudentGroup();
        return studentGroup != null ? studentGroup.getStudent() : null;
    }

    /** To-one relationship, resolved on first access and reloaded when studentGroupId changes. */
    public StudentGroup getStudentGroup() {
        Long __key = this.studentGroupId;
        if (__key == 0L && daoSession == null) {
            // A value of no row (the grid's blank cells below the students): nothing to resolve.
            return studentGroup;
        }
        if (studentGroup__resolvedKey == null || !studentGroup__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            StudentGroup studentGroupNew = __key == null ? null : daoSession.getStudentGroupDao().load(__key);
            synchronized (this) {
                studentGroup = studentGroupNew;
                studentGroup__resolvedKey = __key;
            }
        }
        return studentGroup;
    }

    public void setStudentGroup(StudentGroup studentGroup) {
        synchronized (this) {
            this.studentGroup = studentGroup;
            studentGroupId = studentGroup == null ? 0L : studentGroup.getId();
            studentGroup__resolvedKey = Long.valueOf(studentGroupId);
        }
    }

    /** To-one relationship, resolved on first access and reloaded when rubricMarkId changes. */
    public RubricMark getRubricMark() {
        Long __key = this.rubricMarkId;
        if (rubricMark__resolvedKey == null || !rubricMark__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            RubricMark rubricMarkNew = __key == null ? null : daoSession.getRubricMarkDao().load(__key);
            synchronized (this) {
                rubricMark = rubricMarkNew;
                rubricMark__resolvedKey = __key;
            }
        }
        return rubricMark;
    }

    public void setRubricMark(RubricMark rubricMark) {
        synchronized (this) {
            this.rubricMark = rubricMark;
            rubricMarkId = rubricMark == null ? 0L : rubricMark.getId();
            rubricMark__resolvedKey = Long.valueOf(rubricMarkId);
        }
    }

    /** To-many relationship, resolved on first access and cached until resetRubricMarkList(). */
    public List<RubricMark> getRubricMarkList() {
        if (rubricMarkList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<RubricMark> rubricMarkListNew = daoSession.getRubricMarkDao().queryColumnValueRubricMarkList(id);
            synchronized (this) {
                if (rubricMarkList == null) {
                    rubricMarkList = rubricMarkListNew;
                }
            }
        }
        return rubricMarkList;
    }

    /** Drops the cached list, so the next getRubricMarkList() queries the database again. */
    public synchronized void resetRubricMarkList() {
        rubricMarkList = null;
    }

    /** getRubricMarkList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<RubricMark> getRubricMarks() {
        List<RubricMark> list = getRubricMarkList();
        return list != null ? new java.util.ArrayList<RubricMark>(list) : null;
    }

    public void resetRubricMarks() {
        resetRubricMarkList();
    }

    /** To-many relationship, resolved on first access and cached until resetColumnValueExtList(). */
    public List<ColumnValueExt> getColumnValueExtList() {
        if (columnValueExtList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ColumnValueExt> columnValueExtListNew = daoSession.getColumnValueExtDao().queryColumnValueColumnValueExtList(id);
            synchronized (this) {
                if (columnValueExtList == null) {
                    columnValueExtList = columnValueExtListNew;
                }
            }
        }
        return columnValueExtList;
    }

    /** Drops the cached list, so the next getColumnValueExtList() queries the database again. */
    public synchronized void resetColumnValueExtList() {
        columnValueExtList = null;
    }

    @Override
    public void copyFrom(ColumnValue other) {
        accessoryIconName = other.accessoryIconName;
        comment = other.comment;
        iconNameValue = other.iconNameValue;
        textValue = other.textValue;
        numericValue = other.numericValue;
        deleted = other.deleted;
        textOldValue = other.textOldValue;
        numericOldValue = other.numericOldValue;
        migrated30 = other.migrated30;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (true) {
            List<ColumnConfig> entityList = session.getColumnConfigDao().newQueryBuilder().where(ColumnConfigDao.Properties.Id.eq(columnConfigId)).list();
            if (!entityList.isEmpty()) {
                this.columnConfigGuid = entityList.get(0).getGuid();
            }
        }
        if (true) {
            List<StudentGroup> entityList = session.getStudentGroupDao().newQueryBuilder().where(StudentGroupDao.Properties.Id.eq(studentGroupId)).list();
            if (!entityList.isEmpty()) {
                this.studentGroupGuid = entityList.get(0).getGuid();
            }
        }
        if (true) {
            List<RubricMark> entityList = session.getRubricMarkDao().newQueryBuilder().where(RubricMarkDao.Properties.Id.eq(rubricMarkId)).list();
            if (!entityList.isEmpty()) {
                this.rubricMarkGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        ColumnValue entityActual = (ColumnValue) entity;
        if (entityActual.columnConfigGuid != null) {
            List<ColumnConfig> entityList = session.getColumnConfigDao().newQueryBuilder().where(ColumnConfigDao.Properties.Guid.eq(entityActual.columnConfigGuid)).list();
            if (!entityList.isEmpty()) {
                this.columnConfigId = entityList.get(0).getId();
            }
        }
        if (entityActual.studentGroupGuid != null) {
            List<StudentGroup> entityList = session.getStudentGroupDao().newQueryBuilder().where(StudentGroupDao.Properties.Guid.eq(entityActual.studentGroupGuid)).list();
            if (!entityList.isEmpty()) {
                this.studentGroupId = entityList.get(0).getId();
            }
        }
        if (entityActual.rubricMarkGuid != null) {
            List<RubricMark> entityList = session.getRubricMarkDao().newQueryBuilder().where(RubricMarkDao.Properties.Guid.eq(entityActual.rubricMarkGuid)).list();
            if (!entityList.isEmpty()) {
                this.rubricMarkId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateColumnValueList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getColumnValueList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getColumnValueDao();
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

    // The mark type the magic box's value was given in: no column stores it: kept in memory only (a value's
    // stored mark type is its column's, getMarkTypeId).
    private transient Long droppedMarkTypeId;

    public void setMarkTypeId(Long markTypeId) {
        this.droppedMarkTypeId = markTypeId;
    }
}
