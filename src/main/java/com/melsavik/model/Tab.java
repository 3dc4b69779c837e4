/*
 * Models one tab of a group's grid as a greenDAO entity: its stored fields, the group and column
 * list it loads lazily, its on-screen state, and the sync hooks it overrides. attachSession stores
 * a DaoSession and its TabDao, and most lookups and writes need that first. getGroup,
 * getColumnConfigs and the persistence methods report to ErrorReporter and return when the tab is
 * detached, but update throws instead. getColumnConfigs caches the column list in
 * columnConfigList, and many readers clear that cache after use so the next call queries again.
 * For sync, updateGuidsFromIds and resolveIdsFromGuids map between groupId and groupGuid, and
 * toMap, fetchFromServer and updateOnServer move tabs through an EntityConnector. The numeric type
 * code sorts tabs into attendance, summary, skills, standards, notes and comments kinds through
 * the predicates near the end.
 */
package com.melsavik.model;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.melsavik.connector.EntityConnector;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.EventDate;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.melsavik.ui.Mapper;
import com.melsavik.ui.SelectableItem;
import com.melsavik.ui.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.melsavik.ui.WindowUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Overrides the sync hooks of AdditioSuperClass<Tab>; the session, DAO and view references are
 * transient, so Java serialization skips them.
 */
public class Tab extends AdditioSuperClass<Tab> implements Serializable, SelectableItem {

    private static final long serialVersionUID = 1L;
    /**
     * Lower bound for header height: createDefault starts here, getClampedHeaderHeight raises
     * smaller values to it, and getHeaderHeightPx falls back to it when no height is stored.
     */
    public static final Double HEADER_HEIGHT_MIN = 110.0;
    public static final Double HEADER_HEIGHT_MAX = 240.0;
    /**
     * View index set by attachView, setState and setIndex, and read by findByIndex, getTabId and
     * getPlatform; transient, so Java serialization drops it.
     */
    private transient Integer index;
    private Long id;
    private transient Boolean isDefault;
    /**
     * Gson reads and writes this flag under the name is_attendance; a null value counts as false
     * in isAttendanceTab and isAssistanceEnabled.
     */
    @SerializedName("is_attendance") private Boolean isAssistance;
    private Boolean isQuick;
    /**
     * May be null; getClampedHeaderHeight and getHeaderHeightPx supply the minimum in that case.
     */
    private Double headerHeight;
    private transient Boolean isSelected;
    /**
     * Display order: TabComparator sorts on it, getMaxPosition scans it, and updateOpacity fades
     * by it, so a null position breaks the comparator and the opacity calculation.
     */
    private Integer position;
    private String title;
    private String subtitle;
    private Boolean hidden;
    private Long groupId;
    private Group group;
    /**
     * Lazy cache for getColumnConfigs; null means the next read queries the database again.
     */
    private List<ColumnConfig> columnConfigList;
    private transient View background;
    /**
     * setSelected restyles this label only when it is bound, so styling is skipped while it is
     * null.
     */
    private transient TextView text;
    private Boolean verticalColumnTitles;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    /**
     * The filter bounds getColumnConfigsInRange uses; null means the bound falls back to the
     * earliest or latest column date.
     */
    private EventDate filterStartDate;
    private EventDate filterEndDate;
    /**
     * Numeric kind of tab: 0 on a new Tab, and 1 to 6 tested by the predicates below; null matches
     * none of them.
     */
    private Integer type;
    /**
     * Computed only by updateOpacity, from position and the tab count.
     */
    private transient float opacity;

    private String communicationsConfig;
    /**
     * Local value used when the group does not share its skills and standards config; see
     * getSkillsAndStandardsConfig.
     */
    private String skillsAndStandardsConfig;
    private Boolean defaultConditionalColors;

    // For resolving referenced entity.
    private String groupGuid;

    /**
     * The groupId that the cached group was loaded for; getGroup loads again whenever it differs
     * from groupId.
     */
    private Long group__resolvedKey;

    /** Used for active entity operations. */
    private transient DaoSession daoSession;
    /**
     * attachSession sets this together with daoSession, so a non-null myDao implies a non-null
     * daoSession, which deleteWithColumns relies on.
     */
    private transient TabDao myDao;

    /**
     * A new tab starts as type 0, so isTypeZero holds and hasValidType does not until a type is
     * set.
     */
    public Tab() {
        type = 0;
    }

    /**
     * Builds a view-only tab from an id, a view index and a title, with the default and selected
     * flags false; the group, position and type stay null.
     */
    public Tab(long id, int index, String name) {
        this.id = id;
        this.index = index;
        title = name;
        isDefault = isSelected = false;
    }

    public Tab(Long id) {
        this.id = id;
    }

    /**
     * Takes every stored column; the filter dates are wrapped in new EventDate objects of the same
     * millisecond value, and type is not defaulted, so it may be null.
     */
    public Tab(Long id, Boolean isAssistance, Integer position, String title, String subtitle, Long groupId, Boolean isQuick, Double headerHeight, Boolean verticalColumnTitles, Boolean hidden, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Date filterStartDate, Date filterEndDate, String communicationsConfig, String skillsAndStandardsConfig, Integer type, Boolean defaultConditionalColors) {
        this.id = id;
        this.isAssistance = isAssistance;
        this.position = position;
        this.title = title;
        this.subtitle = subtitle;
        this.groupId = groupId;
        this.isQuick = isQuick;
        this.headerHeight = headerHeight;
        this.verticalColumnTitles = verticalColumnTitles;
        this.hidden = hidden;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.filterEndDate = filterEndDate != null ? new EventDate(filterEndDate.getTime()) : null;
        this.filterStartDate = filterStartDate != null ? new EventDate(filterStartDate.getTime()) : null;
        this.communicationsConfig = communicationsConfig;
        this.skillsAndStandardsConfig = skillsAndStandardsConfig;
        this.type = type;
        this.defaultConditionalColors = defaultConditionalColors;
    }

