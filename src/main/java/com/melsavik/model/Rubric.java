package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import android.content.Context;
import com.melsavik.domain.AppCommons;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "RUBRIC".
 */
public class Rubric extends AdditioSuperClass<Rubric> implements Serializable, com.melsavik.ui.SelectableItem {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer columnsCount;
    private Integer columnsWidth;
    private Double maxValue;
    private String name;
    private Integer position;
    private Integer resultType;
    private Integer rowsCount;
    private Integer rowsHeight;
    private Boolean useEqualWeightInRows;
    private Boolean useMaxValue;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Integer role;
    private Boolean aiGenerated;
    private Long folderId;
    private transient Folder folder;
    private transient Long folder__resolvedKey;
    private transient List<RubricColumn> rubricColumnList;
    private transient List<RubricRow> rubricRowList;
    private transient List<ColumnConfig> columnConfigList;
    private String folderGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RubricDao myDao;

    // KEEP METHODS
    /**
     * What a summed rubric (result type 0) is out of: the highest level mark times the number of
     * criteria, e.g. 4 x 3 = 12; calculateMark's share of it is the sum shown on the grid.
     */
    public double getMarkScale() {
        return getMaxScore() * getRows().size();
    }

    /** Creates the default rubric in the application's session (see createDefault(DaoSession)). */
    public static Rubric createDefault(Context context) {
        return createDefault(((AppCommons) context.getApplicationContext()).getDaoSession());
    }

    /**
     * Creates and stores a 4 x 3 rubric: four levels scored 1 to 4 and three equally weighted
     * criteria, with an empty description in each cell. Its result is the sum of the chosen levels
     * (result type 0, out of getMarkScale); the maximum of 10 applies once the form switches it to
     * result type 2. It goes after the existing rubrics.
     */
    public static Rubric createDefault(DaoSession session) {
        String[] levels = {"Insufficient", "Sufficient", "Good", "Excellent"};
        String[] criteria = {"Criterion 1", "Criterion 2", "Criterion 3"};
        Rubric rubric = new Rubric();
        rubric.setName("Rubric");
        rubric.setColumnsCount(levels.length);
        rubric.setRowsCount(criteria.length);
        rubric.setResultType(0);
        rubric.setMaxValue(10.0);
        rubric.setUseMaxValue(Boolean.TRUE);
        rubric.setUseEqualWeightInRows(Boolean.TRUE);
        rubric.setRole(0);
        rubric.setAiGenerated(Boolean.FALSE);
        rubric.setPosition(getMaxPosition(session.getRubricDao().loadAll()) + 1);
        session.getRubricDao().insert(rubric);

        RubricColumn[] columns = new RubricColumn[levels.length];
        for (int i = 0; i < levels.length; i++) {
            columns[i] = new RubricColumn();
            columns[i].setTitle(levels[i]);
            columns[i].setNumericValue((double) (i + 1));
            columns[i].setPosition(i);
            columns[i].setRubric(rubric);
            session.getRubricColumnDao().insert(columns[i]);
        }
        for (int r = 0; r < criteria.length; r++) {
            RubricRow row = new RubricRow();
            row.setTitle(criteria[r]);
            row.setNumericValue(100.0 / criteria.length);
            row.setPosition(r);
            row.setRubric(rubric);
            session.getRubricRowDao().insert(row);
            for (RubricColumn column : columns) {
                RubricValue value = new RubricValue();
                value.setDetail("");
                value.setRubricRow(row);
                value.setRubricColumn(column);
                session.getRubricValueDao().insert(value);
            }
        }
        return rubric;
    }

    /**
     * The settings of a rubric the form creates (RubricDialogFragment, for a rubric with no id): the
     * form's own starting values, 6 levels and 11 criteria, cells 400 px wide on a tablet and 330 px
     * otherwise, rows 188 px high, result by sum with equally weighted criteria and no maximum.
     */
    public void initDefaults(boolean isTablet) {
        setColumnsCount(6);
        setRowsCount(11);
        setColumnsWidth(isTablet ? 400 : 330);
        setRowsHeight(188);
        setResultType(0);
        setUseEqualWeightInRows(Boolean.TRUE);
        setUseMaxValue(Boolean.FALSE);
        setMaxValue(null);
        setRole(0);
        setAiGenerated(Boolean.FALSE);
    }

