package com.melsavik.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.grid.GridColumnValueView;
import com.melsavik.helper.magicbox.GroupStudentsMultiSelection;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.widget.grid.GridTabHeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The gradebook grid of one tab of a group (GroupDetailsFragment.tabsView): the students' rows,
 * the tab's columns and their values. Loading runs in two tasks: AsyncDataTask kind 10 reads the
 * group's students (filtered by the search terms), then GridLoadTask kind 0 builds the cells of
 * the tab's columns. Taps and menus on the cells go through ViewActionListener and
 * ContextMenuHandler, which use the highlight, selection and dialog members here.
 */
public final class TabPresenter extends FrameLayout {
    /** Columns a tab may hold; adding one more is refused with group_details_max_columns. */
    public static final int MAX_COLUMNS = 300;

    public final Context context;
    public final Resources resources;
    public final TabPresenter selfView = this;
    public GroupDetailsFragment host;
    public DragState binding;
    /** The column headers row (binding.headerLayout). */
    public final GridTabHeaderView columnHeaders;
    public Group group;
    public Tab tab;
    public TabConfiguration tabSettings;

    /** The rows: the group's student groups (with the extra students), filtered by searchTerms. */
    public ArrayList<StudentGroup> studentGroups = new ArrayList<>();
    public final ArrayList<StudentGroup> filteredStudents = new ArrayList<>();
    public final ArrayList<Object> items = new ArrayList<>();
    public List<String> searchTerms;
    /** AsyncDataTask kind 10 is running; a reload asked for meanwhile waits in pendingReload. */
    public Boolean loading = Boolean.FALSE;
    /** A reload asked for while the students or the cells were loading (its forceUpdate), run once they are laid out. */
    public Boolean pendingReload;
    public boolean loaded;

    /** The columns shown (at most maxColumns) and those of them without a parent column. */
    public final ArrayList<ColumnConfig> columnConfigs = new ArrayList<>();
    public final ArrayList<ColumnConfig> topLevelColumnConfigs = new ArrayList<>();
    /** GridLoadTask kind 0 is building the cells; a second build is skipped. */
    public boolean hiddenColumnsDefault;
    public boolean showHiddenColumns;
    public int maxColumns = MAX_COLUMNS;
    public int rowHeight;
    /** Horizontal scroll of the grid, kept across a reload of the same tab. */
    public int scrollPosition;

    public final ViewActionListener cellActionListener;
    public final ViewActionListener headerActionListener;
    public final ViewActionListener columnActionListener;
    public final ContextMenuHandler contextMenuHandler;
    public final ContextMenuHandler contextMenuListener;
    public final CellLongClickListener cellLongClickListener;
    public final OnMagicBoxDragListener magicBoxDragListener;
    /** Run when a skill/standard dialog opened from the grid closes: the highlights go. */
    public final TabPresenterRunnable skillActionCallback;
    public Runnable onEmptyGroupStandardsCallback;
    public Runnable onEmptyGroupSkillsCallback;
    /** The "configure the group's specific skills" prompt (RefreshRunnable 5); no grid label of this tree runs it. */
    public Runnable onEmptyGroupSpecificSkillsCallback;

    /** The rows selected together (student group ids): the student menu then creates a work group. */
    public final GroupStudentsMultiSelection syncLock = new GroupStudentsMultiSelection();
    public StudentGroup selectedStudentGroup;
    public boolean averageColumnSelected;

    /** The tab tutorial's steps (sort tabs, add button, planner) once done. */
    public boolean stepTwoDone;
    public boolean stepThreeDone;
    public boolean stepFourDone;

    /** Student guidance (BackgroundLoader kind 0): the student asked about, and the server's answer. */
    public Student student;
    public com.melsavik.connector.TeachersConnector userConnector;
    public Map guidanceMap;