    /**
     * Gives a tab with minimum header height and all four flags false; its type is 0 from the
     * no-arg constructor, and it has no id or group yet.
     */
    public static Tab createDefault() {
        Tab defaultTab = new Tab();
        defaultTab.headerHeight = HEADER_HEIGHT_MIN;
        defaultTab.hidden = Boolean.FALSE;
        defaultTab.isAssistance = Boolean.FALSE;
        defaultTab.isQuick = Boolean.FALSE;
        defaultTab.verticalColumnTitles = Boolean.FALSE;
        return defaultTab;
    }

    // Static: counts the columns of all assistance tabs
    public static int countAssistanceColumns(DaoSession daoSession) {
        // Loads every tab flagged as assistance, then adds up the column counts of those whose
        // group is present and not a sample, skipping tabs whose column list is null.
        QueryBuilder<Tab> tabQueryBuilder = daoSession.getTabDao().queryBuilder();
        tabQueryBuilder.where(TabDao.Properties.IsAssistance.eq(true));
        ArrayList<Tab> assistanceTabs = new ArrayList<>(tabQueryBuilder.list());
        int result = 0;
        for (Tab tab : assistanceTabs) {
            if (tab.getGroup() != null && !tab.getGroup().isSample() && tab.getColumnConfigs() != null) {
                result = result + tab.getColumnConfigs().size();
            }
        }
        return result;
    }

    // Static: index of a column config in a list, or -1
    public static int indexOfColumn(ArrayList<ColumnConfig> columnList, ColumnConfig column) {
        // Returns the first position whose element has the same id as column, compared with
        // equals; null elements are skipped, and a null column gives -1.
        for (int i = 0; i < columnList.size(); i++) {
            if (columnList.get(i) != null && column != null && columnList.get(i).getId().equals(column.getId())) {
                return i;
            }
        }
        return -1;
    }

    // Static: get array of column configs
    public static ArrayList<ColumnConfig> collectColumnConfigs(Tab tab, boolean includeFolded, boolean includeHidden) {
        // Walks the top-level columns in position order and appends each one's expansion from
        // ColumnConfig.flatten, which takes the folded and hidden flags.
        ArrayList<ColumnConfig> columnConfigArrayList = new ArrayList<>();
        for (ColumnConfig c : tab.getSortedColumns()) {
            columnConfigArrayList.addAll(ColumnConfig.flatten(c, includeFolded, includeHidden));
        }
        return columnConfigArrayList;
    }

    public static ArrayList<ColumnConfig> getColumnConfigs(Tab tab, boolean includeFolded, boolean includeHidden) {
        return collectColumnConfigs(tab, includeFolded, includeHidden);
    }

    // Static: get max position
    public static Integer getMaxPosition(List<Tab> tabs) {
        // Starts at -1 so an empty list, or one with only assistance tabs or null positions,
        // yields -1 and max + 1 gives 0; for example, positions 0 and 2 plus an assistance tab at
        // 5 give 2.
        Integer maxPosition = -1;
        for (Tab tab : tabs) {
            if (!tab.isAssistanceEnabled() && tab.position != null && tab.position > maxPosition) {
                maxPosition = tab.position;
            }
        }
        return maxPosition;
    }

    // Static: comparator by position
    public static final Comparator<Tab> TabComparator = new Comparator<Tab>() {
        /** {@inheritDoc} */
        @Override
        public int compare(Tab lhs, Tab rhs) {
            // Ascending by position; both tabs must have a position, since compareTo is called on
            // lhs's value with rhs's value.
            return lhs.getPosition().compareTo(rhs.getPosition());
        }
    };

    // Static: find tab by index
    public static Tab findByIndex(Integer index, ArrayList<Tab> tabs) {
        // The loop does not stop at a match, so the last tab with the index wins; for example, two
        // tabs at index 1001 return the second.
        Tab selectedTab = null;
        for (Tab tab : tabs) {
            if (tab != null && tab.index != null && tab.index.equals(index)) {
                selectedTab = tab;
            }
        }
        return selectedTab;
    }

    /**
     * Despite its name, it matches on the view index, not the database id.
     */
    public static Tab findById(Integer index, ArrayList<Tab> tabs) {
        return findByIndex(index, tabs);
    }

    // Static: Tabs count in non-sample groups
    public static int countTabsInRealGroups(DaoSession daoSession) {
        // greenDAO's raw query selects tabs under the alias T and appends this clause: join each
        // tab to its group and keep non-deleted tabs in groups whose sample flag is 0.
        StringBuilder builder = new StringBuilder();
        builder.append(" INNER JOIN Groups G ON G.").append(GroupDao.Properties.Id.columnName)
                .append(" = T. ").append(TabDao.Properties.GroupId.columnName)
                .append(" WHERE G.").append(GroupDao.Properties.IsSample.columnName).append(" = 0 AND T.")
                .append(TabDao.Properties.Deleted.columnName)
                .append(" = 0");
        Query<Tab> tabQuery = daoSession.getTabDao().queryRawCreate(builder.toString());
        // Every matching row is loaded just to take the list size.
        final ArrayList<Tab> tabList = new ArrayList<>(tabQuery.list());
        int numTabs = tabList.size();
        return numTabs;
    }

