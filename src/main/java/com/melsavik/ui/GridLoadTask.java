/*
 * Background task with two modes chosen by taskType. Mode 0 rebuilds a tab's grid from its column
 * configs and stored values. Mode 1 lists objects under a set of prefixes in an S3 bucket and
 * hands them to a file synchronizer. The work runs in three steps that share the instance fields:
 * onPrepareTask sets up, start gathers data and onStart applies it. Each step reads what the
 * previous one wrote, so they must run in that order. The generic fields hold different types in
 * each mode, and every step casts them back according to taskType.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.widget.grid.GridTwoDimensionalValueCellView;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import androidx.fragment.app.Fragment;

public final class GridLoadTask extends AbstractAndroidBackend {
    /**
     * 0 for the tab grid load and 1 for the S3 listing. Set only by the constructor and read by
     * every step to pick its branch.
     */
    public final byte taskType;
    /**
     * TabPresenter in mode 0; FormulaFxBinding in mode 1.
     */
    public final Object owner;
    /**
     * The Tab to load in mode 0; the Context used to obtain the S3 client in mode 1.
     */
    public final Object tab;
    /**
     * Mode 0: Boolean.TRUE once onPrepareTask finds a load already in progress, which makes start
     * and onStart skip their work. Mode 1: the error text when listing fails, otherwise the empty
     * string.
     */
    public Object state;
    /**
     * Mode 0: TRUE unless start finds the tab not stored, in which case FALSE. Mode 1: the
     * ArrayList that collects object summaries.
     */
    public Serializable results;
    /**
     * Mode 0: the Runnable run after the load. Mode 1: the path that, with a slash appended,
     * becomes the first prefix listed.
     */
    public final Object callback;
    /**
     * Mode 0: the ProgressDialog. Mode 1: the DaoSession that the File rows are queried from.
     */
    public final Object progressDialog;
    /**
     * Mode 0: the showHeader flag, which onStart reads to suppress scrolling when it is true. Mode
     * 1: set when listing throws.
     */
    public boolean failed;

    /**
     * Builds a mode 0 task. The dialog is created here with the presenter's context and the
     * ProgressDialog style. results starts as TRUE so that onStart builds the grid unless start
     * finds nothing to load.
     */
    public GridLoadTask(TabPresenter presenter, Tab tab, boolean showHeader, Runnable afterTabLoaded) {
        super((byte) 0);
        this.taskType = 0;
        this.owner = presenter;
        this.tab = tab;
        this.failed = showHeader;
        this.callback = afterTabLoaded;
        this.progressDialog = new ProgressDialog(presenter.context, R.style.ProgressDialog);
        this.results = Boolean.TRUE;
        this.state = Boolean.FALSE;
    }

    /**
     * Builds a mode 1 task. The DaoSession comes from the application object, which must be an
     * AppCommons or the cast fails.
     */
    public GridLoadTask(FormulaFxBinding fxBinding, Context context, String string) {
        super((byte) 0);
        this.taskType = 1;
        this.owner = fxBinding;
        this.tab = context;
        this.callback = string;
        this.progressDialog = ((AppCommons) context.getApplicationContext()).getDaoSession();
        this.results = new ArrayList<>();
        this.failed = false;
        this.state = "";
    }

    /**
     * Only mode 0 acts here, and hiddenColumnsDefault serves as the presenter's busy flag. If the
     * flag is already set, this load is marked as skipped. Otherwise the flag is set, the grid and
     * header views are emptied and the dialog is shown.
     */
    @Override
    public final void onPrepareTask() {
        switch (this.taskType) {
            case 0 -> {
                ProgressDialog progressDialog = (ProgressDialog) this.progressDialog;
                TabPresenter tabPresenter = (TabPresenter) this.owner;
                DragState dragState = tabPresenter.binding;

                if (tabPresenter.hiddenColumnsDefault) {
                    this.state = Boolean.TRUE;
                } else {
                    tabPresenter.hiddenColumnsDefault = true;
                    dragState.grid.removeAllViews();
                    dragState.headerLayout.removeAllViews();
                    // The dialog is shown only while the host fragment is added and not detached,
                    // and its activity exists and is neither finishing nor destroyed. In any other
                    // case the load continues without a dialog.
                    if (!tabPresenter.host.isDetached() && tabPresenter.host.isAdded() && tabPresenter.host.getActivity() != null && !tabPresenter.host.getActivity().isFinishing() && !tabPresenter.host.getActivity().isDestroyed()) {
                        progressDialog.setMessage(tabPresenter.context.getString(R.string.loading));
                        progressDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Mode 0 rebuilds the presenter's column lists and the grid's cell matrix from the DAO. Mode 1
     * collects S3 object summaries into results.
     */
    @Override
    public final void start() {
        byte taskType = this.taskType;
        switch (taskType) {
            case 0:
                Tab tab = (Tab) this.tab;
                TabPresenter tabPresenter = (TabPresenter) this.owner;
                // The whole mode 0 rebuild is skipped when onPrepareTask found a load already
                // running.
                if (!Boolean.TRUE.equals(this.state)) {
                    // Everything from the previous load is dropped first, including the DAO
                    // session's cached entities, so the reads below see fresh rows.
                    tabPresenter.binding.grid.cells = new CellMatrix();
                    tabPresenter.columnConfigs.clear();
                    tabPresenter.topLevelColumnConfigs.clear();
                    AppCommons appCommons = (AppCommons) tabPresenter.context.getApplicationContext();
                    appCommons.getDaoSession().clear();

                    // A tab not stored yet has nothing to read: results FALSE ends the run here,
                    // and onStart still clears the busy flag.
                    if (tab == null || !tab.isAttached()) {
                        this.results = Boolean.FALSE;
                        break;
                    }

                    // The tab's column config cache is cleared both before reading and after the
                    // cell loop, so neither this read nor later ones reuse old configs.
                    tab.clearColumnConfigCache();
                    List<ColumnConfig> existColumnConfigs = new ArrayList<>();
                    // Assistance-enabled tabs take their configs from getColumnConfigsInRange.
                    // Other tabs collect them and include hidden ones only when showHiddenColumns
                    // is set.
                    if (!tab.isAssistanceEnabled()) {
                        existColumnConfigs.addAll(Tab.collectColumnConfigs(tab, false, tabPresenter.showHiddenColumns));
                    } else {
                        existColumnConfigs.addAll(tab.getColumnConfigsInRange());
                    }

                    // Hidden columns are skipped unless shown; only visible ones count towards the limit
                    int columnCount = 0;
                    for (ColumnConfig columnConfig : existColumnConfigs) {
                        if (!columnConfig.isHidden() || tabPresenter.showHiddenColumns && columnConfig.isHidden()) {
                            // At most maxColumns configs are kept, but the counter keeps rising:
                            // with maxColumns 3 and five visible configs, the first three are kept
                            // and columnCount ends at 5. A kept config with no parent id is also
                            // added to topLevelColumnConfigs.
                            if (columnCount < tabPresenter.maxColumns) {
                                tabPresenter.columnConfigs.add(columnConfig);
                                if (columnConfig.getParentColumnConfigId() == null) {
                                    tabPresenter.topLevelColumnConfigs.add(columnConfig);
                                }
                            }

                            ++columnCount;
                        }
                    }

                    List<ColumnValue> existColumnValues = tab.getColumnValues(tabPresenter.showHiddenColumns);
                    boolean header = true;
                    ArrayList<ColumnConfig> columnConfigsCopy = new ArrayList<>(tabPresenter.columnConfigs);

                    int columnIndex = 0;

                    // Each column is checked against every student group in order, and the row
                    // index is the group's position. For each pair, the first value whose student
                    // group id and column config id both match (compared with ==) is placed and
                    // then removed. Later columns therefore search a shorter list, and each value
                    // is placed at most once.
                    for (ColumnConfig columnConfig : columnConfigsCopy) {
                        int rowIndex = 0;
                        Iterator<StudentGroup> studentGroupIterator = tabPresenter.studentGroups.iterator();

                        while (studentGroupIterator.hasNext()) {
                            StudentGroup studentGroup = studentGroupIterator.next();
                            Iterator<ColumnValue> iterator = existColumnValues.iterator();

                            while (iterator.hasNext()) {
                                ColumnValue columnValue = iterator.next();
                                if (columnValue.getStudentGroupId() == studentGroup.getId() && columnValue.getColumnConfigId() == columnConfig.getId()) {
                                    tabPresenter.binding.grid.addColumnCell(columnConfig, header, columnValue, rowIndex, columnIndex);
                                    iterator.remove();
                                    break;
                                }
                            }

                            ++rowIndex;
                        }

                        // After the group rows, each column gets one extra cell with an empty
                        // value, at a rowIndex equal to the group count. With two groups, values
                        // go to rows 0 and 1 and the empty cell to row 2. header is true only for
                        // the first column.
                        ColumnValue emptyColumnValue = new ColumnValue();
                        emptyColumnValue.setColumnConfig(columnConfig);
                        tabPresenter.binding.grid.addColumnCell(columnConfig, header, emptyColumnValue, rowIndex, columnIndex);
                        header = false;
                        ++columnIndex;
                    }

                    tab.clearColumnConfigCache();
                }
                break;
            case 1:
                // results already holds the empty list made by the constructor, and summaries are
                // appended to it.
                ArrayList<S3ObjectSummary> allObjects = (ArrayList<S3ObjectSummary>) this.results;
                AmazonS3Client s3Client = Checks.getS3Client((Context) this.tab);
                ArrayList arrayList = new ArrayList();
                // The first prefix is the path with a trailing slash. Each stored File that has a
                // base path adds another prefix.
                arrayList.add((String) callback + "/");
                DaoSession daoSession = (DaoSession) this.progressDialog;
                File fileToSync = new File();
                List directorys = daoSession.getFileDao().queryBuilder().list();

                for (File directory: (List<File>) directorys) {
                    if (directory.getAmazonS3BasePath() != null) {
                        arrayList.add(directory.getAmazonS3BasePath());
                    }
                }

                // Passing the prefixes through a HashSet removes duplicates, so no prefix is
                // listed twice. The listing order then follows the set's iteration order.
                HashSet hashSet = new HashSet(arrayList);
                arrayList.clear();
                arrayList.addAll(hashSet);
                // With no client, nothing is listed: results stays empty and failed stays false.
                if (s3Client != null) {
                    try {
                        for (String prefix: (ArrayList<String>) arrayList) {
                            ObjectListing objectListing = s3Client.listObjects("additio-files", prefix);
                            allObjects.addAll(objectListing.getObjectSummaries());

                            // Each call returns one batch of keys. While the listing is truncated,
                            // the next batch is fetched and appended, so every key under the
                            // prefix is gathered.
                            while (objectListing.isTruncated()) {
                                objectListing = s3Client.listNextBatchOfObjects(objectListing);
                                allObjects.addAll(objectListing.getObjectSummaries());
                            }
                        }
                    } catch (Exception e) {
                        // Any failure stops the remaining prefixes. Summaries already collected
                        // stay in results, and the error text goes into state for onStart.
                        e.printStackTrace();
                        this.failed = true;
                        this.state = e.toString();
                    }
                }
                break;
        }
    }

    /**
     * Applies the result on the view side. Mode 0 lays out the grid or the empty view, then clears
     * the busy flag, closes the dialog and runs the callback. Mode 1 passes the summaries and
     * their total size, or the error, to the synchronizer.
     */
    @Override
    public final void onStart() {
        Object diFoodAdditionOrBuilderList;

        int taskType = this.taskType;
        Object owner = this.owner;
        switch (taskType) {
            case 0:
                final boolean shouldScroll = this.failed;
                Tab tab = (Tab) this.tab;
                TabPresenter tabPresenter = (TabPresenter) owner;
                diFoodAdditionOrBuilderList = tabPresenter.columnConfigs;

                DragState binding = tabPresenter.binding;
                int counterColumn = 0;
                // A skipped load (state TRUE) leaves the views and the busy flag untouched, for
                // the load already running to finish.
                if (!Boolean.TRUE.equals(this.state)) {
                    binding.grid.removeAllViews();
                    binding.headerLayout.removeAllViews();

                    ColumnConfig columnConfig4;
                    // Headers and columns are built only when start did not mark the tab as
                    // unstored. With results FALSE, execution goes straight to the cleanup below.
                    if (Boolean.TRUE.equals(this.results)) {
                        tabPresenter.buildColumnHeaders(tabPresenter.topLevelColumnConfigs);
                        // A non-empty column list shows the grid; an empty one shows the empty
                        // view instead.
                        if (!((ArrayList<ColumnConfig>) diFoodAdditionOrBuilderList).isEmpty()) {
                            binding.emptyView.setVisibility(View.GONE);
                            binding.contentLayout.setVisibility(View.VISIBLE);
                            binding.scrollLayout.setVisibility(View.VISIBLE);
                            tabPresenter.updateWalkthrough();
                            OnMagicBoxDragListener dropListener = TabPresenter.magicBoxDragListenerOf(tabPresenter);
                            GridTwoDimensionalValueCellView grid = binding.grid;
                            Group classGroup = tabPresenter.group;
                            Tab currentTab = tabPresenter.tab;
                            ArrayList<StudentGroup> studentGroups = tabPresenter.studentGroups;
                            int rowHeight = tabPresenter.rowHeight;
                            ViewActionListener viewActionListener = tabPresenter.cellActionListener;
                            ContextMenuHandler contextMenuListener = tabPresenter.contextMenuHandler;
                            ViewActionListener viewActionListener2 = tabPresenter.headerActionListener;
                            CellLongClickListener cellLongClickListener = tabPresenter.cellLongClickListener;
                            ViewActionListener viewActionListener3 = tabPresenter.columnActionListener;

                            counterColumn = 0;

                            for (Iterator<ColumnConfig> columnIterator = ((ArrayList<ColumnConfig>) diFoodAdditionOrBuilderList).iterator(); columnIterator.hasNext(); ) {
                                columnConfig4 = columnIterator.next();
                                // Columns past grid.threshold are not drawn; counterColumn then
                                // gives the position of the assistance and extra columns that
                                // follow.
                                if (counterColumn < grid.threshold) {
                                    ColumnType columnType = ColumnType.TYPE_COLUMN_DEFAULT;
                                    grid.layoutColumn(classGroup, currentTab, columnConfig4, columnType, counterColumn, studentGroups, (ArrayList<ColumnConfig>) diFoodAdditionOrBuilderList, rowHeight, viewActionListener, contextMenuListener, viewActionListener2, cellLongClickListener, viewActionListener3, dropListener);
                                    ++counterColumn;
                                }
                            }

                            int offsetColumn = GridTwoDimensionalValueCellView.DEFAULT_OFFSET;
                            // The attendance summary column and the add column go right after the
                            // last drawn column. With threshold 4 and six configs, columns 0 to 3
                            // are laid out, the summary lands at 4 and the add column, when it
                            // applies, at 5.
                            if (Boolean.TRUE.equals(currentTab.getIsAssistance())) {
                                grid.addAttendanceSummaryColumn(classGroup, currentTab, counterColumn, studentGroups, (ArrayList<ColumnConfig>) diFoodAdditionOrBuilderList, rowHeight, viewActionListener, contextMenuListener, viewActionListener2, cellLongClickListener, viewActionListener3, dropListener);
                                ++counterColumn;
                            }

                            // The add column appears only for a group that is not read-only and a
                            // tab with no valid type.
                            if (!classGroup.isReadOnly() && !currentTab.hasValidType()) {
                                grid.addAddColumn(classGroup, currentTab, counterColumn, studentGroups, (ArrayList<ColumnConfig>) diFoodAdditionOrBuilderList, rowHeight, viewActionListener, contextMenuListener, viewActionListener2, cellLongClickListener, viewActionListener3, dropListener);
                            }

                            // A pending cut column is highlighted again after the rebuild; the
                            // whole tree is highlighted when the column has children.
                            if (tabPresenter.isCutColumnActive()) {
                                columnConfig4 = TabPresenter.actualCutColumnConfigOf(tabPresenter);
                                if (columnConfig4 != null) {
                                    if (columnConfig4.hasChildren()) {
                                        tabPresenter.highlightColumnTree(columnConfig4, 1);
                                    } else {
                                        tabPresenter.highlightColumn(columnConfig4, 1, 0, 0);
                                    }
                                }
                            }

                            // Assistance tabs scroll right and other tabs scroll left, unless the
                            // showHeader flag held in failed was true, in which case the scroll
                            // position is left as it is.
                            if (tab != null && tab.isAssistanceEnabled()) {
                                tabPresenter.updateFilterIcon();
                                if (!shouldScroll) {
                                    tabPresenter.postScroll(View.FOCUS_RIGHT);
                                }
                            } else if (!shouldScroll) {
                                tabPresenter.postScroll(View.FOCUS_LEFT);
                            }
                        } else {
                            // With no columns, the filter icon is refreshed for assistance tabs,
                            // and the code ends with the empty view visible and the scroll area
                            // hidden.
                            if (tab != null && tab.isAssistanceEnabled()) {
                                tabPresenter.updateFilterIcon();
                            } else {
                                binding.emptyView.setVisibility(!tabPresenter.group.isReadOnly() ? View.VISIBLE : View.GONE);
                            }

                            binding.contentLayout.setVisibility(View.VISIBLE);
                            binding.emptyView.setVisibility(View.VISIBLE);
                            binding.scrollLayout.setVisibility(View.GONE);
                        }
                    }

                    // This cleanup runs for every load that was not skipped, including one with
                    // results FALSE. It clears the busy flag so the next load can start, and then
                    // runPendingReload runs.
                    tabPresenter.updateWalkthrough();
                    tabPresenter.hiddenColumnsDefault = false;
                    Fragment activity = tabPresenter.host;
                    Activity activity1 = activity.getActivity();
                    // The dialog is dismissed and the callback run only while the host's activity
                    // exists and is not destroyed. runPendingReload runs either way.
                    if (activity1 != null && !activity1.isDestroyed()) {
                        DialogUtils.dismissDialogSafely((android.app.ProgressDialog) this.progressDialog);
                        Runnable afterTabLoad = (Runnable) this.callback;
                        if (afterTabLoad != null) {
                            afterTabLoad.run();
                        }
                    }
                    tabPresenter.runPendingReload();
                }
                break;
            case 1:
                FormulaFxBinding fxBinding = (FormulaFxBinding) owner;
                diFoodAdditionOrBuilderList = this.results;
                // On success the summary sizes are added up; for example, 100, 200 and 50 bytes
                // give 350. On failure the size passed is 0 and the error text is passed along.
                if (!this.failed) {
                    long size = 0L;
                    Iterator<S3ObjectSummary> summaryIterator = ((ArrayList<S3ObjectSummary>) diFoodAdditionOrBuilderList).iterator();

                    while (summaryIterator.hasNext()) {
                        S3ObjectSummary summary = summaryIterator.next();
                        size += summary.getSize();
                    }

                    FileSynchronizer synchronizer = (FileSynchronizer) fxBinding.synchronizer;
                    // Nothing happens when the binding has no synchronizer.
                    if (synchronizer != null) {
                        synchronizer.startSync((ArrayList<S3ObjectSummary>) diFoodAdditionOrBuilderList, size, null);
                    }
                } else {
                    FileSynchronizer synchronizer = (FileSynchronizer) fxBinding.synchronizer;
                    if (synchronizer != null) {
                        synchronizer.startSync((ArrayList<S3ObjectSummary>) diFoodAdditionOrBuilderList, 0L, (String) this.state);
                    }
                }
            default:
                break;
        }
    }

    private void release() {
    }
}