    public TabPresenter(Context context) {
        super(context);
        this.context = context;
        this.resources = context.getResources();
        this.binding = DragState.inflate(LayoutInflater.from(context), this, true);
        this.columnHeaders = binding.headerLayout;
        this.rowHeight = (int) resources.getDimension(R.dimen.grid_rows_height);
        this.cellActionListener = new ViewActionListener(this, (byte) 11);
        this.headerActionListener = new ViewActionListener(this, (byte) 16);
        this.columnActionListener = new ViewActionListener(this, (byte) 14);
        binding.filterIcon.setOnClickListener(new ViewActionListener(this, (byte) 1));
        this.contextMenuHandler = new ContextMenuHandler(this, (byte) 2);
        // The column headers' menu (ViewActionListener 23 shows it on a header tagged with its ColumnConfig).
        this.contextMenuListener = new ContextMenuHandler(this, (byte) 8);
        this.cellLongClickListener = new CellLongClickListener(this, (byte) 1);
        this.magicBoxDragListener = new OnMagicBoxDragListener(this);
        this.skillActionCallback = new TabPresenterRunnable(this, (byte) 4);
    }

    public static OnMagicBoxDragListener magicBoxDragListenerOf(TabPresenter presenter) {
        return presenter.magicBoxDragListener;
    }

    public void setGroup(Group group) {
        this.group = group;
        if (group.getRowHeight() != null) {
            rowHeight = ColorUtils.dpToPx(resources, (int) group.getRowHeight().doubleValue());
        }
    }

    public Tab getTab() {
        return tab;
    }

    /** Another tab keeps nothing of the old one's scroll or selection. */
    public void setTab(Tab tab) {
        if (this.tab == null || tab == null || this.tab.getId() == null || !this.tab.getId().equals(tab.getId())) {
            scrollPosition = 0;
            selectedStudentGroup = null;
            averageColumnSelected = false;
        }
        this.tab = tab;
        this.tabSettings = tab != null ? TabConfiguration.fromTab(tab) : null;
    }

    public List<String> getFilterQuery() {
        return searchTerms;
    }

    public void setFilterQuery(List<String> searchTerms) {
        this.searchTerms = searchTerms != null ? new ArrayList<>(searchTerms) : null;
    }

    public void setShowHiddenColumns(Boolean showHiddenColumns) {
        this.showHiddenColumns = Boolean.TRUE.equals(showHiddenColumns);
    }

    public void setOnEmptyGroupStandardsCallback(Runnable callback) {
        this.onEmptyGroupStandardsCallback = callback;
    }

    public void setOnEmptyGroupSkillsCallback(Runnable callback) {
        this.onEmptyGroupSkillsCallback = callback;
    }

    public void setOnEmptyGroupSpecificSkillsCallback(Runnable callback) {
        this.onEmptyGroupSpecificSkillsCallback = callback;
    }

    /**
     * Reads the students again and rebuilds the grid. forceUpdate TRUE scrolls back to the start
     * of the tab; otherwise the scroll position is kept.
     */
    public void reload(Boolean forceUpdate) {
        if (group == null || tab == null) {
            return;
        }
        // A grid hidden while the tabs reloaded (hide()) shows again with its new content.
        setVisibility(View.VISIBLE);
        // One load at a time: a search typed while the last one still loads would change the rows
        // and terms its tasks read, or be dropped by them; it runs when they end (runPendingReload).
        if (loading || hiddenColumnsDefault) {
            pendingReload = Boolean.TRUE.equals(pendingReload) || Boolean.TRUE.equals(forceUpdate);
            return;
        }
        scrollPosition = Boolean.TRUE.equals(forceUpdate) ? 0 : binding.scrollView.getScrollX();
        new AsyncDataTask(this, new TabPresenterRunnable(this, (byte) 4)).execute();
    }

    /** GridLoadTask kind 0 has laid out the cells: a reload asked for meanwhile runs now. */
    public void runPendingReload() {
        Boolean forceUpdate = pendingReload;
        pendingReload = null;
        if (forceUpdate != null) {
            reload(forceUpdate);
        }
    }

    /** AsyncDataTask kind 10 found the group loaded: the cells are built again for the same tab. */
    public void updateGrid() {
        new GridLoadTask(this, tab, false, new DelayedPostRunnable(this, scrollPosition, 0)).execute();
    }

    /** The group was not loaded yet: the grid is built from scratch, scrolled to the start. */
    public void rebuildGrid() {
        scrollPosition = 0;
        new GridLoadTask(this, tab, false, null).execute();
    }