    /** The attendance tab (IS_ASSISTANCE): its columns are dated. */
    public boolean isAttendanceTab() {
        return isAssistance != null && isAssistance;
    }

    public boolean isAttendance() {
        return isAttendanceTab();
    }

    /** A tab whose columns can take a date as their title: the attendance tab. */
    public boolean isDateTab() {
        return isAttendanceTab();
    }

    /**
     * Each type predicate unboxes type only after a null check, so a tab with no type answers
     * false.
     */
    public Boolean isTypeFour() {
        return type != null && type == 4;
    }

    public Boolean isTypeThree() {
        return type != null && type == 3;
    }

    // Removes items from the tab configuration that no longer belong to the group's skills or standards.
    public void pruneConfiguration() {
        // Keeps only the average-column items whose guid still belongs to the group; an empty
        // configuration is left untouched.
        TabConfiguration tabConfiguration = TabConfiguration.fromTab(this);
        if (!tabConfiguration.isEmpty()) {
            Group group = getGroup();
            ArrayList<String> itemGuidsList = new ArrayList<>();

            // Types 2 and 4 take guids from the group's skills and type 3 from its standards, so
            // getGroup must return a group here; for other types the guid list stays empty and
            // every item is dropped.
            if (isTypeTwo() || (isTypeFour())) {
                List<GroupSkill> groupSkillList = group.getGroupSkillList();
                itemGuidsList.addAll(Collections2.transform(groupSkillList, new Mapper() {
                    @Override
                    public Object apply(Object input) {
                        return ((GroupSkill) input).getSkill().getGuid();
                    }
                }));
            }
            if (isTypeThree()) {
                List<GroupStandard> groupStandardList = group.getGroupStandardList();
                itemGuidsList.addAll(Collections2.transform(groupStandardList, new Mapper() {
                    @Override
                    public Object apply(Object input) {
                        return ((GroupStandard) input).getStandard().getGuid();
                    }
                }));
            }

            // Each item is a map holding a guid entry; for example, items A, B and C with group
            // skills A and C keep A and C.
            List columnItemsList = tabConfiguration.getAverageColumnItems(this);
            ArrayList overrideList = new ArrayList<>();
            for (Map<String, Object> m : (List<Map<String, Object>>) columnItemsList) {
                String itemGuid = (String) m.get("guid");
                if (itemGuidsList.contains(itemGuid)) {
                    overrideList.add(m);
                }
            }
            // The pruned list goes back into the configuration, whose string form is stored
            // through the setter, so a shared group config receives it.
            tabConfiguration.setAverageColumnItems(overrideList, this);
            setSkillsAndStandardsConfig(tabConfiguration.toString());

            // This persists through myDao without a null check, so the tab must be attached.
            // Because the setter may route the value to a shared group config, that group is
            // saved too.
            myDao.update(this);
            if (group != null && group.isSkillsAndStandardsConfigShared()) {
                daoSession.getGroupDao().update(group);
            }
        }

    }

    public void attachSession(DaoSession daoSession) {
        // Passing null detaches the tab: both fields become null and the DAO-backed methods report
        // or throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTabDao() : null;
    }

    public void reloadFromDatabase() {
        if (myDao != null) {
            // Reloads the tab's fields from its row, replacing any unsaved changes held in memory.
            myDao.refresh(this);
        } else {
            ErrorReporter.report("Entity is detached from DAO context");
        }
    }

    public void markAsDefault(View background, int i) {
        // Takes i as the display position, marks the tab default, keeps the view, and deselects
        // it; setSelected(false) then styles the label white and plain unless the tab is hidden.
        position = i;
        isDefault = true;
        this.background = background;
        setSelected(isSelected = false);
    }

    /**
     * Ties the tab to the view that shows it, under an index: the group screen gives its fixed
     * tabs indexes from 1000 up, and findById/getTabId/getPlatform read it back.
     */
    public void attachView(View background, int index) {
        this.background = background;
        this.index = index;
    }

    public Boolean isDefault() {
        return isDefault != null && isDefault;
    }

    public Boolean getIsDefault() {
        return isDefault();
    }

    public Boolean getSelected() {
        return isSelected != null && isSelected;
    }

    public Integer getTabId() {
        return index;
    }

    public Integer getPlatform() {
        return index;
    }

    /** The attendance filter's name for the view index: 1001 marks the group screen's attendance tab. */
    public void setState(int index) {
        this.index = index;
    }

    /**
     * Shares the tab's monitor with the cache write in getColumnConfigs, so a clear cannot
     * interleave with storing a fetched list.
     */
    public synchronized void clearColumnConfigCache() {
        columnConfigList = null;
    }

    /** greenDAO's names for the to-many relation to the tab's columns. */
    public void resetColumnConfigList() {
        clearColumnConfigCache();
    }

    public void resetColumnConfigs() {
        clearColumnConfigCache();
    }

    public List<ColumnConfig> getColumnConfigList() {
        return getColumnConfigs();
    }

    @Override
    public Tab clone() {
        // The copy keeps the group and display fields but has no id, guid, type, column list or
        // filter dates, so save(DaoSession) would insert it as a new row.
        Tab tab = new Tab();
        tab.setGroup(getGroup());
        tab.isAssistance = isAssistance;
        tab.isDefault = isDefault;
        tab.isSelected = isSelected;
        tab.position = position;
        tab.subtitle = subtitle;
        tab.title = title;
        tab.headerHeight = headerHeight;
        tab.hidden = hidden;
        return tab;
    }