    /** Highest POSITION among the given rubrics (deleted ones too), -1 when there is none. */
    public static Integer getMaxPosition(List rubrics) {
        int max = -1;
        for (Object item : rubrics) {
            Integer position = ((Rubric) item).getPosition();
            if (position != null && position > max) {
                max = position;
            }
        }
        return max;
    }

    public String getTitle() {
        return name;
    }

    /** Rows that are not deleted, by position. */
    public List<RubricRow> getRows() {
        List<RubricRow> rows = new java.util.ArrayList<RubricRow>();
        List<RubricRow> all = getRubricRowList();
        if (all != null) {
            for (RubricRow row : all) {
                if (!row.isDeleted()) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** Columns (levels) that are not deleted, by position. */
    public List<RubricColumn> getColumns() {
        List<RubricColumn> columns = new java.util.ArrayList<RubricColumn>();
        List<RubricColumn> all = getRubricColumnList();
        if (all != null) {
            for (RubricColumn column : all) {
                if (!column.isDeleted()) {
                    columns.add(column);
                }
            }
        }
        return columns;
    }

    /** All cells of the rubric's rows that are not deleted, as a new list the caller may change. */
    public List<RubricValue> getValues() {
        List<RubricValue> values = new java.util.ArrayList<RubricValue>();
        for (RubricRow row : getRows()) {
            List<RubricValue> rowValues = row.getRubricValueList();
            if (rowValues != null) {
                values.addAll(rowValues);
            }
        }
        return values;
    }

    /** getRows() read from the session's DAO, for when the cached relation cannot be used. */
    public List<RubricRow> getRowsFromDb(DaoSession session) {
        List<RubricRow> rows = new java.util.ArrayList<RubricRow>();
        for (Object row : session.getRubricRowDao().queryRubricRubricRowList(id)) {
            if (!((RubricRow) row).isDeleted()) {
                rows.add((RubricRow) row);
            }
        }
        return rows;
    }

    /** getColumns() read from the session's DAO, for when the cached relation cannot be used. */
    public List<RubricColumn> getColumnsFromDb(DaoSession session) {
        List<RubricColumn> columns = new java.util.ArrayList<RubricColumn>();
        for (Object column : session.getRubricColumnDao().queryRubricRubricColumnList(id)) {
            if (!((RubricColumn) column).isDeleted()) {
                columns.add((RubricColumn) column);
            }
        }
        return columns;
    }

    /** getValues() read from the session's DAO: the cells of the rows that are not deleted. */
    public List<RubricValue> getValuesFromDb(DaoSession session) {
        List<RubricValue> values = new java.util.ArrayList<RubricValue>();
        for (RubricRow row : getRowsFromDb(session)) {
            values.addAll(session.getRubricValueDao().queryRubricRowRubricValueList(row.getId()));
        }
        return values;
    }

    public Integer getColumnWidth() {
        return columnsWidth;
    }

    public Integer getRowHeight() {
        return rowsHeight;
    }

    /**
     * Deletes a criterion with its cells, the marks given with those cells and its skill/standard
     * links; the rows left are renumbered from 0 and counted.
     */
    public void removeRubricRow(RubricRow row) {
        for (RubricValue value : row.getRubricValueList()) {
            deleteWithMarks(value);
        }
        for (RubricRowSkill link : row.getRubricRowSkillList()) {
            link.delete();
        }
        for (RubricRowStandard link : row.getRubricRowStandardList()) {
            link.delete();
        }
        row.delete();
        resetRubricRowList();
        List<RubricRow> rows = getRubricRowList();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setPosition(i);
            rows.get(i).update();
        }
        setRowsCount(rows.size());
        update();
    }

    /**
     * Gives the rubric the given numbers of levels and criteria (the rubric form's sliders): missing
     * levels are added at the end marked by their number (1, 2, ...), missing criteria at the end
     * with an equal share of 100, each new level or criterion with empty cells; extra ones are
     * removed from the end with their cells and marks. The rubric must be stored.
     */
    public void resize(DaoSession session, int columnsCount, int rowsCount) {
        resetRubricColumnList();
        resetRubricRowList();
        List<RubricColumn> columns = new java.util.ArrayList<RubricColumn>(getColumns());
        List<RubricRow> rows = new java.util.ArrayList<RubricRow>(getRows());
        while (columns.size() > columnsCount) {
            removeRubricColumn(columns.remove(columns.size() - 1));
        }
        while (rows.size() > rowsCount) {
            removeRubricRow(rows.remove(rows.size() - 1));
        }
        while (columns.size() < columnsCount) {
            RubricColumn column = new RubricColumn();
            column.setTitle("");
            column.setNumericValue((double) (columns.size() + 1));
            column.setPosition(columns.size());
            column.setRubric(this);
            session.getRubricColumnDao().insert(column);
            for (RubricRow row : rows) {
                insertEmptyValue(session, row, column);
            }
            columns.add(column);
        }
        while (rows.size() < rowsCount) {
            RubricRow row = new RubricRow();
            row.setTitle("");
            row.setNumericValue(100.0 / rowsCount);
            row.setPosition(rows.size());
            row.setRubric(this);
            session.getRubricRowDao().insert(row);
            for (RubricColumn column : columns) {
                insertEmptyValue(session, row, column);
            }
            rows.add(row);
        }
        setColumnsCount(columns.size());
        setRowsCount(rows.size());
        session.getRubricDao().update(this);
        resetRubricColumnList();
        resetRubricRowList();
    }

    private static void insertEmptyValue(DaoSession session, RubricRow row, RubricColumn column) {
        RubricValue value = new RubricValue();
        value.setDetail("");
        value.setRubricRow(row);
        value.setRubricColumn(column);
        session.getRubricValueDao().insert(value);
    }

    /**
     * A stored copy of the rubric (the rubric form's duplicate): its settings, folder, levels,
     * criteria and cell descriptions, after the existing rubrics. Marks and links stay with the
     * original.
     */
    public Rubric duplicate(DaoSession session) {
        Rubric copy = new Rubric();
        copy.setName(name);
        copy.setColumnsCount(columnsCount);
        copy.setColumnsWidth(columnsWidth);
        copy.setRowsCount(rowsCount);
        copy.setRowsHeight(rowsHeight);
        copy.setResultType(resultType);
        copy.setMaxValue(maxValue);
        copy.setUseMaxValue(useMaxValue);
        copy.setUseEqualWeightInRows(useEqualWeightInRows);
        copy.setFolderId(folderId);
        copy.setRole(0);
        copy.setAiGenerated(aiGenerated);
        copy.setPosition(getMaxPosition(session.getRubricDao().loadAll()) + 1);
        session.getRubricDao().insert(copy);
        java.util.HashMap<Long, RubricColumn> columnCopies = new java.util.HashMap<Long, RubricColumn>();
        for (RubricColumn column : getColumns()) {
            RubricColumn columnCopy = new RubricColumn();
            columnCopy.setTitle(column.getTitle());
            columnCopy.setNumericValue(column.getNumericValue());
            columnCopy.setTextValue(column.getTextValue());
            columnCopy.setPosition(column.getPosition());
            columnCopy.setRubric(copy);
            session.getRubricColumnDao().insert(columnCopy);
            columnCopies.put(column.getId(), columnCopy);
        }
        for (RubricRow row : getRows()) {
            RubricRow rowCopy = new RubricRow();
            rowCopy.setTitle(row.getTitle());
            rowCopy.setNumericValue(row.getNumericValue());
            rowCopy.setDetail(row.getDetail());
            rowCopy.setPosition(row.getPosition());
            rowCopy.setRubric(copy);
            session.getRubricRowDao().insert(rowCopy);
            for (RubricValue value : row.getRubricValueList()) {
                RubricColumn columnCopy = columnCopies.get(value.getRubricColumnId());
                if (value.isDeleted() || columnCopy == null) {
                    continue;
                }
                RubricValue valueCopy = new RubricValue();
                valueCopy.setDetail(value.getDetail());
                valueCopy.setRubricRow(rowCopy);
                valueCopy.setRubricColumn(columnCopy);
                session.getRubricValueDao().insert(valueCopy);
            }
        }
        return copy;
    }

    /** Deletes a level with its cells and the marks given with them; the levels left are renumbered and counted. */
    public void removeRubricColumn(RubricColumn column) {
        for (RubricValue value : column.getRubricValueList()) {
            deleteWithMarks(value);
        }
        column.delete();
        resetRubricColumnList();
        List<RubricColumn> columns = getRubricColumnList();
        for (int i = 0; i < columns.size(); i++) {
            columns.get(i).setPosition(i);
            columns.get(i).update();
        }
        setColumnsCount(columns.size());
        update();
    }

    private static void deleteWithMarks(RubricValue value) {
        for (RubricMark mark : value.getRubricMarkList()) {
            mark.delete();
        }
        value.delete();
    }
    /** A rubric not stored yet (built in memory, no id). */
    public boolean isTemporary() {
        return id == null;
    }

    /** The highest level mark: the largest NUMERIC_VALUE of its columns, 0 when there is none. */
    public double getMaxScore() {
        double max = 0;
        for (RubricColumn column : getColumns()) {
            if (column.getNumericValue() != null && column.getNumericValue() > max) {
                max = column.getNumericValue();
            }
        }
        return max;
    }

    /**
     * The mark of the given marks (one chosen cell per criterion): the mean of the chosen levels'
     * marks, each criterion weighted by its NUMERIC_VALUE unless rows weigh the same
     * (USE_EQUAL_WEIGHT_IN_ROWS), as a fraction of getMaxScore() when that is positive (1 = every
     * criterion at the top level). Marks of deleted cells or rows are ignored; 0 without marks.
     */
    public Double calculateMark(List marks) {
        boolean equalWeights = useEqualWeightInRows != null && useEqualWeightInRows;
        double maxScore = getMaxScore();
        double weighted = 0;
        double weights = 0;
        if (marks != null) {
            for (Object item : marks) {
                RubricMark mark = (RubricMark) item;
                if (mark == null || mark.isDeleted()) {
                    continue;
                }
                RubricValue value = mark.getRubricValue();
                if (value == null || value.isDeleted()) {
                    continue;
                }
                RubricColumn column = value.getRubricColumn();
                RubricRow row = value.getRubricRow();
                if (column == null || row == null || column.isDeleted() || row.isDeleted() || column.getNumericValue() == null) {
                    continue;
                }
                double weight = equalWeights ? 1 : (row.getNumericValue() != null ? row.getNumericValue() : 0);
                double score = maxScore > 0 ? column.getNumericValue() / maxScore : column.getNumericValue();
                weighted += weight * score;
                weights += weight;
            }
        }
        return weights > 0 ? weighted / weights : 0d;
    }
    /**
     * Another live rubric equal to this one: same name, maximum, result type, the same criteria
     * (title and detail, by position) and the same levels (title and value, by position). Null when
     * there is none.
     */
    public static Rubric findExisting(DaoSession session, Rubric rubric) {
        List candidates = session.getRubricDao().activeQueryBuilder()
                .where(RubricDao.Properties.Name.eq(rubric.getName() != null ? rubric.getName() : "")).list();
        for (Object item : candidates) {
            Rubric other = (Rubric) item;
            if (other.getId() != null && other.getId().equals(rubric.getId())) {
                continue;
            }
            if (java.util.Objects.equals(other.getMaxValue(), rubric.getMaxValue())
                    && java.util.Objects.equals(other.getResultType(), rubric.getResultType())
                    && sameRows(other.getRows(), rubric.getRows()) && sameColumns(other.getColumns(), rubric.getColumns())) {
                return other;
            }
        }
        return null;
    }

    private static List<RubricRow> byPosition(List<RubricRow> rows) {
        List<RubricRow> sorted = new java.util.ArrayList<RubricRow>(rows);
        java.util.Collections.sort(sorted, new java.util.Comparator<RubricRow>() {
            @Override
            public int compare(RubricRow lhs, RubricRow rhs) {
                return Integer.compare(lhs.getPosition() != null ? lhs.getPosition() : 0, rhs.getPosition() != null ? rhs.getPosition() : 0);
            }
        });
        return sorted;
    }

    private static boolean sameRows(List<RubricRow> a, List<RubricRow> b) {
        if (a.size() != b.size()) {
            return false;
        }
        a = byPosition(a);
        b = byPosition(b);
        for (int i = 0; i < a.size(); i++) {
            if (!java.util.Objects.equals(a.get(i).getTitle(), b.get(i).getTitle())
                    || !java.util.Objects.equals(a.get(i).getDetail(), b.get(i).getDetail())) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameColumns(List<RubricColumn> a, List<RubricColumn> b) {
        if (a.size() != b.size()) {
            return false;
        }
        java.util.Comparator<RubricColumn> order = new java.util.Comparator<RubricColumn>() {
            @Override
            public int compare(RubricColumn lhs, RubricColumn rhs) {
                return Integer.compare(lhs.getPosition() != null ? lhs.getPosition() : 0, rhs.getPosition() != null ? rhs.getPosition() : 0);
            }
        };
        a = new java.util.ArrayList<RubricColumn>(a);
        b = new java.util.ArrayList<RubricColumn>(b);
        java.util.Collections.sort(a, order);
        java.util.Collections.sort(b, order);
        for (int i = 0; i < a.size(); i++) {
            if (!java.util.Objects.equals(a.get(i).getTitle(), b.get(i).getTitle())
                    || !java.util.Objects.equals(a.get(i).getNumericValue(), b.get(i).getNumericValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * After a sync brought criteria and levels of the rubric: drops the cached lists and, when the
     * stored ROWS_COUNT / COLUMNS_COUNT differ from the live criteria and levels, stores the real
     * counts as a synchronised write (the server's rows are the source, nothing to send back).
     */
    public void updateRows() {
        resetRubricRowList();
        resetRubricColumnList();
        int rows = getRows().size();
        int columns = getColumns().size();
        if (rowsCount == null || rowsCount != rows || columnsCount == null || columnsCount != columns) {
            setRowsCount(rows);
            setColumnsCount(columns);
            setSynchronized(true);
            update();
        }
    }

    /** The first live column evaluated with this rubric, or null. */
    public ColumnConfig getColumnConfig() {
        List<ColumnConfig> columns = daoSession != null && id != null ? getColumnConfigList() : null;
        if (columns != null) {
            for (ColumnConfig column : columns) {
                if (!column.isDeleted()) {
                    return column;
                }
            }
        }
        return null;
    }

    /** Removes the rubric with its cells, criteria and levels from the database. */
    public void deleteCascade() {
        for (RubricRow row : new java.util.ArrayList<RubricRow>(getRubricRowList())) {
            for (RubricValue value : new java.util.ArrayList<RubricValue>(row.getRubricValueList())) {
                value.delete();
            }
            row.delete();
        }
        for (RubricColumn column : new java.util.ArrayList<RubricColumn>(getRubricColumnList())) {
            column.delete();
        }
        resetRubricRowList();
        resetRubricColumnList();
        delete();
    }

    /** The order in lists (POSITION). */
    public Integer getSortOrder() {
        return position;
    }

    public void setSortOrder(int position) {
        this.position = position;
    }

    /** The rubric's name, as the share and search lists show it. */
    @Override
    public String getDisplayTitle() {
        return name != null ? name : "";
    }

    @Override
    public java.util.ArrayList<String> getSearchTokens() {
        java.util.ArrayList<String> tokens = new java.util.ArrayList<String>();
        tokens.add(getDisplayTitle());
        return tokens;
    }

    /** The rubric's own columns as a map of its JSON keys, without the sync stamps (as Tab.toMap). */
    @Override
    public java.util.Map toMap(com.google.gson.Gson gson, java.util.Map mapEntity) {
        java.lang.reflect.Type mapType = new com.google.gson.reflect.TypeToken<java.util.Map<String, Object>>() {
        }.getType();
        java.util.Map<String, Object> map = (java.util.Map<String, Object>) gson.fromJson(gson.toJson(this), mapType);
        com.melsavik.ui.WindowUtils.removeKeys(map, "updated_at", "deleted");
        return map;
    }

    // KEEP METHODS END

    public Rubric() {
    }

    public Rubric(Long id) {
        this.id = id;
    }

    public Rubric(Long id, Integer columnsCount, Integer columnsWidth, Double maxValue, String name, Integer position, Integer resultType, Integer rowsCount, Integer rowsHeight, Boolean useEqualWeightInRows, Boolean useMaxValue, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Integer role, Boolean aiGenerated, Long folderId) {
        this.id = id;
        this.columnsCount = columnsCount;
        this.columnsWidth = columnsWidth;
        this.maxValue = maxValue;
        this.name = name;
        this.position = position;
        this.resultType = resultType;
        this.rowsCount = rowsCount;
        this.rowsHeight = rowsHeight;
        this.useEqualWeightInRows = useEqualWeightInRows;
        this.useMaxValue = useMaxValue;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.role = role;
        this.aiGenerated = aiGenerated;
        this.folderId = folderId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRubricDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getColumnsCount() {
        return columnsCount;
    }

    public void setColumnsCount(Integer columnsCount) {
        this.columnsCount = columnsCount;
    }

    public Integer getColumnsWidth() {
        return columnsWidth;
    }

    public void setColumnsWidth(Integer columnsWidth) {
        this.columnsWidth = columnsWidth;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getResultType() {
        return resultType;
    }

    public void setResultType(Integer resultType) {
        this.resultType = resultType;
    }

    public Integer getRowsCount() {
        return rowsCount;
    }

    public void setRowsCount(Integer rowsCount) {
        this.rowsCount = rowsCount;
    }

    public Integer getRowsHeight() {
        return rowsHeight;
    }

    public void setRowsHeight(Integer rowsHeight) {
        this.rowsHeight = rowsHeight;
    }

    public Boolean getUseEqualWeightInRows() {
        return useEqualWeightInRows;
    }

    public void setUseEqualWeightInRows(Boolean useEqualWeightInRows) {
        this.useEqualWeightInRows = useEqualWeightInRows;
    }

    public Boolean getUseMaxValue() {
        return useMaxValue;
    }

    public void setUseMaxValue(Boolean useMaxValue) {
        this.useMaxValue = useMaxValue;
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

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Boolean getAiGenerated() {
        return aiGenerated;
    }

    public void setAiGenerated(Boolean aiGenerated) {
        this.aiGenerated = aiGenerated;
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

    /** To-many relationship, resolved on first access and cached until resetRubricColumnList(). */
    public List<RubricColumn> getRubricColumnList() {
        if (rubricColumnList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<RubricColumn> rubricColumnListNew = daoSession.getRubricColumnDao().queryRubricRubricColumnList(id);
            synchronized (this) {
                if (rubricColumnList == null) {
                    rubricColumnList = rubricColumnListNew;
                }
            }
        }
        return rubricColumnList;
    }

    /** Drops the cached list, so the next getRubricColumnList() queries the database again. */
    public synchronized void resetRubricColumnList() {
        rubricColumnList = null;
    }

    /** getRubricColumnList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<RubricColumn> getRubricColumns() {
        List<RubricColumn> list = getRubricColumnList();
        return list != null ? new java.util.ArrayList<RubricColumn>(list) : null;
    }

    /** To-many relationship, resolved on first access and cached until resetRubricRowList(). */
    public List<RubricRow> getRubricRowList() {
        if (rubricRowList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<RubricRow> rubricRowListNew = daoSession.getRubricRowDao().queryRubricRubricRowList(id);
            synchronized (this) {
                if (rubricRowList == null) {
                    rubricRowList = rubricRowListNew;
                }
            }
        }
        return rubricRowList;
    }

    /** Drops the cached list, so the next getRubricRowList() queries the database again. */
    public synchronized void resetRubricRowList() {
        rubricRowList = null;
    }

    /** getRubricRowList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<RubricRow> getRubricRows() {
        List<RubricRow> list = getRubricRowList();
        return list != null ? new java.util.ArrayList<RubricRow>(list) : null;
    }

    /** To-many relationship, resolved on first access and cached until resetColumnConfigList(). */
    public List<ColumnConfig> getColumnConfigList() {
        if (columnConfigList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ColumnConfig> columnConfigListNew = daoSession.getColumnConfigDao().queryRubricColumnConfigList(id);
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

    @Override
    public void copyFrom(Rubric other) {
        columnsCount = other.columnsCount;
        columnsWidth = other.columnsWidth;
        maxValue = other.maxValue;
        name = other.name;
        position = other.position;
        resultType = other.resultType;
        rowsCount = other.rowsCount;
        rowsHeight = other.rowsHeight;
        useEqualWeightInRows = other.useEqualWeightInRows;
        useMaxValue = other.useMaxValue;
        deleted = other.deleted;
        role = other.role;
        aiGenerated = other.aiGenerated;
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
        Rubric entityActual = (Rubric) entity;
        if (entityActual.folderGuid != null) {
            List<Folder> entityList = session.getFolderDao().newQueryBuilder().where(FolderDao.Properties.Guid.eq(entityActual.folderGuid)).list();
            if (!entityList.isEmpty()) {
                this.folderId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateRubricList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getRubricList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getRubricDao();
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

    /** Orders rubrics by POSITION (unset last), then by GUID, as the rubric lists query them. */
    public static final java.util.Comparator<Rubric> RubricComparator = new java.util.Comparator<Rubric>() {
        @Override
        public int compare(Rubric lhs, Rubric rhs) {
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
