package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.util.ArrayList;
import java.util.Comparator;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "COLUMN_CONFIG".
 */
public class ColumnConfig extends AdditioSuperClass<ColumnConfig> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Boolean addAverageRow;
    private String color;
    private String defaultValue;
    private Double defaultNumericValue;
    private String formula;
    private Boolean hidden;
    private Boolean isCalculatedColumn;
    private Integer position;
    private String subtitle1;
    private String subtitle2;
    private String title;
    private Double width;
    private Date assistanceDate;
    private Long markTypeId;
    private long tabId;
    private Integer roundingMode;
    private Integer roundingDecimal;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Boolean useRoundedValueInFormula;
    private Double positiveNegativeInterval;
    private Date calculatedAttendanceStartDate;
    private Date calculatedAttendanceEndDate;
    private Double calculatedAttendanceMinValue;
    private Double calculatedAttendanceMaxValue;
    private String calculatedAttendanceSelectedOptions;
    private Boolean showMaxValue;
    private Double maxValue;
    private Boolean useConditionalValueInFormula;
    private Long rubricId;
    private Integer virtualMarkTypeType;
    private Integer type;
    private Boolean isLocked;
    private Date lockStartDate;
    private Long parentColumnConfigId;
    private Boolean folded;
    private Integer visibility;
    private String quizGuid;
    private transient MarkType markType;
    private transient Long markType__resolvedKey;
    private transient Tab tab;
    private transient Long tab__resolvedKey;
    private transient Rubric rubric;
    private transient Long rubric__resolvedKey;
    private transient ColumnConfig parentColumnConfig;
    private transient Long parentColumnConfig__resolvedKey;
    private transient List<ColumnValue> columnValueList;
    private transient List<ColorRange> colorRangeList;
    private transient List<ValueRange> valueRangeList;
    private transient List<GroupSkill> groupSkillList;
    private transient List<ColumnConfigSkill> columnConfigSkillList;
    private transient List<GroupStandard> groupStandardList;
    private transient List<ColumnConfigStandard> columnConfigStandardList;
    private transient List<PlanningSectionActivity> planningSectionActivityList;
    private transient List<ColumnConfigExternal> columnConfigExternalList;
    private String markTypeGuid;
    private String tabGuid;
    private String rubricGuid;
    private String parentColumnConfigGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ColumnConfigDao myDao;

    // KEEP METHODS
    /** VIRTUAL_MARK_TYPE_TYPE of a calculated column whose formula the user wrote. */
    public static final int VIRTUAL_MARK_TYPE_TYPE_CALCULATED = 1;

    /** Orders columns by POSITION (unset last), then by GUID. */
    /** Highest POSITION among the given columns, -1 when there is none. */
    public static Integer getMaxPosition(List<ColumnConfig> columnConfigs) {
        int max = -1;
        for (ColumnConfig columnConfig : columnConfigs) {
            Integer position = columnConfig.getPosition();
            if (position != null && position > max) {
                max = position;
            }
        }
        return max;
    }

    public static final Comparator<ColumnConfig> ColumnConfigPositionComparator = new Comparator<ColumnConfig>() {
        @Override
        public int compare(ColumnConfig lhs, ColumnConfig rhs) {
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

    /** A new, visible column of the given tab with the given title and position. */
    public static ColumnConfig newColumn(Tab tab, String title, int position) {
        ColumnConfig column = new ColumnConfig();
        column.setTab(tab);
        column.setTitle(title);
        column.setPosition(position);
        column.setType(0);
        column.setHidden(Boolean.FALSE);
        column.setFolded(Boolean.FALSE);
        column.setIsLocked(Boolean.FALSE);
        column.setIsCalculatedColumn(Boolean.FALSE);
        column.setVirtualMarkTypeType(0);
        // The column dialog's default width for a new column (its width bar at 45 over the 75 minimum).
        column.setWidth(120.0);
        return column;
    }

    /** True for a calculated (formula) column. */
    public boolean isCalculated() {
        return isCalculatedColumn != null && isCalculatedColumn;
    }

    public boolean isFormula() {
        return isCalculated();
    }

    /** Kind of calculation of a calculated column: its TYPE as the column form stores it (1 a formula, 10-16 functions, 22 weighted). */
    public Integer getFormulaType() {
        return getColumnType();
    }

    /** An attendance column: it is dated by ASSISTANCE_DATE. */
    public boolean isAssistance() {
        return assistanceDate != null;
    }

    /** Column TYPE, 0 when unset. */
    public int getColumnType() {
        return type != null ? type : 0;
    }

    public String getIdentifier() {
        return guid;
    }

    /** 0 for a live column, 1 for a deleted one. */
    public Integer getStatus() {
        return deleted != null ? deleted : 0;
    }

    /** The category column this column belongs to, or null at the top level. */
    public ColumnConfig getParentColumn() {
        return parentColumnConfigId == null ? null : getParentColumnConfig();
    }

    /** Columns of this category that are not deleted, by position. */
    public List<ColumnConfig> getChildColumns() {
        if (daoSession == null || id == null) {
            return new ArrayList<ColumnConfig>();
        }
        List<ColumnConfig> children = new ArrayList<ColumnConfig>(daoSession.getColumnConfigDao().activeQueryBuilder()
                .where(ColumnConfigDao.Properties.ParentColumnConfigId.eq(id)).list());
        java.util.Collections.sort(children, ColumnConfigPositionComparator);
        return children;
    }

    /**
     * The column followed by its sub-columns, depth first. The sub-columns of a folded category
     * are left out unless includeFolded, and a hidden column (with its sub-columns) unless
     * includeHidden.
     */
    public static List<ColumnConfig> flatten(ColumnConfig column, boolean includeFolded, boolean includeHidden) {
        List<ColumnConfig> result = new ArrayList<ColumnConfig>();
        if (column == null || (!includeHidden && column.hidden != null && column.hidden)) {
            return result;
        }
        result.add(column);
        if (includeFolded || column.folded == null || !column.folded) {
            for (ColumnConfig child : column.getChildColumns()) {
                result.addAll(flatten(child, includeFolded, includeHidden));
            }
        }
        return result;
    }

    /** Resolves the tab, mark type, rubric and parent now, so they are at hand without a session. */
    public void prepare() {
        if (daoSession != null) {
            getTab();
            getMarkType();
            getRubric();
            getParentColumnConfig();
        }
    }

    /** Deletes the sub-columns, the values and then the column itself. */
    @Override
    public void deleteWithColumns() {
        if (myDao == null) {
            ErrorReporter.log("Entity is detached from DAO context");
            return;
        }
        for (ColumnConfig child : getChildColumns()) {
            child.deleteWithColumns();
        }
        for (ColumnValue value : getColumnValueList()) {
            value.delete();
        }
        myDao.delete(this);
    }

    /** Deletes each column of the list with its sub-columns and their values (deleteWithColumns). */
    public static void deleteAll(List list) {
        if (list == null) {
            return;
        }
        for (Object item : list) {
            ((ColumnConfig) item).deleteWithColumns();
        }
    }

    public void updateInDatabase() {
        update();
    }

    /** This column's value for the student-group row that is not deleted, or null. */
    public ColumnValue getColumnValue(StudentGroup studentGroup) {
        if (daoSession == null || studentGroup == null) {
            return null;
        }
        List rows = daoSession.getColumnValueDao().activeQueryBuilder()
                .where(ColumnValueDao.Properties.ColumnConfigId.eq(id), ColumnValueDao.Properties.StudentGroupId.eq(studentGroup.getId()))
                .limit(1).list();
        return rows.isEmpty() ? null : (ColumnValue) rows.get(0);
    }

    /** Date of an attendance column (ASSISTANCE_DATE). */
    public Date getDate() {
        return assistanceDate;
    }

    /**
     * Number of columns in use outside attendance tabs and sample groups: not deleted, in a tab
     * that is neither deleted nor an attendance tab, of a group that is neither deleted nor a
     * sample.
     */
    public static int getNonAssistColumnConfigCount(DaoSession session) {
        String where = " INNER JOIN TAB TB ON T.TAB_ID = TB._id INNER JOIN Groups G ON TB.GROUP_ID = G._id"
                + " WHERE T.DELETED = 0 AND TB.DELETED = 0 AND G.DELETED = 0"
                + " AND (TB.IS_ASSISTANCE IS NULL OR TB.IS_ASSISTANCE = 0) AND (G.IS_SAMPLE IS NULL OR G.IS_SAMPLE = 0)";
        return session.getColumnConfigDao().queryRawCreate(where).list().size();
    }

    /** A column evaluated with a rubric. */
    public boolean isRubricColumn() {
        return rubricId != null;
    }

    /** Maximum mark of the column (MAX_VALUE). */
    public Double getMaxMark() {
        return maxValue;
    }

    public Boolean getShowMaxMark() {
        return showMaxValue;
    }

    /** First day counted by a calculated attendance column. */
    public Date getStartDate() {
        return calculatedAttendanceStartDate;
    }

    /** Last day counted by a calculated attendance column. */
    public Date getEndDate() {
        return calculatedAttendanceEndDate;
    }

    /** Skills linked to the column through its links that are not deleted. */
    public ArrayList<Skill> getSkills() {
        ArrayList<Skill> skills = new ArrayList<Skill>();
        List<ColumnConfigSkill> links = getColumnConfigSkillList();
        if (links != null) {
            for (ColumnConfigSkill link : links) {
                if (!link.isDeleted() && link.getSkill() != null) {
                    skills.add(link.getSkill());
                }
            }
        }
        return skills;
    }

    /** Standards linked to the column through its links that are not deleted. */
    public List<Standard> getStandards() {
        List<Standard> standards = new ArrayList<Standard>();
        List<ColumnConfigStandard> links = getColumnConfigStandardList();
        if (links != null) {
            for (ColumnConfigStandard link : links) {
                if (!link.isDeleted() && link.getStandard() != null) {
                    standards.add(link.getStandard());
                }
            }
        }
        return standards;
    }

    /**
     * Columns with more sub-columns first, so that a category reaches the server before the
     * columns that name it as their parent.
     */
    public static final Comparator<ColumnConfig> ColumnConfigChildrenCountComparator = new Comparator<ColumnConfig>() {
        @Override
        public int compare(ColumnConfig lhs, ColumnConfig rhs) {
            int l = lhs.getChildColumns().size();
            int r = rhs.getChildColumns().size();
            return l > r ? -1 : (l == r ? 0 : 1);
        }
    };
    /** A column marked with a mark type. */
    public boolean hasMarkType() {
        return markTypeId != null;
    }
    /**
     * Copies the live colour ranges of this column's mark type to the column itself, so the column
     * owns its ranges rather than sharing the mark type's.
     */
    public void cloneMarkTypeColorRanges(DaoSession session) {
        MarkType markType = getMarkType();
        if (markType == null) {
            return;
        }
        for (ColorRange range : markType.getColorRangeList()) {
            if (!range.isDeleted()) {
                ColorRange newRange = new ColorRange();
                newRange.setFromValue(range.getFromValue());
                newRange.setFromIncluded(range.getFromIncluded());
                newRange.setToValue(range.getToValue());
                newRange.setToIncluded(range.getToIncluded());
                newRange.setIsBackgroundColor(range.getIsBackgroundColor());
                newRange.setColor(range.getColor());
                newRange.setPosition(range.getPosition());
                newRange.setDeleted(0);
                newRange.setColumnConfigId(getId());
                session.getColorRangeDao().insert(newRange);
            }
        }
        resetColorRangeList();
    }

    /** The student's value in this column; a new, unsaved one when there is none yet. */
    public ColumnValue valueFor(StudentGroup studentGroup) {
        ColumnValue value = getColumnValue(studentGroup);
        if (value == null) {
            value = new ColumnValue();
            value.setColumnConfig(this);
            value.setStudentGroup(studentGroup);
        }
        return value;
    }
    /**
     * A category: a column that holds sub-columns and shows their aggregate. Its TYPE is the kind
     * of aggregate, from the category mark types 10-14 and 20 of ColumnConfigDialog (which gives
     * them the category colour): average 20, average without blanks 21, weighted average 22, sum 23,
     * none 24, average difference 27. Types 10-16 (highest, lowest, median, mode, latest, first,
     * count) are calculated columns over the columns their formula names, not categories.
     */
    public Boolean isCategory() {
        if (type == null) {
            return Boolean.FALSE;
        }
        int t = type;
        return (t >= 20 && t <= 24) || t == 27;
    }

    /** The aggregate kind (TYPE) of a category, null for any other column. */
    public Integer getCategoryType() {
        return isCategory() ? type : null;
    }

    /** The category this column sits in, null at the top level. */
    public ColumnConfig getCategory() {
        return getParentColumn();
    }

    public boolean hasChildren() {
        return !getChildColumns().isEmpty();
    }

    /** True once the column belongs to a tab. */
    public Boolean hasTab() {
        return tab != null || tabId != 0;
    }

    public boolean hasRubric() {
        return rubricId != null || rubric != null;
    }

    /** A column linked to a quiz (QUIZ_GUID). */
    public boolean isQuiz() {
        return quizGuid != null && !quizGuid.isEmpty();
    }

    /** The column's subtitle (SUBTITLE1). */
    public String getSubtitle() {
        return subtitle1;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle1 = subtitle;
    }

    public void setShowMaxMark(Boolean showMaxMark) {
        this.showMaxValue = showMaxMark;
    }

    public void setMaxMark(Double maxMark) {
        this.maxValue = maxMark;
    }

    public void setLocked(Boolean locked) {
        this.isLocked = locked;
    }

    public boolean isUseFormulaConditionalValue() {
        return useConditionalValueInFormula != null && useConditionalValueInFormula;
    }

    public void setUseFormulaConditionalValue(Boolean value) {
        this.useConditionalValueInFormula = value;
    }

    /*
     * The formula condition that the conditional formula screen answers with (request 71 of the
     * column screen): mode, comparison operator, the value compared with, the value when true and
     * the text shown. They travel with the config while the column screen is open; the table has
     * no column for them, so they are not stored.
     */
    private Integer conditionMode;
    private Integer conditionOperator;
    private Double conditionValue;
    private Double conditionTrueValue;
    private String conditionText;

    public Integer getConditionMode() {
        return conditionMode;
    }

    public void setConditionMode(Integer conditionMode) {
        this.conditionMode = conditionMode;
    }

    public Integer getConditionOperator() {
        return conditionOperator;
    }

    public void setConditionOperator(Integer conditionOperator) {
        this.conditionOperator = conditionOperator;
    }

    public Double getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(Double conditionValue) {
        this.conditionValue = conditionValue;
    }

    public Double getConditionTrueValue() {
        return conditionTrueValue;
    }

    public void setConditionTrueValue(Double conditionTrueValue) {
        this.conditionTrueValue = conditionTrueValue;
    }

    public String getConditionText() {
        return conditionText;
    }

    public void setConditionText(String conditionText) {
        this.conditionText = conditionText;
    }

    public boolean isUseFormulaRoundedValue() {
        return useRoundedValueInFormula != null && useRoundedValueInFormula;
    }

    public void setUseFormulaRoundedValue(Boolean value) {
        this.useRoundedValueInFormula = value;
    }

    /** The kind of the column's virtual mark type (VIRTUAL_MARK_TYPE_TYPE). */
    public Integer getMarkTypeKind() {
        return virtualMarkTypeType;
    }

    public void setMarkTypeKind(Integer kind) {
        this.virtualMarkTypeType = kind;
    }

    /** The column colour (COLOR, "rrggbb") as an ARGB int; 0 when unset or unreadable. */
    public int getColorInt() {
        Integer value = Group.parseColor(color);
        return value != null ? value : 0;
    }

    /** The column colour with the given alpha (0-255): the grid's overlay over the column's cells. */
    public int getColorWithAlpha(int alpha) {
        return (alpha << 24) | (getColorInt() & 0xFFFFFF);
    }

    /**
     * The colour range that holds the number: the first by position of the column's own ranges or,
     * when it has none, of its mark type's. A bound holds its own value when its *Included flag is
     * set. Null for no number or when no range holds it.
     */
    public ColorRange getConditionalColor(Double number) {
        if (number == null) {
            return null;
        }
        List<ColorRange> ranges = getColorRangeList();
        if ((ranges == null || ranges.isEmpty()) && getMarkType() != null) {
            ranges = getMarkType().getColorRangeList();
        }
        if (ranges == null) {
            return null;
        }
        ColorRange found = null;
        for (ColorRange range : ranges) {
            Double from = range.getFromValue();
            Double to = range.getToValue();
            boolean aboveFrom = from == null || number > from || (Boolean.TRUE.equals(range.getFromIncluded()) && number.doubleValue() == from);
            boolean belowTo = to == null || number < to || (Boolean.TRUE.equals(range.getToIncluded()) && number.doubleValue() == to);
            if (aboveFrom && belowTo && (found == null || position(range) < position(found))) {
                found = range;
            }
        }
        return found;
    }

    private static int position(ColorRange range) {
        return range.getPosition() != null ? range.getPosition() : Integer.MAX_VALUE;
    }

    /**
     * The date a date-titled column shows as its title: the date of a column of a dated
     * (attendance) tab, ASSISTANCE_DATE. A column of such a tab without it has a text title.
     */
    public Date getTitleDate() {
        return assistanceDate;
    }

    public void setTitleDate(Date date) {
        this.assistanceDate = date;
    }

    public boolean isDateTitle() {
        return assistanceDate != null;
    }

    public void assignId(Long id) {
        this.id = id;
    }

    /** Reverts the unsaved edits by reloading the row. */
    public void discardChanges() {
        if (myDao != null && id != null) {
            refresh();
        }
    }

    /** A detached copy of the stored fields and relation ids (no id or guid), to compare edits against. */
    @Override
    public ColumnConfig clone() {
        ColumnConfig copy = new ColumnConfig();
        copy.copyFrom(this);
        copy.markTypeId = markTypeId;
        copy.tabId = tabId;
        copy.rubricId = rubricId;
        copy.parentColumnConfigId = parentColumnConfigId;
        return copy;
    }

    /** The external link of the given kind (COLUMN_CONFIG_EXTERNAL TYPE: 1 Classroom, 5 Moodle, 9 Teams), or null. */
    public String getExtraValue(Integer externalType) {
        ColumnConfigExternal external = findExternal(externalType);
        return external != null ? external.getExternalLink() : null;
    }

    /** True when the column is linked to an outside platform of the given kind. */
    public Boolean isLinkedTo(Integer externalType) {
        return findExternal(externalType) != null;
    }

    public boolean hasGoogleClassroom() {
        return findExternal(1) != null;
    }

    public boolean hasMoodle() {
        return findExternal(5) != null;
    }

    /**
     * Linked to Google Classroom but not live there: the link (COLUMN_CONFIG_EXTERNAL type 1) has no
     * EXTERNAL_ID yet, so the settings screen shows the grey Classroom icon.
     */
    public boolean isGoogleClassroomInactive() {
        ColumnConfigExternal external = findExternal(1);
        return external != null && (external.getExternalId() == null || external.getExternalId().isEmpty());
    }

    /** Linked to Moodle (type 5) without an EXTERNAL_ID there yet: the grey Moodle icon. */
    public boolean isMoodleInactive() {
        ColumnConfigExternal external = findExternal(5);
        return external != null && (external.getExternalId() == null || external.getExternalId().isEmpty());
    }

    /**
     * A new column (not stored yet) that holds something of the user's: a title, subtitles, a
     * formula, a default, a colour, a mark type or a rubric. The settings screen saves a new column
     * only then; a stored column is compared with its snapshot instead.
     */
    public boolean isModified() {
        return !isEmptyText(title) || !isEmptyText(subtitle1) || !isEmptyText(subtitle2) || !isEmptyText(formula)
                || !isEmptyText(defaultValue) || defaultNumericValue != null || !isEmptyText(color)
                || markTypeId != null || rubricId != null;
    }

    private static boolean isEmptyText(String text) {
        return text == null || text.isEmpty();
    }

    /** The column's marks are percentages kept as fractions (0.875 = 87.5 %): a rubric with result type 1 (percent). */
    public boolean isPercentage() {
        Rubric columnRubric = rubricId != null ? getRubric() : null;
        return columnRubric != null && columnRubric.getResultType() != null && columnRubric.getResultType() == 1;
    }

    /**
     * A number this column's scale does not hold: below the minimum or above the maximum of its
     * numeric mark type (TYPE 1 with both bounds). The grid greys such a cell as disabled.
     */
    public boolean isDisabledFor(Double number) {
        if (number == null || number.isNaN() || markTypeId == null) {
            return false;
        }
        MarkType columnMarkType = getMarkType();
        if (columnMarkType == null || columnMarkType.getType() == null || columnMarkType.getType() != 1
                || columnMarkType.getMinValue() == null || columnMarkType.getMaxValue() == null) {
            return false;
        }
        return number < columnMarkType.getMinValue() || number > columnMarkType.getMaxValue();
    }

    /**
     * The column's numbers are on a scale of their own that averages across columns rescale to
     * 0-10 (ValueScaler): percentage rubrics (0-1) and numeric mark types whose range is not 0-10.
     */
    public boolean isScaled() {
        if (isPercentage()) {
            return true;
        }
        Double min = getScaleMin();
        Double max = getScaleMax();
        return min != null && max != null && max > min && (min != 0.0 || max != 10.0);
    }

    /** The low end of the column's own scale: 0 for a percentage rubric, else its numeric mark type's minimum. */
    public Double getScaleMin() {
        if (isPercentage()) {
            return 0.0;
        }
        MarkType columnMarkType = markTypeId != null ? getMarkType() : null;
        return columnMarkType != null && columnMarkType.getType() != null && columnMarkType.getType() == 1 ? columnMarkType.getMinValue() : null;
    }

    /** The high end of the column's own scale: 1 for a percentage rubric, else its numeric mark type's maximum. */
    public Double getScaleMax() {
        if (isPercentage()) {
            return 1.0;
        }
        MarkType columnMarkType = markTypeId != null ? getMarkType() : null;
        return columnMarkType != null && columnMarkType.getType() != null && columnMarkType.getType() == 1 ? columnMarkType.getMaxValue() : null;
    }

    /**
     * Per-column descriptions of the rubric rows (a JSON object, one string per row in row order)
     * that the rubric grid shows instead of the rows' own details. Not stored: COLUMN_CONFIG has no
     * such column, so it is null unless set in memory.
     */
    private transient String rowDescriptions;

    public String getRowDescriptions() {
        return rowDescriptions;
    }

    public void setRowDescriptions(String rowDescriptions) {
        this.rowDescriptions = rowDescriptions;
    }

    private ColumnConfigExternal findExternal(Integer externalType) {
        if (externalType == null || daoSession == null || id == null) {
            return null;
        }
        for (ColumnConfigExternal external : getColumnConfigExternalList()) {
            if (!external.isDeleted() && externalType.equals(external.getType())) {
                return external;
            }
        }
        return null;
    }

    /** This column's values that hold a number. */
    public List<ColumnValue> getMarkValues() {
        List<ColumnValue> values = new ArrayList<ColumnValue>();
        if (daoSession == null || id == null) {
            return values;
        }
        for (ColumnValue value : getColumnValueList()) {
            if (!value.isDeleted() && value.getNumericValue() != null) {
                values.add(value);
            }
        }
        return values;
    }

    /** This column's values that hold a text. */
    public List<ColumnValue> getTextValues() {
        List<ColumnValue> values = new ArrayList<ColumnValue>();
        if (daoSession == null || id == null) {
            return values;
        }
        for (ColumnValue value : getColumnValueList()) {
            if (!value.isDeleted() && value.getTextValue() != null && !value.getTextValue().isEmpty()) {
                values.add(value);
            }
        }
        return values;
    }
    /** The summary row's number while the grid shows it (calculateSummary; not stored). */
    private transient Double summary;

    /**
     * The summary (average) row's number: the mean of the students' values in this column that
     * hold a number, 0 when none does, as the grid's average row counts. Kept until resetSummary.
     */
    public Double calculateSummary(List students) {
        if (summary == null) {
            double sum = 0;
            int count = 0;
            for (Object student : students) {
                ColumnValue value = getValue((StudentGroup) student);
                if (value != null && value.getNumericValue() != null) {
                    sum += value.getNumericValue();
                    count++;
                }
            }
            summary = sum / (count > 0 ? count : 1);
        }
        return summary;
    }

    /** Drops the summary, so the next calculateSummary counts the values again. */
    public void resetSummary() {
        summary = null;
    }

    /** This column's value of the student (getColumnValue), or null when the student has none. */
    public ColumnValue getValue(StudentGroup student) {
        return getColumnValue(student);
    }

    /** The grid's header view of this column while the grid shows it (not stored). */
    private transient android.view.View headerView;

    public android.view.View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(android.view.View headerView) {
        this.headerView = headerView;
    }

    /** The grid's standards label under the column header (skills/standards tabs; not stored). */
    private transient android.view.View standardsLabelView;

    public android.view.View getStandardsLabelView() {
        return standardsLabelView;
    }

    public void setStandardsLabelView(android.view.View view) {
        this.standardsLabelView = view;
    }

    /** A category's header view in the grid (its title over the children's headers; not stored). */
    private transient android.view.View categoryItemView;

    public void setCategoryItemView(android.view.View view) {
        this.categoryItemView = view;
    }

    /** The group of the column's tab, or null. */
    public Group getGroup() {
        Tab owner = tab != null || tabId != 0 ? getTab() : null;
        return owner != null ? owner.getGroup() : null;
    }

    /** The same column row: the same object, id or guid. */
    public boolean isSameColumn(ColumnConfig other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        return (id != null && id.equals(other.getId())) || (guid != null && guid.equals(other.getGuid()));
    }

    /** Whether two values are the same row (the same object, id or guid); false when either is missing. */
    public static boolean isSameValue(DaoSession session, ColumnValue value, ColumnValue other) {
        if (value == null || other == null) {
            return false;
        }
        if (value == other) {
            return true;
        }
        return (value.getId() != null && value.getId().equals(other.getId()))
                || (value.getGuid() != null && value.getGuid().equals(other.getGuid()));
    }

    /**
     * Whether target's formula may name this column (formulas name columns by GUID): not the same
     * column, and this column's formula, followed through the columns it names, never reaches
     * target (no circular reference).
     */
    public boolean canBeReferencedBy(ColumnConfig target) {
        if (target == null) {
            return true;
        }
        if (isSameColumn(target)) {
            return false;
        }
        return !referencesColumn(target.getGuid(), new java.util.HashSet<String>());
    }

    private boolean referencesColumn(String targetGuid, java.util.Set<String> visited) {
        if (targetGuid == null || formula == null || guid == null || !visited.add(guid)) {
            return false;
        }
        if (formula.contains(targetGuid)) {
            return true;
        }
        Group group = getGroup();
        if (group == null) {
            return false;
        }
        for (ColumnConfig other : group.getColumnConfigList()) {
            if (other.getGuid() != null && formula.contains(other.getGuid()) && other.referencesColumn(targetGuid, visited)) {
                return true;
            }
        }
        return false;
    }

    /**
     * canBeReferencedBy for one student's value: the formula being written for edited may name
     * value unless it is the same value or value's column leads back to edited's column.
     */
    public static boolean canBeReferencedByValue(DaoSession session, ColumnValue value, ColumnValue edited) {
        if (value == null || edited == null) {
            return value != null;
        }
        if (isSameValue(session, value, edited)) {
            return false;
        }
        ColumnConfig column = value.getColumnConfig();
        return column == null || column.canBeReferencedBy(edited.getColumnConfig());
    }

    /** Whether another column of the group names this one in its formula. */
    public boolean isUsedInFormula() {
        Group group = getGroup();
        if (guid == null || group == null) {
            return false;
        }
        for (ColumnConfig other : group.getColumnConfigList()) {
            if (!isSameColumn(other) && other.getFormula() != null && other.getFormula().contains(guid)) {
                return true;
            }
        }
        return false;
    }

    /** A column inside a category (it has a parent column). */
    public boolean isCategoryChildColumn() {
        return parentColumnConfigId != null;
    }

    /**
     * Whether the column's cells take a mark of their own (the evaluation mode's target cells): a
     * category's values come from its child columns, so it takes none.
     */
    public boolean isEvaluable() {
        return !isCategory();
    }

    /** A column with a formula text. */
    public boolean hasFormula() {
        return formula != null && !formula.isEmpty();
    }

    /** A formula written on the keypad (FormulaGeneratorDlgFragment), not one of the FX functions of the generator. */
    public boolean hasCustomFormula() {
        return hasFormula() && !formula.trim().startsWith("FX-");
    }

    /** A keypad formula holding a condition (an FX-IF block). */
    public boolean hasFormulaCondition() {
        return hasFormula() && formula.contains("FX-IF");
    }

    /**
     * A category that weights its sub-columns by their max mark (TYPE 22, as calculateFor does): its sub-columns
     * must have one (ColumnConfigDialog's compulsory max mark field).
     */
    public boolean requiresCompulsoryMaxMark() {
        return isCategory() && getColumnType() == 22;
    }

    /** The column's links to skills that are not deleted. */
    public List<ColumnConfigSkill> getSkillLinks() {
        List<ColumnConfigSkill> links = new ArrayList<ColumnConfigSkill>();
        List<ColumnConfigSkill> all = getColumnConfigSkillList();
        if (all != null) {
            for (ColumnConfigSkill link : all) {
                if (!link.isDeleted()) {
                    links.add(link);
                }
            }
        }
        return links;
    }

    /** The column's links to standards that are not deleted. */
    public List<ColumnConfigStandard> getStandardLinks() {
        List<ColumnConfigStandard> links = new ArrayList<ColumnConfigStandard>();
        List<ColumnConfigStandard> all = getColumnConfigStandardList();
        if (all != null) {
            for (ColumnConfigStandard link : all) {
                if (!link.isDeleted()) {
                    links.add(link);
                }
            }
        }
        return links;
    }

    /**
     * The column's standards become exactly the picked ones (StandardSkillDialog's save, AsyncDataTask 19): picked maps
     * a standard id to the standard and its chip, whose value is the link's weight. Links no longer picked are marked
     * deleted, deleted links picked again are revived, the others take the chip's weight; new links are inserted.
     */
    public void saveStandards(DaoSession session, java.util.Map<Long, androidx.core.util.Pair<Standard, com.melsavik.ui.ChipItem>> picked) {
        ColumnConfigStandardDao dao = session.getColumnConfigStandardDao();
        java.util.HashMap<Long, ColumnConfigStandard> existing = new java.util.HashMap<Long, ColumnConfigStandard>();
        List<ColumnConfigStandard> links = getColumnConfigStandardList();
        if (links != null) {
            for (ColumnConfigStandard link : links) {
                boolean live = !link.isDeleted();
                if (live && !picked.containsKey(link.getStandardId())) {
                    link.setDeleted(1);
                    dao.update(link);
                } else if (live || !existing.containsKey(link.getStandardId())) {
                    existing.put(link.getStandardId(), link);
                }
            }
        }
        for (java.util.Map.Entry<Long, androidx.core.util.Pair<Standard, com.melsavik.ui.ChipItem>> entry : picked.entrySet()) {
            String weight = entry.getValue().second != null ? entry.getValue().second.value : null;
            ColumnConfigStandard link = existing.get(entry.getKey());
            if (link == null) {
                link = new ColumnConfigStandard();
                link.setColumnConfigId(getId());
                link.setStandardId(entry.getKey());
                link.setWeight(weight);
                link.setDeleted(0);
                dao.insert(link);
            } else {
                link.setWeight(weight);
                link.setDeleted(0);
                dao.update(link);
            }
        }
        resetColumnConfigStandardList();
    }

    /** saveStandards for the column's skills (StandardSkillDialog mode 0 and 2). */
    public void saveSkills(DaoSession session, java.util.Map<Long, androidx.core.util.Pair<Skill, com.melsavik.ui.ChipItem>> picked) {
        ColumnConfigSkillDao dao = session.getColumnConfigSkillDao();
        java.util.HashMap<Long, ColumnConfigSkill> existing = new java.util.HashMap<Long, ColumnConfigSkill>();
        List<ColumnConfigSkill> links = getColumnConfigSkillList();
        if (links != null) {
            for (ColumnConfigSkill link : links) {
                boolean live = !link.isDeleted();
                if (live && !picked.containsKey(link.getSkillId())) {
                    link.setDeleted(1);
                    dao.update(link);
                } else if (live || !existing.containsKey(link.getSkillId())) {
                    existing.put(link.getSkillId(), link);
                }
            }
        }
        for (java.util.Map.Entry<Long, androidx.core.util.Pair<Skill, com.melsavik.ui.ChipItem>> entry : picked.entrySet()) {
            String weight = entry.getValue().second != null ? entry.getValue().second.value : null;
            ColumnConfigSkill link = existing.get(entry.getKey());
            if (link == null) {
                link = new ColumnConfigSkill();
                link.setColumnConfigId(getId());
                link.setSkillId(entry.getKey());
                link.setWeight(weight);
                link.setDeleted(0);
                dao.insert(link);
            } else {
                link.setWeight(weight);
                link.setDeleted(0);
                dao.update(link);
            }
        }
        resetColumnConfigSkillList();
    }

    /** The columns that are not deleted and are marked with the given mark type. */
    public static java.util.ArrayList<ColumnConfig> getByMarkType(DaoSession session, MarkType markType) {
        java.util.ArrayList<ColumnConfig> columns = new java.util.ArrayList<ColumnConfig>();
        if (markType == null || markType.getId() == null) {
            return columns;
        }
        List rows = session.getColumnConfigDao().activeQueryBuilder()
                .where(ColumnConfigDao.Properties.MarkTypeId.eq(markType.getId())).list();
        for (Object row : rows) {
            columns.add((ColumnConfig) row);
        }
        return columns;
    }

    /**
     * The same stored state: every column of the row (id and guid included) but the sync
     * counter and date. The column settings screen compares the edited column with its snapshot
     * (clone + assignId + guid) this way to tell whether anything changed.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ColumnConfig)) {
            return false;
        }
        ColumnConfig other = (ColumnConfig) o;
        return tabId == other.tabId
                && java.util.Objects.equals(id, other.id)
                && java.util.Objects.equals(addAverageRow, other.addAverageRow)
                && java.util.Objects.equals(color, other.color)
                && java.util.Objects.equals(defaultValue, other.defaultValue)
                && java.util.Objects.equals(defaultNumericValue, other.defaultNumericValue)
                && java.util.Objects.equals(formula, other.formula)
                && java.util.Objects.equals(hidden, other.hidden)
                && java.util.Objects.equals(isCalculatedColumn, other.isCalculatedColumn)
                && java.util.Objects.equals(position, other.position)
                && java.util.Objects.equals(subtitle1, other.subtitle1)
                && java.util.Objects.equals(subtitle2, other.subtitle2)
                && java.util.Objects.equals(title, other.title)
                && java.util.Objects.equals(width, other.width)
                && java.util.Objects.equals(assistanceDate, other.assistanceDate)
                && java.util.Objects.equals(markTypeId, other.markTypeId)
                && java.util.Objects.equals(roundingMode, other.roundingMode)
                && java.util.Objects.equals(roundingDecimal, other.roundingDecimal)
                && java.util.Objects.equals(guid, other.guid)
                && java.util.Objects.equals(deleted, other.deleted)
                && java.util.Objects.equals(useRoundedValueInFormula, other.useRoundedValueInFormula)
                && java.util.Objects.equals(positiveNegativeInterval, other.positiveNegativeInterval)
                && java.util.Objects.equals(calculatedAttendanceStartDate, other.calculatedAttendanceStartDate)
                && java.util.Objects.equals(calculatedAttendanceEndDate, other.calculatedAttendanceEndDate)
                && java.util.Objects.equals(calculatedAttendanceMinValue, other.calculatedAttendanceMinValue)
                && java.util.Objects.equals(calculatedAttendanceMaxValue, other.calculatedAttendanceMaxValue)
                && java.util.Objects.equals(calculatedAttendanceSelectedOptions, other.calculatedAttendanceSelectedOptions)
                && java.util.Objects.equals(showMaxValue, other.showMaxValue)
                && java.util.Objects.equals(maxValue, other.maxValue)
                && java.util.Objects.equals(useConditionalValueInFormula, other.useConditionalValueInFormula)
                && java.util.Objects.equals(rubricId, other.rubricId)
                && java.util.Objects.equals(virtualMarkTypeType, other.virtualMarkTypeType)
                && java.util.Objects.equals(type, other.type)
                && java.util.Objects.equals(isLocked, other.isLocked)
                && java.util.Objects.equals(lockStartDate, other.lockStartDate)
                && java.util.Objects.equals(parentColumnConfigId, other.parentColumnConfigId)
                && java.util.Objects.equals(folded, other.folded)
                && java.util.Objects.equals(visibility, other.visibility)
                && java.util.Objects.equals(quizGuid, other.quizGuid);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, guid);
    }

    /** The planning activity that evaluates with this column (the first live link), or null. */
    public Long getPlanningActivityId() {
        if (daoSession == null || id == null) {
            return null;
        }
        for (PlanningSectionActivity activity : getPlanningSectionActivityList()) {
            if (!activity.isDeleted()) {
                return activity.getId();
            }
        }
        return null;
    }

    /** The defaults of a new column (as newColumn sets them): visible, unfolded, unlocked, not calculated. */
    public void setDefaults() {
        type = 0;
        hidden = Boolean.FALSE;
        folded = Boolean.FALSE;
        isLocked = Boolean.FALSE;
        isCalculatedColumn = Boolean.FALSE;
        virtualMarkTypeType = 0;
    }

    /**
     * Stores (or moves) column right after this one: same tab and category, the next position, the
     * later columns of the tab moving one place on.
     */
    public void insertColumn(ColumnConfig column) {
        int after = position != null ? position : 0;
        Tab owner = getTab();
        if (owner != null) {
            for (ColumnConfig other : owner.getColumnConfigs()) {
                if (!isSameColumn(other) && other.getPosition() != null && other.getPosition() > after) {
                    other.setPosition(other.getPosition() + 1);
                    other.update();
                }
            }
            column.setTab(owner);
        } else {
            column.setTabId(tabId);
        }
        column.setParentColumnConfigId(parentColumnConfigId);
        column.setPosition(after + 1);
        // A column stored already (a pasted copy that DialogUtils then places) moves here.
        if (column.getId() != null) {
            daoSession.getColumnConfigDao().update(column);
        } else {
            daoSession.getColumnConfigDao().insert(column);
        }
        if (owner != null) {
            owner.resetColumnConfigs();
        }
    }

    // ---- Calculation: a calculated column's numbers come from its formula, a category's from its sub-columns ----

    /** A column reference in a formula: [C-guid], with [weight] after it in the weighted modes. */
    private static final java.util.regex.Pattern FORMULA_REFERENCE =
            java.util.regex.Pattern.compile("\\[C-(.*?)\\](?::\\[(-?\\d+(?:\\.\\d*)?)\\])?");
    /**
     * The position of the per-position modes: ":n)" after the last column, as FormulaFxColumnsFragment reads it back
     * (the number after ':' up to ')'; 0 the first position).
     */
    private static final java.util.regex.Pattern FORMULA_POSITION = java.util.regex.Pattern.compile(":(\\d+)\\)\\s*$");

    /**
     * The FX formula of the column generator (FormulaFxColumnsFragment): mode 0/1 average, 2/6 weighted average (the
     * "avoid whites" variants AW leave blanks out), 3 sum, 4 highest, 5 lowest, 8/9 the n-th highest/lowest. The
     * columns are "[C-guid]" (with ":[weight]" in the weighted modes) separated by ';'; the per-position modes end
     * with ":position)". FormulaFxDialogFragment reads the mode back from the function name.
     */
    /**
     * The generator mode of an FX formula, as FormulaFxDialogFragment reads it (longer names first): 1 FX-AVGAW,
     * 0 FX-AVG, 6 FX-WAVGAW, 2 FX-WAVG, 3 FX-SUM, 8 FX-MAX-PER-POS, 9 FX-MIN-PER-POS, 4 FX-MAX, 5 FX-MIN; 0 otherwise.
     */
    public static int getFxMode(String formula) {
        if (formula == null) {
            return 0;
        }
        if (formula.contains("FX-AVGAW")) {
            return 1;
        } else if (formula.contains("FX-AVG")) {
            return 0;
        } else if (formula.contains("FX-WAVGAW")) {
            return 6;
        } else if (formula.contains("FX-WAVG")) {
            return 2;
        } else if (formula.contains("FX-SUM")) {
            return 3;
        } else if (formula.contains("FX-MAX-PER-POS")) {
            return 8;
        } else if (formula.contains("FX-MIN-PER-POS")) {
            return 9;
        } else if (formula.contains("FX-MAX")) {
            return 4;
        } else if (formula.contains("FX-MIN")) {
            return 5;
        }
        return 0;
    }

    /**
     * The token index just after the IF block that starts at tokens[start] ("FX-IF", then "(" condition "," true
     * "," false ")": the keypad formula's "#"-separated tokens), or -1 when no "(" follows or the block never closes.
     */
    public static int findIfEnd(int start, List<String> tokens) {
        int depth = 0;
        boolean opened = false;
        for (int i = start + 1; i < tokens.size(); i++) {
            String token = tokens.get(i).trim();
            if (!opened && !token.equals("(")) {
                return -1;
            }
            for (int c = 0; c < token.length(); c++) {
                if (token.charAt(c) == '(') {
                    depth++;
                    opened = true;
                } else if (token.charAt(c) == ')') {
                    depth--;
                }
            }
            if (opened && depth == 0) {
                return i + 1;
            }
        }
        return -1;
    }

    /** A column of the FX generator's list (the generator's FormulaItem): its guid and, in the weighted modes, its weight. */
    public interface FormulaColumn {
        String getFormulaGuid();

        Double getFormulaWeight();
    }

    public static String buildFormula(int fxMode, List<? extends FormulaColumn> columns, boolean avoidWhites, int position) {
        String function;
        boolean weighted = false;
        switch (fxMode) {
            case 0:
            case 1:
                function = avoidWhites ? "FX-AVGAW" : "FX-AVG";
                break;
            case 2:
            case 6:
                function = avoidWhites ? "FX-WAVGAW" : "FX-WAVG";
                weighted = true;
                break;
            case 3:
                function = "FX-SUM";
                break;
            case 4:
                function = "FX-MAX";
                break;
            case 5:
                function = "FX-MIN";
                break;
            case 8:
                function = "FX-MAX-PER-POS";
                break;
            case 9:
                function = "FX-MIN-PER-POS";
                break;
            default:
                throw new IllegalArgumentException("No FX formula of mode " + fxMode);
        }
        StringBuilder formula = new StringBuilder(function).append('(');
        boolean first = true;
        for (FormulaColumn item : columns) {
            if (item == null) {
                continue;
            }
            if (!first) {
                formula.append(';');
            }
            first = false;
            formula.append("[C-").append(item.getFormulaGuid()).append(']');
            if (weighted) {
                double weight = item.getFormulaWeight() != null ? item.getFormulaWeight() : 0.0d;
                formula.append(":[").append(java.math.BigDecimal.valueOf(weight).stripTrailingZeros().toPlainString()).append(']');
            }
        }
        if (fxMode == 8 || fxMode == 9) {
            formula.append(':').append(position);
        }
        return formula.append(')').toString();
    }

    /**
     * This column's FX formula written again over the given columns (their GUIDs, in order; the
     * shared structure keeps only the columns it carries): the same function, blanks rule and
     * position, each column with the weight this formula gives it (1 for one it does not name). A
     * keypad formula (not FX-, or one with a condition) names its columns in its own text and is returned as it is.
     */
    public String buildFormula(List guids) {
        if (formula == null || !formula.startsWith("FX-") || hasFormulaCondition()) {
            return formula;
        }
        final java.util.Map<String, Double> weights = new java.util.HashMap<String, Double>();
        java.util.regex.Matcher matcher = FORMULA_REFERENCE.matcher(formula);
        while (matcher.find()) {
            weights.put(matcher.group(1), matcher.group(2) != null ? Double.valueOf(matcher.group(2)) : 1.0d);
        }
        List<FormulaColumn> columns = new ArrayList<FormulaColumn>();
        for (Object item : guids) {
            final String guid = (String) item;
            columns.add(new FormulaColumn() {
                @Override
                public String getFormulaGuid() {
                    return guid;
                }

                @Override
                public Double getFormulaWeight() {
                    return weights.containsKey(guid) ? weights.get(guid) : 1.0d;
                }
            });
        }
        int fxMode = getFxMode(formula);
        int position = 0;
        java.util.regex.Matcher positionMatcher = FORMULA_POSITION.matcher(formula);
        if (positionMatcher.find()) {
            position = Integer.parseInt(positionMatcher.group(1));
        }
        return buildFormula(fxMode, columns, fxMode == 1 || fxMode == 6, position);
    }

    /** A sub-column of a category. */
    public boolean isChildColumn() {
        return parentColumnConfigId != null;
    }

    /**
     * Stores column as this category's last sub-column: right after the category's last column
     * (sub-columns of its sub-columns included), the later columns of the tab moving one place on.
     */
    public void addChildColumn(ColumnConfig column) {
        List<ColumnConfig> block = flatten(this, true, true);
        block.get(block.size() - 1).insertColumn(column);
        column.setParentColumnConfig(this);
        column.update();
    }

    /** The live columns named in this column's formula (or in the given value's own formula), in formula order. */
    private List<ColumnConfig> getFormulaColumns(String text) {
        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
        if (text == null || daoSession == null) {
            return columns;
        }
        java.util.regex.Matcher matcher = FORMULA_REFERENCE.matcher(text);
        while (matcher.find()) {
            ColumnConfig column = findById(daoSession, new ColumnConfig(), matcher.group(1), false);
            if (column != null && !column.isDeleted() && !columns.contains(column)) {
                columns.add(column);
            }
        }
        return columns;
    }

    /** The columns this column is calculated from: those its formula names, or a category's sub-columns. */
    public List<ColumnConfig> getSourceColumnConfigs() {
        if (isCategory()) {
            return getChildColumns();
        }
        return isCalculated() ? getFormulaColumns(formula) : new ArrayList<ColumnConfig>();
    }

    /** The live calculated columns of the same group whose formula names this column, and its category. */
    public List<ColumnConfig> getDependentColumnConfigs() {
        List<ColumnConfig> dependents = new ArrayList<ColumnConfig>();
        if (daoSession == null || guid == null) {
            return dependents;
        }
        Group group = getGroup();
        if (group != null) {
            for (ColumnConfig other : group.getColumnConfigList()) {
                if (!isSameColumn(other) && other.isCalculated() && other.getFormula() != null
                        && other.getFormula().contains("[C-" + guid + "]")) {
                    dependents.add(other);
                }
            }
        }
        ColumnConfig parent = getParentColumn();
        if (parent != null && !dependents.contains(parent)) {
            dependents.add(parent);
        }
        return dependents;
    }

    /** The columns this one is calculated from and those calculated from it. */
    public List<ColumnConfig> getRelatedColumnConfigs() {
        java.util.LinkedHashSet<ColumnConfig> related = new java.util.LinkedHashSet<ColumnConfig>(getSourceColumnConfigs());
        related.addAll(getDependentColumnConfigs());
        return new ArrayList<ColumnConfig>(related);
    }

    /** The number a column gives the student for calculation: its value's NUMERIC_VALUE, or null for a blank. */
    private static Double numberFor(ColumnConfig column, StudentGroup studentGroup) {
        ColumnValue value = column.getColumnValue(studentGroup);
        return value != null && !value.isDeleted() ? value.getNumericValue() : null;
    }

    /**
     * The number this calculated column or category gives the student, or null (not calculated,
     * nothing to calculate from, or a formula that does not evaluate to a number). A value's own
     * formula (COLUMN_VALUE_EXT) overrides the column's.
     */
    public Double calculateFor(StudentGroup studentGroup) {
        if (studentGroup == null) {
            return null;
        }
        Group group = getGroup();
        boolean emptyAsZero = group != null && Boolean.TRUE.equals(group.getTreatEmptyAsZero());
        if (isCategory()) {
            List<Double> numbers = new ArrayList<Double>();
            List<Double> weights = new ArrayList<Double>();
            for (ColumnConfig child : getChildColumns()) {
                Double number = numberFor(child, studentGroup);
                if (number == null && emptyAsZero && getColumnType() != 21) {
                    number = 0.0d;
                }
                if (number != null) {
                    numbers.add(number);
                    weights.add(weightOf(child));
                }
            }
            switch (getColumnType()) {
                case 20: case 21: return aggregate("FX-AVG", numbers, null, 0);
                case 22: return aggregate("FX-WAVG", numbers, weights, 0);
                case 23: return aggregate("FX-SUM", numbers, null, 0);
                default: return null;
            }
        }
        if (!isCalculated()) {
            return null;
        }
        ColumnValue own = getColumnValue(studentGroup);
        String text = own != null && own.getFormula() != null ? own.getFormula() : formula;
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        if (text.startsWith("FX-") && !text.contains("#")) {
            String function = text.substring(0, text.indexOf('(') > 0 ? text.indexOf('(') : text.length());
            boolean avoidWhites = function.startsWith("FX-AVGAW") || function.startsWith("FX-WAVGAW");
            int position = 0;
            java.util.regex.Matcher positionMatcher = FORMULA_POSITION.matcher(text);
            if (positionMatcher.find()) {
                position = Integer.parseInt(positionMatcher.group(1));
            }
            List<Double> numbers = new ArrayList<Double>();
            List<Double> weights = new ArrayList<Double>();
            java.util.regex.Matcher matcher = FORMULA_REFERENCE.matcher(text);
            while (matcher.find()) {
                ColumnConfig column = daoSession != null ? findById(daoSession, new ColumnConfig(), matcher.group(1), false) : null;
                if (column == null || column.isDeleted()) {
                    continue;
                }
                Double number = numberFor(column, studentGroup);
                if (number == null && !avoidWhites && !function.startsWith("FX-MAX") && !function.startsWith("FX-MIN")) {
                    number = 0.0d;
                }
                if (number != null) {
                    numbers.add(number);
                    weights.add(matcher.group(2) != null ? Double.parseDouble(matcher.group(2)) : 1.0d);
                }
            }
            return aggregate(function.replace("AW", ""), numbers, weights, position);
        }
        // A formula written on the keypad: the columns' numbers (null for a blank) in a sandboxed evaluation.
        StringBuffer expression = new StringBuffer();
        java.util.regex.Matcher matcher = FORMULA_REFERENCE.matcher(toScript(text));
        while (matcher.find()) {
            ColumnConfig column = daoSession != null ? findById(daoSession, new ColumnConfig(), matcher.group(1), false) : null;
            Double number = column != null && !column.isDeleted() ? numberFor(column, studentGroup) : null;
            if (number == null && emptyAsZero) {
                number = 0.0d;
            }
            matcher.appendReplacement(expression, number != null ? "(" + number + ")" : "null");
        }
        matcher.appendTail(expression);
        String code = expression.toString();
        java.util.regex.Pattern allowed = code.contains("if") ? com.melsavik.ui.FormulaScripting.conditionPattern
                : com.melsavik.ui.FormulaScripting.formulaPattern;
        if (!com.melsavik.ui.FormulaScripting.isWithinLimits(code, allowed)) {
            return null;
        }
        try {
            Object result = com.melsavik.ui.FormulaScripting.evaluateFormula(code);
            if (result instanceof Number) {
                double number = ((Number) result).doubleValue();
                return Double.isNaN(number) || Double.isInfinite(number) ? null : number;
            }
        } catch (RuntimeException e) {
            ErrorReporter.log("Formula of column " + guid + " does not evaluate: " + e.getMessage());
        }
        return null;
    }


    /** A category's weight of its sub-column: the one "modify weights" gave it in the formula, else its maximum mark (1 without one). */
    private double weightOf(ColumnConfig child) {
        java.util.regex.Matcher matcher = FORMULA_REFERENCE.matcher(formula != null ? formula : "");
        while (matcher.find()) {
            if (matcher.group(1).equals(child.getGuid()) && matcher.group(2) != null) {
                return Double.parseDouble(matcher.group(2));
            }
        }
        return child.getMaxValue() != null && child.getMaxValue() > 0 ? child.getMaxValue() : 1.0d;
    }

    /** A category's weights as "modify weights" (FormulaFxDialogFragment, mode 2) lists them: each sub-column with its weightOf. */
    public String getWeightsFormula() {
        List<FormulaColumn> columns = new ArrayList<FormulaColumn>();
        for (ColumnConfig child : getChildColumns()) {
            com.melsavik.ui.FormulaItem item = com.melsavik.ui.FormulaItem.from(child);
            item.weight = weightOf(child);
            columns.add(item);
        }
        return buildFormula(2, columns, false, 0);
    }

    /** Average, weighted average, sum, highest, lowest or n-th highest/lowest of the numbers; null without numbers. */
    private static Double aggregate(String function, List<Double> numbers, List<Double> weights, int position) {
        if (numbers.isEmpty()) {
            return null;
        }
        double sum = 0.0d;
        switch (function) {
            case "FX-AVG":
                for (Double number : numbers) {
                    sum += number;
                }
                return sum / numbers.size();
            case "FX-WAVG":
                double weightSum = 0.0d;
                for (int i = 0; i < numbers.size(); i++) {
                    sum += numbers.get(i) * weights.get(i);
                    weightSum += weights.get(i);
                }
                return weightSum == 0.0d ? null : sum / weightSum;
            case "FX-SUM":
                for (Double number : numbers) {
                    sum += number;
                }
                return sum;
            case "FX-MAX":
                return java.util.Collections.max(numbers);
            case "FX-MIN":
                return java.util.Collections.min(numbers);
            case "FX-MAX-PER-POS":
            case "FX-MIN-PER-POS":
                List<Double> sorted = new ArrayList<Double>(numbers);
                java.util.Collections.sort(sorted);
                if (function.equals("FX-MAX-PER-POS")) {
                    java.util.Collections.reverse(sorted);
                }
                return position < sorted.size() ? sorted.get(position) : null;
            default:
                return null;
        }
    }

    /** Stores the calculated number for one student when it changed; returns true then. */
    boolean recalculateFor(StudentGroup studentGroup) {
        if (!isCalculated() && !isCategory()) {
            return false;
        }
        Double number = calculateFor(studentGroup);
        ColumnValue value = getColumnValue(studentGroup);
        if (value == null) {
            if (number == null || daoSession == null) {
                return false;
            }
            value = valueFor(studentGroup);
            value.setNumericValue(number);
            daoSession.getColumnValueDao().insert(value);
            return true;
        }
        if (java.util.Objects.equals(number, value.getNumericValue())) {
            return false;
        }
        value.setNumericValue(number);
        value.update();
        return true;
    }

    /** Recalculates this column's numbers for every student of the group (a plain column has none to calculate). */
    public void recalculateValues() {
        Group group = getGroup();
        if (group == null || group.getStudentGroups() == null) {
            return;
        }
        for (StudentGroup studentGroup : group.getStudentGroups()) {
            if (!studentGroup.isDeleted()) {
                recalculateFor(studentGroup);
            }
        }
        resetColumnValueList();
    }

    /** A category's numbers again from its sub-columns. */
    public void recalculateFromChildren() {
        recalculateValues();
    }

    public void refreshValues() {
        recalculateValues();
    }

    /**
     * Recalculates this column and, when withDependents, every column calculated from it, each
     * once (visited holds the columns done, so a circular reference stops).
     */
    public void recalculate(boolean withDependents, java.util.Set visited) {
        if (!visited.add(this)) {
            return;
        }
        recalculateValues();
        if (withDependents) {
            for (ColumnConfig dependent : getDependentColumnConfigs()) {
                dependent.recalculate(true, visited);
            }
        }
    }

    public void recalculate(java.util.Set visited) {
        recalculate(true, visited);
    }

    public void recalculate() {
        recalculate(true, new java.util.HashSet<Object>());
    }

    /** Recalculates the columns calculated from this one (not this one). */
    public void refreshDependents() {
        java.util.Set<Object> visited = new java.util.HashSet<Object>();
        visited.add(this);
        for (ColumnConfig dependent : getDependentColumnConfigs()) {
            dependent.recalculate(true, visited);
        }
    }

    public void updateColumnValuesForcingRecalculation() {
        recalculate();
    }

    public void updateColumnValuesOfDependentColumnConfigListWithSmartSort() {
        refreshDependents();
    }

    /** Recalculates the given columns, each once, with the columns calculated from them when withDependents. */
    public static void recalculateAll(List<ColumnConfig> columns, Boolean withDependents) {
        java.util.Set<Object> visited = new java.util.HashSet<Object>();
        for (ColumnConfig column : columns) {
            column.recalculate(Boolean.TRUE.equals(withDependents), visited);
        }
    }

    public static void recalculateAll(ArrayList<ColumnConfig> columns, boolean withDependents) {
        recalculateAll((List<ColumnConfig>) columns, Boolean.valueOf(withDependents));
    }

    /**
     * Recalculates the columns that reference this one (formulas naming it, its category) and, when
     * withDependents, the columns calculated from those; not this column itself (the sync calls it
     * for a deleted column). visited holds the columns done.
     */
    public void recalculateReferences(boolean withDependents, java.util.Set visited) {
        visited.add(this);
        for (ColumnConfig dependent : getDependentColumnConfigs()) {
            dependent.recalculate(withDependents, visited);
        }
    }

    /** The student's values (by STUDENT_GROUP id) in the columns calculated from this one; empty when the student is not stored. */
    public List<ColumnValue> findByStudentGroupId(long studentGroupId) {
        StudentGroup studentGroup = daoSession != null ? (StudentGroup) daoSession.getStudentGroupDao().load(studentGroupId) : null;
        return studentGroup != null ? getDependentValues(studentGroup) : new ArrayList<ColumnValue>();
    }

    /**
     * The columns of the given GUIDs that are stored (deleted ones too when includeDeleted), in the
     * order of the GUIDs when inGuidOrder, else by POSITION; each once.
     */
    public static ArrayList<ColumnConfig> findByGuids(DaoSession session, List<String> guids, boolean includeDeleted, boolean inGuidOrder) {
        ArrayList<ColumnConfig> columns = new ArrayList<ColumnConfig>();
        if (guids == null) {
            return columns;
        }
        for (String guid : guids) {
            ColumnConfig column = findByGuid(session, new ColumnConfig(), guid, includeDeleted);
            if (column != null && !columns.contains(column)) {
                columns.add(column);
            }
        }
        if (!inGuidOrder) {
            java.util.Collections.sort(columns, ColumnConfigPositionComparator);
        }
        return columns;
    }

    /**
     * Undo of a column delete (Command): the column is live again (DELETED 0), written as a local
     * change when asLocalChange (the next sync sends it), else as a synchronised write.
     */
    public void resurrect(boolean asLocalChange) {
        setDeleted(0);
        setSynchronized(!asLocalChange);
        update();
        invalidateCache();
    }

    /**
     * Brings back what was soft-deleted with the column (values, skill and standard links, value
     * and colour ranges, outside links): the rows of this column deleted at or after counter, the
     * column's sync counter of its delete.
     */
    public void resurrectRelationshipsV2(Integer counter) {
        if (daoSession == null || id == null) {
            return;
        }
        resurrectRelated(daoSession.getColumnValueDao(), ColumnValueDao.Properties.ColumnConfigId, id, counter);
        resurrectRelated(daoSession.getColumnConfigSkillDao(), ColumnConfigSkillDao.Properties.ColumnConfigId, id, counter);
        resurrectRelated(daoSession.getColumnConfigStandardDao(), ColumnConfigStandardDao.Properties.ColumnConfigId, id, counter);
        resurrectRelated(daoSession.getValueRangeDao(), ValueRangeDao.Properties.ColumnConfigId, id, counter);
        resurrectRelated(daoSession.getColorRangeDao(), ColorRangeDao.Properties.ColumnConfigId, id, counter);
        resurrectRelated(daoSession.getColumnConfigExternalDao(), ColumnConfigExternalDao.Properties.ColumnConfigId, id, counter);
        invalidateCache();
    }

    /** Recalculates the given columns (those calculated from this one), each once, without their own dependents. */
    public void updateColumnValuesOfDependentColumnConfigList(ArrayList<ColumnConfig> dependents) {
        recalculateAll(dependents, false);
    }

    /** Takes the stored settings of other (an earlier state of this column), its tab included; not its key. */
    public void updateFieldsFromEntity(ColumnConfig other) {
        copyFrom(other);
        setTabId(other.getTabId());
    }

    /**
     * Before the columns go with their tab (Command.deleteTab): the columns calculated from them
     * that stay drop their cached values and links, so they are read again without them.
     */
    public static void RemoveRecalculatingDependentsFromColumnConfigs(List<ColumnConfig> columns) {
        if (columns == null) {
            return;
        }
        for (ColumnConfig column : columns) {
            for (ColumnConfig dependent : column.getDependentColumnConfigs()) {
                if (!columns.contains(dependent)) {
                    dependent.invalidateCache();
                }
            }
        }
    }

    /** Marks can not be typed into the column (calculated, a category, or locked now): in a sync conflict the server's value is kept. */
    public boolean isProtected() {
        return !isEditable();
    }

    /** The column belongs to a group shared with this user read-only (as ColumnValue.isReadOnly). */
    public boolean isReadOnly() {
        Group group = getGroup();
        return group != null && group.isReadOnly();
    }

    /** The values come from another source, the rubric marks (a rubric column): they are read again after a sync. */
    public boolean isTracked() {
        return isRubricColumn();
    }

    /** A column linked to a quiz (QUIZ_GUID). */
    public boolean isEdQuizz() {
        return isQuiz();
    }

    public boolean haveQuizGuid() {
        return isQuiz();
    }

    /** A column marked with a mark type (not calculated, not a category). */
    public boolean isMarkTypeColumn() {
        return hasMarkType() && !isCalculated() && !isCategory();
    }

    /** An attendance column: dated, or marked with an attendance mark type. */
    public boolean isAttendanceType() {
        return isAssistance() || (getMarkType() != null && getMarkType().isAttendance());
    }

    public boolean isAttendance() {
        return isAttendanceType();
    }

    /** The column's name, its title. */
    public String getName() {
        return title;
    }

    /** A calculated column whose formula the user wrote (formula type 1). */
    public boolean isCalculatedFormulaColumn() {
        return isCalculated() && getFormulaType() == 1;
    }

    public boolean isLockedColumn() {
        return isLocked();
    }

    /** Locked now: the lock is on and its start date (LOCK_START_DATE), if any, has come. */
    public boolean isLockedActive() {
        return isLocked() && (lockStartDate == null || !new Date().before(lockStartDate));
    }

    /** Marks can be typed in: not calculated, not a category and not locked now. */
    public boolean canEditMarks() {
        return !isCalculated() && !isCategory() && !isLockedActive();
    }

    /**
     * The column may be changed in its group (the group is not shared with this user read-only, Group.isEditable).
     * Its cells then open their editors: a formula column its formula editor, a locked column its lock alert.
     */
    public boolean isEditable() {
        Tab owner = getTab();
        Group group = owner != null ? owner.getGroup() : null;
        return group == null || group.isEditable();
    }

    /** Linked to Google Classroom (a COLUMN_CONFIG_EXTERNAL of type 1). */
    public boolean isExternalSourceClassroom() {
        return hasGoogleClassroom();
    }

    /** Linked to Moodle (a COLUMN_CONFIG_EXTERNAL of type 5). */
    public boolean isExternalSourceMoodle() {
        return hasMoodle();
    }

    /** True when the column has a live link to an outside platform. */
    public boolean hasExternals() {
        if (daoSession == null || id == null) {
            return false;
        }
        for (ColumnConfigExternal external : getColumnConfigExternalList()) {
            if (!external.isDeleted()) {
                return true;
            }
        }
        return false;
    }

    /** The live link of the given kind (1 Classroom, 5 Moodle, 9 Teams), or null. */
    public ColumnConfigExternal getExternal(int externalType) {
        return findExternal(externalType);
    }

    /**
     * The student's values in the columns that depend on this one (formulas naming it, its category): the grid
     * redraws them after this column's value changes.
     */
    public java.util.ArrayList<ColumnValue> getLinkedValues(StudentGroup studentGroup) {
        java.util.ArrayList<ColumnValue> values = new java.util.ArrayList<ColumnValue>();
        for (ColumnConfig dependent : getDependentColumnConfigs()) {
            ColumnValue value = dependent.getColumnValue(studentGroup);
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    /** A column whose mark type is a picker of named values (TYPE 3). */
    public boolean isPickerMarkType() {
        return getMarkType() != null && getMarkType().getType() != null && getMarkType().getType() == 3;
    }

    /** A column whose mark type is of icons (TYPE 4). */
    public boolean isIconColumn() {
        return getMarkType() != null && getMarkType().getType() != null && getMarkType().getType() == 4;
    }

    /** A column whose mark type is no icon type but has values that carry icons (MarkType.hasIcons). */
    public boolean isCustomIconColumn() {
        return getMarkType() != null && !isIconColumn() && getMarkType().hasIcons();
    }

    /** The column's width (WIDTH), 0 when unset. */
    public double getColumnWidth() {
        return width != null ? width : 0.0d;
    }

    /** The category's sub-columns are shown folded (FOLDED). */
    public boolean isCollapsed() {
        return isFolded();
    }

    /** The sub-columns of a category, by position. */
    public ArrayList<ColumnConfig> getChildren() {
        return new ArrayList<ColumnConfig>(getChildColumns());
    }

    public boolean hasSubColumns() {
        return hasChildren();
    }

    /** The parent category's sub-columns as they are ordered, by position. */
    public List<ColumnConfig> getDependencyList() {
        return getChildColumns();
    }

    public List<ColumnConfig> getDependentColumnConfigListWithSmartSort() {
        return getChildColumns();
    }

    /** The columns calculated from this one (formulas naming it and its category). */
    public ArrayList<ColumnConfig> getDependentColumnConfigList() {
        return new ArrayList<ColumnConfig>(getDependentColumnConfigs());
    }

    /** The columns this one aggregates or names in its formula. */
    public List<ColumnConfig> getComponentColumnConfigs() {
        return getSourceColumnConfigs();
    }

    /** The GUIDs whose data change with this column: its own and those of the columns calculated from it. */
    public List<String> getAffectedGuids() {
        List<String> guids = new ArrayList<String>();
        if (guid != null) {
            guids.add(guid);
        }
        for (ColumnConfig dependent : getDependentColumnConfigs()) {
            if (dependent.getGuid() != null && !guids.contains(dependent.getGuid())) {
                guids.add(dependent.getGuid());
            }
        }
        return guids;
    }

    public ColumnValue getValueFor(StudentGroup studentGroup) {
        return getColumnValue(studentGroup);
    }

    /** The first live skill link of the column (GROUP_SKILL), or null. */
    public GroupSkill getGroupSkill() {
        if (daoSession == null || id == null) {
            return null;
        }
        for (GroupSkill link : getGroupSkillList()) {
            if (!link.isDeleted()) {
                return link;
            }
        }
        return null;
    }

    /** The first live standard link of the column (GROUP_STANDARD), or null. */
    public GroupStandard getGroupStandard() {
        if (daoSession == null || id == null) {
            return null;
        }
        for (GroupStandard link : getGroupStandardList()) {
            if (!link.isDeleted()) {
                return link;
            }
        }
        return null;
    }

    /** The skill the column evaluates (through its skill link), or null. */
    public Skill getSkill() {
        GroupSkill link = getGroupSkill();
        return link != null ? link.getSkill() : null;
    }

    /** Drops the cached values, ranges and links, so they are read again. */
    public void invalidateCache() {
        resetColumnValueList();
        resetColorRangeList();
        resetValueRangeList();
        resetGroupSkillList();
        resetGroupStandardList();
        resetColumnConfigSkillList();
        resetColumnConfigStandardList();
        resetColumnConfigExternalList();
    }

    /** The ids of the tabs whose columns change with this one: its own and those of the columns calculated from it. */
    public List<Long> getAffectedTabIds() {
        List<Long> ids = new ArrayList<Long>();
        ids.add(tabId);
        for (ColumnConfig dependent : getDependentColumnConfigs()) {
            if (!ids.contains(dependent.getTabId())) {
                ids.add(dependent.getTabId());
            }
        }
        return ids;
    }

    /** A sub-column of a category (the column menus call categories folders). */
    public boolean isInFolder() {
        return isChildColumn();
    }

    /** Changes of its marks are sent to families: its group is linked to the messaging and not paused. */
    public Boolean isNotifiable() {
        Group group = getGroup();
        return group != null && group.isEdvoiceEnabled();
    }

    public boolean isMarkTypeEnabled() {
        return hasMarkType();
    }

    /** How a calculated column calculates: its formula (FORMULA). */
    public String getCalculationRule() {
        return formula;
    }

    public void setCalculationRule(String rule) {
        this.formula = rule;
    }

    /** The mark type the column marks with (its marking rule), or null. */
    public MarkType getMarkRule() {
        return markTypeId != null ? getMarkType() : null;
    }

    /** A column that is an outside platform's assignment (a live Classroom, Moodle or Teams link). */
    public boolean isAssignment() {
        return hasExternals();
    }

    /** The column's live values of students active in the group. */
    public List<ColumnValue> getVisibleColumnValueList() {
        List<ColumnValue> values = new ArrayList<ColumnValue>();
        if (daoSession == null || id == null) {
            return values;
        }
        for (ColumnValue value : getColumnValueList()) {
            StudentGroup studentGroup = value.isDeleted() ? null : value.getStudentGroup();
            if (studentGroup != null && studentGroup.isActive()) {
                values.add(value);
            }
        }
        return values;
    }

    public List<ColumnConfig> getChildColumnList() {
        return getChildColumns();
    }

    public List<ColumnConfig> getChildColumnConfigs() {
        return getChildColumns();
    }

    /** The ids of the category's sub-columns, by position. */
    public ArrayList<Long> getChildColumnIds() {
        ArrayList<Long> ids = new ArrayList<Long>();
        for (ColumnConfig child : getChildColumns()) {
            ids.add(child.getId());
        }
        return ids;
    }

    /** The lock is set (IS_LOCKED), whatever its start date. */
    public boolean hasLock() {
        return isLocked();
    }

    /** A formula of the group names this column. */
    public boolean isReferenced() {
        return isUsedInFormula();
    }

    public boolean hasDependents() {
        return !getDependentColumnConfigs().isEmpty();
    }

    public List<ColumnConfig> getDependentConfigs() {
        return getDependentColumnConfigs();
    }

    public List<ColumnConfig> getFormulaConfigs() {
        return getSourceColumnConfigs();
    }

    public List<ColumnConfig> getFormulaChildren() {
        return getSourceColumnConfigs();
    }

    /** The student's values in the columns calculated from this one. */
    public List<ColumnValue> getDependentValues(StudentGroup studentGroup) {
        List<ColumnValue> values = new ArrayList<ColumnValue>();
        for (ColumnConfig dependent : getDependentColumnConfigs()) {
            ColumnValue value = dependent.getColumnValue(studentGroup);
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    /** A column of a category tree: a category or one of its sub-columns. */
    public boolean isTreeColumn() {
        return isCategory() || isChildColumn();
    }

    /** Reads the column's row again and drops its cached lists. */
    public void reload() {
        if (myDao != null && id != null) {
            myDao.refresh(this);
        }
        invalidateCache();
    }

    public void resetCache() {
        invalidateCache();
    }

    public void resetFormulaCache() {
        invalidateCache();
    }

    // ---- Copy and paste of a column (DialogUtils' paste, paste as a sub-column, paste as a link) ----

    /**
     * Pastes copied into tab as a new column, saved through the session: beside dest (dest's level, the
     * next position) or, when asChild, as dest's last sub-column. The copy takes copied's settings (mark
     * type, formula, rubric, colour and value ranges, skill and standard links), and a category its
     * sub-columns too; a formula naming a copied column names its copy. With copyValues the values of
     * the students of copied's group that match a student of tab's group (the same student, or the same
     * first and last name, as DialogUtils.hasMatchingStudents) are copied to that student. With
     * manageRecalculations the copy and the columns calculated from its place are recalculated. Null
     * when there is nothing to paste or the paste did not store.
     */
    public static ColumnConfig createCopy(android.content.Context app, Tab tab, ColumnConfig dest, ColumnConfig copied,
                                          boolean copyValues, boolean manageRecalculations, boolean asChild) {
        if (copied == null || dest == null || dest.daoSession == null) {
            return null;
        }
        DaoSession session = dest.daoSession;
        Group target = tab != null ? tab.getGroup() : dest.getGroup();
        java.util.Map<Long, StudentGroup> students = copyValues ? matchingStudents(copied.getGroup(), target)
                : new java.util.HashMap<Long, StudentGroup>();
        // The copied block is read before anything is stored, so pasting into it copies it only once.
        java.util.Map<ColumnConfig, List<ColumnConfig>> block = new java.util.HashMap<ColumnConfig, List<ColumnConfig>>();
        for (ColumnConfig column : flatten(copied, true, true)) {
            block.put(column, column.getChildColumns());
        }
        java.util.Map<String, String> guids = new java.util.HashMap<String, String>();
        List<ColumnConfig> copies = new ArrayList<ColumnConfig>();
        android.database.sqlite.SQLiteDatabase db = session.getDatabase();
        db.beginTransaction();
        try {
            ColumnConfig copy = copyColumn(copied, dest, asChild, block, students, guids, copies);
            for (ColumnConfig column : copies) {
                String formula = column.getFormula();
                if (formula != null) {
                    for (java.util.Map.Entry<String, String> guid : guids.entrySet()) {
                        formula = formula.replace("[C-" + guid.getKey() + "]", "[C-" + guid.getValue() + "]");
                    }
                    if (!formula.equals(column.getFormula())) {
                        column.setFormula(formula);
                        column.update();
                    }
                }
            }
            if (manageRecalculations) {
                for (int i = copies.size() - 1; i >= 0; i--) {
                    copies.get(i).recalculateValues();
                }
                copy.recalculate();
            }
            db.setTransactionSuccessful();
            if (tab != null) {
                tab.resetColumnConfigs();
            }
            return copy;
        } catch (RuntimeException e) {
            ErrorReporter.log("Column " + copied.getGuid() + " was not pasted: " + e.getMessage());
            return null;
        } finally {
            db.endTransaction();
        }
    }

    /** Stores a copy of source beside place or as its sub-column, then its block's sub-columns under it. */
    private static ColumnConfig copyColumn(ColumnConfig source, ColumnConfig place, boolean asChild,
                                           java.util.Map<ColumnConfig, List<ColumnConfig>> block,
                                           java.util.Map<Long, StudentGroup> students,
                                           java.util.Map<String, String> guids, List<ColumnConfig> copies) {
        ColumnConfig copy = new ColumnConfig();
        copy.copyFrom(source);
        copy.markTypeId = source.markTypeId;
        copy.rubricId = source.rubricId;
        copy.deleted = 0;
        copy.counterLastupdate = null;
        copy.updatedAt = null;
        if (asChild) {
            place.addChildColumn(copy);
        } else {
            place.insertColumn(copy);
        }
        guids.put(source.getGuid(), copy.getGuid());
        copies.add(copy);
        DaoSession session = copy.daoSession;
        for (ColorRange range : source.getColorRangeList()) {
            if (!range.isDeleted()) {
                ColorRange newRange = new ColorRange();
                newRange.setFromValue(range.getFromValue());
                newRange.setFromIncluded(range.getFromIncluded());
                newRange.setToValue(range.getToValue());
                newRange.setToIncluded(range.getToIncluded());
                newRange.setIsBackgroundColor(range.getIsBackgroundColor());
                newRange.setColor(range.getColor());
                newRange.setPosition(range.getPosition());
                newRange.setDeleted(0);
                newRange.setColumnConfigId(copy.getId());
                session.getColorRangeDao().insert(newRange);
            }
        }
        for (ValueRange range : source.getValueRangeList()) {
            if (!range.isDeleted()) {
                ValueRange newRange = new ValueRange();
                newRange.setFromValue(range.getFromValue());
                newRange.setFromIncluded(range.getFromIncluded());
                newRange.setToValue(range.getToValue());
                newRange.setToIncluded(range.getToIncluded());
                newRange.setText(range.getText());
                newRange.setPosition(range.getPosition());
                newRange.setType(range.getType());
                newRange.setConditionalValueId(range.getConditionalValueId());
                newRange.setDeleted(0);
                newRange.setColumnConfigId(copy.getId());
                session.getValueRangeDao().insert(newRange);
            }
        }
        for (ColumnConfigSkill link : source.getColumnConfigSkillList()) {
            if (!link.isDeleted()) {
                ColumnConfigSkill newLink = new ColumnConfigSkill();
                newLink.setFactor(link.getFactor());
                newLink.setWeight(link.getWeight());
                newLink.setSkillId(link.getSkillId());
                newLink.setDeleted(0);
                newLink.setColumnConfigId(copy.getId());
                session.getColumnConfigSkillDao().insert(newLink);
            }
        }
        for (ColumnConfigStandard link : source.getColumnConfigStandardList()) {
            if (!link.isDeleted()) {
                ColumnConfigStandard newLink = new ColumnConfigStandard();
                newLink.setFactor(link.getFactor());
                newLink.setWeight(link.getWeight());
                newLink.setStandardId(link.getStandardId());
                newLink.setDeleted(0);
                newLink.setColumnConfigId(copy.getId());
                session.getColumnConfigStandardDao().insert(newLink);
            }
        }
        for (ColumnValue value : source.getColumnValueList()) {
            StudentGroup student = value.isDeleted() ? null : students.get(value.getStudentGroupId());
            if (student != null) {
                ColumnValue newValue = copy.valueFor(student);
                newValue.setTextValue(value.getTextValue());
                newValue.setNumericValue(value.getNumericValue());
                newValue.setIconNameValue(value.getIconNameValue());
                newValue.setAccessoryIconName(value.getAccessoryIconName());
                newValue.setComment(value.getComment());
                newValue.setRubricMarkId(value.getRubricMarkId());
                newValue.setDeleted(0);
                newValue.save(session);
            }
        }
        copy.resetColumnValueList();
        List<ColumnConfig> children = block.get(source);
        if (children != null) {
            for (ColumnConfig child : children) {
                copyColumn(child, copy, true, block, students, guids, copies);
            }
        }
        return copy;
    }

    /**
     * The students of to by the id of the matching student of from: the same student, or the same first
     * and last name (case aside).
     */
    private static java.util.Map<Long, StudentGroup> matchingStudents(Group from, Group to) {
        java.util.Map<Long, StudentGroup> matches = new java.util.HashMap<Long, StudentGroup>();
        if (from == null || to == null || from.getStudentGroups() == null || to.getStudentGroups() == null) {
            return matches;
        }
        for (StudentGroup origin : from.getStudentGroups()) {
            if (origin.isDeleted()) {
                continue;
            }
            Student student = origin.getStudent();
            for (StudentGroup destination : to.getStudentGroups()) {
                if (destination.isDeleted()) {
                    continue;
                }
                Student other = destination.getStudent();
                if (origin.getStudentId() == destination.getStudentId() || (student != null && other != null
                        && student.getFirstName() != null && student.getLastName() != null
                        && student.getFirstName().equalsIgnoreCase(other.getFirstName())
                        && student.getLastName().equalsIgnoreCase(other.getLastName()))) {
                    matches.put(origin.getId(), destination);
                    break;
                }
            }
        }
        return matches;
    }

    /**
     * Pastes copied beside dest as a link: a calculated column with copied's settings whose formula is
     * copied itself ([C-guid]), so it shows copied's marks and follows them. Its values are calculated
     * from copied, so copyValues has nothing to copy. Null when there is nothing to paste.
     */
    public static ColumnConfig createLinkedCopy(android.content.Context context, Tab tab, ColumnConfig dest, ColumnConfig copied,
                                                boolean copyValues) {
        if (copied == null || dest == null || dest.daoSession == null || copied.getGuid() == null) {
            return null;
        }
        android.database.sqlite.SQLiteDatabase db = dest.daoSession.getDatabase();
        db.beginTransaction();
        try {
            ColumnConfig link = new ColumnConfig();
            link.copyFrom(copied);
            link.markTypeId = copied.markTypeId;
            link.type = 1;
            link.folded = Boolean.FALSE;
            link.deleted = 0;
            link.quizGuid = null;
            link.isCalculatedColumn = Boolean.TRUE;
            link.virtualMarkTypeType = VIRTUAL_MARK_TYPE_TYPE_CALCULATED;
            link.formula = "[C-" + copied.getGuid() + "]";
            dest.insertColumn(link);
            link.recalculate();
            db.setTransactionSuccessful();
            if (tab != null) {
                tab.resetColumnConfigs();
            }
            return link;
        } catch (RuntimeException e) {
            ErrorReporter.log("Column " + copied.getGuid() + " was not linked: " + e.getMessage());
            return null;
        } finally {
            db.endTransaction();
        }
    }

    /** The column no longer evaluates with its rubric (the rubric is about to be deleted): RUBRIC_ID cleared and stored. */
    public void detachRubric() {
        setRubric(null);
        update();
    }

    /** The files attached to the column (FileRelation type 5 on its GUID, live files only), as ColumnValue.getFileCount. */
    public int getFileCount(android.content.Context context) {
        if (guid == null) {
            return 0;
        }
        return FileRelation.loadFiles(FileRelation.queryByOwner(context, guid)).size();
    }

    /** The column has a colour of its own (COLOR set). */
    public boolean hasBackgroundColor() {
        return color != null && !color.isEmpty();
    }

    /** The column and the categories above it, nearest first (the paste menu refuses a link inside one tree). */
    public List<ColumnConfig> getHierarchy() {
        List<ColumnConfig> hierarchy = new ArrayList<ColumnConfig>();
        ColumnConfig column = this;
        while (column != null && !hierarchy.contains(column)) {
            hierarchy.add(column);
            column = column.getParentColumn();
        }
        return hierarchy;
    }

    /** The column and every column under it, depth first (folded and hidden ones too). */
    public List<ColumnConfig> getChildHierarchy() {
        return flatten(this, true, true);
    }

    /** A link pasted with createLinkedCopy: a calculated column whose formula is just another column ("[C-guid]"). */
    public boolean isLinked() {
        return isCalculated() && formula != null && formula.trim().matches("\\[C-[^\\]]+\\]");
    }

    /** Another column of the group is a link to this one (createLinkedCopy pasted from it). */
    public boolean isLinkSource() {
        for (ColumnConfig dependent : getDependentColumnConfigs()) {
            if (dependent.isLinked() && dependent.getFormula().trim().equals("[C-" + guid + "]")) {
                return true;
            }
        }
        return false;
    }

    /** Readies a pasted column for the screens: its relations resolved now (as prepare) and its values read again. */
    public void prepareAsCopy() {
        resetColumnValueList();
        prepare();
    }

    /**
     * A formula that still calculates in another group: every column it names is this column's own
     * sub-column (a copy takes them along), or it names none.
     */
    public boolean isCopyableFormula() {
        if (!isCalculated() || formula == null) {
            return true;
        }
        List<ColumnConfig> own = flatten(this, true, true);
        for (ColumnConfig named : getFormulaColumns(formula)) {
            if (!own.contains(named)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The column goes into the attendance anomalies export (ProductDetailsRequest's rows): one of its
     * live values has an icon other than the default mark's (defaultIcon; "" when there is none).
     */
    public boolean isExported(String defaultIcon) {
        List<ColumnValue> values = daoSession != null && id != null ? getColumnValueList() : null;
        if (values == null) {
            return false;
        }
        for (ColumnValue value : values) {
            if (!value.isDeleted() && value.getIcon() != null && !value.getIcon().equals(defaultIcon)) {
                return true;
            }
        }
        return false;
    }

    // KEEP METHODS END

    public ColumnConfig() {
    }

    public ColumnConfig(Long id) {
        this.id = id;
    }

    public ColumnConfig(Long id, Boolean addAverageRow, String color, String defaultValue, Double defaultNumericValue, String formula, Boolean hidden, Boolean isCalculatedColumn, Integer position, String subtitle1, String subtitle2, String title, Double width, Date assistanceDate, Long markTypeId, long tabId, Integer roundingMode, Integer roundingDecimal, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Boolean useRoundedValueInFormula, Double positiveNegativeInterval, Date calculatedAttendanceStartDate, Date calculatedAttendanceEndDate, Double calculatedAttendanceMinValue, Double calculatedAttendanceMaxValue, String calculatedAttendanceSelectedOptions, Boolean showMaxValue, Double maxValue, Boolean useConditionalValueInFormula, Long rubricId, Integer virtualMarkTypeType, Integer type, Boolean isLocked, Date lockStartDate, Long parentColumnConfigId, Boolean folded, Integer visibility, String quizGuid) {
        this.id = id;
        this.addAverageRow = addAverageRow;
        this.color = color;
        this.defaultValue = defaultValue;
        this.defaultNumericValue = defaultNumericValue;
        this.formula = formula;
        this.hidden = hidden;
        this.isCalculatedColumn = isCalculatedColumn;
        this.position = position;
        this.subtitle1 = subtitle1;
        this.subtitle2 = subtitle2;
        this.title = title;
        this.width = width;
        this.assistanceDate = assistanceDate;
        this.markTypeId = markTypeId;
        this.tabId = tabId;
        this.roundingMode = roundingMode;
        this.roundingDecimal = roundingDecimal;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.useRoundedValueInFormula = useRoundedValueInFormula;
        this.positiveNegativeInterval = positiveNegativeInterval;
        this.calculatedAttendanceStartDate = calculatedAttendanceStartDate;
        this.calculatedAttendanceEndDate = calculatedAttendanceEndDate;
        this.calculatedAttendanceMinValue = calculatedAttendanceMinValue;
        this.calculatedAttendanceMaxValue = calculatedAttendanceMaxValue;
        this.calculatedAttendanceSelectedOptions = calculatedAttendanceSelectedOptions;
        this.showMaxValue = showMaxValue;
        this.maxValue = maxValue;
        this.useConditionalValueInFormula = useConditionalValueInFormula;
        this.rubricId = rubricId;
        this.virtualMarkTypeType = virtualMarkTypeType;
        this.type = type;
        this.isLocked = isLocked;
        this.lockStartDate = lockStartDate;
        this.parentColumnConfigId = parentColumnConfigId;
        this.folded = folded;
        this.visibility = visibility;
        this.quizGuid = quizGuid;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getColumnConfigDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getAddAverageRow() {
        return addAverageRow;
    }

    public void setAddAverageRow(Boolean addAverageRow) {
        this.addAverageRow = addAverageRow;
    }

    public boolean isAddAverageRow() {
        return addAverageRow != null && addAverageRow;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Double getDefaultNumericValue() {
        return defaultNumericValue;
    }

    public void setDefaultNumericValue(Double defaultNumericValue) {
        this.defaultNumericValue = defaultNumericValue;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden != null && hidden;
    }

    public Boolean getIsCalculatedColumn() {
        return isCalculatedColumn;
    }

    public void setIsCalculatedColumn(Boolean isCalculatedColumn) {
        this.isCalculatedColumn = isCalculatedColumn;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getSubtitle1() {
        return subtitle1;
    }

    public void setSubtitle1(String subtitle1) {
        this.subtitle1 = subtitle1;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    public Date getAssistanceDate() {
        return assistanceDate;
    }

    public void setAssistanceDate(Date assistanceDate) {
        this.assistanceDate = assistanceDate;
    }

    public Long getMarkTypeId() {
        return markTypeId;
    }

    public void setMarkTypeId(Long markTypeId) {
        this.markTypeId = markTypeId;
    }

    public long getTabId() {
        return tabId;
    }

    public void setTabId(long tabId) {
        this.tabId = tabId;
    }

    public Integer getRoundingMode() {
        return roundingMode;
    }

    public void setRoundingMode(Integer roundingMode) {
        this.roundingMode = roundingMode;
    }

    public Integer getRoundingDecimal() {
        return roundingDecimal;
    }

    public void setRoundingDecimal(Integer roundingDecimal) {
        this.roundingDecimal = roundingDecimal;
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

    public Boolean getUseRoundedValueInFormula() {
        return useRoundedValueInFormula;
    }

    public void setUseRoundedValueInFormula(Boolean useRoundedValueInFormula) {
        this.useRoundedValueInFormula = useRoundedValueInFormula;
    }

    public Double getPositiveNegativeInterval() {
        return positiveNegativeInterval;
    }

    public void setPositiveNegativeInterval(Double positiveNegativeInterval) {
        this.positiveNegativeInterval = positiveNegativeInterval;
    }

    public Date getCalculatedAttendanceStartDate() {
        return calculatedAttendanceStartDate;
    }

    public void setCalculatedAttendanceStartDate(Date calculatedAttendanceStartDate) {
        this.calculatedAttendanceStartDate = calculatedAttendanceStartDate;
    }

    public Date getCalculatedAttendanceEndDate() {
        return calculatedAttendanceEndDate;
    }

    public void setCalculatedAttendanceEndDate(Date calculatedAttendanceEndDate) {
        this.calculatedAttendanceEndDate = calculatedAttendanceEndDate;
    }

    public Double getCalculatedAttendanceMinValue() {
        return calculatedAttendanceMinValue;
    }

    public void setCalculatedAttendanceMinValue(Double calculatedAttendanceMinValue) {
        this.calculatedAttendanceMinValue = calculatedAttendanceMinValue;
    }

    public Double getCalculatedAttendanceMaxValue() {
        return calculatedAttendanceMaxValue;
    }

    public void setCalculatedAttendanceMaxValue(Double calculatedAttendanceMaxValue) {
        this.calculatedAttendanceMaxValue = calculatedAttendanceMaxValue;
    }

    public String getCalculatedAttendanceSelectedOptions() {
        return calculatedAttendanceSelectedOptions;
    }

    public void setCalculatedAttendanceSelectedOptions(String calculatedAttendanceSelectedOptions) {
        this.calculatedAttendanceSelectedOptions = calculatedAttendanceSelectedOptions;
    }

    /**
     * The attendance mark types a calculated attendance column counts: CALCULATED_ATTENDANCE_SELECTED_OPTIONS
     * holds them as the Gson list the column dialog stores; null when there are none.
     */
    public java.util.ArrayList<com.melsavik.dto.AttendanceMarkType> getAttendanceMarkTypes() {
        if (calculatedAttendanceSelectedOptions == null) {
            return null;
        }
        return new com.google.gson.Gson().fromJson(calculatedAttendanceSelectedOptions,
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.melsavik.dto.AttendanceMarkType>>() {
                }.getType());
    }

    public Boolean getShowMaxValue() {
        return showMaxValue;
    }

    public void setShowMaxValue(Boolean showMaxValue) {
        this.showMaxValue = showMaxValue;
    }

    public boolean isShowMaxValue() {
        return showMaxValue != null && showMaxValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public Boolean getUseConditionalValueInFormula() {
        return useConditionalValueInFormula;
    }

    public void setUseConditionalValueInFormula(Boolean useConditionalValueInFormula) {
        this.useConditionalValueInFormula = useConditionalValueInFormula;
    }

    public Long getRubricId() {
        return rubricId;
    }

    public void setRubricId(Long rubricId) {
        this.rubricId = rubricId;
    }

    public Integer getVirtualMarkTypeType() {
        return virtualMarkTypeType;
    }

    public void setVirtualMarkTypeType(Integer virtualMarkTypeType) {
        this.virtualMarkTypeType = virtualMarkTypeType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isLocked() {
        return isLocked != null && isLocked;
    }

    public Date getLockStartDate() {
        return lockStartDate;
    }

    public void setLockStartDate(Date lockStartDate) {
        this.lockStartDate = lockStartDate;
    }

    public Long getParentColumnConfigId() {
        return parentColumnConfigId;
    }

    public void setParentColumnConfigId(Long parentColumnConfigId) {
        this.parentColumnConfigId = parentColumnConfigId;
    }

    public Boolean getFolded() {
        return folded;
    }

    public void setFolded(Boolean folded) {
        this.folded = folded;
    }

    public boolean isFolded() {
        return folded != null && folded;
    }

    public Integer getVisibility() {
        return visibility;
    }

    public void setVisibility(Integer visibility) {
        this.visibility = visibility;
    }

    public String getQuizGuid() {
        return quizGuid;
    }

    public void setQuizGuid(String quizGuid) {
        this.quizGuid = quizGuid;
    }

    /** To-one relationship, resolved on first access and reloaded when markTypeId changes. */
    public MarkType getMarkType() {
        Long __key = this.markTypeId;
        if (__key == null && daoSession == null) {
            // A column not stored yet (the column form's new column): nothing to resolve.
            return markType;
        }
        if (markType__resolvedKey == null || !markType__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            MarkType markTypeNew = __key == null ? null : daoSession.getMarkTypeDao().load(__key);
            synchronized (this) {
                markType = markTypeNew;
                markType__resolvedKey = __key;
            }
        }
        return markType;
    }

    public void setMarkType(MarkType markType) {
        synchronized (this) {
            this.markType = markType;
            markTypeId = markType == null ? null : markType.getId();
            markType__resolvedKey = markTypeId;
        }
    }

    /** To-one relationship, resolved on first access and reloaded when tabId changes. */
    public Tab getTab() {
        Long __key = this.tabId;
        if (tab__resolvedKey == null || !tab__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Tab tabNew = __key == null ? null : daoSession.getTabDao().load(__key);
            synchronized (this) {
                tab = tabNew;
                tab__resolvedKey = __key;
            }
        }
        return tab;
    }

    public void setTab(Tab tab) {
        synchronized (this) {
            this.tab = tab;
            tabId = tab == null ? 0L : tab.getId();
            tab__resolvedKey = Long.valueOf(tabId);
        }
    }

    /** To-one relationship, resolved on first access and reloaded when rubricId changes. */
    public Rubric getRubric() {
        Long __key = this.rubricId;
        if (__key == null && daoSession == null) {
            // A column not stored yet (the column form's new column): nothing to resolve.
            return rubric;
        }
        if (rubric__resolvedKey == null || !rubric__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Rubric rubricNew = __key == null ? null : daoSession.getRubricDao().load(__key);
            synchronized (this) {
                rubric = rubricNew;
                rubric__resolvedKey = __key;
            }
        }
        return rubric;
    }

    public void setRubric(Rubric rubric) {
        synchronized (this) {
            this.rubric = rubric;
            rubricId = rubric == null ? null : rubric.getId();
            rubric__resolvedKey = rubricId;
        }
    }

    /** To-one relationship, resolved on first access and reloaded when parentColumnConfigId changes. */
    public ColumnConfig getParentColumnConfig() {
        Long __key = this.parentColumnConfigId;
        if (__key == null && daoSession == null) {
            // A column not stored yet (the column form's new column): nothing to resolve.
            return parentColumnConfig;
        }
        if (parentColumnConfig__resolvedKey == null || !parentColumnConfig__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            ColumnConfig parentColumnConfigNew = __key == null ? null : daoSession.getColumnConfigDao().load(__key);
            synchronized (this) {
                parentColumnConfig = parentColumnConfigNew;
                parentColumnConfig__resolvedKey = __key;
            }
        }
        return parentColumnConfig;
    }

    public void setParentColumnConfig(ColumnConfig parentColumnConfig) {
        synchronized (this) {
            this.parentColumnConfig = parentColumnConfig;
            parentColumnConfigId = parentColumnConfig == null ? null : parentColumnConfig.getId();
            parentColumnConfig__resolvedKey = parentColumnConfigId;
        }
    }

    /** To-many relationship, resolved on first access and cached until resetColumnValueList(). */
    public List<ColumnValue> getColumnValueList() {
        if (columnValueList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ColumnValue> columnValueListNew = daoSession.getColumnValueDao().queryColumnConfigColumnValueList(id);
            synchronized (this) {
                if (columnValueList == null) {
                    columnValueList = columnValueListNew;
                }
            }
        }
        return columnValueList;
    }

    /** Drops the cached list, so the next getColumnValueList() queries the database again. */
    public synchronized void resetColumnValueList() {
        columnValueList = null;
    }

    /** getColumnValueList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<ColumnValue> getColumnValues() {
        List<ColumnValue> list = getColumnValueList();
        return list != null ? new java.util.ArrayList<ColumnValue>(list) : null;
    }

    public void resetColumnValues() {
        resetColumnValueList();
    }

    /** To-many relationship, resolved on first access and cached until resetColorRangeList(). */
    public List<ColorRange> getColorRangeList() {
        if (colorRangeList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ColorRange> colorRangeListNew = daoSession.getColorRangeDao().queryColumnConfigColorRangeList(id);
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

    /** To-many relationship, resolved on first access and cached until resetValueRangeList(). */
    public List<ValueRange> getValueRangeList() {
        if (valueRangeList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ValueRange> valueRangeListNew = daoSession.getValueRangeDao().queryColumnConfigValueRangeList(id);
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

    /** getValueRangeList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<ValueRange> getValueRanges() {
        List<ValueRange> list = getValueRangeList();
        return list != null ? new java.util.ArrayList<ValueRange>(list) : null;
    }

    /** To-many relationship, resolved on first access and cached until resetGroupSkillList(). */
    public List<GroupSkill> getGroupSkillList() {
        if (groupSkillList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<GroupSkill> groupSkillListNew = daoSession.getGroupSkillDao().queryColumnConfigGroupSkillList(id);
            synchronized (this) {
                if (groupSkillList == null) {
                    groupSkillList = groupSkillListNew;
                }
            }
        }
        return groupSkillList;
    }

    /** Drops the cached list, so the next getGroupSkillList() queries the database again. */
    public synchronized void resetGroupSkillList() {
        groupSkillList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetColumnConfigSkillList(). */
    public List<ColumnConfigSkill> getColumnConfigSkillList() {
        if (columnConfigSkillList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ColumnConfigSkill> columnConfigSkillListNew = daoSession.getColumnConfigSkillDao().queryColumnConfigColumnConfigSkillList(id);
            synchronized (this) {
                if (columnConfigSkillList == null) {
                    columnConfigSkillList = columnConfigSkillListNew;
                }
            }
        }
        return columnConfigSkillList;
    }

    /** Drops the cached list, so the next getColumnConfigSkillList() queries the database again. */
    public synchronized void resetColumnConfigSkillList() {
        columnConfigSkillList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetGroupStandardList(). */
    public List<GroupStandard> getGroupStandardList() {
        if (groupStandardList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<GroupStandard> groupStandardListNew = daoSession.getGroupStandardDao().queryColumnConfigGroupStandardList(id);
            synchronized (this) {
                if (groupStandardList == null) {
                    groupStandardList = groupStandardListNew;
                }
            }
        }
        return groupStandardList;
    }

    /** Drops the cached list, so the next getGroupStandardList() queries the database again. */
    public synchronized void resetGroupStandardList() {
        groupStandardList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetColumnConfigStandardList(). */
    public List<ColumnConfigStandard> getColumnConfigStandardList() {
        if (columnConfigStandardList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ColumnConfigStandard> columnConfigStandardListNew = daoSession.getColumnConfigStandardDao().queryColumnConfigColumnConfigStandardList(id);
            synchronized (this) {
                if (columnConfigStandardList == null) {
                    columnConfigStandardList = columnConfigStandardListNew;
                }
            }
        }
        return columnConfigStandardList;
    }

    /** Drops the cached list, so the next getColumnConfigStandardList() queries the database again. */
    public synchronized void resetColumnConfigStandardList() {
        columnConfigStandardList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetPlanningSectionActivityList(). */
    public List<PlanningSectionActivity> getPlanningSectionActivityList() {
        if (planningSectionActivityList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<PlanningSectionActivity> planningSectionActivityListNew = daoSession.getPlanningSectionActivityDao().queryColumnConfigPlanningSectionActivityList(id);
            synchronized (this) {
                if (planningSectionActivityList == null) {
                    planningSectionActivityList = planningSectionActivityListNew;
                }
            }
        }
        return planningSectionActivityList;
    }

    /** Drops the cached list, so the next getPlanningSectionActivityList() queries the database again. */
    public synchronized void resetPlanningSectionActivityList() {
        planningSectionActivityList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetColumnConfigExternalList(). */
    public List<ColumnConfigExternal> getColumnConfigExternalList() {
        if (columnConfigExternalList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ColumnConfigExternal> columnConfigExternalListNew = daoSession.getColumnConfigExternalDao().queryColumnConfigColumnConfigExternalList(id);
            synchronized (this) {
                if (columnConfigExternalList == null) {
                    columnConfigExternalList = columnConfigExternalListNew;
                }
            }
        }
        return columnConfigExternalList;
    }

    /** Drops the cached list, so the next getColumnConfigExternalList() queries the database again. */
    public synchronized void resetColumnConfigExternalList() {
        columnConfigExternalList = null;
    }

    @Override
    public void copyFrom(ColumnConfig other) {
        addAverageRow = other.addAverageRow;
        color = other.color;
        defaultValue = other.defaultValue;
        defaultNumericValue = other.defaultNumericValue;
        formula = other.formula;
        hidden = other.hidden;
        isCalculatedColumn = other.isCalculatedColumn;
        position = other.position;
        subtitle1 = other.subtitle1;
        subtitle2 = other.subtitle2;
        title = other.title;
        width = other.width;
        assistanceDate = other.assistanceDate;
        roundingMode = other.roundingMode;
        roundingDecimal = other.roundingDecimal;
        deleted = other.deleted;
        useRoundedValueInFormula = other.useRoundedValueInFormula;
        positiveNegativeInterval = other.positiveNegativeInterval;
        calculatedAttendanceStartDate = other.calculatedAttendanceStartDate;
        calculatedAttendanceEndDate = other.calculatedAttendanceEndDate;
        calculatedAttendanceMinValue = other.calculatedAttendanceMinValue;
        calculatedAttendanceMaxValue = other.calculatedAttendanceMaxValue;
        calculatedAttendanceSelectedOptions = other.calculatedAttendanceSelectedOptions;
        showMaxValue = other.showMaxValue;
        maxValue = other.maxValue;
        useConditionalValueInFormula = other.useConditionalValueInFormula;
        virtualMarkTypeType = other.virtualMarkTypeType;
        type = other.type;
        isLocked = other.isLocked;
        lockStartDate = other.lockStartDate;
        folded = other.folded;
        visibility = other.visibility;
        quizGuid = other.quizGuid;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (markTypeId != null) {
            List<MarkType> entityList = session.getMarkTypeDao().newQueryBuilder().where(MarkTypeDao.Properties.Id.eq(markTypeId)).list();
            if (!entityList.isEmpty()) {
                this.markTypeGuid = entityList.get(0).getGuid();
            }
        }
        if (true) {
            List<Tab> entityList = session.getTabDao().newQueryBuilder().where(TabDao.Properties.Id.eq(tabId)).list();
            if (!entityList.isEmpty()) {
                this.tabGuid = entityList.get(0).getGuid();
            }
        }
        if (rubricId != null) {
            List<Rubric> entityList = session.getRubricDao().newQueryBuilder().where(RubricDao.Properties.Id.eq(rubricId)).list();
            if (!entityList.isEmpty()) {
                this.rubricGuid = entityList.get(0).getGuid();
            }
        }
        if (parentColumnConfigId != null) {
            List<ColumnConfig> entityList = session.getColumnConfigDao().newQueryBuilder().where(ColumnConfigDao.Properties.Id.eq(parentColumnConfigId)).list();
            if (!entityList.isEmpty()) {
                this.parentColumnConfigGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        ColumnConfig entityActual = (ColumnConfig) entity;
        if (entityActual.markTypeGuid != null) {
            List<MarkType> entityList = session.getMarkTypeDao().newQueryBuilder().where(MarkTypeDao.Properties.Guid.eq(entityActual.markTypeGuid)).list();
            if (!entityList.isEmpty()) {
                this.markTypeId = entityList.get(0).getId();
            }
        }
        if (entityActual.tabGuid != null) {
            List<Tab> entityList = session.getTabDao().newQueryBuilder().where(TabDao.Properties.Guid.eq(entityActual.tabGuid)).list();
            if (!entityList.isEmpty()) {
                this.tabId = entityList.get(0).getId();
            }
        }
        if (entityActual.rubricGuid != null) {
            List<Rubric> entityList = session.getRubricDao().newQueryBuilder().where(RubricDao.Properties.Guid.eq(entityActual.rubricGuid)).list();
            if (!entityList.isEmpty()) {
                this.rubricId = entityList.get(0).getId();
            }
        }
        if (entityActual.parentColumnConfigGuid != null) {
            List<ColumnConfig> entityList = session.getColumnConfigDao().newQueryBuilder().where(ColumnConfigDao.Properties.Guid.eq(entityActual.parentColumnConfigGuid)).list();
            if (!entityList.isEmpty()) {
                this.parentColumnConfigId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateColumnConfigList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getColumnConfigList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getColumnConfigDao();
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

    /** Columns that are not deleted, in tabs of groups that are not the sample group (the licence statistics). */
    public static int countColumnConfigs(DaoSession session) {
        return countRows(session, "SELECT COUNT(*) FROM " + ColumnConfigDao.TABLENAME + " C INNER JOIN " + TabDao.TABLENAME
                + " T ON T._id = C.TAB_ID LEFT JOIN " + GroupDao.TABLENAME + " G ON G._id = T.GROUP_ID WHERE " + active("C")
                + " AND " + notSample(), "0", "0");
    }

    // ---- The grid header's buttons and the tab's add button (ViewActionListener) ----

    /**
     * The column's structure and settings can be changed from the grid header (its context menu, a new
     * sub-column): its group is not shared with this user read-only.
     */
    public boolean isConfigurable() {
        return !isReadOnly();
    }

    /**
     * The header's formula button opens the column's formula editor: a calculated column with a kind of
     * calculation (VIRTUAL_MARK_TYPE_TYPE) in a group that is not shared read-only.
     */
    public boolean isFormulaEditable() {
        return isCalculated() && virtualMarkTypeType != null && !isReadOnly();
    }

    /**
     * A new attendance column of tab for today (ViewActionListener 13, the add button of an attendance tab),
     * marked with markType (the group's attendance mark type) and titled with the date as the column settings
     * screen titles a dated column ("EEE d MMM yy", ItemSelectListener 1). It is stored last in the tab, as a
     * new column of that screen is (BackgroundTask3). model, the column the add button starts from (the first
     * inside the tab's date filter, else the tab's first; null in an empty tab), gives its width and colour; without
     * one it has the width of a new column (newColumn).
     * studentGroups are the students the grid shows: a new column has no marks yet, each is stored when given.
     */
    public static ColumnConfig create(android.content.Context context, Tab tab, ColumnConfig model, MarkType markType,
                                      java.util.ArrayList studentGroups) {
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        Date today = new Date();
        ColumnConfig column = new ColumnConfig();
        column.setDefaults();
        column.setAssistanceDate(today);
        column.setTitle(new java.text.SimpleDateFormat("EEE d MMM yy", context.getResources().getConfiguration().locale)
                .format(today));
        column.setMarkType(markType);
        column.setDeleted(0);
        if (model != null) {
            column.setWidth(model.getWidth());
            column.setColor(model.getColor());
        } else {
            column.setWidth(120.0);
        }
        android.database.sqlite.SQLiteDatabase db = session.getDatabase();
        db.beginTransaction();
        try {
            tab.resetColumnConfigs();
            column.setTab(tab);
            column.setPosition(getMaxPosition(tab.getColumnConfigs()) + 1);
            session.getColumnConfigDao().insert(column);
            tab.resetColumnConfigs();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return column;
    }

    /**
     * A new column of a quick tab like source, the tab's first column (ViewActionListener 13): source's settings
     * (mark type, formula, rubric, colour and value ranges, skill and standard links: as a paste, createCopy)
     * without its marks and without its sub-columns, stored last in source's tab. studentGroups are the
     * students the grid shows: the new column has no marks yet, each is stored when given.
     */
    public static ColumnConfig createFrom(android.content.Context context, ColumnConfig source, java.util.ArrayList studentGroups) {
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        Tab tab = source.getTab();
        tab.resetColumnConfigs();
        // The copy goes after the tab's last top-level column.
        ColumnConfig last = source;
        for (ColumnConfig column : tab.getColumnConfigs()) {
            if (column.getParentColumnConfigId() == null && column.getPosition() != null
                    && (last.getPosition() == null || column.getPosition() > last.getPosition())) {
                last = column;
            }
        }
        android.database.sqlite.SQLiteDatabase db = session.getDatabase();
        db.beginTransaction();
        try {
            ColumnConfig copy = copyColumn(source, last, false, new java.util.HashMap<ColumnConfig, List<ColumnConfig>>(),
                    new java.util.HashMap<Long, StudentGroup>(), new java.util.HashMap<String, String>(),
                    new ArrayList<ColumnConfig>());
            db.setTransactionSuccessful();
            tab.resetColumnConfigs();
            return copy;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The planning activity that evaluates with this column (the first live one, as
     * getPlanningActivityId finds it), or null: its section's planning is the session the column
     * was planned in (the grid header opens that planning's preview).
     */
    public PlanningSectionActivity getPlanningActivity() {
        if (daoSession == null || id == null) {
            return null;
        }
        for (PlanningSectionActivity activity : getPlanningSectionActivityList()) {
            if (!activity.isDeleted()) {
                return activity;
            }
        }
        return null;
    }

    /** After this column's delete: whether later columns of its tab, under the same parent, keep the gap it left. */
    public boolean isReordered() {
        return !getColumnsAfter().isEmpty();
    }

    /** Closes the gap this deleted column left: each later sibling moves up one position and is stored. */
    public void applyReorder() {
        for (ColumnConfig column : getColumnsAfter()) {
            column.setPosition(column.getPosition() - 1);
            column.update();
        }
    }

    private List<ColumnConfig> getColumnsAfter() {
        List<ColumnConfig> after = new ArrayList<>();
        if (getPosition() == null || getTab() == null) {
            return after;
        }
        for (ColumnConfig column : getTab().getColumnConfigs()) {
            if (column != this && !column.getId().equals(getId()) && column.getPosition() != null
                    && column.getPosition() > getPosition()
                    && java.util.Objects.equals(column.getParentColumnConfigId(), getParentColumnConfigId())) {
                after.add(column);
            }
        }
        return after;
    }

    /**
     * The keypad editor's stored formula (FormulaKeypadListener 6: its buttons' keys joined with "#", "x" as "*", "%"
     * as "[%*1/100]", the IF separator as ",") as the script calculateFor evaluates: the separators dropped, the
     * percent a division by 100, "=" a comparison, and each FX-IF block ("FX-IF" "(" condition "," true "," false
     * ")") an if/else statement, whose value the evaluation gives. A formula without "#" is returned as it is.
     */
    public static String toScript(String formula) {
        if (formula == null || !formula.contains("#")) {
            return formula;
        }
        List<String> tokens = new ArrayList<String>();
        for (String token : formula.replace("[%*1/100]", "#*#(#1#/#100#)").split("#")) {
            if (!token.trim().isEmpty()) {
                tokens.add(token.trim());
            }
        }
        return toScript(tokens, 0, tokens.size());
    }

    private static String toScript(List<String> tokens, int from, int to) {
        StringBuilder script = new StringBuilder();
        int i = from;
        while (i < to) {
            String token = tokens.get(i);
            int end = token.equals("FX-IF") ? findIfEnd(i, tokens) : -1;
            if (end > 0 && end <= to) {
                // The block's arguments: the commas at its own depth split condition, true and false.
                List<Integer> commas = new ArrayList<Integer>();
                int depth = 0;
                for (int k = i + 2; k < end - 1; k++) {
                    String inner = tokens.get(k);
                    if (inner.equals("(") || inner.equals("FX-IF")) {
                        depth += inner.equals("(") ? 1 : 0;
                    } else if (inner.equals(")")) {
                        depth--;
                    } else if (inner.equals(",") && depth == 0) {
                        commas.add(k);
                    }
                }
                if (commas.size() == 2) {
                    script.append("if(").append(toScript(tokens, i + 2, commas.get(0))).append("){")
                            .append(toScript(tokens, commas.get(0) + 1, commas.get(1))).append("}else{")
                            .append(toScript(tokens, commas.get(1) + 1, end - 1)).append("}");
                    i = end;
                    continue;
                }
            }
            script.append(token.equals("=") ? "==" : token);
            i++;
        }
        return script.toString();
    }
}