    public void saveToDatabase() {
        if (myDao != null) {
            // greenDAO's save inserts the row when the tab has no key and updates it otherwise.
            myDao.save(this);
        } else {
            ErrorReporter.report("Entity is detached from DAO context");
        }
    }

    public void setCommunicationsConfig(String communicationsConfig) {
        this.communicationsConfig = communicationsConfig;
    }

    public ArrayList<ColumnConfig> getEditableColumns() {
        ArrayList<ColumnConfig> listOfOrigin = new ArrayList<>();
        // Includes folded and hidden columns, then keeps those whose deleted flag is exactly 0; a
        // null flag leaves a column out.
        ArrayList<ColumnConfig> columnConfigList = collectColumnConfigs(this, true, true);
        for (ColumnConfig c : columnConfigList) {
            if (c.getDeleted() != null && c.getDeleted().intValue() == 0) {
                // prepare is called on the cached column objects themselves, so every other holder
                // of those columns sees its effect.
                c.prepare();
                listOfOrigin.add(c);
            }
        }
        return listOfOrigin;
    }

    public void setDefaultConditionalColors(Boolean defaultConditionalColors) {
        this.defaultConditionalColors = defaultConditionalColors;
    }

    public Date getMaxAssistanceDate() {
        // Starts from now, so the result is never earlier than the current time; for example,
        // columns dated only in the past return now.
        Date maxDate = Calendar.getInstance().getTime();
        List<ColumnConfig> columnConfigs = getColumnConfigs();
        if (columnConfigs != null && !columnConfigs.isEmpty()) {
            for (ColumnConfig c : columnConfigs) {
                if (c.getAssistanceDate() != null && (maxDate != null)) {
                    // Later or equal dates replace the running maximum, so a date equal to now
                    // still takes its place.
                    if (c.getAssistanceDate().compareTo(maxDate) > 0 || c.getAssistanceDate().compareTo(maxDate) == 0) {
                        maxDate = c.getAssistanceDate();
                    }
                }
            }
        }
        // Cleared so that getColumnConfigsInRange and later callers query afresh instead of
        // reusing this list.
        clearColumnConfigCache();
        return maxDate;
    }

    public void setFilterEndDate(Date filterEndDate) {
        // Stored as a new EventDate of the same instant, so later changes to the caller's Date do
        // not reach the tab.
        this.filterEndDate = filterEndDate != null ? new EventDate(filterEndDate.getTime()) : null;
    }

    public Date getMinAssistanceDate() {
        // Starts from now, so the result is never later than the current time; with only
        // future-dated columns it stays now.
        Date minDate = Calendar.getInstance().getTime();
        List<ColumnConfig> columnConfigs = getColumnConfigs();
        if (columnConfigs != null && !columnConfigs.isEmpty()) {
            for (ColumnConfig c : columnConfigs) {
                if (c.getAssistanceDate() != null && (c.getAssistanceDate().compareTo(minDate) < 0 || c.getAssistanceDate().compareTo(minDate) == 0)) {
                    minDate = c.getAssistanceDate();
                }
            }
        }
        clearColumnConfigCache();
        return minDate;
    }

    public void setFilterStartDate(Date filterStartDate) {
        this.filterStartDate = filterStartDate != null ? new EventDate(filterStartDate.getTime()) : null;
    }

    public void setGroup(Group group) {
        // Setting group, groupId and the resolved key together means getGroup will not reload this
        // group; a null group clears the id too.
        synchronized (this) {
            this.group = group;
            groupId = group == null ? null : group.getId();
            group__resolvedKey = groupId;
        }
    }

