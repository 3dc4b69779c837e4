/*
 * Runs one of many screen-specific data jobs, chosen by a task code fixed in the constructor. The
 * jobs load lists for pickers and dialogs, save files, sort orders, mark values and standard or
 * skill links, delete events or a work group, and fetch curriculum stages through a network
 * connector. Each job is split across three overrides that switch on the same code: onPrepareTask
 * sets up progress dialogs, clears lists and seeds result slots; start does the database or
 * network work; onStart pushes the results into views and dismisses dialogs. The fields firstArg,
 * secondArg and resultHolder are shared by these steps and change meaning per code, holding
 * inputs, collected results, Boolean success flags or a caught exception. Because start reads
 * slots that a constructor or onPrepareTask filled, and onStart reads what start wrote, the three
 * must run in that order for one task.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.connector.TeachersConnector;
import com.melsavik.controller.planning.PlanningYearViewController;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.dto.curriculum.Stage;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.File;
import com.melsavik.model.FileDao;
import com.melsavik.model.Group;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.Holiday;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeDao;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.Rubric;
import com.melsavik.model.Settings;
import com.melsavik.model.Skill;
import com.melsavik.model.Standard;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.model.WorkGroup;
import com.melsavik.model.WorkGroupStudentGroup;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widget.planning.PlanningListView;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

import retrofit.RetrofitError;
import androidx.core.util.Pair;

public final class AsyncDataTask extends AbstractAndroidBackend {
    /**
     * Task code that all three lifecycle methods switch on; set once by each constructor. Codes
     * without a dedicated constructor, such as 0 and 1, arrive through the constructors that take
     * a code argument.
     */
    public final byte taskType;
    /**
     * First general-purpose slot. Depending on the code it holds an input (context, DAO session,
     * activity, picture sync), a list that start fills and onStart reads, a Boolean success or
     * change flag, or for codes 0 and 1 a caught RetrofitError.
     */
    public Object firstArg;
    /**
     * Second slot. It is usually the Boolean success flag that onStart checks, seeded TRUE and set
     * FALSE on failure. For some codes it is an input instead, such as the work group, file, tab,
     * mark type, repetition list or completion Runnable, and for codes 0, 1 and 23 it holds a
     * caught exception.
     */
    public Object secondArg;
    /**
     * Owner the task works for. Every branch casts it to the type its constructor received, so
     * pairing a code with the wrong owner type fails with a ClassCastException.
     */
    public final Object target;
    /**
     * Third slot. For most list-loading codes it is the ProgressDialog shown during the work. For
     * file saves and code 10 it is a Boolean result flag; for codes 3, 7, 12 and 26 it is a result
     * list; for codes 0 and 1 it is the network connector.
     */
    public Object resultHolder;

    /**
     * Work-group deletion task, code 27, handled by every default branch. start deletes the work
     * group; onStart runs the render task and dismisses the progress dialog, whose message comes
     * from the context kept in firstArg.
     */
    public AsyncDataTask(Context context, WorkGroup workGroup, SurfaceRenderTask task) {
        super((byte) 0);
        taskType = 27;
        firstArg = context;
        secondArg = workGroup;
        target = task;
        resultHolder = new ProgressDialog(context, R.style.ProgressDialog);
    }

    /**
     * File save for the main activity (code 13). isExisting chooses update over insert, and
     * resultHolder starts TRUE as the success flag that start clears when the save throws.
     */
    public AsyncDataTask(MainActivity activity, Boolean isExisting, File file) {
        super((byte) 0);
        taskType = 13;
        target = activity;
        firstArg = isExisting;
        secondArg = file;
        resultHolder = Boolean.TRUE;
    }

    /**
     * Loads the groups shown by the yearly planning pager (code 16). The activity kept in
     * secondArg supplies the loading text and hosts the progress dialog, and start puts the group
     * list in firstArg.
     */
    public AsyncDataTask(PlanningYearViewController controller, Activity activity) {
        super((byte) 0);
        taskType = 16;
        target = controller;
        secondArg = activity;
        resultHolder = new ProgressDialog(activity, R.style.ProgressDialog);
    }

    /**
     * Lists the selectable values of a mark type for a picker (code 12). firstArg starts TRUE as
     * the success flag, and the result list in resultHolder is created in onPrepareTask.
     */
    public AsyncDataTask(MarkType markType, DragHost callback) {
        super((byte) 0);
        taskType = 12;
        secondArg = markType;
        target = callback;
        firstArg = Boolean.TRUE;
    }

    /**
     * Writes a mark type's values onto matching column values (code 14). The DAO session is taken
     * here for the transaction in saveColumnValues, and secondArg starts TRUE as the success flag
     * read in onStart.
     */
    public AsyncDataTask(GroupListFragment fragment) {
        super((byte) 0);
        taskType = 14;
        target = fragment;
        resultHolder = new ProgressDialog(fragment.getActivity(), R.style.ProgressDialog);
        firstArg = ((AppCommons) fragment.context).getDaoSession();
        secondArg = Boolean.TRUE;
    }

    /**
     * Loads standard items for the standard and skill configuration screen (code 24) into the list
     * in firstArg, with secondArg as the success flag.
     */
    public AsyncDataTask(StandardSkillConfigFragment fragment) {
        super((byte) 0);
        taskType = 24;
        target = fragment;
        resultHolder = new ProgressDialog(fragment.self.getContext(), R.style.ProgressDialog);
        firstArg = new ArrayList<>();
        secondArg = Boolean.TRUE;
    }

    /**
     * Reloads the student grid (code 10). firstArg starts FALSE and is set TRUE in onPrepareTask
     * when another load is running, which turns start and onStart into no-ops. resultHolder starts
     * TRUE and turns FALSE when the group had to be loaded, which makes onStart rebuild the grid
     * instead of updating it.
     */
    public AsyncDataTask(TabPresenter view, Runnable onFinished) {
        super((byte) 0);
        taskType = 10;
        target = view;
        secondArg = onFinished;
        resultHolder = Boolean.TRUE;
        firstArg = Boolean.FALSE;
    }

    /**
     * Persists the orders chosen in the sort dialog (code 18). The three slots are reset to FALSE
     * change flags in onPrepareTask before start uses them.
     */
    public AsyncDataTask(GroupSortDialog dialog) {
        super((byte) 0);
        taskType = 18;
        target = dialog;
    }

    /**
     * Loads tag items for the tag dialog (code 21). The list in firstArg is replaced in start by
     * the session's item list, and secondArg is the success flag.
     */
    public AsyncDataTask(TagItemsDialog screen) {
        super((byte) 0);
        taskType = 21;
        target = screen;
        resultHolder = new ProgressDialog(screen.getActivity(), R.style.ProgressDialog);
        firstArg = new ArrayList<>();
        secondArg = Boolean.TRUE;
    }

    /**
     * Generic constructor for codes whose owner is a dialog fragment, such as the network codes 0
     * and 1. Both slots start null, which those codes read as no error, and resultHolder is filled
     * in onPrepareTask.
     */
    public AsyncDataTask(BaseDialogFragment fragment, byte taskCode) {
        super((byte) 0);
        taskType = taskCode;
        target = fragment;
        firstArg = null;
        secondArg = null;
    }

    /**
     * File save for the related-files screen (code 5). isExisting chooses update over insert, and
     * resultHolder starts TRUE as the success flag.
     */
    public AsyncDataTask(RelatedFilesFragment fragment, Boolean isExisting, File file) {
        super((byte) 0);
        taskType = 5;
        target = fragment;
        firstArg = isExisting;
        secondArg = file;
        resultHolder = Boolean.TRUE;
    }

    /**
     * Collects the trimester tabs (code 25) into the list in firstArg, with secondArg as the
     * success flag and a progress dialog in resultHolder.
     */
    public AsyncDataTask(TrimesterTabsFragment fragment) {
        super((byte) 0);
        taskType = 25;
        target = fragment;
        resultHolder = new ProgressDialog(fragment.context, R.style.ProgressDialog);
        firstArg = new ArrayList<>();
        secondArg = Boolean.TRUE;
    }

    /**
     * Today view (code 26). secondArg starts TRUE as the success flag, and the two event lists are
     * created in onPrepareTask.
     */
    public AsyncDataTask(TodayFragment fragment) {
        super((byte) 0);
        taskType = 26;
        target = fragment;
        secondArg = Boolean.TRUE;
    }

    /**
     * Code 20 gets a Bundle in firstArg, which persistStandardsOrSkills fills with the saved
     * column config. Any other code, such as 19 in start, gets a list for chip items. Both get a
     * progress dialog and a TRUE success flag.
     */
    public AsyncDataTask(StandardSkillDialog fragment, byte taskCode) {
        super((byte) 0);
        taskType = taskCode;
        switch (taskCode) {
            case 20:
                target = fragment;
                resultHolder = new ProgressDialog(fragment.getActivity(), R.style.ProgressDialog);
                firstArg = new Bundle();
                secondArg = Boolean.TRUE;
                return;
            default:
                target = fragment;
                resultHolder = new ProgressDialog(fragment.getActivity(), R.style.ProgressDialog);
                firstArg = new ArrayList<>();
                secondArg = Boolean.TRUE;
                return;
        }
    }

    /**
     * File save for the files screen (code 6). isExisting chooses update over insert, and
     * resultHolder starts TRUE as the success flag.
     */
    public AsyncDataTask(FilesFragment fragment, Boolean isExisting, File file) {
        super((byte) 0);
        taskType = 6;
        target = fragment;
        firstArg = isExisting;
        secondArg = file;
        resultHolder = Boolean.TRUE;
    }

    /**
     * Loads the columns of the selected tab for the tab picker (code 8). The success flag is in
     * secondArg and the progress dialog in resultHolder.
     */
    public AsyncDataTask(TabPickerFragment fragment) {
        super((byte) 0);
        taskType = 8;
        target = fragment;
        resultHolder = new ProgressDialog(fragment.context, R.style.ProgressDialog);
        firstArg = new ArrayList<>();
        secondArg = Boolean.TRUE;
    }

    /**
     * File save for the attachment screen (code 11). isExisting chooses update over insert, and
     * resultHolder starts TRUE as the success flag.
     */
    public AsyncDataTask(AttachmentFragment fragment, Boolean isExisting, File file) {
        super((byte) 0);
        taskType = 11;
        target = fragment;
        firstArg = isExisting;
        secondArg = file;
        resultHolder = Boolean.TRUE;
    }

    /**
     * Lists the selectable tabs of a group (code 9) into firstArg, with secondArg as the success
     * flag.
     */
    public AsyncDataTask(GroupSelectFragment fragment) {
        super((byte) 0);
        taskType = 9;
        target = fragment;
        resultHolder = new ProgressDialog(fragment.context, R.style.ProgressDialog);
        firstArg = new ArrayList<>();
        secondArg = Boolean.TRUE;
    }

    /**
     * Splits a group's students for contacting (code 3). resultHolder collects those with a usable
     * email address, firstArg those without one, and secondArg is the success flag.
     */
    public AsyncDataTask(ContactStudentsFragment fragment) {
        super((byte) 0);
        taskType = 3;
        target = fragment;
        resultHolder = new ArrayList<>();
        firstArg = new ArrayList<>();
        secondArg = Boolean.TRUE;
    }

    /**
     * Loads the items offered for sharing (code 17) into firstArg, with secondArg as the success
     * flag.
     */
    public AsyncDataTask(BaseShareFragment fragment) {
        super((byte) 0);
        taskType = 17;
        target = fragment;
        resultHolder = new ProgressDialog(fragment.getContext(), R.style.ProgressDialog);
        firstArg = new ArrayList<>();
        secondArg = Boolean.TRUE;
    }

    /**
     * Deletes an event and the given repetitions (code 4). firstArg receives a ContextHolder in
     * onPrepareTask, and resultHolder is the progress dialog.
     */
    public AsyncDataTask(EventDialogFragment fragment, List repetitions) {
        super((byte) 0);
        taskType = 4;
        target = fragment;
        secondArg = repetitions;
        resultHolder = new ProgressDialog(fragment.getContext(), R.style.ProgressDialog);
    }

    /**
     * Lists students that can still be added (code 22) into firstArg. secondArg becomes FALSE when
     * none are left.
     */
    public AsyncDataTask(StudentsFragment fragment) {
        super((byte) 0);
        taskType = 22;
        target = fragment;
        resultHolder = new ProgressDialog(fragment.context, R.style.ProgressDialog);
        firstArg = new ArrayList<>();
        secondArg = Boolean.TRUE;
    }

    /**
     * Loads a group's planning units and events (code 15). onLoaded is posted 50 ms after the
     * planning list has been filled in onStart.
     */
    public AsyncDataTask(GroupDetailFragment fragment, BaseActivity activity, Runnable onLoaded) {
        super((byte) 0);
        taskType = 15;
        target = fragment;
        firstArg = activity;
        secondArg = onLoaded;
        resultHolder = new ProgressDialog(activity, R.style.ProgressDialog);
    }

    /**
     * Lists a tab's columns for a formula (code 7). resultHolder collects the formula items and
     * firstArg starts TRUE as the success flag.
     */
    public AsyncDataTask(FormulaFxTabsFragment fragment, Tab tab) {
        super((byte) 0);
        taskType = 7;
        target = fragment;
        secondArg = tab;
        resultHolder = new ArrayList<>();
        firstArg = Boolean.TRUE;
    }

    /**
     * Builds the computed mark types for a picker (code 2). secondArg starts TRUE as the success
     * flag, and firstArg receives the MarkTypeDao in onPrepareTask.
     */
    public AsyncDataTask(MarkTypePickerFragment fragment) {
        super((byte) 0);
        taskType = 2;
        target = fragment;
        secondArg = Boolean.TRUE;
    }

    /**
     * Picture-info update (code 23). A TRUE skip flag makes start do nothing. secondArg stays null
     * unless updatePictureInfo throws, and onStart uses that to pick between onCancel and onError.
     */
    public AsyncDataTask(Boolean skip, StudentPictureSync pictureSync, FragmentHost2 host) {
        super((byte) 0);
        taskType = 23;
        resultHolder = skip;
        firstArg = pictureSync;
        target = host;
        secondArg = null;
    }

    private final void emptyHook() {}

    private final void emptyCallback() {}

    /**
     * Copies the dialog's mark type values onto stored column values inside one transaction, then
     * recalculates every value that depends on a changed one. Any exception rolls back all
     * changes, sets secondArg FALSE so onStart shows an error, and is passed to ErrorReporter.
     */
    private final void saveColumnValues() {
        GroupListFragment fragment = (GroupListFragment) this.target;
        DaoSession session = (DaoSession) this.firstArg;
        SQLiteDatabase database = session.getDatabase();
        // Everything below is committed only if setTransactionSuccessful is reached. Otherwise
        // endTransaction in the finally block rolls back every update, so a failure midway leaves
        // no partial change.
        database.beginTransaction();
        try {
            ArrayList columns = new ArrayList<>();
            // The attendance mark type (global: every group's attendance marks use it) gathers
            // columns from every group's main tab; otherwise only columns that use this mark type
            // are considered.
            boolean allGroups = fragment.markType.isAttendance();
            // index doubles as the loop counter of the final dependents pass. Every path sets it
            // back to 0, so that loop always starts at the first dependent.
            int index = 0;
            if (allGroups) {
                ArrayList groups = fragment.groups;
                int groupCount = groups.size();
                int groupIndex = 0;
                while (groupIndex < groupCount) {
                    Object group = groups.get(groupIndex);
                    groupIndex++;
                    columns.addAll(((Group) group).getMainTab().getColumnConfigs());
                }
            } else {
                // The columns of this mark type are narrowed by ColumnFilter in mode 6 and copied
                // into a fresh list; which columns pass is decided by that filter.
                ArrayList markTypeColumns = ColumnConfig.getByMarkType(session, fragment.markType);
                columns = new ArrayList<>(CollectionUtils.filteredCollectionAnd(markTypeColumns, new ColumnFilter(this, (byte) 6)));
            }
            ArrayList changedValues = new ArrayList<>();
            int columnCount = columns.size();
            int columnIndex = 0;
            while (columnIndex < columnCount) {
                Object column = columns.get(columnIndex);
                columnIndex++;
                ColumnConfig config = (ColumnConfig) column;
                // Attendance columns dated outside the dialog's date range (startDate..endDate) are
                // skipped when the mark type is the attendance one; an undated column is kept.
                Date day = config.getDate();
                if (fragment.markType.isAttendance() && day != null
                        && ((fragment.startDate != null && day.before(fragment.startDate))
                        || (fragment.endDate != null && day.after(fragment.endDate)))) {
                    continue;
                }
                ArrayList values = config.getColumnValues();
                int valueCount = values.size();
                int valueIndex = 0;
                while (valueIndex < valueCount) {
                    Object item = values.get(valueIndex);
                    valueIndex++;
                    ColumnValue value = (ColumnValue) item;
                    ArrayList matches;
                    // A type 4 mark type matches values with MarkValueMatcher mode 0, and every
                    // other type uses mode 1. When several mark type values match, only the first
                    // is applied.
                    if (fragment.markType.getType().intValue() == 4) {
                        matches = new ArrayList<>(CollectionUtils.filteredCollectionAnd(fragment.markTypeValues, new MarkValueMatcher(value, (byte) 0)));
                    } else {
                        matches = new ArrayList<>(CollectionUtils.filteredCollectionAnd(fragment.markTypeValues, new MarkValueMatcher(value, (byte) 1)));
                    }
                    if (!matches.isEmpty()) {
                        index = 0;
                        // A match copies both the text and the numeric value, recalculates and
                        // saves this cell, and queues the values that depend on this column for
                        // the same student group. Values without a match are left untouched.
                        value.setValue(((MarkTypeValue) matches.get(0)).getValue());
                        value.setNumericValue(((MarkTypeValue) matches.get(0)).getNumericValue());
                        value.recalculate();
                        value.update();
                        ArrayList dependents = new ArrayList<>();
                        dependents.addAll(value.getColumnConfig().getDependentValues(value.getStudentGroup()));
                        changedValues.addAll(dependents);
                        continue;
                    }
                    index = 0;
                }
            }
            // collectDependents expands the queued values through the session. Each result is
            // recalculated and saved after every direct edit is done, so the dependent values are
            // computed from the new marks.
            ArrayList affectedValues = ColumnValue.collectDependents(session, changedValues);
            int affectedCount = affectedValues.size();
            while (index < affectedCount) {
                Object item = affectedValues.get(index);
                index++;
                ColumnValue value = (ColumnValue) item;
                value.recalculate();
                value.update();
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // FALSE makes onStart show the unknown-error alert. The dialog still closes and
            // reports ResultCode -1 either way.
            secondArg = Boolean.FALSE;
            int code = ErrorReporter.state;
            ErrorReporter.getInstance().recordException(e);
            return;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes back the positions for tabs, attendance columns, students and other columns from the
     * orders edited in the sort dialog, updating only rows whose stored position differs. It
     * records what changed in three flags seeded FALSE by onPrepareTask: resultHolder for tabs,
     * firstArg for columns and secondArg for students. onStart returns these flags to the caller.
     */
    private final void saveColumnOrder() {
        GroupSortDialog dialog = (GroupSortDialog) this.target;
        dialog.reloadSortedItems();
        // Tabs of the group that pass the dialog's studentItemType predicate. Their order and
        // their attendance columns are the ones updated in the next two blocks.
        ArrayList tabs = com.google.common.collect.Lists.newArrayList(com.google.common.collect.Iterables.filter(dialog.group.getTabs(), dialog.studentItemType));
        if (!tabs.isEmpty()) {
            if (dialog.tabItems != null) {
                // position is the index in the dialog's tab list. For example, tabItems [B, A]
                // with stored positions A=0 and B=1 sets B to 0 and A to 1 and marks the tabs as
                // sorted; a list already in stored order changes nothing.
                for (int position = 0; position < dialog.tabItems.size(); position++) {
                    int tabCount = tabs.size();
                    int tabIndex = 0;
                    while (tabIndex < tabCount) {
                        Object item = tabs.get(tabIndex);
                        tabIndex++;
                        Tab tab = (Tab) item;
                        if (tab.getId().equals(((Tab) dialog.tabItems.get(position)).getId()) && tab.getPosition().intValue() != position) {
                            resultHolder = Boolean.TRUE;
                            tab.setPosition(position);
                            dialog.daoSession.getTabDao().update(tab);
                        }
                    }
                }
            }
            // attendanceLists is indexed like the filtered tabs: list i holds the new column order
            // for tab i. Tabs beyond the number of lists are left alone, and each handled tab's
            // column cache is cleared afterwards.
            if (dialog.attendanceLists != null) {
                for (int tabPosition = 0; tabPosition < tabs.size(); tabPosition++) {
                    if (tabPosition < dialog.attendanceLists.size()) {
                        ArrayList columns = ((Tab) tabs.get(tabPosition)).getSortedColumns();
                        for (int position = 0; position < ((ArrayList) dialog.attendanceLists.get(tabPosition)).size(); position++) {
                            int columnCount = columns.size();
                            int columnIndex = 0;
                            while (columnIndex < columnCount) {
                                Object item = columns.get(columnIndex);
                                columnIndex++;
                                ColumnConfig config = (ColumnConfig) item;
                                // Columns with no stored position are skipped rather than given
                                // one.
                                if (config != null && config.getPosition() != null && config.getId()
                                        .equals(((ColumnConfig) ((ArrayList) dialog.attendanceLists.get(tabPosition)).get(position)).getId())
                                        && config.getPosition().intValue() != position) {
                                    firstArg = Boolean.TRUE;
                                    config.setPosition(position);
                                    dialog.daoSession.getColumnConfigDao().update(config);
                                }
                            }
                        }
                        ((Tab) tabs.get(tabPosition)).clearColumnConfigCache();
                    }
                }
            }
        }
        // Students are matched to the group's student groups by id, and each one that moved gets
        // its index in studentItems as its new position.
        ArrayList sortedStudents = dialog.studentItems;
        if (sortedStudents != null && !sortedStudents.isEmpty()) {
            int studentCount = dialog.studentItems.size();
            for (int position = 0; position < studentCount; position++) {
                StudentGroup sortedGroup = (StudentGroup) dialog.studentItems.get(position);
                if (sortedGroup != null) {
                    ArrayList studentGroups = dialog.group.getStudentGroups();
                    int groupCount = studentGroups.size();
                    int groupIndex = 0;
                    while (groupIndex < groupCount) {
                        Object item = studentGroups.get(groupIndex);
                        groupIndex++;
                        StudentGroup studentGroup = (StudentGroup) item;
                        if (studentGroup != null && Objects.equals(studentGroup.getId(), sortedGroup.getId())
                                && studentGroup.getPosition().intValue() != position) {
                            secondArg = Boolean.TRUE;
                            studentGroup.setPosition(position);
                            dialog.daoSession.getStudentGroupDao().update(studentGroup);
                        }
                    }
                }
            }
        }
        // The remaining columns belong to tabs passing columnItemType. One shared order from
        // columnConfigItems is applied to every such tab by matching ids, and a tab without a
        // listed column keeps its positions.
        ArrayList columnTabs = com.google.common.collect.Lists.newArrayList(com.google.common.collect.Iterables.filter(dialog.group.getTabs(), dialog.columnItemType));
        if (dialog.columnConfigItems != null) {
            int tabCount = columnTabs.size();
            int tabIndex = 0;
            while (tabIndex < tabCount) {
                Object item = columnTabs.get(tabIndex);
                tabIndex++;
                List columns = ((Tab) item).getColumnConfigs();
                for (int position = 0; position < dialog.columnConfigItems.size(); position++) {
                    for (ColumnConfig config : (List<ColumnConfig>) columns) {
                        if (config.getId().equals(((ColumnConfig) dialog.columnConfigItems.get(position)).getId()) && config.getPosition().intValue() != position) {
                            firstArg = Boolean.TRUE;
                            config.setPosition(position);
                            dialog.daoSession.getColumnConfigDao().update(config);
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the chips chosen in the standard and skill dialog onto its column config in one
     * transaction and reports the outcome in secondArg. Dialog type 1 saves standards, types 0 and
     * 2 save skills, and any other type saves nothing but still commits. The column config is
     * always put into the Bundle in firstArg, whether or not the save succeeded.
     */
    private final void persistStandardsOrSkills() {
        StandardSkillDialog fragment = (StandardSkillDialog) this.target;
        // Key-skill and specific chips are combined, each list passed through copyFiltered first,
        // so both kinds are saved in one call.
        ArrayList chipItems = StandardSkillDialog.copyFiltered(fragment.keySkillItems);
        chipItems.addAll(StandardSkillDialog.copyFiltered(fragment.specificItems));
        Bundle bundle = (Bundle) this.firstArg;
        SQLiteDatabase database = fragment.daoProvider.getDatabase();
        database.beginTransaction();
        boolean success = false;
        try {
            int mode = fragment.dialogType;
            persist: {
                // Mode 0 skips this if and reaches the skill branch below. Mode 1 saves standards
                // and leaves the labelled block; mode 2 reaches the skill branch too, and any
                // other mode leaves the block without saving.
                if (mode != 0) {
                    if (mode == 1) {
                        // A TreeMap keyed by standard id orders the entries by id. Two chips with
                        // the same id keep only the later one.
                        TreeMap map = new TreeMap<>();
                        int count = chipItems.size();
                        int index = 0;
                        while (index < count) {
                            Object item = chipItems.get(index);
                            index++;
                            ChipItem chipItem = (ChipItem) item;
                            Standard standard = (Standard) fragment.standardDao.load(chipItem.id);
                            map.put(standard.getId(), new Pair(standard, chipItem));
                        }
                        fragment.columnConfig.saveStandards(fragment.daoProvider, map);
                        break persist;
                    }
                    if (mode != 2) {
                        break persist;
                    }
                }
                TreeMap map = new TreeMap<>();
                int count = chipItems.size();
                int index = 0;
                while (index < count) {
                    Object item = chipItems.get(index);
                    index++;
                    ChipItem chipItem = (ChipItem) item;
                    Skill skill = (Skill) fragment.skillDao.load(chipItem.id);
                    map.put(skill.getId(), new Pair(skill, chipItem));
                }
                fragment.columnConfig.saveSkills(fragment.daoProvider, map);
            }
            database.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            int code = ErrorReporter.state;
            ErrorReporter.getInstance().recordException(e);
        }
        // endTransaction rolls back when setTransactionSuccessful was not reached, that is, when
        // any load or save above threw.
        database.endTransaction();
        bundle.putSerializable("ColumnConfig", fragment.columnConfig);
        // onStart case 20 returns the column config and closes the dialog only when this flag is
        // true.
        secondArg = success;
    }

    /**
     * Runs the picture-info update unless the skip flag in resultHolder is TRUE. A thrown
     * exception is printed and kept in secondArg, so onStart passes it to the host's onError;
     * otherwise onStart calls onCancel.
     */
    private final void runSafely() {
        if (!(Boolean) resultHolder) {
            try {
                ((StudentPictureSync) firstArg).updatePictureInfo();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                secondArg = e;
                return;
            }
        }
    }

    /**
     * Converts each standard id from the configuration screen into an item with
     * StandardGroupMapper and appends the items to the list in firstArg.
     */
    private final void collectItems() {
        try {
            ArrayList sourceItems = ((StandardSkillConfigFragment) target).self.getStandardIds();
            StandardGroupMapper converter = new StandardGroupMapper(this, (byte) 28);
            ArrayList convertedItems = new ArrayList<>();
            int count = sourceItems.size();
            int index = 0;
            while (index < count) {
                Object item = sourceItems.get(index);
                index++;
                convertedItems.add(converter.toStandardItem(item));
            }
            // The items are built in a local list first, so a failure midway appends nothing to
            // firstArg and only sets secondArg FALSE.
            ArrayList copy = new ArrayList<>(convertedItems);
            ((ArrayList) firstArg).addAll(copy);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            secondArg = Boolean.FALSE;
            return;
        }
    }

    /**
     * Builds a tab item for each ordinary tab of the group and marks it selected when the
     * fragment's TabConfiguration already contains the tab's guid. Tabs flagged by getIsAssistance
     * are skipped, and so are tabs whose type is set but not type zero; a null type counts as
     * ordinary.
     */
    private final void collectTabConfigs() {
        TrimesterTabsFragment fragment = (TrimesterTabsFragment) this.target;
        try {
            for (Tab tab : (List<Tab>) fragment.group.getTabs()) {
                if (tab.getIsAssistance() != null && tab.getIsAssistance() || tab.getType() != null && !tab.isTypeZero()) {
                    continue;
                }
                TabItem tabItem = TabItem.from(tab);
                TrimesterTabsFragment outer = fragment.fragment;
                TabConfiguration configuration = fragment.tabConfiguration;
                outer.getClass();
                // findTab searches by guid, so a tab that was recreated with a new guid shows as
                // unselected.
                if (configuration.findTab(tab.getGuid()) != null) {
                    tabItem.selected = Boolean.TRUE;
                } else {
                    tabItem.selected = Boolean.FALSE;
                }
                ((ArrayList) firstArg).add(tabItem);
            }
            return;
        } catch (Exception e) {
            // A failure sets secondArg FALSE. Items added before the failure stay in firstArg, but
            // onStart then only dismisses the dialog.
            secondArg = Boolean.FALSE;
            return;
        }
    }

    /**
     * Gathers the events of the fragment's selected day. The app's own events go into resultHolder
     * and, when the device calendar is enabled, calendar entries are wrapped as Event objects in
     * firstArg. Both lists are then turned into the fragment's dayItems, own events first, ready
     * for updateTodayView.
     */
    private final void loadEvents() {
        TodayFragment fragment = (TodayFragment) this.target;
        try {
            // Calendar fields used here: 7 is DAY_OF_WEEK, 11 HOUR_OF_DAY, and 12 to 14 minute,
            // second and millisecond. After setTime the selected date is cut down to local
            // midnight, so dayStart is 00:00:00.000 of that day.
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(2);
            calendar.set(7, calendar.getFirstDayOfWeek());
            calendar.setTime(fragment.selectedDate);
            calendar.set(11, 0);
            calendar.clear(12);
            calendar.clear(13);
            calendar.clear(14);
            Date dayStart = calendar.getTime();
            // Adding one to DAY_OF_WEEK moves the date forward by one day, so the query window
            // runs from that midnight to the next.
            calendar.add(7, 1);
            Date dayEnd = calendar.getTime();
            ((ArrayList) resultHolder).addAll(Event.queryBetween(fragment.eventDao, dayStart, dayEnd).build().list());
            if (fragment.showDeviceCalendar) {
                Context context = fragment.context;
                fragment.getActivity();
                // Device events come in a map from a string key to a list of events, and all of
                // those lists are flattened into firstArg.
                HashMap calendarEvents = Checks.getEventsBetween(context, dayStart, dayEnd);
                Iterator keys = calendarEvents.keySet().iterator();
                while (keys.hasNext()) {
                    for (CalendarEvent calendarEvent : (List<CalendarEvent>) calendarEvents.get((String) keys.next())) {
                        // Each calendar entry becomes an unsaved Event whose start and end come
                        // from the entry's createdDate and modifiedDate fields.
                        Event event = new Event();
                        event.setTitle(calendarEvent.title);
                        event.setStartDate(calendarEvent.createdDate);
                        event.setEndDate(calendarEvent.modifiedDate);
                        ((ArrayList) this.firstArg).add(event);
                    }
                }
            }
            // dayItems is cleared before filling, so a repeated run does not duplicate items.
            fragment.dayItems.clear();
            fragment.dayItems.addAll(EventItem.fromEvents((ArrayList) resultHolder));
            ArrayList items = fragment.dayItems;
            ArrayList externalEvents = (ArrayList) this.firstArg;
            ((ArrayList) resultHolder).size();
            items.addAll(EventItem.fromExternalEvents(externalEvents));
            return;
        } catch (Exception e) {
            // On failure secondArg turns FALSE and updateTodayView then leaves the screen
            // unchanged.
            secondArg = Boolean.FALSE;
            return;
        }
    }

    /**
     * Splits the day's events into morning, afternoon and night sections, adds the student's name
     * to linked items and shows the sections in a sectioned list. With no events it shows a
     * greeting and a random quote instead. It does nothing when loadEvents failed.
     */
    private final void updateTodayView() {
        TodayFragment fragment = (TodayFragment) this.target;
        SkillItemBuilder dataSource = fragment.skillItemBuilder;
        if ((Boolean) secondArg) {
            ArrayList events = fragment.dayItems;
            if (events != null && !events.isEmpty()) {
                ArrayList morningEvents = new ArrayList<>();
                ArrayList afternoonEvents = new ArrayList<>();
                ArrayList nightEvents = new ArrayList<>();
                ArrayList externalMorningEvents = new ArrayList<>();
                ArrayList externalAfternoonEvents = new ArrayList<>();
                ArrayList externalNightEvents = new ArrayList<>();
                ArrayList morningItems = new ArrayList<>();
                ArrayList afternoonItems = new ArrayList<>();
                ArrayList nightItems = new ArrayList<>();
                // Rebuilds the same local-midnight dayStart as loadEvents so both use one day
                // boundary.
                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(2);
                calendar.set(7, calendar.getFirstDayOfWeek());
                calendar.setTime(fragment.selectedDate);
                calendar.set(11, 0);
                calendar.clear(12);
                calendar.clear(13);
                calendar.clear(14);
                Date dayStart = calendar.getTime();
                // Section bounds measured from midnight: adding 13 h and 15 min gives
                // afternoonStart at 13:15, another 6 h gives nightStart at 19:15, and 6 h more
                // gives nightEnd at 01:15 of the next day.
                calendar.add(11, 13);
                calendar.add(12, 15);
                Date afternoonStart = calendar.getTime();
                calendar.add(11, 6);
                Date nightStart = calendar.getTime();
                calendar.add(11, 6);
                Date nightEnd = calendar.getTime();
                ArrayList ownEvents = (ArrayList) this.resultHolder;
                int ownCount = ownEvents.size();
                int ownIndex = 0;
                while (ownIndex < ownCount) {
                    Object item = ownEvents.get(ownIndex);
                    ownIndex++;
                    Event event = (Event) item;
                    event.loadRelations();
                    // Morning needs a start strictly after midnight and before 13:15. Afternoon
                    // takes starts from 13:15 up to but not including 19:15, and night takes 19:15
                    // up to 01:15. For example, 09:00 is morning, exactly 13:15 is afternoon and
                    // 22:30 is night.
                    if (event.getStartDate().after(dayStart) && event.getStartDate().before(afternoonStart)) {
                        morningEvents.add(event);
                    } else if (!event.getStartDate().after(afternoonStart) && !event.getStartDate().equals(afternoonStart) || !event.getStartDate().before(nightStart)) {
                        if ((event.getStartDate().after(nightStart) || event.getStartDate().equals(nightStart)) && event.getStartDate().before(nightEnd)) {
                            nightEvents.add(event);
                        }
                    } else {
                        afternoonEvents.add(event);
                    }
                }
                // Device calendar events use the same bounds but stay in their own lists, so they
                // can be converted with fromExternalEvents.
                ArrayList externalEvents = (ArrayList) this.firstArg;
                int externalCount = externalEvents.size();
                int externalIndex = 0;
                while (externalIndex < externalCount) {
                    Object item = externalEvents.get(externalIndex);
                    externalIndex++;
                    Event event = (Event) item;
                    if (event.getStartDate().after(dayStart) && event.getStartDate().before(afternoonStart)) {
                        externalMorningEvents.add(event);
                    } else if (!event.getStartDate().after(afternoonStart) && !event.getStartDate().equals(afternoonStart) || !event.getStartDate().before(nightStart)) {
                        if ((event.getStartDate().after(nightStart) || event.getStartDate().equals(nightStart)) && event.getStartDate().before(nightEnd)) {
                            externalNightEvents.add(event);
                        }
                    } else {
                        externalAfternoonEvents.add(event);
                    }
                }
                // Each section lists its own events first and the device events after them.
                morningItems.addAll(EventItem.fromEvents(morningEvents));
                morningEvents.size();
                morningItems.addAll(EventItem.fromExternalEvents(externalMorningEvents));
                afternoonItems.addAll(EventItem.fromEvents(afternoonEvents));
                morningEvents.size();
                afternoonItems.addAll(EventItem.fromExternalEvents(externalAfternoonEvents));
                nightItems.addAll(EventItem.fromEvents(nightEvents));
                morningEvents.size();
                nightItems.addAll(EventItem.fromExternalEvents(externalNightEvents));
                // Append the student's name to the titles of events linked to a student
                int morningCount = morningItems.size();
                int morningIndex = 0;
                while (morningIndex < morningCount) {
                    Object item = morningItems.get(morningIndex);
                    morningIndex++;
                    EventItem eventItem = (EventItem) item;
                    Long studentId = eventItem.studentId;
                    if (studentId != null) {
                        // The linked student is loaded by id for every item that has one, and the
                        // title becomes the old title, a spaced dash and the student's full name.
                        Student student = (Student) fragment.studentDao.load(studentId);
                        eventItem.title = StringUtils.concat(eventItem.title, " - ", student.getFullName(((AppCommons) fragment.context.getApplicationContext()).getDaoSession()));
                    }
                }
                int afternoonCount = afternoonItems.size();
                int afternoonIndex = 0;
                while (afternoonIndex < afternoonCount) {
                    Object item = afternoonItems.get(afternoonIndex);
                    afternoonIndex++;
                    EventItem eventItem = (EventItem) item;
                    Long studentId = eventItem.studentId;
                    if (studentId != null) {
                        Student student = (Student) fragment.studentDao.load(studentId);
                        eventItem.title = StringUtils.concat(eventItem.title, " - ", student.getFullName(((AppCommons) fragment.context.getApplicationContext()).getDaoSession()));
                    }
                }
                int nightCount = nightItems.size();
                int nightIndex = 0;
                while (nightIndex < nightCount) {
                    Object item = nightItems.get(nightIndex);
                    nightIndex++;
                    EventItem eventItem = (EventItem) item;
                    Long studentId = eventItem.studentId;
                    if (studentId != null) {
                        Student student = (Student) fragment.studentDao.load(studentId);
                        eventItem.title = StringUtils.concat(eventItem.title, " - ", student.getFullName(((AppCommons) fragment.context.getApplicationContext()).getDaoSession()));
                    }
                }
                // Times are cleared when dayOffset is anything other than 1, so only that offset
                // shows event times.
                if (fragment.dayOffset != 1) {
                    int count = morningItems.size();
                    int index = 0;
                    while (index < count) {
                        Object item = morningItems.get(index);
                        index++;
                        ((EventItem) item).time = null;
                    }
                    int count1 = afternoonItems.size();
                    int index1 = 0;
                    while (index1 < count1) {
                        Object item = afternoonItems.get(index1);
                        index1++;
                        ((EventItem) item).time = null;
                    }
                    int count2 = nightItems.size();
                    int index2 = 0;
                    while (index2 < count2) {
                        Object item = nightItems.get(index2);
                        index2++;
                        ((EventItem) item).time = null;
                    }
                }
                // Only non-empty sections get a header. Headers are added in morning, afternoon
                // and night order, and the LinkedHashMap of sections keeps that order.
                SectionedAdapter sectionedAdapter = new SectionedAdapter(fragment.context, (byte) 2);
                Map sectionMap = (LinkedHashMap) sectionedAdapter.sections;
                ActionHolder morningHolder = new ActionHolder(fragment.context, morningItems, dataSource);
                ActionHolder afternoonHolder = new ActionHolder(fragment.context, afternoonItems, dataSource);
                ActionHolder nightHolder = new ActionHolder(fragment.context, nightItems, dataSource);
                boolean noMorning = morningItems.isEmpty();
                Object headers = sectionedAdapter.headers;
                if (!noMorning) {
                    String title = fragment.context.getString(R.string.today_morning);
                    ((ArrayAdapter) headers).add(title);
                    sectionMap.put(title, morningHolder);
                }
                if (!afternoonItems.isEmpty()) {
                    String title = fragment.context.getString(R.string.today_afternoon);
                    ((ArrayAdapter) headers).add(title);
                    sectionMap.put(title, afternoonHolder);
                }
                if (!nightItems.isEmpty()) {
                    String title = fragment.context.getString(R.string.today_night);
                    ((ArrayAdapter) headers).add(title);
                    sectionMap.put(title, nightHolder);
                }
                fragment.setListAdapter(sectionedAdapter);
            }
            // An empty day shows a greeting and hides the event list. The greeting uses the
            // yesterday text when dayOffset is 0.
            ArrayList items = fragment.dayItems;
            if (items != null && items.isEmpty()) {
                byte dayOffset = fragment.dayOffset;
                ScreenViews screenViews = fragment.views;
                if (dayOffset == 0) {
                    screenViews.valueText.setText(fragment.context.getString(R.string.today_enjoy_your_day_yesterday));
                } else {
                    screenViews.valueText.setText(fragment.context.getString(R.string.today_enjoy_your_day));
                }
                // One random index from 0 to 4 picks both the quote text and its author, so the
                // pair always matches.
                int randomIndex = new Random().nextInt(5);
                fragment.views.hintText.setText(fragment.context.getString(TodayFragment.QUOTE_TEXT_IDS[randomIndex]));
                fragment.views.titleText.setText(fragment.context.getString(TodayFragment.QUOTE_AUTHOR_IDS[randomIndex]));
                ((RelativeLayout) fragment.views.contentFrame).setVisibility(View.GONE);
                fragment.views.leftColumn.setVisibility(View.VISIBLE);
                return;
            }
            // With events present, the list frame is shown and the empty-state column hidden.
            fragment.views.leftColumn.setVisibility(View.GONE);
            ((RelativeLayout) fragment.views.contentFrame).setVisibility(View.VISIBLE);
        }
    }

    private final void emptyAction() {}

    /**
     * Does the work for the current code. It reads the inputs that the constructor or
     * onPrepareTask left in the slots and writes results and success flags back for onStart. Most
     * branches catch their own exceptions and turn them into a flag; codes 4, 10, 15, 16, 18, 22
     * and the default have no catch here, so their exceptions leave this method.
     */
    @Override
    public final void start() {
        byte type = this.taskType;
        // index is used only by case 22, as its loop counter starting at 0.
        int index = 0;
        Object owner = this.target;
        switch (type) {
            case 0:
                try {
                    AiGeneratePlanningFragment fragment = (AiGeneratePlanningFragment) owner;
                    // The stage and course catalogue is fetched with the connector that
                    // onPrepareTask put in resultHolder. A RetrofitError goes to firstArg and
                    // anything else to secondArg, so onStart can show the matching error.
                    fragment.stages = (ArrayList) ((TeachersConnector) this.resultHolder)
                            .getStagesAndCourses(fragment.onboardingText, "curriculumCourses", "LOMLOE");
                } catch (RetrofitError e) {
                    this.firstArg = e;
                } catch (Exception e) {
                    this.secondArg = e;
                }
                return;
            case 1:
                try {
                    AiRubricGenerateDialog dialog = (AiRubricGenerateDialog) owner;
                    // Same request as code 0, keyed by the dialog's folderName instead of the
                    // onboarding text.
                    dialog.stages = (ArrayList) ((TeachersConnector) this.resultHolder)
                            .getStagesAndCourses(dialog.folderName, "curriculumCourses", "LOMLOE");
                } catch (RetrofitError e) {
                    this.firstArg = e;
                } catch (Exception e) {
                    this.secondArg = e;
                }
                return;
            case 2:
                {
                    MarkTypePickerFragment fragment = (MarkTypePickerFragment) owner;
                    try {
                        fragment.markTypes = new ArrayList<>();
                        // The six computed mark types get ids just above the highest stored mark
                        // type id, starting at max + 2, and positions 0 to 5 in list order. With a
                        // stored maximum of 40 they get ids 42 to 47.
                        long maxId = MarkType.getMaxId((MarkTypeDao) this.firstArg);
                        fragment.markTypes.add(MarkType.createAverage(fragment.context, 0, 2L + maxId));
                        fragment.markTypes.add(MarkType.createAverageAvoidWhites(fragment.context, 1, 3L + maxId));
                        fragment.markTypes.add(MarkType.createWeightedAverage(fragment.context, 2, 4L + maxId));
                        fragment.markTypes.add(MarkType.createSum(fragment.context, 3, 5L + maxId));
                        fragment.markTypes.add(MarkType.createAverageDifference(fragment.context, 4, 6L + maxId));
                        fragment.markTypes.add(MarkType.createNone(fragment.context, 5, maxId + 7L));
                    } catch (Exception e) {
                        int code = ErrorReporter.state;
                        Boolean failed = Boolean.FALSE;
                        ErrorReporter.getInstance().recordException(e);
                        this.secondArg = failed;
                    }
                    return;
                }
            case 3:
                {
                    ContactStudentsFragment fragment = (ContactStudentsFragment) owner;
                    try {
                        ArrayList withEmail = new ArrayList<>();
                        ArrayList withoutEmail = new ArrayList<>();
                        Group group = fragment.group;
                        if (group != null) {
                            ArrayList studentGroups = group.getStudentGroups();
                            int count = studentGroups.size();
                            int groupIndex = 0;
                            while (groupIndex < count) {
                                Object item = studentGroups.get(groupIndex);
                                groupIndex++;
                                StudentGroup studentGroup = (StudentGroup) item;
                                if (fragment.contactResponsibles) {
                                    // With contactResponsibles set, a student counts as reachable
                                    // when either responsible's email is non-empty; otherwise only
                                    // the student's own email counts. A null and an empty address
                                    // are treated alike.
                                    if (studentGroup.getStudent().getFirstResponsibleEmail() != null && !studentGroup.getStudent().getFirstResponsibleEmail().isEmpty()
                                            || studentGroup.getStudent().getSecondResponsibleEmail() != null && !studentGroup.getStudent().getSecondResponsibleEmail().isEmpty()) {
                                        withEmail.add(studentGroup);
                                        continue;
                                    }
                                    withoutEmail.add(studentGroup);
                                    continue;
                                }
                                if (studentGroup.getStudent().getEmail() != null && !studentGroup.getStudent().getEmail().isEmpty()) {
                                    withEmail.add(studentGroup);
                                    continue;
                                }
                                withoutEmail.add(studentGroup);
                            }
                            ((ArrayList) this.resultHolder).addAll(StudentSelection.fromStudentGroups(withEmail));
                            ((ArrayList) this.firstArg).addAll(StudentSelection.fromStudentGroups(withoutEmail));
                        }
                    } catch (Exception e) {
                        // Both result lists are filled only after the whole scan, so a failure
                        // leaves them empty; secondArg FALSE makes onStart only refresh the
                        // adapter.
                        this.secondArg = Boolean.FALSE;
                    }
                    return;
                }
            case 4:
                {
                    EventDialogFragment fragment = (EventDialogFragment) owner;
                    // Calendar integration is on only when the stored setting is exactly the
                    // string "true".
                    boolean calendarIntegration = Settings.load(((AppCommons) fragment.getContext().getApplicationContext()).getDaoSession()).getCalendarIntegration().equals("true");
                    if (calendarIntegration) {
                        // The event is removed from the device calendar and its alarm is cancelled
                        // before its row is deleted. Each repetition then goes through the same
                        // three steps.
                        fragment.event.deleteFromCalendar((ContextHolder) this.firstArg);
                    }
                    if (fragment.event.getHasAlarm() != null && fragment.event.getHasAlarm()) {
                        fragment.event.cancelAlarm(fragment.getContext().getApplicationContext());
                    }
                    fragment.eventDao.delete(fragment.event);
                    List repetitions = (List) this.secondArg;
                    if (repetitions != null) {
                        for (Event event : (List<Event>) repetitions) {
                            if (calendarIntegration) {
                                event.deleteFromCalendar((ContextHolder) this.firstArg);
                            }
                            if (event.getHasAlarm() != null && event.getHasAlarm()) {
                                event.cancelAlarm(fragment.getContext().getApplicationContext());
                            }
                            fragment.eventDao.delete(event);
                        }
                    }
                    // Alarms are rescheduled once, after every deletion is done.
                    Event.rescheduleAlarms(fragment.getContext());
                    return;
                }
            case 5:
                {
                    File file = (File) this.secondArg;
                    DaoSession session = ((AppCommons) ((RelatedFilesFragment) owner).context).getDaoSession();
                    SQLiteDatabase database = session.getDatabase();
                    FileDao dao = session.getFileDao();
                    database.beginTransaction();
                    try {
                        // A new file is placed after the highest stored position: with positions
                        // up to 4 it gets 5. An existing file keeps its position and is only
                        // updated.
                        if (!(Boolean) this.firstArg) {
                            file.setPosition(File.getMaxPosition(dao.loadAll()).intValue() + 1);
                            dao.insert(file);
                        } else {
                            dao.update(file);
                        }
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        // FALSE tells onStart to discard the file and show an error, and
                        // endTransaction in the finally block rolls back the insert or update.
                        this.resultHolder = Boolean.FALSE;
                        int code = ErrorReporter.state;
                        ErrorReporter.getInstance().recordException(e);
                    } finally {
                        database.endTransaction();
                    }
                    return;
                }
            case 6:
                {
                    File file = (File) this.secondArg;
                    FilesFragment fragment = (FilesFragment) owner;
                    SQLiteDatabase database = fragment.daoSession.getDatabase();
                    FileDao dao = fragment.daoSession.getFileDao();
                    database.beginTransaction();
                    try {
                        if (!(Boolean) this.firstArg) {
                            // Unlike code 5, a new file saved here also gets deleted set to 0.
                            file.setPosition(File.getMaxPosition(dao.loadAll()).intValue() + 1);
                            file.setDeleted(0);
                            dao.insert(file);
                        } else {
                            dao.update(file);
                        }
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        this.resultHolder = Boolean.FALSE;
                        int code = ErrorReporter.state;
                        ErrorReporter.getInstance().recordException(e);
                    } finally {
                        database.endTransaction();
                    }
                    return;
                }
            case 7:
                {
                    FormulaFxTabsFragment fragment = (FormulaFxTabsFragment) owner;
                    Tab tab = (Tab) this.secondArg;
                    try {
                        tab.getClass();
                        // Columns are collected with the flags true and false, and the column
                        // whose formula is being edited is left out of the list.
                        ArrayList columns = Tab.collectColumnConfigs(tab, true, false);
                        int count = columns.size();
                        int columnIndex = 0;
                        while (columnIndex < count) {
                            Object item = columns.get(columnIndex);
                            columnIndex++;
                            ColumnConfig config = (ColumnConfig) item;
                            if (!config.getId().equals(fragment.columnConfig.getId())) {
                                FormulaItem formulaItem = FormulaItem.from(config);
                                ArrayList selectedFormulas = fragment.pendingColumns;
                                Long id = config.getId();
                                int selectedCount = selectedFormulas.size();
                                FormulaItem match = null;
                                int selectedIndex = 0;
                                // An item is pre-selected when its id appears among the fragment's
                                // pendingColumns. The scan runs to the end, but only whether some
                                // match exists matters.
                                while (selectedIndex < selectedCount) {
                                    Object candidate = selectedFormulas.get(selectedIndex);
                                    selectedIndex++;
                                    FormulaItem selected = (FormulaItem) candidate;
                                    if (selected.id.equals(id)) {
                                        match = selected;
                                    }
                                }
                                if (match != null) {
                                    formulaItem.selected = true;
                                }
                                ((ArrayList) this.resultHolder).add(formulaItem);
                            }
                        }
                        // The tab's cached column list is cleared after reading.
                        tab.clearColumnConfigCache();
                    } catch (Exception e) {
                        this.firstArg = Boolean.FALSE;
                    }
                    return;
                }
            case 8:
                try {
                    // firstArg is replaced by the list from selectedTab.columns rather than
                    // filled, and onStart reads that list.
                    this.firstArg = ((TabPickerFragment) owner).selectedTab.columns;
                } catch (Exception e) {
                    this.secondArg = Boolean.FALSE;
                }
                return;
            case 9:
                try {
                    for (Tab tab : (List<Tab>) ((GroupSelectFragment) owner).group.getTabs()) {
                        // Same tab filter as collectTabConfigs: tabs flagged by getIsAssistance
                        // and typed tabs other than type zero are left out.
                        if (tab.getIsAssistance() != null && tab.getIsAssistance() || tab.getType() != null && !tab.isTypeZero()) {
                            continue;
                        }
                        ((ArrayList) this.firstArg).add(TabItem.of(tab));
                    }
                } catch (Exception e) {
                    this.secondArg = Boolean.FALSE;
                }
                return;
            case 10:
                {
                    TabPresenter view = (TabPresenter) owner;
                    ArrayList filteredStudents = view.filteredStudents;
                    List<String> searchTerms = view.searchTerms;
                    Context context = view.context;
                    // Skipped entirely when onPrepareTask found another load already running.
                    if (!(Boolean) this.firstArg) {
                        // resultHolder FALSE records that the group was not loaded yet, so onStart
                        // rebuilds the grid instead of updating it.
                        if (!view.group.isLoaded()) {
                            this.resultHolder = Boolean.FALSE;
                        }
                        ((AppCommons) context.getApplicationContext()).getDaoSession().clear();
                        // The DAO session is cleared and the group's relations reset before
                        // reading, so the student lists come from new queries rather than cached
                        // objects.
                        view.group.resetRelations();
                        // The grid lists the group's active students; its "show hidden
                        // students" choice (GroupDetailsFragment.includeArchived) adds the hidden
                        // ones after them.
                        boolean includeExtra = view.host != null && Boolean.TRUE.equals(view.host.includeArchived);
                        Group group = view.group;
                        if (includeExtra) {
                            (view.studentGroups = group.getVisibleStudentGroupsList()).addAll(view.group.getInactiveStudents());
                        } else {
                            view.studentGroups = group.getVisibleStudentGroupsList();
                        }
                        ArrayList studentGroups = view.studentGroups;
                        // Without search terms every student group is kept. With terms, a student
                        // group is kept as soon as any one term matches, and the break stops it
                        // from being added once per matching term.
                        if (studentGroups != null && searchTerms != null) {
                            Locale locale = view.resources.getConfiguration().locale;
                            ArrayList candidates = view.studentGroups;
                            int count = candidates.size();
                            int candidateIndex = 0;
                            while (candidateIndex < count) {
                                Object item = candidates.get(candidateIndex);
                                candidateIndex++;
                                StudentGroup studentGroup = (StudentGroup) item;
                                Student student = studentGroup.getStudent();
                                for (String term : searchTerms) {
                                    // Name, surname and display label match on a case-insensitive
                                    // substring in the device locale, so the term "ana" matches
                                    // "Mariana". A null field never matches.
                                    int matchesName = student.getFirstName() != null
                                            && student.getFirstName().toLowerCase(locale).contains(term.toLowerCase(locale)) ? 1 : 0;
                                    int matchesSurname = student.getLastName() != null
                                            && student.getLastName().toLowerCase(locale).contains(term.toLowerCase(locale)) ? 1 : 0;
                                    int matchesLabel = studentGroup.getDisplayLabel() != null
                                            && studentGroup.getDisplayLabel().toLowerCase(locale).contains(term.toLowerCase(locale)) ? 1 : 0;
                                    ArrayList workGroups = new ArrayList<>();
                                    for (WorkGroupStudentGroup link : (List<WorkGroupStudentGroup>) studentGroup.getWorkGroupStudentGroups()) {
                                        workGroups.add(link.getWorkGroup());
                                    }
                                    int workGroupCount = workGroups.size();
                                    int workGroupIndex = 0;
                                    int matchesWorkGroup;
                                    while (true) {
                                        if (workGroupIndex >= workGroupCount) {
                                            matchesWorkGroup = 0;
                                            break;
                                        }
                                        Object workGroupItem = workGroups.get(workGroupIndex);
                                        workGroupIndex++;
                                        WorkGroup workGroup = (WorkGroup) workGroupItem;
                                        // A work group matches only a term equal to the whole
                                        // label: the text_group string, a colon and a space, then
                                        // the group name. A partial group name does not match.
                                        if ((context.getString(R.string.text_group) + ": " + workGroup.getName()).equals(term)) {
                                            matchesWorkGroup = 1;
                                            break;
                                        }
                                    }
                                    if (matchesName != 0 || matchesSurname != 0 || matchesLabel != 0 || matchesWorkGroup != 0) {
                                        filteredStudents.add(studentGroup);
                                        break;
                                    }
                                }
                            }
                        } else {
                            filteredStudents.addAll(studentGroups);
                        }
                        // studentGroups ends up as a copy of the filtered list, which is what the
                        // grid shows.
                        view.studentGroups = new ArrayList<>(filteredStudents);
                    }
                    return;
                }
            case 11:
                {
                    File file = (File) this.secondArg;
                    AttachmentFragment fragment = (AttachmentFragment) owner;
                    SQLiteDatabase database = fragment.daoSession.getDatabase();
                    FileDao dao = fragment.daoSession.getFileDao();
                    database.beginTransaction();
                    try {
                        if (!(Boolean) this.firstArg) {
                            file.setPosition(File.getMaxPosition(dao.loadAll()).intValue() + 1);
                            file.setDeleted(0);
                            dao.insert(file);
                        } else {
                            dao.update(file);
                        }
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        this.resultHolder = Boolean.FALSE;
                        int code = ErrorReporter.state;
                        ErrorReporter.getInstance().recordException(e);
                    } finally {
                        database.endTransaction();
                    }
                    return;
                }
            case 12:
                {
                    MarkType markType = (MarkType) this.secondArg;
                    try {
                        // Types 3 and 4 use the stored value list and type 1 generates its values.
                        // Any other type leaves the list empty, and the picker then shows no rows.
                        if (markType.getType().equals(3)) {
                            ((ArrayList) this.resultHolder).addAll(markType.getValues());
                        } else if (markType.getType().equals(1)) {
                            // "0.##" prints at most two decimals and drops trailing zeros, so 10.0
                            // prints as 10 and 7.5 as 7.5.
                            Format format = new DecimalFormat("0.##");
                            // Numeric mark types list every step from the maximum down to the minimum
                            for (Double value = markType.getMaxValue(); value >= markType.getMinValue(); value = value - markType.getNumericInterval()) {
                                // Example: max 10, min 0 and interval 2.5 give 10, 7.5, 5, 2.5 and
                                // 0. The numeric value is rounded to two decimals, which trims
                                // drift from repeated subtraction. The interval must be positive
                                // for the loop to end.
                                MarkTypeValue markTypeValue = new MarkTypeValue();
                                markTypeValue.setMarkType(markType);
                                markTypeValue.setValue(format.format(value));
                                markTypeValue.setNumericValue(Math.round(value.doubleValue() * 100.0) / 100.0);
                                ((ArrayList) this.resultHolder).add(markTypeValue);
                            }
                        } else if (markType.getType().equals(4)) {
                            ((ArrayList) this.resultHolder).addAll(markType.getValues());
                        }
                    } catch (Exception e) {
                        int code = ErrorReporter.state;
                        Boolean failed = Boolean.FALSE;
                        ErrorReporter.getInstance().recordException(e);
                        // firstArg FALSE makes onStart leave the picker unfilled.
                        this.firstArg = failed;
                    }
                    return;
                }
            case 13:
                {
                    File file = (File) this.secondArg;
                    DaoSession session = ((MainActivity) owner).appCommons.getDaoSession();
                    SQLiteDatabase database = session.getDatabase();
                    FileDao dao = session.getFileDao();
                    database.beginTransaction();
                    try {
                        if (!(Boolean) this.firstArg) {
                            file.setPosition(File.getMaxPosition(dao.loadAll()).intValue() + 1);
                            file.setDeleted(0);
                            dao.insert(file);
                        } else {
                            dao.update(file);
                        }
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        this.resultHolder = Boolean.FALSE;
                        int code = ErrorReporter.state;
                        ErrorReporter.getInstance().recordException(e);
                    } finally {
                        database.endTransaction();
                    }
                    return;
                }
            case 14:
                saveColumnValues();
                return;
            case 15:
                {
                    GroupDetailFragment fragment = (GroupDetailFragment) owner;
                    // A group that is not loaded but has an id is fetched again through the
                    // activity's session. A group without an id is used as it is.
                    if (!fragment.group.isLoaded() && fragment.group.getId() != null) {
                        fragment.group = (Group) ((AppCommons) ((Activity) this.firstArg).getApplicationContext()).getDaoSession().getGroupDao()
                                .load(fragment.group.getId());
                    }
                    List units = fragment.group.getPlanningUnits();
                    List events = fragment.group.getEvents();
                    // The relations of every event and unit are loaded here, before the lists are
                    // handed to the planning view in onStart.
                    for (Event event : (List<Event>) events) {
                        event.loadRelations();
                    }
                    for (PlanningUnit unit : (List<PlanningUnit>) units) {
                        unit.loadRelations();
                    }
                    fragment.pendingUnits.addAll(units);
                    fragment.pendingEvents.addAll(events);
                    return;
                }
            case 16:
                {
                    PlanningYearViewController controller = (PlanningYearViewController) owner;
                    Group group = controller.group;
                    if (group != null) {
                        // A fixed group shows only itself. Otherwise every group returned by
                        // queryGroups with the three FALSE flags and a null argument is listed.
                        this.firstArg = Collections.singletonList(group);
                    } else {
                        DaoSession session = controller.session;
                        Boolean no = Boolean.FALSE;
                        this.firstArg = Group.queryGroups(session, no, null, no, no);
                    }
                    return;
                }
            case 17:
                try {
                    ((ArrayList) this.firstArg).addAll(((BaseShareFragment) owner).getItems());
                } catch (Exception e) {
                    this.secondArg = Boolean.FALSE;
                }
                return;
            case 18:
                saveColumnOrder();
                return;
            case 19:
                {
                    StandardSkillDialog fragment = ((StandardSkillDialog) owner).self;
                    try {
                        fragment.getClass();
                        ArrayList standards = new ArrayList<>();
                        List groupStandards = fragment.group.getGroupStandards();
                        // Group standards are sorted with GroupStandardComparator before
                        // conversion, so the chips follow that order. Entries without a standard
                        // are skipped.
                        Collections.sort(groupStandards, GroupStandard.GroupStandardComparator);
                        for (GroupStandard groupStandard : (List<GroupStandard>) groupStandards) {
                            Standard standard = groupStandard.getStandard();
                            if (standard != null) {
                                standards.add(standard);
                            }
                        }
                        List linkedItems = fragment.columnConfig.getColumnConfigStandardList();
                        // Chips are built from the sorted standards together with the column's
                        // linked standard list, passed through AccountInfo.
                        ArrayList chipItems = new ArrayList<>(ChipItem.fromList(standards, new AccountInfo(this, linkedItems, (byte) 12, false)));
                        ((ArrayList) this.firstArg).addAll(chipItems);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.secondArg = Boolean.FALSE;
                    }
                    return;
                }
            case 20:
                persistStandardsOrSkills();
                return;
            case 21:
                try {
                    // firstArg is replaced by the session's item list rather than filled.
                    this.firstArg = ((TagItemsDialog) owner).session.items;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.secondArg = Boolean.FALSE;
                }
                return;
            case 22:
                {
                    ArrayList available = new ArrayList<>();
                    StudentsFragment fragment = (StudentsFragment) owner;
                    ArrayList studentGroups = fragment.group.getStudentGroups();
                    int count = studentGroups.size();
                    while (index < count) {
                        Object item = studentGroups.get(index);
                        index++;
                        StudentGroup studentGroup = (StudentGroup) item;
                        // Only student groups not already in studentsId are offered. When every
                        // one is present, secondArg turns FALSE and onStart shows the empty state
                        // instead of a list.
                        if (!fragment.studentsId.contains(studentGroup)) {
                            available.add(studentGroup);
                        }
                    }
                    if (!available.isEmpty()) {
                        ((ArrayList) this.firstArg).addAll(StudentSelection.fromStudentGroups(available));
                    } else {
                        this.secondArg = Boolean.FALSE;
                    }
                    return;
                }
            case 23:
                runSafely();
                return;
            case 24:
                collectItems();
                return;
            case 25:
                collectTabConfigs();
                return;
            case 26:
                loadEvents();
                return;
            // The default code (27 from the work-group constructor) deletes the work group held in
            // secondArg.
            default:
                ((WorkGroup) this.secondArg).delete();
                return;
        }
    }

    /**
     * Applies the finished work to the owner's views for the current code, usually after checking
     * the success flag the start branch left, and dismisses the progress dialog. Several branches
     * return a result Bundle with ResultCode -1, the value of Activity.RESULT_OK, through a
     * fragment manager before dismissing the owner.
     */
    @Override
    public final void onStart() {
        byte type = this.taskType;
        // allChecked is read only in case 8, where it is always true.
        boolean allChecked = true;
        // index serves as the loop counter in cases 0, 1, 17 and 22, and as the fallback scroll
        // position 0 in case 12.
        int index = 0;
        Object owner = this.target;
        switch (type) {
            case 0:
                {
                    AiGeneratePlanningFragment fragment = (AiGeneratePlanningFragment) owner;
                    RetrofitError error = (RetrofitError) this.firstArg;
                    // A network error takes precedence over a general one, and both turn off the
                    // preset flag. Only on success are the stage names loaded into the selectors
                    // and the presets applied.
                    if (error != null) {
                        fragment.isPresetSelection = false;
                        fragment.showNetworkError(error);
                    } else {
                        Exception exception = (Exception) this.secondArg;
                        if (exception != null) {
                            fragment.isPresetSelection = false;
                            fragment.showError(exception);
                        } else {
                            // Selector entries are the stage names, in the order the connector
                            // returned the stages.
                            ArrayList names = new ArrayList<>();
                            ArrayList stages = fragment.stages;
                            int count = stages.size();
                            while (index < count) {
                                Object item = stages.get(index);
                                index++;
                                names.add(((Stage) item).getName());
                            }
                            AiPlanningBinding binding = fragment.binding;
                            fragment.setupSelector(binding.stageSelector, binding.courseSelector, names);
                            fragment.applyPresetSelections();
                        }
                    }
                    return;
                }
            case 1:
                {
                    AiRubricGenerateDialog dialog = (AiRubricGenerateDialog) owner;
                    RetrofitError error = (RetrofitError) this.firstArg;
                    if (error != null) {
                        dialog.presetApplied = false;
                        dialog.showRetrofitError(error);
                    } else {
                        Exception exception = (Exception) this.secondArg;
                        if (exception != null) {
                            dialog.presetApplied = false;
                            dialog.showError(exception);
                        } else {
                            ArrayList names = new ArrayList<>();
                            ArrayList stages = dialog.stages;
                            int count = stages.size();
                            while (index < count) {
                                Object item = stages.get(index);
                                index++;
                                names.add(((Stage) item).getName());
                            }
                            AiRubricGenerateBinding binding = dialog.binding;
                            dialog.setupSelector(binding.stageSelector, binding.courseSelector, names);
                            dialog.applyPresetSelection();
                        }
                    }
                    return;
                }
            case 2:
                {
                    MarkTypePickerFragment fragment = (MarkTypePickerFragment) owner;
                    if ((Boolean) this.secondArg) {
                        Context context = fragment.context;
                        ArrayList markTypes = fragment.markTypes;
                        ArrayList items = new ArrayList<>();
                        int count = markTypes.size();
                        int typeIndex = 0;
                        while (typeIndex < count) {
                            Object item = markTypes.get(typeIndex);
                            typeIndex++;
                            MarkType markType = (MarkType) item;
                            // A mark type starts active when isDefault is non-null and non-zero.
                            boolean isDefault = markType.getIsDefault() != null && markType.getIsDefault().intValue() != 0;
                            MarkTypeItem markTypeItem = new MarkTypeItem();
                            markTypeItem.id = markType.getId();
                            markTypeItem.name = markType.getName();
                            markType.getType().getClass();
                            markTypeItem.active = isDefault;
                            items.add(markTypeItem);
                        }
                        // resultHolder becomes the item list, and the fragment's selection is
                        // replaced by it.
                        this.resultHolder = items;
                        fragment.selectedMarkTypes.clear();
                        if (!((ArrayList) this.resultHolder).isEmpty()) {
                            fragment.selectedMarkTypes.addAll((ArrayList) this.resultHolder);
                        }
                        ItemListAdapter adapter = fragment.adapter;
                        // The adapter's listener is set to the fragment's selectedType before the
                        // refresh.
                        adapter.listener = fragment.selectedType;
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 3:
                {
                    ContactStudentsFragment fragment = (ContactStudentsFragment) owner;
                    // Both result lists are copied into the fragment even on failure; only the
                    // view setup depends on the flag.
                    fragment.studentItems.clear();
                    fragment.studentItems.addAll((ArrayList) this.resultHolder);
                    fragment.withoutEmail.clear();
                    fragment.withoutEmail.addAll((ArrayList) this.firstArg);
                    if ((Boolean) this.secondArg) {
                        if (fragment.studentItems.isEmpty() && fragment.withoutEmail.isEmpty()) {
                            BaseAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            ((TypefaceTextView) fragment.binding.emptyText).setVisibility(View.VISIBLE);
                        } else {
                            ((TypefaceTextView) fragment.binding.emptyText).setVisibility(View.GONE);
                            // A new sectioned adapter is built on each success: the with-email
                            // section first, then the without-email section, each header chosen by
                            // contactResponsibles.
                            fragment.adapter = new SectionedAdapter(fragment.context, (byte) 0);
                            StudentAdapter withEmailAdapter = new StudentAdapter(fragment.context, fragment.studentItems, R.layout.list_item_student, Boolean.TRUE);
                            StudentAdapter withoutEmailAdapter = new StudentAdapter(fragment.context, fragment.withoutEmail, R.layout.list_item_student, Boolean.FALSE);
                            // With reachable students, list clicks are enabled and select-all
                            // starts checked. Without any, select-all is unchecked and disabled,
                            // and the empty text states which kind of address is missing.
                            if (!fragment.studentItems.isEmpty()) {
                                SectionedAdapter sections = fragment.adapter;
                                String title = fragment.context.getString(R.string.contact_with_students);
                                ((ArrayAdapter) sections.headers).add(title);
                                ((LinkedHashMap) sections.sections).put(title, withEmailAdapter);
                                ((ListView) fragment.binding.list).setOnItemClickListener(fragment.itemClickListener);
                                ((CheckBox) fragment.binding.selectAllCheckBox).setChecked(true);
                            } else {
                                ((CheckBox) fragment.binding.selectAllCheckBox).setChecked(false);
                                ((CheckBox) fragment.binding.selectAllCheckBox).setEnabled(false);
                                ((TypefaceTextView) fragment.binding.emptyText).setVisibility(View.VISIBLE);
                                boolean responsibles = fragment.contactResponsibles;
                                ContactStudentsBinding binding = fragment.binding;
                                if (responsibles) {
                                    ((TypefaceTextView) binding.emptyText)
                                            .setText(fragment.getString(R.string.contact_with_no_student_with_responsible_email));
                                } else {
                                    ((TypefaceTextView) binding.emptyText).setText(fragment.getString(R.string.contact_with_no_student_with_email));
                                }
                            }
                            if (!fragment.withoutEmail.isEmpty()) {
                                boolean responsibles = fragment.contactResponsibles;
                                SectionedAdapter sections = fragment.adapter;
                                if (responsibles) {
                                    String title = fragment.context.getString(R.string.contact_with_students_without_responsible_email);
                                    ((ArrayAdapter) sections.headers).add(title);
                                    ((LinkedHashMap) sections.sections).put(title, withoutEmailAdapter);
                                } else {
                                    String title = fragment.context.getString(R.string.contact_with_students_without_email);
                                    ((ArrayAdapter) sections.headers).add(title);
                                    ((LinkedHashMap) sections.sections).put(title, withoutEmailAdapter);
                                }
                                // The alert text appears only when both sections exist, with the
                                // responsible or student wording chosen by contactResponsibles.
                                if (!fragment.studentItems.isEmpty()) {
                                    ((TypefaceTextView) fragment.binding.alertText).setVisibility(View.VISIBLE);
                                    boolean responsibleAlert = fragment.contactResponsibles;
                                    ContactStudentsBinding binding = fragment.binding;
                                    if (responsibleAlert) {
                                        ((TypefaceTextView) binding.alertText)
                                                .setText(fragment.context.getString(R.string.contact_with_students_without_responsible_email_alert));
                                    } else {
                                        ((TypefaceTextView) binding.alertText)
                                                .setText(fragment.context.getString(R.string.contact_with_students_without_email_alert));
                                    }
                                }
                            }
                            ((ListView) fragment.binding.list).setAdapter(fragment.adapter);
                        }
                    } else {
                        BaseAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
            case 4:
                {
                    EventDialogFragment fragment = (EventDialogFragment) owner;
                    fragment.hideKeyboard();
                    // The deleted event goes back under RequestKeyEvent before the progress dialog
                    // and the event dialog are dismissed.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Event", fragment.event);
                    bundle.putInt("ResultCode", -1);
                    fragment.getParentFragmentManager().setFragmentResult("RequestKeyEvent", bundle);
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                    fragment.dismiss();
                    return;
                }
            case 5:
                {
                    Boolean isExisting = (Boolean) this.firstArg;
                    File file = (File) this.secondArg;
                    boolean success = (Boolean) this.resultHolder;
                    RelatedFilesFragment fragment = (RelatedFilesFragment) owner;
                    androidx.fragment.app.FragmentActivity activityContext = fragment.getActivity();
                    // On failure the file is discarded and an alert shown; on success the list
                    // reloads, with the argument true for a new file.
                    if (!success) {
                        DialogUtils.dismissDialogSafely(fragment.progressDialog);
                        FileAttachHelper.discardFile(file);
                        new AlertDialogBuilder(activityContext, (android.content.DialogInterface.OnClickListener) null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.unknown_error));
                    } else {
                        fragment.loadItems(!isExisting);
                    }
                    // A new file is sent to the server storage (after a failed save its copy was discarded above, so nothing is sent).
                    if (!isExisting) {
                        ArrayList files = new ArrayList<>();
                        files.add(file);
                        ActionRunnable3 onUploaded = new ActionRunnable3(fragment, (byte) 1);
                        FileAttachHelper.uploadFiles(fragment.context.getApplicationContext(), fragment.session, files, activityContext, onUploaded);
                    }
                    return;
                }
            case 6:
                {
                    // On failure the file from secondArg is discarded and an alert shown; on
                    // success the file list reloads.
                    boolean success = (Boolean) this.resultHolder;
                    FilesFragment fragment = (FilesFragment) owner;
                    if (!success) {
                        DialogUtils.dismissDialogSafely(fragment.progressDialog);
                        FileAttachHelper.discardFile((File) this.secondArg);
                        new AlertDialogBuilder(fragment.getActivity(), (android.content.DialogInterface.OnClickListener) null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.unknown_error));
                    } else {
                        fragment.reloadFiles();
                    }
                    return;
                }
            case 7:
                {
                    ArrayList formulaItems = (ArrayList) this.resultHolder;
                    FormulaFxTabsFragment fragment = (FormulaFxTabsFragment) owner;
                    // firstArg is the success flag. With items, the list and select-all are shown
                    // and the items appended; with none, the no-columns text replaces the list.
                    if ((Boolean) this.firstArg) {
                        if (!formulaItems.isEmpty()) {
                            ((TypefaceTextView) fragment.binding.txtNoColumns).setVisibility(View.GONE);
                            ((ListView) fragment.binding.list).setVisibility(View.VISIBLE);
                            fragment.columns.addAll(formulaItems);
                            fragment.adapter.notifyDataSetInvalidated();
                            ((TypefaceTextView) fragment.binding.txtSelectAll).setVisibility(View.VISIBLE);
                        } else {
                            BaseAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            ((TypefaceTextView) fragment.binding.txtSelectAll).setVisibility(View.GONE);
                            ((TypefaceTextView) fragment.binding.txtNoColumns).setVisibility(View.VISIBLE);
                            ((ListView) fragment.binding.list).setVisibility(View.GONE);
                        }
                    } else {
                        BaseAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }
            case 8:
                {
                    TabPickerFragment fragment = (TabPickerFragment) owner;
                    // On success with items, the empty text hides, the items are appended and
                    // clicks are enabled; with none, the empty text shows. The dialog is dismissed
                    // in both cases.
                    if ((Boolean) this.secondArg) {
                        boolean empty = ((ArrayList) this.firstArg).isEmpty();
                        PagerGroupCopyBinding binding = fragment.binding;
                        if (!empty) {
                            binding.emptyText.setVisibility(View.GONE);
                            fragment.tabItems.addAll((ArrayList) this.firstArg);
                            if (fragment.adapter != null) {
                                fragment.adapter.notifyDataSetChanged();
                            }
                            fragment.binding.list.setOnItemClickListener(fragment.itemClickListener);
                            int selectedCount = CategoryItem.countSelected(fragment.tabItems);
                            // Select-all is checked only when every tab item is selected: 3 of 3
                            // checks it, 2 of 3 does not.
                            fragment.binding.selectAll.setChecked(selectedCount != fragment.tabItems.size() ? false : allChecked);
                        } else {
                            binding.emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                    return;
                }
            case 9:
                {
                    ArrayList tabItems = (ArrayList) this.firstArg;
                    GroupSelectFragment fragment = (GroupSelectFragment) owner;
                    // Any result refreshes the adapter; only a successful non-empty load adds the
                    // items, hides the empty text and enables clicks.
                    if ((Boolean) this.secondArg) {
                        if (!tabItems.isEmpty()) {
                            fragment.binding.emptyText.setVisibility(View.GONE);
                            fragment.groups.addAll(tabItems);
                            BaseAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            fragment.binding.list.setOnItemClickListener(fragment.itemClickListener);
                        } else {
                            fragment.binding.emptyText.setVisibility(View.VISIBLE);
                            BaseAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        BaseAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                    return;
                }
            case 10:
                {
                    TabPresenter view = (TabPresenter) owner;
                    // Skipped when this task found another load in progress.
                    if (!(Boolean) this.firstArg) {
                        view.loaded = true;
                        if ((Boolean) this.resultHolder) {
                            view.updateGrid();
                        } else {
                            view.rebuildGrid();
                        }
                        // The loading flag is cleared before the callback, so a later reload is
                        // not skipped.
                        view.loading = Boolean.FALSE;
                        ((Runnable) this.secondArg).run();
                    }
                    return;
                }
            case 11:
                {
                    File file = (File) this.secondArg;
                    AttachmentFragment fragment = (AttachmentFragment) owner;
                    // For a new file the relations are added whether or not the save succeeded.
                    // The success flag then picks between an error alert and showLoading.
                    if (!(Boolean) this.firstArg) {
                        ArrayList files = new ArrayList<>();
                        files.add(file);
                        fragment.addFileRelations(files);
                    }
                    if (!(Boolean) this.resultHolder) {
                        DialogUtils.dismissDialogSafely(fragment.progressDialog);
                        FileAttachHelper.discardFile(file);
                        new AlertDialogBuilder(fragment.getActivity(), (android.content.DialogInterface.OnClickListener) null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.unknown_error));
                    } else {
                        fragment.showLoading();
                    }
                    return;
                }
            case 12:
                if ((Boolean) this.firstArg) {
                    DragHost callback = (DragHost) owner;
                    ArrayList values = (ArrayList) this.resultHolder;
                    // The picker dialog is reached through the DragHost's target. Its parent's
                    // pending list gets every value, and the dialog's item list is rebuilt as
                    // check items.
                    MarkTypePickerDialog picker = (MarkTypePickerDialog) callback.target;
                    MarkTypePickerDialog parentPicker = picker.fragment;
                    parentPicker.pendingItems.clear();
                    parentPicker.items.clear();
                    parentPicker.pendingItems.addAll(values);
                    int count = values.size();
                    int found = 0;
                    int position = 0;
                    int valueIndex = 0;
                    while (valueIndex < count) {
                        Object item = values.get(valueIndex);
                        valueIndex++;
                        MarkTypeValue value = (MarkTypeValue) item;
                        CheckItem checkItem = CheckItem.from(value);
                        // A row is checked only when both the text and the numeric value equal the
                        // column's current ones.
                        checkItem.checked = value.getValue() != null && value.getValue().equals(picker.columnValue.getValue()) && value.getNumericValue() != null
                                && value.getNumericValue().equals(picker.columnValue.getNumericValue());
                        // position counts the rows before the first text match. With values [A, B,
                        // C] and current value B the list scrolls to row 1; with no match it
                        // scrolls to row 0.
                        if (value.getValue().equals(picker.columnValue.getValue())) {
                            found = 1;
                        }
                        if (found == 0) {
                            position++;
                        }
                        picker.items.add(checkItem);
                    }
                    int scrollPosition = found != 0 ? position : index;
                    parentPicker.adapter.notifyDataSetChanged();
                    ((ListView) picker.binding.dependencies).post(new AnchorOffsetRunnable(picker, scrollPosition, (byte) 2));
                }
                return;
            case 13:
                {
                    MainActivity activity = (MainActivity) owner;
                    if (!(Boolean) this.resultHolder) {
                        FileAttachHelper.discardFile((File) this.secondArg);
                        // The alert is shown only while the activity is not finishing, since a
                        // dialog cannot be attached to an activity that is closing.
                        if (!activity.isFinishing()) {
                            new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null)
                                    .showTwoLineMessage(activity.getString(R.string.alert), activity.getString(R.string.unknown_error));
                        }
                    }
                    return;
                }
            case 14:
                {
                    GroupListFragment fragment = (GroupListFragment) owner;
                    // An error alert is shown on failure, but the dialog closes and reports
                    // ResultCode -1 in both cases.
                    if (!(Boolean) this.secondArg) {
                        new AlertDialogBuilder((Context) fragment.getActivity(), (DialogInterface.OnClickListener) null)
                                .showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.unknown_error));
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                    Bundle bundle = new Bundle();
                    bundle.putInt("ResultCode", -1);
                    fragment.getParentFragmentManager().setFragmentResult("RequestKeyMarkTypeUpdateValues", bundle);
                    fragment.dismiss();
                    return;
                }
            case 15:
                {
                    GroupDetailFragment fragment = (GroupDetailFragment) owner;
                    PlanningListView planningList = (PlanningListView) fragment.binding.planningList;
                    ArrayList events = fragment.pendingEvents;
                    ArrayList units = fragment.pendingUnits;
                    ArrayList listEvents = planningList.events;
                    listEvents.clear();
                    listEvents.addAll(events);
                    ArrayList listUnits = planningList.units;
                    listUnits.clear();
                    listUnits.addAll(units);
                    planningList.rebuildItems();
                    // Only the first fill calls runOrShowEmpty with the current time; after that
                    // loaded stays true for this list.
                    if (!planningList.loaded) {
                        Date now = Calendar.getInstance().getTime();
                        planningList.runOrShowEmpty(new FolderClickHandler(planningList, now, (byte) 23, false));
                        planningList.loaded = true;
                    }
                    // onLoaded is posted 50 ms later on a Handler bound to the current thread's
                    // looper.
                    new Handler().postDelayed((Runnable) this.secondArg, 50L);
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                    // resultHolder is cleared after dismissal, so this task no longer holds the
                    // dialog.
                    if ((ProgressDialog) this.resultHolder != null) {
                        this.resultHolder = null;
                    }
                    return;
                }
            case 16:
                {
                    PlanningYearViewController controller = (PlanningYearViewController) owner;
                    controller.items.clear();
                    controller.items.addAll((List) this.firstArg);
                    int groupCount = ((List) this.firstArg).size();
                    AiJobAlertViews views = controller.views;
                    // If the pager sits past the new last group it moves back: with 3 groups and
                    // current item 4 it goes to item 2.
                    if (((ViewPager2) views.pager).getCurrentItem() >= groupCount) {
                        ((ViewPager2) views.pager).setCurrentItem(groupCount - 1);
                    }
                    GroupPagerAdapter adapter = controller.adapter;
                    ArrayList groups = controller.items;
                    // The pager adapter's groups and its cached fragments are both cleared before
                    // the refill.
                    ArrayList adapterGroups = adapter.groups;
                    adapterGroups.clear();
                    adapter.fragments.clear();
                    adapterGroups.addAll(groups);
                    controller.adapter.notifyDataSetChanged();
                    // Without a fixed group, the title shows the first group's title.
                    if (controller.group == null && !controller.items.isEmpty()) {
                        ((TypefaceTextView) views.title).setText(((Group) controller.items.get(0)).getTitle());
                    }
                    controller.updateArrows(0);
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                    if ((ProgressDialog) this.resultHolder != null) {
                        this.resultHolder = null;
                    }
                    return;
                }
            case 17:
                {
                    ArrayList loadedItems = (ArrayList) this.firstArg;
                    BaseShareFragment fragment = (BaseShareFragment) owner;
                    ArrayList displayItems = fragment.selectedItems;
                    ArrayList sourceItems = fragment.rubrics;
                    if ((Boolean) this.secondArg) {
                        MultiCallback dataSource = fragment.getDataSource();
                        ArrayList colorItems = new ArrayList<>();
                        int count = loadedItems.size();
                        while (index < count) {
                            Object item = loadedItems.get(index);
                            index++;
                            CheckableItem colorItem;
                            // dataSource.kind 0 means the loaded items are holidays; any other
                            // kind treats them as rubrics. Each becomes an unchecked item coloured
                            // with the red colour resource, read from the matching dialog's
                            // context.
                            switch (dataSource.kind) {
                                case 0:
                                    {
                                        Holiday holiday = (Holiday) item;
                                        colorItem = new CheckableItem();
                                        colorItem.id = holiday.getId();
                                        colorItem.title = holiday.getName();
                                        colorItem.checked = Boolean.FALSE;
                                        colorItem.color = ((ShareHolidaysDialog) dataSource.target).getContext().getColor(R.color.additio_red);
                                        break;
                                    }
                                default:
                                    {
                                        Rubric rubric = (Rubric) item;
                                        colorItem = new CheckableItem();
                                        colorItem.id = rubric.getId();
                                        colorItem.title = rubric.getTitle();
                                        colorItem.checked = Boolean.FALSE;
                                        colorItem.color = ((ShareRubricsDialog) dataSource.target).getContext().getColor(R.color.additio_red);
                                        break;
                                    }
                            }
                            colorItems.add(colorItem);
                        }
                        // The raw items and the display items are replaced together, so both lists
                        // have the same order.
                        sourceItems.clear();
                        sourceItems.addAll(loadedItems);
                        displayItems.clear();
                        displayItems.addAll(colorItems);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                    return;
                }
            case 18:
                {
                    Bundle bundle = new Bundle();
                    // Each flag tells the caller whether tabs, columns or students got a new
                    // position.
                    bundle.putSerializable("TabsSorted", (Boolean) this.resultHolder);
                    bundle.putSerializable("ColumnsSorted", (Boolean) this.firstArg);
                    bundle.putSerializable("StudentsSorted", (Boolean) this.secondArg);
                    bundle.putInt("ResultCode", -1);
                    GroupSortDialog dialog = (GroupSortDialog) owner;
                    dialog.getParentFragmentManager().setFragmentResult("RequestKeySort", bundle);
                    dialog.dismiss();
                    return;
                }
            case 19:
                {
                    ArrayList chipItems = (ArrayList) this.firstArg;
                    StandardSkillDialog fragment = (StandardSkillDialog) owner;
                    ArrayList items = fragment.keySkillItems;
                    // The dialog is dismissed first. On success the chips fill both lists and
                    // selectedKeyItems gets them mapped by ValueMapper2 mode 2; with nothing
                    // loaded, the empty text shows only if keySkillItems is also empty.
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                    if ((Boolean) this.secondArg) {
                        if (!chipItems.isEmpty()) {
                            fragment.standardItems.addAll(chipItems);
                            items.addAll(chipItems);
                            ArrayList mappedItems = fragment.selectedKeyItems;
                            ValueMapper2 mapper = new ValueMapper2((byte) 2);
                            mappedItems.addAll(com.google.common.collect.Collections2.transform(chipItems, mapper));
                            fragment.notifyAdapters();
                            fragment.updateCheckboxes();
                        } else {
                            boolean empty = items.isEmpty();
                            MarkTypeListBinding binding = fragment.binding;
                            if (!empty) {
                                ((TypefaceTextView) binding.txtNoStandardSkillItems).setVisibility(View.GONE);
                            } else {
                                ((TypefaceTextView) binding.txtNoStandardSkillItems).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    return;
                }
            case 20:
                {
                    StandardSkillDialog fragment = (StandardSkillDialog) owner;
                    StandardSkillDialog parent = fragment.self;
                    if ((Boolean) this.secondArg) {
                        // The result goes to the parent's fragment manager while the parent is
                        // added, otherwise to the activity's fragment manager.
                        Bundle bundle = BundleUtils.withInt(-1, "ResultCode");
                        bundle.putSerializable("ColumnConfig", fragment.columnConfig);
                        (parent.isAdded() ? parent.getParentFragmentManager() : fragment.requireActivity().getSupportFragmentManager()).setFragmentResult("RequestKeyStandardSkillColumnConfig", bundle);
                        // If dismiss throws, the exception is printed and dismiss is called once
                        // more.
                        try {
                            fragment.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            fragment.dismiss();
                        }
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                    return;
                }
            case 21:
                {
                    TagItemsDialog screen = (TagItemsDialog) owner;
                    ArrayList items = screen.selectedItems;
                    if ((Boolean) this.secondArg) {
                        // On success the loaded items go into both allItems and selectedItems;
                        // with nothing loaded, the empty holder shows only when selectedItems is
                        // also empty.
                        if (!((ArrayList) this.firstArg).isEmpty()) {
                            screen.allItems.addAll((ArrayList) this.firstArg);
                            items.addAll((ArrayList) this.firstArg);
                            screen.adapter.notifyDataSetChanged();
                            screen.updateSelectAllState();
                        } else {
                            boolean empty = items.isEmpty();
                            ColumnEmptyBinding binding = screen.binding;
                            if (!empty) {
                                ((TypefaceTextView) binding.settingsHolder).setVisibility(View.GONE);
                            } else {
                                ((TypefaceTextView) binding.settingsHolder).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                    return;
                }
            case 22:
                {
                    boolean success = (Boolean) this.secondArg;
                    StudentsFragment fragment = (StudentsFragment) owner;
                    if (success) {
                        // The available students are shown unselected, in a new adapter kept in
                        // parentFragment.
                        fragment.selectedStudents = new ArrayList<>((ArrayList) this.firstArg);
                        StudentAdapter adapter = fragment.parentFragment = new StudentAdapter(fragment.context, fragment.selectedStudents, R.layout.list_item_add_work_group_student, Boolean.TRUE);
                        fragment.binding.tabList.setAdapter(adapter);
                        Boolean unchecked = Boolean.FALSE;
                        ArrayList selections = fragment.selectedStudents;
                        int count = selections.size();
                        while (index < count) {
                            Object item = selections.get(index);
                            index++;
                            ((StudentSelection) item).selected = unchecked;
                        }
                        fragment.binding.tabList.setOnItemClickListener(fragment.clickListener);
                        fragment.parentFragment.notifyDataSetChanged();
                    } else {
                        // With no student left to add, the list is hidden, the text shown and the
                        // select control made unclickable.
                        fragment.binding.tabList.setVisibility(View.GONE);
                        fragment.binding.selectAllText.setVisibility(View.VISIBLE);
                        fragment.binding.selectStudentsText.setClickable(false);
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                    return;
                }
            case 23:
                {
                    // No exception leads to onCancel; a caught exception goes to onError.
                    Exception exception = (Exception) this.secondArg;
                    FragmentHost2 host = (FragmentHost2) owner;
                    if (exception == null) {
                        host.onCancel();
                    } else {
                        host.onError(exception);
                    }
                    return;
                }
            case 24:
                {
                    ArrayList loadedItems = (ArrayList) this.firstArg;
                    StandardSkillConfigFragment fragment = (StandardSkillConfigFragment) owner;
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                    if ((Boolean) this.secondArg) {
                        boolean empty = loadedItems.isEmpty();
                        ArrayList items = fragment.skillItems;
                        if (!empty) {
                            items.addAll(loadedItems);
                            ArrayList mappedItems = fragment.standardItems;
                            // standardItems gets the loaded items mapped by ValueMapper2 mode 10.
                            ValueMapper2 mapper = new ValueMapper2((byte) 10);
                            mappedItems.addAll(com.google.common.collect.Collections2.transform(loadedItems, mapper));
                            fragment.adapter.notifyDataSetChanged();
                            fragment.updateSelectAllState();
                            // With no standard selected in the tab, the select-all row is clicked
                            // so all items start selected.
                            if (StandardSkillConfigFragment.filterSelected(fragment.skillItems).size() == 0) {
                                ((LinearLayout) fragment.bindings.outputFile).performClick();
                            }
                        } else {
                            boolean noItems = items.isEmpty();
                            AttachmentBinding binding = fragment.bindings;
                            if (!noItems) {
                                ((TypefaceTextView) binding.groupSection).setVisibility(View.GONE);
                            } else {
                                ((TypefaceTextView) binding.groupSection).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    return;
                }
            case 25:
                {
                    ArrayList tabItems = (ArrayList) this.firstArg;
                    TrimesterTabsFragment fragment = (TrimesterTabsFragment) owner;
                    if ((Boolean) this.secondArg) {
                        boolean empty = tabItems.isEmpty();
                        PagerGroupCopyBinding binding = fragment.binding;
                        if (!empty) {
                            binding.emptyText.setVisibility(View.GONE);
                            fragment.tabs.addAll(tabItems);
                            ArrayList mappedItems = fragment.selectedTabs;
                            ValueMapper2 mapper = new ValueMapper2((byte) 13);
                            mappedItems.addAll(com.google.common.collect.Collections2.transform(tabItems, mapper));
                            fragment.adapter.notifyDataSetChanged();
                            fragment.binding.list.setOnItemClickListener(fragment.onItemClickListener);
                        } else {
                            binding.emptyText.setVisibility(View.VISIBLE);
                        }
                        fragment.updateSelectAllCheckbox();
                        // With no tab in the configuration, select-all is checked, overriding what
                        // updateSelectAllCheckbox set.
                        if (fragment.tabConfiguration.getTabs().isEmpty()) {
                            fragment.binding.selectAll.setChecked(true);
                        }
                    }
                    DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                    return;
                }
            case 26:
                updateTodayView();
                return;
            // After the work group is deleted, the render task runs and the progress dialog is
            // dismissed.
            default:
                ((SurfaceRenderTask) owner).run();
                DialogUtils.dismissDialogSafely((ProgressDialog) this.resultHolder);
                return;
        }
    }

    /**
     * Prepares the owner and the slots for the current code before start. It shows or configures
     * progress dialogs, clears lists that will be refilled, creates result lists and seeds flags.
     * Some cases end with break or have no return and fall into a later case's return, which does
     * nothing more.
     */
    @Override
    public final void onPrepareTask() {
        byte type = this.taskType;
        Object owner = this.target;
        switch (type) {
            case 0:
                {
                    Object instance = SyncClient.INSTANCE;
                    // The connector is obtained here and kept in resultHolder for the request in
                    // start.
                    this.resultHolder = SyncClient.getTeachersConnector();
                    return;
                }
            case 1:
                {
                    Object instance = SyncClient.INSTANCE;
                    this.resultHolder = SyncClient.getTeachersConnector();
                    return;
                }
            case 2:
                // The mark type DAO and an empty list are set up for case 2 in start.
                firstArg = ((AppCommons) ((MarkTypePickerFragment) owner).context).getDaoSession().getMarkTypeDao();
                this.resultHolder = new ArrayList<>();
                return;
            case 3:
                {
                    ContactStudentsFragment fragment = (ContactStudentsFragment) owner;
                    // The lists are cleared and the adapter refreshed, so old students disappear
                    // while loading.
                    fragment.studentItems.clear();
                    fragment.withoutEmail.clear();
                    BaseAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 4:
                {
                    ProgressDialog dialog = (ProgressDialog) this.resultHolder;
                    EventDialogFragment fragment = (EventDialogFragment) owner;
                    dialog.setMessage(fragment.getContext().getString(R.string.loading));
                    dialog.show();
                    Context applicationContext = fragment.getContext().getApplicationContext();
                    // The ContextHolder built from the application context is what start passes to
                    // deleteFromCalendar.
                    firstArg = new ContextHolder(applicationContext, '\0');
                    return;
                }
            case 5:
                {
                    RelatedFilesFragment fragment = (RelatedFilesFragment) owner;
                    Dialog dialog = fragment.progressDialog;
                    // The fragment's own progress dialog is shown only when it exists and is not
                    // already showing, and it cannot be cancelled by the user.
                    if (dialog != null && !dialog.isShowing()) {
                        fragment.progressDialog.setCanceledOnTouchOutside(false);
                        fragment.progressDialog.setCancelable(false);
                        fragment.progressDialog.setMessage(fragment.getString(R.string.loading));
                        fragment.progressDialog.show();
                    }
                    return;
                }
            case 6:
                {
                    FilesFragment fragment = (FilesFragment) owner;
                    Dialog dialog = fragment.progressDialog;
                    if (dialog != null && !dialog.isShowing()) {
                        fragment.progressDialog.setCanceledOnTouchOutside(false);
                        fragment.progressDialog.setCancelable(false);
                        fragment.progressDialog.setMessage(fragment.getString(R.string.loading));
                        fragment.progressDialog.show();
                    }
                    return;
                }
            case 7:
                {
                    FormulaFxTabsFragment fragment = (FormulaFxTabsFragment) owner;
                    ((TypefaceTextView) fragment.binding.txtSelectAll).setVisibility(View.GONE);
                    fragment.columns.clear();
                    BaseAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    ((ArrayList) this.resultHolder).clear();
                    return;
                }
            case 8:
                {
                    ProgressDialog dialog = (ProgressDialog) this.resultHolder;
                    TabPickerFragment fragment = (TabPickerFragment) owner;
                    // Only the message and the item list are prepared here; onStart dismisses this
                    // dialog after loading.
                    dialog.setMessage(fragment.getString(R.string.loading));
                    fragment.tabItems.clear();
                    return;
                }
            case 9:
                {
                    ProgressDialog dialog = (ProgressDialog) this.resultHolder;
                    GroupSelectFragment fragment = (GroupSelectFragment) owner;
                    dialog.setMessage(fragment.getString(R.string.loading));
                    fragment.groups.clear();
                    BaseAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 10:
                {
                    TabPresenter view = (TabPresenter) owner;
                    // A load already in progress marks this task to be skipped
                    if (view.loading) {
                        firstArg = Boolean.TRUE;
                    } else {
                        // Otherwise this task sets the loading flag and empties the item, student
                        // and filter lists, which start refills.
                        view.loading = Boolean.TRUE;
                        view.items.clear();
                        view.studentGroups.clear();
                        view.filteredStudents.clear();
                    }
                    return;
                }
            case 11:
                {
                    AttachmentFragment fragment = (AttachmentFragment) owner;
                    Dialog dialog = fragment.progressDialog;
                    if (dialog != null && !dialog.isShowing()) {
                        fragment.progressDialog.setCanceledOnTouchOutside(false);
                        fragment.progressDialog.setCancelable(false);
                        fragment.progressDialog.setMessage(fragment.getString(R.string.loading));
                        fragment.progressDialog.show();
                    }
                    return;
                }
            case 12:
                // An empty list for the mark type values that start collects.
                this.resultHolder = new ArrayList<>();
                return;
            // Nothing is prepared for the main activity's file save.
            case 13:
                break;
            case 14:
                {
                    ProgressDialog dialog = (ProgressDialog) this.resultHolder;
                    // The dialog cannot be dismissed by touch or back while the column values are
                    // written.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setMessage(((GroupListFragment) owner).getString(R.string.loading));
                    dialog.show();
                    break;
                }
            case 15:
                {
                    ProgressDialog dialog = (ProgressDialog) this.resultHolder;
                    // The dialog is shown only if present; onStart clears resultHolder after
                    // dismissing it.
                    if (dialog != null) {
                        dialog.setMessage(((Activity) firstArg).getString(R.string.loading));
                        ((ProgressDialog) this.resultHolder).show();
                    }
                    return;
                }
            case 16:
                {
                    ProgressDialog dialog = (ProgressDialog) this.resultHolder;
                    if (dialog != null) {
                        dialog.setMessage(((Activity) secondArg).getString(R.string.loading));
                        ((ProgressDialog) this.resultHolder).show();
                    }
                    return;
                }
            case 18:
                {
                    // All three change flags start FALSE, and the case then falls through to case
                    // 17's return.
                    Boolean notSorted = Boolean.FALSE;
                    this.resultHolder = notSorted;
                    firstArg = notSorted;
                    secondArg = notSorted;
                }
            case 17:
                return;
            case 19:
                {
                    StandardSkillDialog fragment = (StandardSkillDialog) owner;
                    // The lists are cleared and the adapters notified before the standards load.
                    fragment.standardItems.clear();
                    fragment.notifyAdapters();
                    fragment.keySkillItems.clear();
                    fragment.selectedKeyItems.clear();
                    ProgressDialog dialog = (ProgressDialog) this.resultHolder;
                    dialog.setMessage(fragment.getString(R.string.loading));
                    dialog.show();
                    return;
                }
            case 20:
                {
                    ProgressDialog dialog = (ProgressDialog) this.resultHolder;
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    // Shows the recalculating message while the links are saved, in a dialog that
                    // cannot be cancelled.
                    dialog.setMessage(((StandardSkillDialog) owner).getString(R.string.skills_and_standards_alert_recalculating));
                    dialog.show();
                    return;
                }
            case 21:
                {
                    TagItemsDialog screen = (TagItemsDialog) owner;
                    screen.allItems.clear();
                    screen.selectedItems.clear();
                    ProgressDialog dialog = (ProgressDialog) this.resultHolder;
                    dialog.setMessage(screen.getString(R.string.loading));
                    dialog.show();
                    return;
                }
            case 22:
                {
                    ProgressDialog dialog = (ProgressDialog) this.resultHolder;
                    dialog.setMessage(((StudentsFragment) owner).getString(R.string.loading));
                    dialog.show();
                    return;
                }
            case 24:
                {
                    // After the dialog is shown, this case falls through into case 23's return.
                    StandardSkillConfigFragment fragment = (StandardSkillConfigFragment) owner;
                    fragment.skillItems.clear();
                    fragment.standardItems.clear();
                    ProgressDialog dialog = (ProgressDialog) this.resultHolder;
                    dialog.setMessage(fragment.getString(R.string.loading));
                    dialog.show();
                }
            case 23:
                return;
            case 25:
                {
                    // Only the message and the lists are prepared here; onStart dismisses this
                    // dialog after loading.
                    ProgressDialog dialog = (ProgressDialog) this.resultHolder;
                    TrimesterTabsFragment fragment = (TrimesterTabsFragment) owner;
                    dialog.setMessage(fragment.getString(R.string.loading));
                    fragment.tabs.clear();
                    fragment.selectedTabs.clear();
                    return;
                }
            // The today view starts with an empty dayItems, a list for the app's own events in
            // resultHolder and one for device calendar events in firstArg.
            case 26:
                ((TodayFragment) owner).dayItems.clear();
                this.resultHolder = new ArrayList<>();
                firstArg = new ArrayList<>();
                return;
            // Work-group deletion shows the dialog with the loading text taken from the context in
            // firstArg.
            default:
                {
                    ProgressDialog dialog = (ProgressDialog) this.resultHolder;
                    dialog.setMessage(((Context) firstArg).getString(R.string.loading));
                    dialog.show();
                    return;
                }
        }
    }
}