    /** Rebuilds the cells without reading the students again; keepScroll leaves the scroll as it is. */
    public void refresh(boolean keepScroll) {
        if (tab == null) {
            return;
        }
        scrollPosition = binding.scrollView.getScrollX();
        new GridLoadTask(this, tab, keepScroll, keepScroll ? null : new DelayedPostRunnable(this, scrollPosition, 0)).execute();
    }

    public void refresh() {
        refresh(true);
    }

    /** The tab's data changed (hidden columns, filters): students and cells are read again. */
    public void reloadData() {
        reload(Boolean.FALSE);
    }

    /** The tab itself was edited: its settings are read again before the grid is rebuilt. */
    public void reloadTab() {
        if (tab != null) {
            tab.refresh();
            tabSettings = TabConfiguration.fromTab(tab);
            tab.clearColumnConfigCache();
        }
    }

    /** Columns were added, removed or reordered: the column lists are rebuilt with the cells. */
    public void reloadColumns() {
        if (tab != null) {
            tab.clearColumnConfigCache();
        }
        refresh(true);
    }

    public void refreshHeaders() {
        binding.headerLayout.removeAllViews();
        // A copy: a reload started just before (reloadColumns) refills the list on its worker thread.
        buildColumnHeaders(new ArrayList<>(topLevelColumnConfigs));
    }

    public void refreshRows() {
        refresh(true);
    }

    /** Calculated values (averages, formulas) are shown again from the stored values. */
    public void refreshTotals() {
        refreshColumnValues();
        binding.grid.invalidate();
    }

    public void refreshFooter() {
        binding.grid.requestLayout();
    }

    /** The extra (summary) tab shown beside a group's tabs: its cells are rebuilt. */
    public void refreshExtraTab() {
        refresh(true);
    }

    /** The column headers of the top level columns, each with its children, and the students column beside the rows. */
    public void buildColumnHeaders(List<ColumnConfig> columns) {
        ItemViewHolder listeners = new ItemViewHolder(new ViewActionListener(this, (byte) 21), contextMenuListener,
                new ViewActionListener(this, (byte) 23), new ViewActionListener(this, (byte) 2),
                new ViewActionListener(this, (byte) 22), new ViewActionListener(this, (byte) 24),
                new ViewActionListener(this, (byte) 18));
        // The header cells under a column's title (GridColumnHeaderFactory): its standards' codes (tap: link standards,
        // long press: the standards menu) and its skills' acronyms (SkillHeaderView: link skills / the skills menu).
        listeners.footerView = new ViewActionListener(this, (byte) 19);
        listeners.footerAction = new ContextMenuHandler(this, (byte) 6);
        listeners.headerView = new ViewActionListener(this, (byte) 20);
        listeners.headerAction = new ContextMenuHandler(this, (byte) 7);
        listeners.dateView = new ViewActionListener(this, (byte) 24);
        // A column evaluated by a planning activity: its activity icon opens that planning (ViewActionListener's default).
        listeners.statusView = new ViewActionListener(this, (byte) 25);
        GridColumnHeaderFactory factory = new GridColumnHeaderFactory(binding.headerLayout, tab,
                tabSettings != null && tabSettings.hasAverageColumn(), false, true, rowHeight, listeners);
        buildTitleHeaders(columns, listeners, factory);
        // The rows' first column, the students, is laid out with the headers (GridStudentColumn).
        GridStudentColumn.build(this);
    }