    public View getBackground() {
        return background;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public List<ColumnConfig> getColumnConfigs() {
        // Double-checked load: the query runs outside the lock, and if another thread stored a
        // list meanwhile, that list is returned and this fetch is dropped.
        if (columnConfigList == null) {
            if (daoSession != null) {
                List<ColumnConfig> fetchedColumnConfigs = daoSession.getColumnConfigDao()
                        .queryTabColumnConfigList(id);
                synchronized (this) {
                    if (columnConfigList == null) {
                        columnConfigList = fetchedColumnConfigs;
                    } else {
                        fetchedColumnConfigs = columnConfigList;
                    }
                }
                return fetchedColumnConfigs;

            } else {
                // A detached tab with an empty cache gets null, so callers that iterate the result
                // must handle it.
                ErrorReporter.report("Entity is detached from DAO context");
                return null;
            }
        }
        return columnConfigList;
    }

    public void setHeaderHeight(Double headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    /** The tab's group is shared with this user read-only: no marks are entered in it. */
    public boolean isReadOnly() {
        Group group = getGroup();
        return group != null && group.isReadOnly();
    }

    /** Undo of a tab delete (Command): the tab is live again (DELETED 0, a local change the next sync sends). */
    public void resurrect() {
        setDeleted(0);
        update();
        clearColumnConfigCache();
    }

    /** Every live column of the tab (sub-columns too) by POSITION, as a new list the caller may change. */
    public List<ColumnConfig> getSortedColumnConfigs() {
        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
        List<ColumnConfig> all = getColumnConfigs();
        if (all != null) {
            for (ColumnConfig column : all) {
                if (!column.isDeleted()) {
                    columns.add(column);
                }
            }
        }
        Collections.sort(columns, ColumnConfig.ColumnConfigPositionComparator);
        return columns;
    }

    public ArrayList<ColumnConfig> getSortedColumns() {
        // Keeps only top-level columns, those with no parent, sorted by position; unlike
        // getSortedColumnConfigs, deleted columns are not filtered out here.
        ArrayList<ColumnConfig> filteredColumns = new ArrayList<>(Collections2.filter(getColumnConfigs(), new Predicate() {
            @Override
            public boolean apply(Object input) {
                return ((ColumnConfig) input).getParentColumn() == null;
            }
        }));
        Collections.sort(filteredColumns, ColumnConfig.ColumnConfigPositionComparator);
        return filteredColumns;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<ColumnValue> getColumnValues(boolean includeHidden) {
        // Selects the tab's column values joined to their student and column rows; the tab id is
        // bound to the placeholder rather than written into the SQL.
        StringBuilder query = new StringBuilder();
        query.append(" INNER JOIN STUDENT_GROUP SG ON T.").append(ColumnValueDao.Properties.StudentGroupId.columnName).append(" = SG.")
                .append(StudentGroupDao.Properties.Id.columnName).append(" INNER JOIN COLUMN_CONFIG CC ON T.")
                .append(ColumnValueDao.Properties.ColumnConfigId.columnName).append(" = CC.")
                .append(ColumnConfigDao.Properties.Id.columnName).append(" WHERE CC.")
                .append(ColumnConfigDao.Properties.TabId.columnName).append(" = ?");
        if (!includeHidden) {
            // Without hidden columns, only values of columns whose hidden flag is 0 are kept.
            query.append(" AND CC.").append(ColumnConfigDao.Properties.Hidden.columnName).append(" = 0");
        }
        // Ordering by column position and guid, then student position and guid, then value id
        // gives a fixed grid order even when positions tie.
        query.append(" AND T.").append(ColumnValueDao.Properties.Deleted.columnName)
                .append(" = 0 ORDER BY CC.")
                .append(ColumnConfigDao.Properties.Position.columnName).append(" ASC, CC.")
                .append(ColumnConfigDao.Properties.Guid.columnName).append(" ASC, SG.")
                .append(StudentGroupDao.Properties.Position.columnName).append(" ASC, SG.")
                .append(StudentGroupDao.Properties.Guid.columnName).append(" ASC, T.")
                .append(ColumnValueDao.Properties.Id.columnName).append(" ASC");
        // Uses daoSession directly, so the tab must be attached before this call.
        final Query<ColumnValue> q = daoSession.getColumnValueDao().queryRawCreate(query.toString(), id);
        final List<ColumnValue> columnValues = q.list();
        return ColumnValue.normalize(columnValues);
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getCommunicationsConfig() {
        return communicationsConfig;
    }

    public void setIsAssistance(Boolean isAssistance) {
        this.isAssistance = isAssistance;
    }

    public Boolean getDefaultConditionalColors() {
        return defaultConditionalColors;
    }

    public void setIsQuick(Boolean isQuick) {
        this.isQuick = isQuick;
    }

    public EventDate getFilterEndDate() {
        return filterEndDate;
    }

    /**
     * Fewer than 8 tabs fade by 0.1 per index, down to 0. For example, index 2 gives 1 - 0.3 =
     * 0.7. With 8 or more tabs the fade is spread across the count and floored at 0.3. For
     * example, 10 tabs at index 4 give 1 - 0.06*5 = 0.7. The index is the display position the
     * group screen gave the tab just before (setPosition), not the view index of attachView.
     */
    public void updateOpacity(int numberOfTabs) {
        // position is unboxed here, so it must be set before this is called.
        int position = this.position;
        if (numberOfTabs < 8) {
            opacity = Math.max(0.0f, 1.0f - (0.1f * (position + 1)));
        } else {
            opacity = Math.max(0.3f, 1.0f - 0.6f / numberOfTabs * (position + 1));
        }
    }

    public EventDate getFilterStartDate() {
        return filterStartDate;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public ArrayList<ColumnConfig> getColumnConfigsInRange() {
        // Each open bound falls back to the column dates: with no filters and columns dated in the
        // past up to today, the range runs from the earliest date to now.
        Date fromDate = filterStartDate != null ? filterStartDate : getMinAssistanceDate();
        Date toDate = filterEndDate != null ? filterEndDate : getMaxAssistanceDate();

        QueryBuilder<ColumnConfig> query = daoSession.getColumnConfigDao().queryBuilder();
        // Both bounds are inclusive; a column without an assistance date never passes the
        // comparisons, and only non-deleted columns are kept.
        query.where(ColumnConfigDao.Properties.TabId.eq(id),
                ColumnConfigDao.Properties.AssistanceDate.ge(fromDate),
                ColumnConfigDao.Properties.AssistanceDate.le(toDate),
                ColumnConfigDao.Properties.Deleted.eq( 0)
        ).orderAsc(ColumnConfigDao.Properties.Position, ColumnConfigDao.Properties.Guid);

        List<ColumnConfig> fetchedColumnConfigs = query.build().list();
        ArrayList<ColumnConfig> columns = new ArrayList<>(fetchedColumnConfigs);
        // The min and max helpers have already cleared the cache, so this clear only matters once
        // the query has run.
        clearColumnConfigCache();
        return columns;
    }

    public void setSkillsAndStandardsConfig(String skillsAndStandardsConfig) {
        // When attached and the group shares its config, the value goes to the group instead of
        // this tab's own field, and the caller must save the group for it to last.
        if (isAttached() && getGroup() != null && getGroup().isSkillsAndStandardsConfigShared()) {
            Group group = getGroup();
            group.setSkillsAndStandardsConfig(skillsAndStandardsConfig);
        } else {
            this.skillsAndStandardsConfig = skillsAndStandardsConfig;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Group getGroup() {
        Long __key = this.groupId;
        // A changed groupId, for example from setGroupId, leaves the resolved key stale, so the
        // next call loads the group again.
        if (group__resolvedKey == null || !group__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.report("Entity is detached from DAO context");
                return null;
            }
            // The load runs outside the lock; only the cache write is synchronized.
            Group groupNew = daoSession.getGroupDao().load(__key);
            synchronized (this) {
                group = groupNew;
                group__resolvedKey = __key;
            }
        }
        return group;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
        // Selected and hidden tabs both get the group's color in bold; the cached group field is
        // used if set, otherwise the group is loaded.
        if (this.isSelected) {
            if (text != null) {
                text.setTextColor(group != null ? group.getColor() : getGroup().getColor());
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else if (hidden != null && hidden) {
            if (text != null) {
                text.setTextColor(group != null ? group.getColor() : getGroup().getColor());
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            if (text != null) {
                // A tab that is neither selected nor hidden gets white, plain text.
                text.setTextColor(Color.WHITE);
                text.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    public Double getClampedHeaderHeight() {
        // Only raises heights below the minimum; for example, 90 becomes 110 and 300 stays 300,
        // since HEADER_HEIGHT_MAX is not applied.
        if (headerHeight != null) {
            return headerHeight > HEADER_HEIGHT_MIN ? headerHeight : HEADER_HEIGHT_MIN;
        } else {
            return HEADER_HEIGHT_MIN;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHeaderHeightPx() {
        // Rounds half up to whole pixels, so 110.5 gives 111 and 110.4 gives 110; a null height
        // gives 110, and no clamping is applied.
        return headerHeight != null ? (int) Math.floor(headerHeight + 0.5d) : HEADER_HEIGHT_MIN.intValue();
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Double getHeaderHeight() {
        return headerHeight;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setVerticalColumnTitles(Boolean verticalColumnTitles) {
        this.verticalColumnTitles = verticalColumnTitles;
    }

    @Override
    public void setCounterLastupdate(Integer counterLastupdate) {
        this.counterLastupdate = counterLastupdate;
    }

    public Integer getIndex() {
        return index;
    }

    @Override
    public void updateGuidsFromIds(DaoSession daoSession) {
        // Looks up the group row for groupId and copies its guid; when the row is not found,
        // groupGuid keeps its previous value.
        if (groupId != null) {
            List<Group> selectedGroups = daoSession.getGroupDao().newQueryBuilder()
                    .where(GroupDao.Properties.Id.eq(groupId)).list();
            if (!selectedGroups.isEmpty()) {
                groupGuid = selectedGroups.get(0).getGuid();
            }
        }
    }

    public Boolean getIsAssistance() {
        return isAssistance;
    }

    public void updateInDatabase() {
        // Unlike update, a detached tab only reports here and nothing is thrown.
        if (myDao != null) {
            myDao.update(this);
        } else {
            ErrorReporter.report("Entity is detached from DAO context");
        }
    }

    @Override
    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Boolean getIsQuick() {
        return isQuick;
    }

    @Override
    public void copyFrom(Tab tab) {
        // Copies the content fields from an incoming tab but keeps this tab's id, guid, group,
        // type, sync counters and updatedAt; the filter date objects are shared by reference.
        deleted = tab.deleted;
        filterEndDate = tab.filterEndDate;
        filterStartDate = tab.filterStartDate;
        headerHeight = tab.headerHeight;
        hidden = tab.hidden;
        isAssistance = tab.isAssistance;
        isQuick = tab.isQuick;
        position = tab.position;
        subtitle = tab.subtitle;
        title = tab.title;
        verticalColumnTitles = tab.verticalColumnTitles;
        communicationsConfig = tab.communicationsConfig;
        skillsAndStandardsConfig = tab.skillsAndStandardsConfig;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public Boolean isVerticalTitlesEnabled() {
        return verticalColumnTitles != null ? verticalColumnTitles : false;
    }

    @Override
    public void delete() {
        if (myDao != null) {
            // The tab row goes first, then the cache is cleared so the column list is reloaded by
            // tab id from the database before each column is deleted.
            myDao.delete(this);
            clearColumnConfigCache();
            for (ColumnConfig column : getColumnConfigs()) {
                column.delete();
            }
            clearColumnConfigCache();
        } else {
            ErrorReporter.report("Entity is detached from DAO context");
        }
    }

    @Override
    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Tab)) {
            return false;
        }
        // Tabs are equal when their ids are equal, so two unsaved tabs with null ids cannot be
        // compared this way.
        return this.id.equals(((Tab) o).id);
    }

    public Integer getPosition() {
        return position;
    }

    @Override
    public void resolveIdsFromGuids(DaoSession daoSession, AdditioSuperClass object) {
        // The guid comes from the passed object but the resolved id is written to this tab; when
        // no group matches, groupId stays unchanged.
        if (((Tab)object).groupGuid != null) {
            List<Group> listGroups = daoSession.getGroupDao().newQueryBuilder()
                    .where(GroupDao.Properties.Guid.eq(((Tab)object).groupGuid))
                    .list();
            if (!listGroups.isEmpty()) {
                groupId = listGroups.get(0).getId();
            }
        }
    }

    public ColumnConfig findOtherSkillColumn(ColumnConfig originColumn, DaoSession daoSession) {
        ColumnConfig oldExisting = null;
        // Returns null at once when this tab has no columns, before any group skill is queried.
        if (getColumnConfigs().isEmpty()) {
            return null;
        }
        QueryBuilder<GroupSkill> queryBuilderGroupSkill = daoSession.getGroupSkillDao().queryBuilder();
        // Iterates the non-deleted group skills of the origin column's tab's group, which is not
        // necessarily this tab's group.
        Iterator iterator = StringUtils.iterator(queryBuilderGroupSkill
                .where(GroupSkillDao.Properties.Deleted.eq(0))
                .where(GroupSkillDao.Properties.GroupId.eq(originColumn.getTab().groupId)));

        while (iterator.hasNext()) {
            GroupSkill groupSkill = (GroupSkill) iterator.next();
            if (groupSkill != null && groupSkill.getColumnConfig() != null && groupSkill.getColumnConfig().getColumnType() == originColumn.getColumnType()) {
                ColumnConfig cc = groupSkill.getColumnConfig();
                // Keeps candidates of the same column type, another identifier and status 0, and
                // prefers the highest column id; for example, candidates with ids 5 and 9 give 9.
                if (!cc.getIdentifier().equals(originColumn.getIdentifier()) && cc.getStatus().intValue() == 0
                        && (oldExisting == null || groupSkill.getColumnConfig().getId().longValue() > oldExisting.getId())) {
                    oldExisting = groupSkill.getColumnConfig();
                }
            }
        }
        return oldExisting;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void save(DaoSession daoSession) {
        // The presence of an id decides insert versus update, so a clone, which has no id, is
        // inserted.
        if (id != null) {
            daoSession.getTabDao().update(this);
        } else {
            daoSession.getTabDao().insert(this);
        }
    }

    public ColumnConfig findOtherStandardColumn(ColumnConfig originColumn, DaoSession daoSession) {
        ColumnConfig oldExisting = null;
        // Same search as findOtherSkillColumn but over group standards: an empty tab returns null,
        // and otherwise the highest-id column that matches is returned.
        if (getColumnConfigs().isEmpty()) {
            return null;
        }
        QueryBuilder<GroupStandard> queryBuilderGroupStandard = daoSession.getGroupStandardDao().queryBuilder();
        // The group filter uses the GroupStandard property on this GroupStandard query.
        Iterator iterator = StringUtils.iterator(queryBuilderGroupStandard
                .where(GroupStandardDao.Properties.Deleted.eq(0))
                .where(GroupStandardDao.Properties.GroupId.eq(originColumn.getTab().groupId)));

        while (iterator.hasNext()) {
            GroupStandard groupStandard = (GroupStandard) iterator.next();
            if (groupStandard != null && groupStandard.getColumnConfig() != null && groupStandard.getColumnConfig().getColumnType() == originColumn.getColumnType()) {
                ColumnConfig cc = groupStandard.getColumnConfig();
                if (!cc.getIdentifier().equals(originColumn.getIdentifier()) && cc.getStatus().intValue() == 0
                        && (oldExisting == null ||
                        groupStandard.getColumnConfig().getId().longValue() > oldExisting.getId())) {
                    oldExisting = groupStandard.getColumnConfig();
                }
            }
        }
        return oldExisting;
    }

    @Override
    public void updateOnServer(EntityConnector connector, String start, String end, List list) {
        for (Tab tab : (List<Tab>) list) {
            // Fall back to the subtitle, then to a default title
            String title = "Tab";
            if (tab.title != null) {
                title = tab.title;
            } else if (tab.subtitle != null) {
                title = tab.subtitle;
            }
            tab.title = title;

            tab.hidden = tab.hidden != null ? tab.hidden : false;
            tab.verticalColumnTitles = tab.verticalColumnTitles != null ? tab.verticalColumnTitles : false;
            // getClampedHeaderHeight raises the stored height to at least the minimum, so the
            // uploaded height is never below 110.
            tab.headerHeight = tab.getClampedHeaderHeight() != null ? tab.getClampedHeaderHeight() : HEADER_HEIGHT_MIN;
            tab.isQuick = tab.isQuick != null ? tab.isQuick : false;
            tab.isAssistance = tab.isAssistance != null ? tab.isAssistance : false;
        }
        connector.updateTabList(2, start, end, list);
    }

    public String getSkillsAndStandardsConfig() {
        // Mirror of the setter: an attached tab whose group shares the config reads the group's
        // value; otherwise, or when detached, it reads its own field.
        if (isAttached() && getGroup() != null && getGroup().isSkillsAndStandardsConfigShared()) {
            Group group = getGroup();
            return group.getSkillsAndStandardsConfig();
        }
        return skillsAndStandardsConfig;
    }

    @Override
    public Map toMap(Gson gson, Map mapEntity) {
        Type stringObjectMapType = new TypeToken<Map<String, Object>>() {
        }.getType();
        // Round-trips the tab through JSON to get a plain map, then removes the listed keys from
        // it before it is returned.
        Map<String, Object> map = (Map<String, Object>) gson.fromJson(gson.toJson(this), stringObjectMapType);
        WindowUtils.removeKeys(map, "updated_at", "deleted", "group_guid", "group__resolved_key");
        return map;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public List fetchFromServer(EntityConnector connector, String start, String end, int offset, int limit) {
        // Pages the server list by offset and limit between the start and end markers.
        return connector.getTabList(start, 2, end, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession daoSession) {
        return daoSession.getTabDao();
    }

    @Override
    public void deleteWithColumns() {
        if (myDao != null) {
            // Queries the tab's columns from the database rather than the cache, deleted ones
            // included, and cascades deleteWithColumns to each before the tab row is removed.
            Iterator iterator = StringUtils.iterator(daoSession.getColumnConfigDao().newQueryBuilder()
                    .where(ColumnConfigDao.Properties.TabId.eq(id)));
            while (iterator.hasNext()) {
                ((ColumnConfig) iterator.next()).deleteWithColumns();
            }
            myDao.deleteEntity(this);
        } else {
            ErrorReporter.report("Entity is detached from DAO context");
        }
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    @Override
    public Integer getDeleted() {
        return deleted;
    }

    public Boolean getVerticalColumnTitles() {
        return verticalColumnTitles;
    }

    @Override
    public void setUpdatedAt(Date date) {
        updatedAt = date;
    }

    public Boolean isAttached() {
        return daoSession != null;
    }

    @Override
    public Integer getCounterLastupdate() {
        return counterLastupdate;
    }

    public Boolean isAssistance() {
        return isAssistanceEnabled();
    }

    public Boolean isAssistanceEnabled() {
        return isAssistance != null ? isAssistance : false;
    }

    public Boolean isTypeZero() {
        return type != null && type == 0;
    }

    @Override
    public String getDisplayTitle() {
        // Gives an empty string for a missing title, so search tokens and labels never get null.
        return title != null ? title : "";
    }

    public Boolean hasValidType() {
        // Valid types are positive, so type 0 from the no-arg constructor is not valid.
        return type != null && type > 0;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public ArrayList<String> getSearchTokens() {
        ArrayList<String> tokens = new ArrayList<>();
        // The tab's title comes first, then the group's tokens when the group can be loaded.
        tokens.add(getDisplayTitle());

        Group group = getGroup();
        if (group != null) {
            tokens.addAll(group.getSearchTokens());
        }
        return tokens;
    }

    public Boolean isTypeOne() {
        // Equal to type == 1, since hasValidType only adds a null and positive check.
        return hasValidType() && type == 1;
    }

    /**
     * The summary tab (TYPE 1): its columns show other tabs' columns, so no mark is typed in them
     * (ContextMenuHandler), nothing is pasted or imported into it (ImportStructureFragment), the tab pickers leave
     * it out (BackgroundLoader 21), and structure copy/share treat its columns apart (isTypeOne there).
     */
    public boolean isSummaryTab() {
        return isTypeOne();
    }

    public boolean isSummary() {
        return isSummaryTab();
    }

    /**
     * A tab of skills or standards (TYPE 2, 3 or 4): its columns are evaluated by levels, like a rubric;
     * it can have an average column (GridTabHeaderView) and takes no imported columns (ImportStructureFragment).
     */
    public boolean isRubricTab() {
        return isGroupedType();
    }

    /** The specific skills tab (TYPE 4): the group's competences (Group.getCompetences = its specific skills). */
    public boolean isCompetenceTab() {
        return isSpecificSkills();
    }

    /**
     * The notes tab (TYPE 5) and the comments tab (TYPE 6) [decision: the two tab types no other kind names; the
     * callers always test them together]: their plain columns get column TYPE 26 (ColumnConfigDialog).
     */
    public boolean isNotesTab() {
        return isTypeFive();
    }

    public boolean isCommentsTab() {
        return isTypeSix();
    }

    /** The key skills tab (TYPE 2). */
    public boolean isEvaluationTab() {
        return isSkills();
    }

    public Boolean isHidden() {
        return hidden != null ? hidden : false;
    }

    public Boolean isTypeTwo() {
        return type != null && type == 2;
    }

    public Boolean isTypeFive() {
        return hasValidType() && type == 5;
    }

    public Boolean isTypeSix() {
        return hasValidType() && type == 6;
    }

    public Boolean isQuick() {
        return isQuick != null ? isQuick : false;
    }

    /** Writes the tab's fields through its DAO. */
    public void update() {
        // Unlike saveToDatabase and updateInDatabase, which only report, a detached tab makes this
        // throw, and so does resurrect, which calls it.
        if (myDao == null) {
            throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public Boolean isSkillsTab() {
        return isSkills();
    }

    public Boolean isStandardSkillTab() {
        return isStandards();
    }

    public Boolean isStandardSkillsTab() {
        return isStandards();
    }

    /** A key-skills tab (type 2). */
    public Boolean isSkills() {
        return isTypeTwo();
    }

    /** A specific-skills tab (type 4). */
    public Boolean isSpecificSkills() {
        return isTypeFour();
    }

    /** A standards tab (type 3). */
    public Boolean isStandards() {
        return isTypeThree();
    }

    public boolean isGroupedType() {
        // Groups the skills (2), standards (3) and specific skills (4) types; isRubricTab relies
        // on it.
        return type != null && (type == 3 || type == 2 || type == 4);
    }

    /** Kept for this session only (no column): the tab is locked for this user. */
    private transient boolean locked;
    /** Kept for this session only (no column): the tab has been opened in the group screen. */
    private transient boolean opened;
    /** Kept for this session only (no column): the tab's columns allow several values at once. */
    private transient boolean multiSelect;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isOpened() {
        return opened;
    }

    /** The group screen has shown this tab. */
    public void markOpened() {
        // There is no way to reset this flag: once shown, a tab stays opened for this object's
        // life.
        this.opened = true;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

}