    /** Changes the grid still holds are written: nothing is cached outside the values, so the selection ends. */
    public void commitChanges() {
        refreshColumnValues();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** Adds a new column at the end of the grid and scrolls to it. */
    public void addColumn(ColumnConfig columnConfig) {
        columnConfigs.add(columnConfig);
        if (columnConfig.getParentColumnConfigId() == null) {
            topLevelColumnConfigs.add(columnConfig);
        }
        refresh(true);
        postScroll(View.FOCUS_RIGHT);
    }

    /** Keeps the horizontal scroll while the grid is rebuilt after a change. */
    public void saveAndRestoreScroll() {
        scrollPosition = binding.scrollView.getScrollX();
        binding.scrollView.post(new DelayedPostRunnable(this, scrollPosition, 0));
    }

    public void scrollTo(int position) {
        binding.scrollView.post(new DelayedPostRunnable(this, position, 0));
    }

    public void postScroll(int direction) {
        binding.scrollView.post(() -> binding.scrollView.fullScroll(direction));
    }

    // ---- highlights ------------------------------------------------------------------------

    private void setOverlay(ColumnValue value, int color) {
        if (value != null && value.getView() != null) {
            GridColumnValueView view = (GridColumnValueView) value.getView();
            view.setOverlayBackgroundColor(color);
            view.invalidate();
        }
    }

    /** Clears every highlight: each cell gets its own colour back (disabled cells stay grey). */
    public void refreshColumnValues() {
        CellMatrix cells = binding.grid.cells;
        int transparent = context.getColor(android.R.color.transparent);
        int disabled = context.getColor(R.color.disabled_item);
        // While GridLoadTask fills new cells on its worker thread (hiddenColumnsDefault), they are drawn without highlights.
        for (int col = 0; !hiddenColumnsDefault && col < cells.size(); col++) {
            ArrayList column = (ArrayList) cells.get(col);
            if (column == null) {
                continue;
            }
            for (Object item : column) {
                ColumnValue value = (ColumnValue) item;
                setOverlay(value, value != null && value.isDisabled() ? disabled : transparent);
            }
        }
        averageColumnSelected = false;
        if (isCutColumnActive()) {
            ColumnConfig cut = actualCutColumnConfigOf(this);
            if (cut != null) {
                highlightColumn(cut, 1, 0, 0);
            }
        }
    }

    public void refreshSelection() {
        refreshColumnValues();
        if (selectedStudentGroup != null) {
            highlightStudentRow(selectedStudentGroup);
        }
    }

    public void refreshSelections() {
        refreshColumnValues();
    }

    /**
     * Highlights a column's cells: mode 0 the selection colour, mode 1 the cut mark. skipTop and
     * skipBottom rows at either end are left as they are (0 and 0: the whole column).
     */
    public void highlightColumn(ColumnConfig columnConfig, int mode, int skipTop, int skipBottom) {
        int col = columnConfigs.indexOf(columnConfig);
        ArrayList column = binding.grid.getColumn(col);
        if (column == null) {
            return;
        }
        int color = context.getColor(mode == 1 ? R.color.light_blue : R.color.grid_selected_row);
        for (int row = skipTop; row < column.size() - skipBottom; row++) {
            setOverlay((ColumnValue) column.get(row), color);
        }
    }

    /** A column with its child columns, all of them. */
    public void highlightColumnTree(ColumnConfig columnConfig, int mode) {
        highlightColumn(columnConfig, mode, 0, 0);
        for (ColumnConfig child : columnConfigs) {
            if (columnConfig.getId() != null && columnConfig.getId().equals(child.getParentColumnConfigId())) {
                highlightColumnTree(child, mode);
            }
        }
    }

    public void highlightColumnValue(ColumnValue columnValue) {
        highlightStudentRow(columnValue.getStudentGroup());
        setOverlay(columnValue, context.getColor(R.color.grid_selected_cell));
    }

    public int indexOfStudent(StudentGroup studentGroup) {
        for (int i = 0; i < studentGroups.size(); i++) {
            if (studentGroups.get(i).getId().equals(studentGroup.getId())) {
                return i;
            }
        }
        return -1;
    }

    public void highlightStudentRow(StudentGroup studentGroup) {
        selectedStudentGroup = studentGroup;
        highlightRow(indexOfStudent(studentGroup), -1, false, false, false);
    }

    /**
     * Highlights a row's cells in its first columns (columns -1: all of them). keepOthers leaves the
     * other highlights; skipFirst leaves the first column (the student's name); scroll brings the
     * student's whole row into view (FolderClickHandler 15: the row alone highlighted, then the rows
     * scroll to it, ActionRunnable3 20).
     */
    public void highlightRow(int row, int columns, boolean keepOthers, boolean skipFirst, boolean scroll) {
        if (row < 0) {
            return;
        }
        if (scroll) {
            new FolderClickHandler(this, studentGroups.get(row), (byte) 15, false).run();
            return;
        }
        if (!keepOthers) {
            refreshColumnValues();
        }
        int color = context.getColor(R.color.grid_selected_row);
        CellMatrix cells = binding.grid.cells;
        int last = columns < 0 ? cells.size() : Math.min(columns, cells.size());
        for (int col = skipFirst ? 1 : 0; col < last; col++) {
            setOverlay(binding.grid.getValue(col, row), color);
        }
    }

    /** The average column's cells get the selection colour. */
    public static void selectAverageColumn(TabPresenter presenter, ColumnConfig averageColumn) {
        presenter.refreshColumnValues();
        int color = presenter.context.getColor(R.color.grid_selected_row);
        ArrayList<ColumnValue> values = presenter.binding.grid.getAverageColumn();
        if (values != null) {
            for (ColumnValue value : values) {
                presenter.setOverlay(value, color);
            }
        }
        presenter.averageColumnSelected = true;
    }

    /** Ends the multiple selection of rows. */
    public void clearSelection() {
        syncLock.clear();
        selectedStudentGroup = null;
        refreshColumnValues();
    }

    public void deselect(StudentGroup studentGroup) {
        syncLock.getStudents().remove(studentGroup.getId());
        if (selectedStudentGroup != null && selectedStudentGroup.getId().equals(studentGroup.getId())) {
            selectedStudentGroup = null;
        }
        refreshColumnValues();
    }

    // ---- cut column ------------------------------------------------------------------------

    /** A column of this tab was cut (copy with the cut flag) and waits to be pasted. */
    public boolean isCutColumnActive() {
        return actualCutColumnConfigOf(this) != null;
    }

    public static ColumnConfig actualCutColumnConfigOf(TabPresenter presenter) {
        AppCommons app = (AppCommons) presenter.context.getApplicationContext();
        ColumnConfig cut = app.copiedColumn;
        if (!app.copiedColumnIsCut || cut == null || presenter.tab == null || presenter.tab.getId() == null) {
            return null;
        }
        return cut.getTabId() == presenter.tab.getId() ? cut : null;
    }

    /** Another column is acted on: the pending cut ends (the copied column stays for pasting). */
    public void clearCutColumn(ColumnConfig columnConfig) {
        AppCommons app = (AppCommons) context.getApplicationContext();
        if (app.copiedColumnIsCut && app.copiedColumn != null && !app.copiedColumn.getId().equals(columnConfig.getId())) {
            app.copiedColumnIsCut = false;
            refreshColumnValues();
        }
    }

    // ---- value dialogs (ViewActionListener kind 11, by the column's mark type) ------------

    /** The cell is highlighted and its dialog shown, unless the screen is going or one is open. */
    private void showValueDialog(BaseDialogFragment dialog, ColumnValue columnValue, String requestKey, byte resultKind) {
        FragmentManager fm = host.getParentFragmentManager();
        if (host.getActivity() == null || host.getActivity().isFinishing()
                || fm.findFragmentByTag(dialog.getClass().getSimpleName()) != null) {
            return;
        }
        highlightColumnValue(columnValue);
        fm.setFragmentResultListener(requestKey, host, new GroupTabListener(this, resultKind));
        dialog.showSafely(fm);
    }

    /** Mark types whose marks are picked from a list (types 1, 3 and 4 with values). */
    public void showMarkTypePickerDialog(ColumnValue columnValue, Boolean jumpToNext) {
        showValueDialog(MarkTypeValuePickerDialog.newInstance(columnValue, jumpToNext), columnValue, "RequestKeyMarkTypePickerType", (byte) 2);
    }

    /** Numeric and text marks (types 2 and 5): typed on the keypad. */
    public void showMarkTypeDialog(ColumnValue columnValue, Boolean jumpToNext) {
        showValueDialog(MarkInputFragment.newInstance(columnValue, jumpToNext), columnValue, "RequestKeyMarkTypeOpenType", (byte) 3);
    }

    /** Icon columns: the icon grid. */
    public void showIconPicker(ColumnValue columnValue, Boolean jumpToNext) {
        showValueDialog(IconPickerDialog.newInstanceForValue(columnValue, jumpToNext), columnValue, "RequestKeyIconPicker", (byte) 4);
    }

    /** Positive/negative marks (type 6): the counter dialog. */
    public void showPosNegDialog(ColumnValue columnValue, Boolean jumpToNext) {
        PosNegTypeDialog dialog = new PosNegTypeDialog();
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("ColumnValue", columnValue);
        args.putBoolean("jumpToNextStudent", jumpToNext);
        dialog.setArguments(args);
        showValueDialog(dialog, columnValue, "RequestKeyMarkTypePosNegType", (byte) 5);
    }

    /** Rubric columns: the rubric grid of the value. */
    public void showRubricDialog(ColumnValue columnValue, Boolean jumpToNext) {
        showValueDialog(RubricGridDialog.newInstance(columnValue, jumpToNext), columnValue, "RequestKeyRubricGrid", (byte) 6);
    }

    /** A value dialog opened from a cell closed: the cell's highlight goes. */
    public void onDialogDismissed() {
        refreshColumnValues();
    }

    /**
     * Request codes the grid's own dialogs report with (value dialogs 26/20/3 via GroupTabListener, formula and
     * cell menus 25/4, the cell's comment 30, student import 21, skill columns 124/151, 106, the add row's new
     * student 2, a category's weights 57); the group screen handles every other code.
     */
    private static final java.util.Set<Integer> OWN_REQUEST_CODES =
            new java.util.HashSet<>(java.util.Arrays.asList(2, 3, 4, 20, 21, 25, 26, 30, 57, 106, 124, 151));

    /** Results of the grid's own dialogs: the edited cells are shown again. Other results are left to the host. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (!OWN_REQUEST_CODES.contains(requestCode)) {
            return false;
        }
        if (resultCode != android.app.Activity.RESULT_OK) {
            refreshColumnValues();
            return false;
        }
        if (requestCode == 2 || (data != null && data.getBooleanExtra("refreshAll", false))) {
            // A student added from the students column's add row (ViewActionListener 15), or one deleted in the
            // student dialog (refreshAll): the students are read again.
            group.resetStudentGroupList();
            reload(Boolean.FALSE);
            return true;
        }
        if (requestCode == 30 && data != null && data.getExtras() != null
                && data.getExtras().get("ColumnValue") instanceof ColumnValue) {
            // The cell menu's comment (ColumnValueDialog, ChildRowTag 2): stored on the cell's value.
            ColumnValue commented = (ColumnValue) data.getExtras().get("ColumnValue");
            commented.setComment(data.getExtras().getString("value"));
            commented.markAsModified();
            commented.save();
        }
        android.os.Bundle extras = data != null ? data.getExtras() : null;
        boolean function = extras != null && extras.containsKey("functionFormula");
        Object answeredValue = extras != null ? extras.get("ColumnValue") : null;
        if (extras != null && (requestCode == 57 || requestCode == 4 && function && answeredValue == null)
                && extras.get("ColumnConfig") instanceof ColumnConfig) {
            // The category's "modify weights" (ChildRowTag 10), or a function column's formula edited from its menu or
            // its header (the function dialog's OK, 4; not a cell's own formula): its weights, the formula, are stored
            // on the column and its numbers calculated again.
            ColumnConfig answered = (ColumnConfig) extras.get("ColumnConfig");
            ColumnConfig column = (ColumnConfig) host.daoSession.getColumnConfigDao().load(answered.getId());
            column.setFormula(answered.getFormula());
            column.update();
            column.recalculate();
        }
        if ((requestCode == 3 || requestCode == 4) && function && answeredValue instanceof ColumnValue) {
            // One student's own function (the cell menu's "overwrite formula", 3, or the cell's "only this student",
            // 4): stored on the value's extension as the formula keypad stores a student's formula (none when it is
            // the column's), and the column calculated again.
            ColumnValue own = (ColumnValue) answeredValue;
            if (own.getId() == null) {
                host.daoSession.getColumnValueDao().insert(own);
            }
            own = (ColumnValue) host.daoSession.getColumnValueDao().load(own.getId());
            com.melsavik.model.ColumnValueExt ext = own.getColumnValueExt();
            String formula = data.getStringExtra("functionFormula");
            if (ext == null) {
                ext = new com.melsavik.model.ColumnValueExt();
                ext.setColumnValue(own);
            }
            ext.setFormula(formula == null || formula.equals(own.getColumnConfig().getFormula()) ? null : formula);
            ext.save(host.daoSession);
            own.resetColumnValueExtList();
            own.getColumnConfig().recalculate();
        }
        applyMarkResult(requestCode, data);
        refresh(true);
        return true;
    }

    // ---- attendance, tutorial, guidance ----------------------------------------------------

    /** The attendance filter icon shows whether the tab's attendance is filtered by dates. */
    public void updateFilterIcon() {
        boolean filtered = tab != null && (tab.getFilterStartDate() != null || tab.getFilterEndDate() != null);
        binding.filterIcon.setSelected(filtered);
    }

    /** The tab tutorial shows while the tab has no columns and its steps are not all done. */
    public void updateWalkthrough() {
        binding.stepTwoView.setStepDone(stepTwoDone);
        binding.stepThreeView.setStepDone(stepThreeDone);
        binding.stepFourView.setStepDone(stepFourDone);
        boolean show = columnConfigs.isEmpty() && !(stepTwoDone && stepThreeDone && stepFourDone);
        binding.walkthroughLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The students' name cells are drawn again with the guidance answer. */
    public void showGuidance() {
        binding.studentList.invalidate();
    }
    // ---- header row: the column titles, the add button, the tab's title -----------------------

    /**
     * The header row over the cells: each top level column's header (SwipeCallback.buildColumnViews, with its header
     * cells from factory), a category's title over its columns' titles. A column's title: tap = its settings,
     * ViewActionListener 21; menu = the column menu; on a calculated column the calculator icon, its formula label:
     * tap = its formula, ViewActionListener 24. Then the "+" that adds a column (ViewActionListener 13: a
     * skills/standards tab picks its groups), unless the group is read-only or the tab is the summary tab.
     */
    public void buildTitleHeaders(List<ColumnConfig> columns, ItemViewHolder listeners, GridColumnHeaderFactory factory) {
        android.widget.LinearLayout titles = (android.widget.LinearLayout) columnHeaders.headerViews.second;
        int height = 0;
        for (ColumnConfig column : columns) {
            height = Math.max(height, SwipeCallback.computeHeaderHeight(context, tab, column, showHiddenColumns));
        }
        int position = 0;
        for (ColumnConfig column : columns) {
            java.util.AbstractMap.SimpleEntry header = SwipeCallback.buildColumnViews(context, position, group, tab, column,
                    height, showHiddenColumns, listeners, factory);
            titles.addView((View) header.getKey());
            position = (Integer) header.getValue();
        }
        if (!group.isReadOnly() && !tab.isSummaryTab()) {
            ItemViewHolder addListeners = new ItemViewHolder(new ViewActionListener(this, (byte) 13), null, null, null, null, null, null);
            android.widget.RelativeLayout add = columnHeaders.createAddColumnView(group, addListeners);
            if (add != null) {
                titles.addView(add);
            }
        }
        showTabHeader();
    }

    /** The corner over the students: the tab's title; a tap opens the tab's settings (ViewActionListener 4). */
    public ColumnHeaderView tabHeader;

    public void showTabHeader() {
        if (tabHeader == null) {
            tabHeader = new ColumnHeaderView(context, (byte) 1);
            tabHeader.setWidth(resources.getDimensionPixelSize(R.dimen.grid_student_min_width));
            tabHeader.setHeight(rowHeight);
            tabHeader.clickListener = new ViewActionListener(this, (byte) 4);
            ((android.view.ViewGroup) binding.filterIcon.getParent()).addView(tabHeader, 0);
        }
        tabHeader.setTag(tab);
        tabHeader.setHeaderText(tab.getTitle());
        tabHeader.setSubheaderText(tab.getSubtitle());
        tabHeader.setTextColor(group.getGroupColor());
        tabHeader.invalidate();
    }

    // ---- the answer of a cell's value dialog ---------------------------------------------------

    /**
     * The mark a cell's value dialog answered (open type 26: "numericValue"/"value"/"nothing"; picker 3:
     * "MarkTypeValue"; icon 20) is written to the cell's value by the column's mark type, as the seating plan
     * writes its cells' marks: saved, recalculated and, when it changed, logged for the toolbar's undo (type 3).
     */
    public void applyMarkResult(int requestCode, Intent data) {
        if ((requestCode != 26 && requestCode != 3 && requestCode != 20) || data == null || data.getExtras() == null
                || !(data.getExtras().get("ColumnValue") instanceof ColumnValue)) {
            return;
        }
        ColumnValue columnValue = (ColumnValue) data.getExtras().get("ColumnValue");
        ColumnConfig column = columnValue.getColumnConfig();
        if (column == null || column.getMarkType() == null) {
            return;
        }
        android.os.Bundle extras = data.getExtras();
        com.google.gson.Gson gson = com.melsavik.helper.ShareStructureHelper.gson;
        AppCommons app = (AppCommons) context.getApplicationContext();
        Map<String, Object> oldData = app.structureHistory.getColumnValueLogData(gson, columnValue);
        java.text.DecimalFormat df = new java.text.DecimalFormat("0.##");
        df.setRoundingMode(java.math.RoundingMode.HALF_UP);
        boolean changed = false;
        switch (column.getMarkType().getType()) {
            case 4:
                // The icon picker (request 20) answers with the picked icon's place among the type's icons.
                if (extras.get("IconIndex") instanceof Integer) {
                    com.melsavik.model.MarkTypeValue markValue = com.melsavik.model.MarkTypeValue.findByName(
                            column.getMarkType().getIconNames()[extras.getInt("IconIndex")], column.getMarkType().getValues());
                    columnValue.setIcon(markValue != null ? markValue.getIcon() : null);
                    columnValue.setNumericValue(markValue != null ? markValue.getNumericValue() : null);
                    columnValue.setTextValue(null);
                    changed = true;
                    break;
                }
                // An attendance tab's icon column answers through the list picker, as types 1 and 3.
            case 1:
            case 3:
                if (extras.containsKey("MarkTypeValue")) {
                    com.melsavik.model.MarkTypeValue markValue = (com.melsavik.model.MarkTypeValue) extras.get("MarkTypeValue");
                    columnValue.setIcon(markValue != null ? markValue.getIcon() : null);
                    columnValue.setNumericValue(markValue != null ? markValue.getNumericValue() : null);
                    columnValue.setTextValue(markValue != null ? markValue.getTextValue() : null);
                    changed = true;
                }
                break;
            case 2:
                if (extras.containsKey("value")) {
                    String text = extras.getString("value");
                    columnValue.setIcon(null);
                    columnValue.setTextValue(text);
                    // A text that reads as a number is kept as one too ("7,5" is 7.5).
                    try {
                        columnValue.setNumericValue(text != null && !text.isEmpty() ? Double.parseDouble(text.replace(",", ".")) : null);
                    } catch (NumberFormatException e) {
                        columnValue.setNumericValue(null);
                    }
                    changed = true;
                }
                break;
            case 5:
                if (extras.containsKey("numericValue")) {
                    // "nothing" clears the mark: without it getDouble would store an empty mark as 0.
                    Double number = extras.containsKey("nothing") ? null : extras.getDouble("numericValue");
                    columnValue.setIcon(null);
                    columnValue.setNumericValue(number);
                    columnValue.setTextValue(number != null ? df.format(number) : null);
                    changed = true;
                }
                break;
            default:
                break;
        }
        if (!changed) {
            return;
        }
        columnValue.markAsModified();
        columnValue.save();
        columnValue.recalculate();
        Map<String, Object> newData = app.structureHistory.getColumnValueLogData(gson, columnValue);
        if (!java.util.Objects.equals(oldData.get("text_value"), newData.get("text_value"))
                || !java.util.Objects.equals(oldData.get("numeric_value"), newData.get("numeric_value"))) {
            app.structureHistory.addLog(context.getApplicationContext(), WindowUtils.getGroupId(columnValue), 3, oldData,
                    newData, columnValue.getId().toString());
            if (host != null && host.getActivity() != null) {
                host.getActivity().invalidateOptionsMenu();
            }
        }
    }
}
