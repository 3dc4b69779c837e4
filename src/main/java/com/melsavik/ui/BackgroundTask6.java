/*
 * Runs the loading and saving work of many screens through one task type: the byte kind picks a
 * branch, target is the screen object that branch casts to, and state carries a per-kind payload
 * such as a success flag, a result list, a progress dialog, a Context or a URL. Each kind is split
 * over three methods that the code relies on running in the order onPrepareTask, start, onStart.
 * onPrepareTask empties the screen's lists and shows progress, start queries the database,
 * computes or waits, and onStart turns what start left on the target or in state into adapters,
 * tree rows, views or fragment results. Failures caught in start mostly set state to Boolean.FALSE
 * so that onStart skips its list building, while the structure copy reports failure through
 * copyFailed instead.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.custom.RichEditor;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.AttendanceMarkType;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.File;
import com.melsavik.model.FileRelation;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.Note;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricRow;
import com.melsavik.model.RubricValue;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.SortListView;
import com.melsavik.widget.TypefaceTextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class BackgroundTask6 extends AbstractAndroidBackend {
    /**
     * Selects the branch in start, onPrepareTask and onStart. Most constructors fix it, while the
     * two that take a byte let the caller choose it; the branch that casts target to
     * CopyStructureDialog is kind 3 and the one that casts to RubricGridDialog is kind 12.
     */
    public final byte kind;
    /**
     * The object the branch works on. Each branch casts it to the one type it expects, so a kind
     * paired with a target of another type fails with a ClassCastException in whichever method
     * runs first.
     */
    public final Object target;
    /**
     * Per-kind payload shared by the three methods: a Boolean success flag for the list loads, the
     * statistics list for kind 0, a Context for kind 10, the structure text for kind 5, a URL
     * string for kind 11, a changed flag for kind 13, and a ProgressDialog for kinds 3, 12 and the
     * default branch. It is not final because onPrepareTask and start overwrite it for some kinds.
     */
    public Object state;
    /**
     * Set only by the kind 3 copy when it throws, and read by onStart to choose between the error
     * alert and posting the result. Being volatile, the write made in start is visible to
     * whichever thread later runs onStart.
     */
    private volatile boolean copyFailed;

    /**
     * Kind 10 keeps the receiver's PendingResult as target so that start can finish it once the
     * pending events are processed; the Context goes into state for Event.processPending.
     */
    public BackgroundTask6(Context context, BroadcastReceiver.PendingResult pendingResult) {
        super((byte) 0);
        this.kind = 10;
        this.state = context;
        this.target = pendingResult;
    }

    /** Kind 5: the planning sessions import dialog reads the structure (state) it was given. */
    public BackgroundTask6(ImportStructureSessionsFragment importStructureSessionsFragment) {
        // start hands this text to ShareStructureHelper.parsePlannings. The string reference is
        // captured here, so a later reassignment of structureText on the fragment is not seen by
        // this task.
        super((byte) 0);
        this.kind = 5;
        this.target = importStructureSessionsFragment;
        this.state = importStructureSessionsFragment.structureText;
    }

    /**
     * Kind 9 lists every group. TRUE is the success flag; start drops it to FALSE if the query
     * throws, and onStart then leaves the list as onPrepareTask cleared it.
     */
    public BackgroundTask6(GroupListFragment groupListFragment) {
        super((byte) 0);
        this.kind = 9;
        this.target = groupListFragment;
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 15 collects the student's visible groups. The flag turns FALSE only when start throws,
     * and onStart notifies the adapter whatever its value.
     */
    public BackgroundTask6(StudentGroupsFragment studentGroupsFragment) {
        super((byte) 0);
        this.kind = 15;
        this.target = studentGroupsFragment;
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 8 computes the rubric result. While the flag is TRUE onStart posts the value and closes
     * the fragment; once start sets it to FALSE, onStart shows the error alert instead.
     */
    public BackgroundTask6(MagicBoxFragment magicBoxFragment) {
        super((byte) 0);
        this.kind = 8;
        this.target = magicBoxFragment;
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 1 fills the attendance checklist; the TRUE flag lets onStart build the items unless
     * loading the default mark type threw.
     */
    public BackgroundTask6(CalculatedAttendanceDialog calculatedAttendanceDialog) {
        super((byte) 0);
        this.kind = 1;
        this.target = calculatedAttendanceDialog;
        this.state = Boolean.TRUE;
    }

    /**
     * state stays null here. For kind 3, onPrepareTask stores the progress dialog in it, or sets
     * null again when the activity is finishing, and onStart passes whichever it holds to
     * dismissDialogSafely.
     */
    public BackgroundTask6(CopyStructureDialog taskHost, byte b) {
        super((byte) 0);
        this.kind = b;
        this.target = taskHost;
    }

    /** Kind 12: RubricGridDialog's grid load (no state until onPrepareTask's progress dialog). */
    public BackgroundTask6(RubricGridDialog rubricGridDialog, byte b) {
        // onStart dismisses whatever onPrepareTask stored in state, which is still null when the
        // activity was missing or finishing.
        super((byte) 0);
        this.kind = b;
        this.target = rubricGridDialog;
    }

    /**
     * Kind 0 collects statistics into this fresh list during start, and onStart copies it into the
     * dialog's items, so the dialog's own list is touched only in onPrepareTask and onStart.
     */
    public BackgroundTask6(AttendanceSummaryDialog attendanceSummaryDialog) {
        super((byte) 0);
        this.kind = 0;
        this.target = attendanceSummaryDialog;
        this.state = new ArrayList();
    }

    /**
     * Kind 2: start fills contactGroups and onStart turns them into the folder tree; a query
     * failure sets the flag to FALSE and the tree is not rebuilt.
     */
    public BackgroundTask6(ContactGroupsFragment contactGroupsFragment) {
        super((byte) 0);
        this.kind = 2;
        this.target = contactGroupsFragment;
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 4 builds the group list of the copy wizard, ticking the group the wizard already chose;
     * TRUE is the success flag that a failed query clears.
     */
    public BackgroundTask6(GroupCopyListFragment groupCopyListFragment) {
        super((byte) 0);
        this.kind = 4;
        this.target = groupCopyListFragment;
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 7 loads the attached files. The flag decides whether onStart builds the file tree or
     * only redraws the current adapter; in both cases the progress dialog is dismissed at the end.
     */
    public BackgroundTask6(AttachmentFragment attachmentFragment) {
        super((byte) 0);
        this.kind = 7;
        this.target = attachmentFragment;
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 16 lists groups for import; onStart builds the tree only while this flag is still TRUE.
     */
    public BackgroundTask6(GroupImportFragment groupImportFragment) {
        super((byte) 0);
        this.kind = 16;
        this.target = groupImportFragment;
        this.state = Boolean.TRUE;
    }

    /**
     * Kind 14 groups the student's events by day; start leaves one list per day in eventItems and
     * sets FALSE only if that pass throws.
     */
    public BackgroundTask6(StudentEventsFragment studentEventsFragment) {
        super((byte) 0);
        this.kind = 14;
        this.target = studentEventsFragment;
        this.state = Boolean.TRUE;
    }

    /**
     * The default branch uses this progress dialog. It is built here from getActivity, so the
     * dialog fragment has to be attached to an activity when the task is created; onPrepareTask
     * shows it only while no templates are listed.
     */
    public BackgroundTask6(DialogFragmentC noteTemplatesDialog) {
        super((byte) 0);
        this.kind = 17;
        this.target = noteTemplatesDialog;
        this.state = new ProgressDialog(noteTemplatesDialog.getActivity(), R.style.ProgressDialog);
    }

    /**
     * Used for kinds with no dedicated constructor. Going by the casts, kind 6 expects an
     * InviteSubscriptionDialog, kind 11 a RichEditor with the URL string as state, and kind 13 a
     * SortCategoryDialog, whose state onPrepareTask resets to FALSE anyway.
     */
    public BackgroundTask6(Object obj, Object obj2, byte b) {
        super((byte) 0);
        this.kind = b;
        this.target = obj;
        this.state = obj2;
    }

    /**
     * Does each kind's data work: database queries, the rubric calculation, the structure copy,
     * session scheduling, or waiting for the editor. Results go into fields of the target or into
     * state for onStart to apply. Views are only created, never attached, here: kind 12 builds the
     * value cell views that onStart later adds to the grid.
     */
    @Override
    public final void start() {
        switch (this.kind) {
            case 0:
                // collectMarkStatistics covers the dialog's group between its start and end dates.
                // addAll runs only after the call returns, so a failure adds nothing and onStart
                // shows an empty list rather than partial rows.
                try {
                    ((ArrayList) this.state).addAll(StatRowItem.collectMarkStatistics(((AttendanceSummaryDialog) this.target).studentGroup, ((AttendanceSummaryDialog) this.target).startDate,
                            ((AttendanceSummaryDialog) this.target).endDate));
                    return;
                } catch (Exception e) {
                    // The failure is passed to the shared ErrorReporter; state is left as the
                    // list, so onStart still runs its copy and redraw.
                    int reportingLevel = ErrorReporter.state;
                    ErrorReporter.getInstance().report(e);
                    return;
                }
            case 1:
                CalculatedAttendanceDialog calculatedAttendanceDialog = (CalculatedAttendanceDialog) this.target;
                try {
                    // The session comes from the dialog's context cast to AppCommons, so that
                    // context has to be the application object; the default mark type's values
                    // become the raw checklist entries.
                    MarkType markType = MarkType.getDefault(((AppCommons) calculatedAttendanceDialog.context).getDaoSession());
                    ArrayList arrayList = calculatedAttendanceDialog.selectedItems;
                    // selectedItems was emptied in onPrepareTask, so this addAll leaves exactly
                    // the default type's values for onStart to wrap.
                    if (arrayList != null) {
                        arrayList.addAll(markType.getValues());
                    }
                    return;
                } catch (Exception e) {
                    int reportingLevel = ErrorReporter.state;
                    ErrorReporter.getInstance().report(e);
                    // The failure is both reported and flagged, so onStart builds no checklist at
                    // all.
                    this.state = Boolean.FALSE;
                    return;
                }

            case 2:
                ContactGroupsFragment contactGroupsFragment = (ContactGroupsFragment) this.target;
                try {
                    // The same all-groups query as kinds 4 and 9 (null filters and both flags
                    // false); the result stays on the fragment for onStart.
                    contactGroupsFragment.contactGroups = Group.queryGroups(((AppCommons) contactGroupsFragment.context).getDaoSession(), null, null, false, false);
                    return;
                } catch (Exception unused3) {
                    this.state = Boolean.FALSE;
                    return;
                }

            case 3:
                CopyStructureDialog copyStructureDialog = (CopyStructureDialog) this.target;
                // The session is reached through the dialog's application context, so the dialog
                // must still have a context when start runs.
                DaoSession daoSession = ((AppCommons) copyStructureDialog.getContext().getApplicationContext()).getDaoSession();
                SQLiteDatabase database = daoSession.getDatabase();
                // The copy runs in one transaction. It is marked successful only when the import
                // returns, and endTransaction in finally rolls back whatever a throwing copy had
                // written. The tabs ticked on the chosen group's page (with their ticked columns)
                // go through the structure share document (ShareStructureHelper.exportStructure, as
                // GroupStructureShareFragment shares them) and are imported as new tabs of the group
                // the wizard was opened on.
                database.beginTransaction();
                try {
                    Group group = copyStructureDialog.initialGroup;
                    Context context = copyStructureDialog.getContext();
                    // Collections2.filter gives a live filtered view of the second page's rows;
                    // copying it into a new list fixes the selection before the export walks it.
                    ArrayList selectedTabs = new ArrayList(com.google.common.collect.Collections2.filter(copyStructureDialog.secondPage.groups, new GroupPredicate((byte) 3)));
                    ShareStructureHelper.importVersionedStructure(context, ShareStructureHelper.exportStructure(selectedTabs), group, AppConstants.IMPORT_MODE_NEW_TABS, null);
                    database.setTransactionSuccessful();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is only printed here, so onStart learns of the failure solely
                    // through this flag; the finally block still ends the transaction without
                    // marking it successful.
                    this.copyFailed = true;
                    return;
                } finally {
                    database.endTransaction();
                }

            case 4:
                GroupCopyListFragment groupCopyListFragment = (GroupCopyListFragment) this.target;
                try {
                    // items feeds the copy list that onStart builds; on failure the flag turns
                    // FALSE and the rows stay as onPrepareTask cleared them.
                    groupCopyListFragment.items = Group.queryGroups(((AppCommons) groupCopyListFragment.context).getDaoSession(), null, null, false, false);
                    return;
                } catch (Exception unused4) {
                    this.state = Boolean.FALSE;
                    return;
                }

            case 5:
                ImportStructureSessionsFragment importStructureSessionsFragment = (ImportStructureSessionsFragment) this.target;
                // Cleared first so a rerun does not append the session names a second time; the
                // keys of the parsed planning map become the entries, in that map's iteration
                // order. A parse failure is not caught here.
                importStructureSessionsFragment.itemsList.clear();
                importStructureSessionsFragment.itemsList.addAll(ShareStructureHelper.parsePlannings((String) this.state, false, false).keySet());
                return;
            case 6:
                try {
                    // The runnable goes to the session's runIfOnline; anything thrown while
                    // scheduling is printed and dropped, and onStart does nothing for this kind,
                    // so no error reaches the user from here.
                    ActionRunnable3 actionRunnable3 = new ActionRunnable3(this, (byte) 27);
                    ((InviteSubscriptionDialog) this.target).session.runIfOnline(actionRunnable3, null, null);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 7:
                AttachmentFragment attachmentFragment = (AttachmentFragment) this.target;
                try {
                    ArrayList arrayList2 = attachmentFragment.pendingFiles;
                    ArrayList arrayList3 = attachmentFragment.attachments;
                    // Each relation's file is loaded through the File DAO into a temporary list,
                    // which is appended to pendingFiles only after every load succeeds, so a
                    // failure part way leaves pendingFiles as onPrepareTask cleared it.
                    ArrayList arrayList4 = new ArrayList();
                    AdditioBaseDao fileDao = attachmentFragment.daoSession.getFileDao();
                    for (Object obj : arrayList3) {
                        arrayList4.add((File) fileDao.load(((FileRelation) obj).getFileId()));
                    }
                    arrayList2.addAll(arrayList4);
                    return;
                } catch (Exception unused5) {
                    this.state = Boolean.FALSE;
                    return;
                }
            case 8:
                MagicBoxFragment magicBoxFragment = (MagicBoxFragment) this.target;
                // With no collected values the column gets null numeric and display values;
                // otherwise the fragment's calculateValue gives the base number that each result
                // type below scales.
                if (!magicBoxFragment.values.isEmpty()) {
                    Double calculateValue = magicBoxFragment.calculateValue(magicBoxFragment.values);
                    double rounded = 0.0d;
                    Double d = 0.0d;
                    String str = "";
                    // The pattern 0.## keeps at most two decimals and drops trailing zeros: 7.5
                    // prints as 7.5, 7.456 as 7.46 and 8.0 as 8.
                    DecimalFormat decimalFormat = new DecimalFormat("0.##");
                    int calculationType = magicBoxFragment.rubric.getResultType();
                    // Result type 0 scales the calculated value to the rubric's mark scale: 0.75
                    // with a scale of 10 gives 7.5 before applyRounding. When maxScore is not
                    // positive, rounded stays 0 and the result is 0.
                    if (calculationType == 0) {
                        if (magicBoxFragment.rubric.getMaxScore() > 0.0d) {
                            rounded = WindowUtils.applyRounding(magicBoxFragment.columnConfig, magicBoxFragment.rubric.getMarkScale() * calculateValue.doubleValue());
                        }
                        d = rounded;
                        str = decimalFormat.format(d);
                    } else if (calculationType == 1) {
                        if (magicBoxFragment.rubric.getMaxScore() > 0.0d) {
                            rounded = WindowUtils.applyRounding(magicBoxFragment.columnConfig, calculateValue.doubleValue() * 100.0d);
                        }
                        str = CommonHelpers.concat(decimalFormat.format(Double.valueOf(rounded)), " %");
                        d = rounded / 100.0d;
                    } else if (calculationType == 2) {
                        if (Boolean.TRUE.equals(magicBoxFragment.rubric.getUseMaxValue()) && magicBoxFragment.rubric.getMaxValue() != null) {
                            if (magicBoxFragment.rubric.getMaxScore() > 0.0d) {
                                rounded = WindowUtils.applyRounding(magicBoxFragment.columnConfig, magicBoxFragment.rubric.getMaxValue() * calculateValue.doubleValue());
                            }
                            calculateValue = rounded;
                        }
                        str = decimalFormat.format(calculateValue);
                        d = calculateValue;
                    }
                    // Any other result type reaches here with the numeric value 0.0 and an empty
                    // display string.
                    magicBoxFragment.columnValue.setNumericValue(d);
                    magicBoxFragment.columnValue.setDisplayValue(str);
                } else {
                    magicBoxFragment.columnValue.setNumericValue(null);
                    magicBoxFragment.columnValue.setDisplayValue(null);
                }
                // Only setSourceValues is guarded; its failure sets the flag that makes onStart
                // show the error alert instead of returning the value.
                try {
                    magicBoxFragment.columnValue.setSourceValues(magicBoxFragment.values);
                    return;
                } catch (Exception unused6) {
                    this.state = Boolean.FALSE;
                    return;
                }
            case 9:
                GroupListFragment groupListFragment = (GroupListFragment) this.target;
                try {
                    // The full group list; onStart later marks every one of these groups as
                    // selected.
                    groupListFragment.groups = Group.queryGroups(((AppCommons) groupListFragment.context).getDaoSession(), null, null, false, false);
                    return;
                } catch (Exception unused7) {
                    this.state = Boolean.FALSE;
                    return;
                }
            case 10:
                try {
                    // finish runs in finally so the broadcast's PendingResult is completed even
                    // when processing throws; the exception itself is not caught and still leaves
                    // start.
                    Event.processPending((Context) this.state);
                    return;
                } finally {
                    ((BroadcastReceiver.PendingResult) this.target).finish();
                }

            case 11:
                // Waits until the editor reports that it is ready.
                while (!((RichEditor) this.target).ready) {
                    // wait needs this object's monitor, hence the synchronized block. Each pass
                    // waits at most 100 ms before ready is read again, and an interrupt is printed
                    // while the loop keeps polling.
                    synchronized (this) {
                        try {
                            wait(100L);
                        } catch (InterruptedException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
                return;
            case 12:
                RubricGridDialog rubricGridDialog = (RubricGridDialog) this.target;
                // A fresh CellMatrix is made, and the rubric's cached column and row lists are
                // reset and the rubric refreshed before reading, so cells from an earlier load are
                // not reused.
                rubricGridDialog.valueGrid = new CellMatrix();
                rubricGridDialog.rubric.resetRubricColumnList(); rubricGridDialog.rubric.resetRubricRowList();
                rubricGridDialog.rubric.refresh();
                List values;
                // If the rubric's own accessor throws, the values are read instead with the
                // session from the application context; columns and rows below use the same
                // fallback.
                try {
                    values = rubricGridDialog.rubric.getValues();
                } catch (Exception e) {
                    DaoSession session = ((AppCommons) rubricGridDialog.context.getApplicationContext()).getDaoSession();
                    values = rubricGridDialog.rubric.getValuesFromDb(session);
                }
                List columns;
                try {
                    columns = rubricGridDialog.rubric.getColumns();
                } catch (Exception e) {
                    DaoSession session = ((AppCommons) rubricGridDialog.context.getApplicationContext()).getDaoSession();
                    columns = rubricGridDialog.rubric.getColumnsFromDb(session);
                }
                List rows;
                try {
                    rows = rubricGridDialog.rubric.getRows();
                } catch (Exception e) {
                    DaoSession session = ((AppCommons) rubricGridDialog.context.getApplicationContext()).getDaoSession();
                    rows = rubricGridDialog.rubric.getRowsFromDb(session);
                }
                // Pairs each column with each row and takes the first value whose column and row
                // ids both match. A matched value is removed so later pairs scan fewer values, and
                // a pair with no value leaves its cell unset. With two columns and three rows, the
                // value for column index 1 and row index 2 goes to put(1, 2) and, being in the
                // last row, also gets the bottom border.
                int i = 0;
                for (RubricColumn rubricColumn : (List<RubricColumn>) columns) {
                    int i2 = 0;
                    for (RubricRow rubricRow : (List<RubricRow>) rows) {
                        Iterator it = values.iterator();
                        while (it.hasNext()) {
                            RubricValue rubricValue = (RubricValue) it.next();
                            if (!Objects.equals(rubricValue.getRubricColumnId(), rubricColumn.getId())
                                    || !Objects.equals(rubricValue.getRubricRowId(), rubricRow.getId())) {
                                continue;
                            }
                            GridRubricValueView gridRubricValueView = new GridRubricValueView(rubricGridDialog.context);
                            gridRubricValueView.setWidth(rubricGridDialog.columnWidth);
                            gridRubricValueView.setHeight(rubricGridDialog.rowHeight);
                            gridRubricValueView.setBorderRight(rubricGridDialog.cellMarginRight);
                            gridRubricValueView.setBorderRightColor(rubricGridDialog.gridBackgroundColor);
                            gridRubricValueView.setBorderTop(rubricGridDialog.cellMarginTop);
                            gridRubricValueView.setBorderTopColor(rubricGridDialog.gridBackgroundColor);
                            gridRubricValueView.setRealBackgroundColor(-1);
                            gridRubricValueView.setBackgroundColor(-7829368);
                            gridRubricValueView.setTextSize((int) DimensionUtils.getDimension(rubricGridDialog.resources, R.dimen.grid_rubric_text_size_item));
                            gridRubricValueView.setTextTypeface(RubricGridDialog.lightTypeface);
                            if (i2 == rows.size() - 1) {
                                gridRubricValueView.setBorderBottom(rubricGridDialog.cellMarginTop);
                                gridRubricValueView.setBorderBottomColor(rubricGridDialog.gridBackgroundColor);
                            }
                            rubricValue.setView(gridRubricValueView);
                            rubricGridDialog.valueGrid.put(i, i2, rubricValue);
                            it.remove();
                            break;
                        }
                        i2++;
                    }
                    i++;
                }
                return;
            case 13:
                SortCategoryDialog sortCategoryDialog = (SortCategoryDialog) this.target;
                // A non-empty sorted list replaces selectedColumns with the columns loaded by each
                // item's id, in the list's order; an empty one keeps whatever selectedColumns
                // already held.
                if (!((SortListView) sortCategoryDialog.binding.third).getSortedListItems().isEmpty()) {
                    sortCategoryDialog.selectedColumns.clear();
                    ArrayList arrayList5 = new ArrayList();
                    Iterator it2 = ((SortListView) sortCategoryDialog.binding.third).getSortedListItems().iterator();
                    while (it2.hasNext()) {
                        arrayList5.add((ColumnConfig) sortCategoryDialog.columnConfigDao.load(((SortItem) it2.next()).id));
                    }
                    sortCategoryDialog.selectedColumns.addAll(arrayList5);
                }
                // A child column whose id matches the selected column at the same index gets that
                // index as its position, but is written only if the position differs, and only a
                // write sets state to TRUE. Example: children A at 0 and B at 1 sorted as B, A: B
                // moves to 0 and A to 1, two updates, TRUE. Indexes past the selection's size are
                // left alone.
                if (sortCategoryDialog.selectedColumns != null) {
                    List columns2 = sortCategoryDialog.columnConfig.getChildColumns();
                    for (int i3 = 0; i3 < columns2.size(); i3++) {
                        if (i3 < sortCategoryDialog.selectedColumns.size()) {
                            Iterator it3 = columns2.iterator();
                            while (it3.hasNext()) {
                                ColumnConfig columnConfig = (ColumnConfig) it3.next();
                                if (columnConfig.getId().equals(((ColumnConfig) sortCategoryDialog.selectedColumns.get(i3)).getId()) && columnConfig.getPosition().intValue() != i3) {
                                    this.state = Boolean.TRUE;
                                    columnConfig.setPosition(i3);
                                    sortCategoryDialog.daoSession.update(columnConfig);
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            case 14:
                StudentEventsFragment studentEventsFragment = (StudentEventsFragment) this.target;
                // Only a valid student in an enabled group is loaded; otherwise eventItems stays
                // the empty list onPrepareTask made, and onStart shows the empty state.
                if (studentEventsFragment.student != null && studentEventsFragment.student.isValid() && studentEventsFragment.group != null && studentEventsFragment.group.isEnabled()) {
                    studentEventsFragment.student.refresh();
                    StudentGroup findStudentGroup = studentEventsFragment.student.findStudentGroup(studentEventsFragment.group);
                    if (findStudentGroup != null) {
                        // The event list is reset after the student refresh so that getEvents
                        // reads it again for this run.
                        findStudentGroup.resetEventList();
                        try {
                            Calendar instance = Calendar.getInstance();
                            // A dateFormat equal to "true" makes Monday the first day of the week,
                            // anything else Sunday; setting DAY_OF_WEEK to that day moves the
                            // calendar to the start of the current week, and the first event's
                            // date replaces it when there are events.
                            if ("true".equals(studentEventsFragment.dateFormat)) {
                                instance.setFirstDayOfWeek(2);
                            } else {
                                instance.setFirstDayOfWeek(1);
                            }
                            instance.set(7, instance.getFirstDayOfWeek());
                            if (!findStudentGroup.getEvents().isEmpty()) {
                                instance.setTime(((Event) findStudentGroup.getEvents().get(0)).getDate());
                            }
                            // Hour, minute, second and millisecond are zeroed so the first window
                            // starts at that day's midnight.
                            instance.set(11, 0);
                            instance.clear(12);
                            instance.clear(13);
                            instance.clear(14);
                            Date time = instance.getTime();
                            // With no events the end is one millisecond before the start, so the
                            // loop does not run and eventItems stays empty; otherwise the end is
                            // the last event's date. The bounds come from the first and last
                            // entries, so the event list is expected in date order.
                            Date date = new Date(instance.getTime().getTime() - 1);
                            if (!findStudentGroup.getEvents().isEmpty()) {
                                date = new Date(((Event) findStudentGroup.getEvents().get(findStudentGroup.getEvents().size() - 1)).getDate().getTime());
                            }
                            // time2 is the following midnight, the exclusive end of the first
                            // one-day window.
                            instance.add(7, 1);
                            Date time2 = instance.getTime();
                            // Collects the events of each day between the first and the last event.
                            while (time.compareTo(date) <= 0) {
                                List events = findStudentGroup.getEvents();
                                ArrayList arrayList7 = new ArrayList();
                                Iterator it4 = events.iterator();
                                while (it4.hasNext()) {
                                    Event event = (Event) it4.next();
                                    // The start bound is inclusive and the end bound strict, so an
                                    // event whose date equals the window end falls into the next day.
                                    if (!event.getDate().before(time) && event.getDate().before(time2)) {
                                        arrayList7.add(event);
                                    }
                                }
                                // Each event placed in the day's list is refreshed before onStart
                                // reads it.
                                Iterator it5 = arrayList7.iterator();
                                while (it5.hasNext()) {
                                    ((Event) it5.next()).refresh();
                                }
                                // Every day gets an entry, empty or not: events at 10:00 on the
                                // 3rd and 09:00 on the 5th give three lists with the middle one
                                // empty, and onStart relies on this to know which date each list
                                // belongs to.
                                studentEventsFragment.eventItems.add(arrayList7);
                                time = instance.getTime();
                                instance.add(7, 1);
                                time2 = instance.getTime();
                            }
                            return;
                        } catch (Exception unused10) {
                            this.state = Boolean.FALSE;
                            return;
                        }
                    }
                    return;
                }
                return;
            case 15:
                StudentGroupsFragment studentGroupsFragment = (StudentGroupsFragment) this.target;
                try {
                    // For a student without a saved id or without any group yet, only the
                    // fragment's own group is listed, and then only if it is not null.
                    if (studentGroupsFragment.student == null || studentGroupsFragment.student.getId() == null || studentGroupsFragment.student.getGroups(((AppCommons) studentGroupsFragment.appContext.getApplicationContext()).getDaoSession()).isEmpty() || studentGroupsFragment.group == null) {
                        if (studentGroupsFragment.group != null) {
                            studentGroupsFragment.selectedGroups.add(studentGroupsFragment.group);
                            return;
                        }
                        return;
                    }
                    // Every visible group of the student is listed; z records, by comparing ids,
                    // whether the fragment's own group was among them, and a hidden group is
                    // skipped.
                    Iterator it6 = studentGroupsFragment.student.getStudentGroups(((AppCommons) studentGroupsFragment.appContext.getApplicationContext()).getDaoSession()).iterator();
                    boolean z = false;
                    while (it6.hasNext()) {
                        Group group2 = ((StudentGroup) it6.next()).getGroup();
                        if (studentGroupsFragment.group.getId() != null && group2 != null && group2.getId() != null && studentGroupsFragment.group.getId().equals(group2.getId())) {
                            z = true;
                        }
                        if (group2 != null && group2.isVisible()) {
                            studentGroupsFragment.selectedGroups.add(group2);
                        }
                    }
                    // The fragment's group is appended last when the student's groups did not
                    // include it, as long as it is visible. A student in groups X and Y opened
                    // from group Z gives X, Y, Z.
                    if (!z && studentGroupsFragment.group.isVisible()) {
                        studentGroupsFragment.selectedGroups.add(studentGroupsFragment.group);
                        return;
                    }
                    return;
                } catch (Exception unused11) {
                    this.state = Boolean.FALSE;
                    return;
                }
            case 16:
                GroupImportFragment groupImportFragment = (GroupImportFragment) this.target;
                try {
                    // Unlike the other group lists, this query is given the fragment's group id as
                    // its third argument.
                    groupImportFragment.items = Group.queryGroups(((AppCommons) groupImportFragment.context).getDaoSession(), null, groupImportFragment.group.getId(), false, false);
                    return;
                } catch (Exception unused12) {
                    this.state = Boolean.FALSE;
                    return;
                }
            default:
                try {
                    // Reached by kind 17 and by any kind without its own case. The filter keeps
                    // notes whose IS_TEMPLATE column is 1 and leaves them in pendingTemplates for
                    // onStart; a failure is printed and pendingTemplates keeps its previous
                    // contents.
                    DialogFragmentC noteTemplatesDialog = (DialogFragmentC) this.target;
                    Context noteContext = noteTemplatesDialog.context;
                    int noteDefaultType = Note.NOTE_DEFAULT_TYPE;
                    noteTemplatesDialog.pendingTemplates = Note.queryWithFilter(((AppCommons) noteContext.getApplicationContext()).getDaoSession(), " WHERE T.'IS_TEMPLATE' = 1", new ArrayList());
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
        }
    }

    /**
     * Readies the screen before start: empties the lists that start and onStart refill, shows
     * progress dialogs, and for kind 13 resets state. Kind 8 breaks out with nothing to do, kind
     * 12 falls through to the shared return of 10 and 11, and kind 16 falls through to the return
     * of 15.
     */
    @Override
    public final void onPrepareTask() {
        switch (this.kind) {
            case 0:
                AttendanceSummaryDialog attendanceSummaryDialog = (AttendanceSummaryDialog) this.target;
                // Emptied and redrawn now so old rows are not shown while start collects the
                // statistics.
                attendanceSummaryDialog.items.clear();
                BaseAdapter baseAdapter = attendanceSummaryDialog.adapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                return;
            case 1:
                CalculatedAttendanceDialog calculatedAttendanceDialog = (CalculatedAttendanceDialog) this.target;
                // Both lists are cleared because start appends to selectedItems and onStart
                // appends to attendanceItems; without this a rerun would duplicate rows.
                calculatedAttendanceDialog.selectedItems.clear();
                calculatedAttendanceDialog.attendanceItems.clear();
                return;
            case 2:
                ContactGroupsFragment contactGroupsFragment = (ContactGroupsFragment) this.target;
                contactGroupsFragment.groupItems.clear();
                contactGroupsFragment.groupIndex.clear();
                return;
            case 3:
                CopyStructureDialog copyStructureDialog = (CopyStructureDialog) this.target;
                Activity activity = copyStructureDialog.getActivity();
                // A progress dialog is shown only on a live activity; otherwise state is set to
                // null, which onStart passes to dismissDialogSafely.
                if (activity != null && !activity.isFinishing()) {
                    ProgressDialog dialog = new ProgressDialog(activity, R.style.ProgressDialog);
                    this.state = dialog;
                    dialog.setMessage(copyStructureDialog.getString(R.string.loading));
                    ((ProgressDialog) this.state).show();
                } else {
                    this.state = null;
                }
                return;
            case 4:
                GroupCopyListFragment groupCopyListFragment = (GroupCopyListFragment) this.target;
                // Clears the rows and folder map that onStart fills for the copy list.
                groupCopyListFragment.selectedItems.clear();
                groupCopyListFragment.selectionMap.clear();
                return;
            case 5:
                ImportStructureSessionsFragment importStructureSessionsFragment = (ImportStructureSessionsFragment) this.target;
                ProgressDialog progressDialog = importStructureSessionsFragment.progressDialog;
                // The dialog is built once and kept on the fragment, so later runs only reset its
                // message and show it again.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(importStructureSessionsFragment.fragment.getActivity(), R.style.ProgressDialog);
                    importStructureSessionsFragment.progressDialog = progressDialog;
                }
                progressDialog.setMessage(importStructureSessionsFragment.getString(R.string.loading));
                importStructureSessionsFragment.progressDialog.show();
                return;
            case 6:
                InviteSubscriptionDialog inviteSubscriptionDialog = (InviteSubscriptionDialog) this.target;
                // The session is attached to the host activity before start calls runIfOnline; the
                // cast requires that activity to be a BaseActivity.
                inviteSubscriptionDialog.session.attach((BaseActivity) inviteSubscriptionDialog.getActivity());
                return;
            case 7:
                AttachmentFragment attachmentFragment = (AttachmentFragment) this.target;
                Dialog attachmentDialog = attachmentFragment.progressDialog;
                // Shown only when not already showing, and made non-cancelable so it stays up
                // until onStart dismisses it at the end of the load.
                if (attachmentDialog != null && !attachmentDialog.isShowing()) {
                    attachmentFragment.progressDialog.setMessage(attachmentFragment.getString(R.string.loading));
                    attachmentFragment.progressDialog.setCanceledOnTouchOutside(false);
                    attachmentFragment.progressDialog.setCancelable(false);
                    attachmentFragment.progressDialog.show();
                }
                // Clears all the lists that start and onStart fill, then redraws so the old rows
                // disappear before the load begins.
                attachmentFragment.pendingFiles.clear();
                attachmentFragment.extraList2.clear();
                attachmentFragment.itemNames.clear();
                attachmentFragment.extraList.clear();
                attachmentFragment.itemNameMap.clear();
                BaseRecyclerAdapter baseRecyclerAdapter = attachmentFragment.adapter;
                if (baseRecyclerAdapter != null) {
                    baseRecyclerAdapter.notifyDataSetChanged();
                }
                return;
            case 8:
                break;
            case 9:
                GroupListFragment groupListFragment = (GroupListFragment) this.target;
                // Clears the top-level rows and folder map before start reloads the groups; break
                // then leaves the method.
                groupListFragment.adapterItems.clear();
                groupListFragment.adapterItemMap.clear();
                break;
            case 12:
                RubricGridDialog rubricGridDialog = (RubricGridDialog) this.target;
                // As for kind 3, a dialog is made only on a live activity; otherwise state keeps
                // the null the constructor left.
                Activity rubricActivity = rubricGridDialog.self.getActivity();
                if (rubricActivity != null && !rubricActivity.isFinishing()) {
                    ProgressDialog dialog = new ProgressDialog(rubricActivity, R.style.ProgressDialog);
                    this.state = dialog;
                    dialog.setMessage(rubricGridDialog.getString(R.string.loading));
                    ((ProgressDialog) this.state).show();
                }
                ((GridLayout) rubricGridDialog.binding.rowLayout).removeAllViews();
                ((GridLayout) rubricGridDialog.binding.columnLayout).removeAllViews();
                ((GridLayout) rubricGridDialog.binding.valueLayout).removeAllViews();
                // The row, column and value layouts were emptied above and the grid is reset,
                // because onStart adds every header, row and cell view again.
                rubricGridDialog.resetGrid();
            // Kind 12 falls through to this return; kinds 10 and 11 need no preparation.
            case 10:
            case 11:
                return;
            case 13:
                // Starts the changed flag at FALSE; start sets it to TRUE only when it writes a
                // new position, and onStart passes it on as ColumnsSorted.
                this.state = Boolean.FALSE;
                return;
            // A new list rather than a clear, so start appends each day's list to an empty
            // container.
            case 14:
                ((StudentEventsFragment) this.target).eventItems = new ArrayList<>();
                return;
            case 16:
                GroupImportFragment groupImportFragment = (GroupImportFragment) this.target;
                // Falls through to the return shared with kind 15.
                groupImportFragment.groupItems.clear();
                groupImportFragment.selectionMap.clear();
            case 15:
                return;
            default:
                // Shown only while the dialog has no templates yet, so reloading over a filled
                // list shows no progress dialog.
                ProgressDialog templatesDialog = (ProgressDialog) this.state;
                DialogFragmentC noteTemplatesDialog = (DialogFragmentC) this.target;
                if (noteTemplatesDialog.templates.isEmpty()) {
                    templatesDialog.setMessage(noteTemplatesDialog.getString(R.string.loading));
                    templatesDialog.show();
                }
                return;
        }
    }

    /**
     * Applies what start produced: builds adapters and tree rows, posts fragment results, loads
     * the editor URL or dismisses progress dialogs. Most list kinds check the Boolean state first
     * and leave the screen as onPrepareTask left it when start flagged a failure.
     */
    @Override
    public final void onStart() {
        // Orders the folder rows of the group and attachment trees; rows without a folder are
        // appended after sorting, so they follow the folders in their original order.
        java.util.Comparator comparator = TreeNode.EMPTY;
        switch (this.kind) {
            case 0:
                AttendanceSummaryDialog attendanceSummaryDialog = (AttendanceSummaryDialog) this.target;
                attendanceSummaryDialog.items.clear();
                // Cleared again and filled from the list start produced, then redrawn.
                attendanceSummaryDialog.items.addAll((ArrayList) this.state);
                BaseAdapter baseAdapter = attendanceSummaryDialog.adapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                CalculatedAttendanceDialog calculatedAttendanceDialog = (CalculatedAttendanceDialog) this.target;
                if (((Boolean) this.state).booleanValue()) {
                    // Each default mark type value becomes a checklist item coloured with the
                    // colour of the group that owns the column's tab.
                    for (Object obj : calculatedAttendanceDialog.selectedItems) {
                        CheckItem markTypeItem = CheckItem.from((MarkTypeValue) obj);
                        markTypeItem.color = calculatedAttendanceDialog.columnConfig.getTab().getGroup().getColor();
                        calculatedAttendanceDialog.attendanceItems.add(markTypeItem);
                    }
                    // With saved options, an item is ticked when its name equals any saved
                    // attendance mark type's name, and checkedCount counts the ticks; with no
                    // saved types, items keep what CheckItem.from gave them and the count stays 0.
                    // The select-all listener is detached while the box is set to whether all
                    // items are ticked, so setting it does not fire selectAllListener.
                    if (calculatedAttendanceDialog.columnConfig.getCalculatedAttendanceSelectedOptions() != null) {
                        ArrayList attendanceMarkTypes = calculatedAttendanceDialog.columnConfig.getAttendanceMarkTypes();
                        int checkedCount = 0;
                        if (attendanceMarkTypes != null && !attendanceMarkTypes.isEmpty()) {
                            for (Object obj : calculatedAttendanceDialog.attendanceItems) {
                                CheckItem markTypeItem = (CheckItem) obj;
                                markTypeItem.checked = false;
                                for (Object markType : attendanceMarkTypes) {
                                    if (((AttendanceMarkType) markType).getName().equals(markTypeItem.name)) {
                                        markTypeItem.checked = true;
                                        checkedCount++;
                                        break;
                                    }
                                }
                            }
                        }
                        ((CheckBox) calculatedAttendanceDialog.binding.selectAllCheckBox).setOnCheckedChangeListener(null);
                        ((CheckBox) calculatedAttendanceDialog.binding.selectAllCheckBox).setChecked(calculatedAttendanceDialog.attendanceItems.size() == checkedCount);
                        ((CheckBox) calculatedAttendanceDialog.binding.selectAllCheckBox).setOnCheckedChangeListener(calculatedAttendanceDialog.selectAllListener);
                    }
                    calculatedAttendanceDialog.adapter.notifyDataSetChanged();
                    ((ListView) calculatedAttendanceDialog.binding.listView).setOnItemClickListener(calculatedAttendanceDialog.itemClickListener);
                }
                return;
            case 2:
                ContactGroupsFragment contactGroupsFragment = (ContactGroupsFragment) this.target;
                ArrayList contactItems = contactGroupsFragment.groupItems;
                HashMap contactFolderItems = contactGroupsFragment.groupIndex;
                if (((Boolean) this.state).booleanValue()) {
                    // Builds a two-level tree: groups A and C in folder F and B in no folder give
                    // top-level rows [F, B] and the map F to [A, C]. A folder row is added only
                    // for the first group found in that folder; later ones join its child list.
                    if (!contactGroupsFragment.contactGroups.isEmpty()) {
                        contactGroupsFragment.binding.emptyView.setVisibility(View.GONE);
                        ArrayList ungroupedItems = new ArrayList();
                        for (Object obj : GroupSummary.fromGroups(contactGroupsFragment.contactGroups)) {
                            GroupSummary groupSummary = (GroupSummary) obj;
                            Folder folder = ((Group) AdditioSuperClass.findById(contactGroupsFragment.contactGroups, groupSummary.id)).getFolder();
                            TreeNode valueHolder3 = new TreeNode(0, groupSummary);
                            valueHolder3.onSave = new ButtonScrollTask(contactGroupsFragment, groupSummary, (byte) 7, false);
                            if (folder != null) {
                                TreeNode folderHolder = new TreeNode(-1, folder);
                                if (contactFolderItems.containsKey(folder)) {
                                    ((ArrayList) contactFolderItems.get(folder)).add(valueHolder3);
                                    continue;
                                }
                                contactItems.add(folderHolder);
                                ArrayList folderChildren = new ArrayList();
                                folderChildren.add(valueHolder3);
                                contactFolderItems.put(folder, folderChildren);
                                continue;
                            }
                            ungroupedItems.add(valueHolder3);
                        }
                        // Only the folder rows are sorted; the ungrouped rows join after them in
                        // fromGroups order.
                        Collections.sort(contactItems, comparator);
                        contactItems.addAll(ungroupedItems);
                        // A fresh adapter over the row list and folder map replaces the old one on
                        // the recycler view.
                        ContactGroupsAdapter contactAdapter = contactGroupsFragment.adapter = new ContactGroupsAdapter(contactItems, contactFolderItems, contactGroupsFragment.fragment);
                        contactGroupsFragment.binding.recyclerView.setAdapter(contactAdapter);
                    } else {
                        contactGroupsFragment.binding.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            case 3:
                // The progress dialog is dismissed first, whatever the outcome and even when the
                // fragment is gone.
                DialogUtils.dismissDialogSafely((ProgressDialog) this.state);
                CopyStructureDialog copyStructureDialog = (CopyStructureDialog) this.target;
                androidx.fragment.app.Fragment fragment = copyStructureDialog.self;
                // The result is posted and the dialog removed only while its fragment is attached
                // to a live activity, and only after a successful copy. A failed copy shows an alert.
                if (fragment.isAdded() && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    if (this.copyFailed) {
                        new AlertDialogBuilder(copyStructureDialog.getContext(), null).showTwoLineMessage(copyStructureDialog.getString(R.string.alert), copyStructureDialog.getString(R.string.unknown_error));
                        return;
                    }
                    // Result code -1 is the value of Activity.RESULT_OK; the group the tabs were
                    // copied into is sent back under RequestKeyGroupCopyStructure before the
                    // dialog fragment is removed.
                    androidx.fragment.app.FragmentManager fragmentManager = copyStructureDialog.getParentFragmentManager();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Group", copyStructureDialog.initialGroup);
                    bundle.putInt("ResultCode", -1);
                    fragmentManager.setFragmentResult("RequestKeyGroupCopyStructure", bundle);
                    if (fragment != null) {
                        // commitAllowingStateLoss lets the removal go through even after the
                        // activity has saved its state, in which case the removal can be lost if
                        // that state is restored.
                        androidx.fragment.app.FragmentTransaction fragmentRemoval = fragmentManager.beginTransaction();
                        fragmentRemoval.remove(fragment);
                        fragmentRemoval.commitAllowingStateLoss();
                    }
                }
                return;
            case 4:
                GroupCopyListFragment groupCopyListFragment = (GroupCopyListFragment) this.target;
                ArrayList copyItems = groupCopyListFragment.selectedItems;
                HashMap copyFolderItems = groupCopyListFragment.selectionMap;
                if (((Boolean) this.state).booleanValue()) {
                    // The same folder tree as the contact groups, with FolderClickHandler rows and
                    // the wizard's chosen group ticked.
                    if (!groupCopyListFragment.items.isEmpty()) {
                        groupCopyListFragment.binding.emptyView.setVisibility(View.GONE);
                        ArrayList ungroupedItems = new ArrayList();
                        for (Object obj : GroupSummary.fromGroups(groupCopyListFragment.items)) {
                            GroupSummary groupSummary = (GroupSummary) obj;
                            Group group = (Group) AdditioSuperClass.findById(groupCopyListFragment.items, groupSummary.id);
                            Folder folder = group.getFolder();
                            // The row of the group the wizard has already chosen (CopyStructureDialog.selectedGroup) is ticked.
                            groupSummary.selected = groupCopyListFragment.getParentFragment() instanceof CopyStructureDialog && ((CopyStructureDialog) groupCopyListFragment.getParentFragment()).selectedGroup != null && group.getId().equals(((CopyStructureDialog) groupCopyListFragment.getParentFragment()).selectedGroup.getId());
                            TreeNode valueHolder3 = new TreeNode(0, groupSummary);
                            valueHolder3.onSave = new FolderClickHandler(groupCopyListFragment, groupSummary, (byte) 12, false);
                            if (folder != null) {
                                TreeNode folderHolder = new TreeNode(-1, folder);
                                if (copyFolderItems.containsKey(folder)) {
                                    ((ArrayList) copyFolderItems.get(folder)).add(valueHolder3);
                                    continue;
                                }
                                copyItems.add(folderHolder);
                                ArrayList folderChildren = new ArrayList();
                                folderChildren.add(valueHolder3);
                                copyFolderItems.put(folder, folderChildren);
                                continue;
                            }
                            ungroupedItems.add(valueHolder3);
                        }
                        Collections.sort(copyItems, comparator);
                        copyItems.addAll(ungroupedItems);
                        // The new adapter is kept on the fragment and set on its recycler view.
                        ContactGroupsAdapter copyAdapter = groupCopyListFragment.adapter = new ContactGroupsAdapter(copyItems, copyFolderItems, groupCopyListFragment.self);
                        groupCopyListFragment.binding.recyclerView.setAdapter(copyAdapter);
                    } else {
                        groupCopyListFragment.binding.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            case 5:
                ImportStructureSessionsFragment importStructureSessionsFragment = (ImportStructureSessionsFragment) this.target;
                // A missing start or end date on the group is replaced by the current time before
                // the sessions import runs.
                Date date = importStructureSessionsFragment.group.getStartDate() != null ? importStructureSessionsFragment.group.getStartDate() : new Date();
                Date date2 = importStructureSessionsFragment.group.getEndDate() != null ? importStructureSessionsFragment.group.getEndDate() : new Date();
                new ImportSessionsTask(importStructureSessionsFragment, true, date, date2).runAll();
                return;
            case 6:
                break;
            case 7:
                AttachmentFragment attachmentFragment = (AttachmentFragment) this.target;
                boolean booleanValue = ((Boolean) this.state).booleanValue();
                ArrayList arrayList = attachmentFragment.pendingFiles;
                ArrayList arrayList2 = attachmentFragment.itemNames;
                HashMap hashMap = attachmentFragment.itemNameMap;
                if (booleanValue) {
                    // Files in a folder go under a folder row, with the folder also recorded in
                    // extraList2; loose files become top-level rows after the sorted folders and
                    // are recorded in extraList. With no files, the empty title shows only for an
                    // editable list and the subtitle only for a read-only one, 8 being View.GONE
                    // and 0 View.VISIBLE.
                    if (!arrayList.isEmpty()) {
                        ((TypefaceTextView) attachmentFragment.binding.emptyTitle).setVisibility(View.GONE);
                        ((TypefaceTextView) attachmentFragment.binding.emptySubtitle).setVisibility(View.GONE);
                        ArrayList arrayList3 = new ArrayList();
                        Iterator it = FileItem.buildItems(arrayList, attachmentFragment.isReadOnly, null, attachmentFragment.resourceContext).iterator();
                        while (it.hasNext()) {
                            FileItem fileItem = (FileItem) it.next();
                            File file = (File) AdditioSuperClass.findById(arrayList, fileItem.id);
                            Folder folder = file.getFolder();
                            TreeNode valueHolder32 = new TreeNode(5, fileItem);
                            // Each file row gets its own click handler built with its FileItem.
                            valueHolder32.onSave = new FolderClickHandler(attachmentFragment, fileItem, (byte) 17, false);
                            if (folder != null) {
                                TreeNode valueHolder33 = new TreeNode(-1, folder);
                                if (!hashMap.containsKey(folder)) {
                                    attachmentFragment.extraList2.add(folder);
                                    arrayList2.add(valueHolder33);
                                    ArrayList arrayList4 = new ArrayList();
                                    arrayList4.add(valueHolder32);
                                    hashMap.put(folder, arrayList4);
                                } else {
                                    ((ArrayList) hashMap.get(folder)).add(valueHolder32);
                                }
                            } else {
                                arrayList3.add(valueHolder32);
                                attachmentFragment.extraList.add(file);
                            }
                        }
                        Collections.sort(arrayList2, comparator);
                        arrayList2.addAll(arrayList3);
                        ContactGroupsAdapter folderTreeAdapter = new ContactGroupsAdapter(arrayList2, hashMap, attachmentFragment.fragment);
                        attachmentFragment.adapter = folderTreeAdapter;
                        // The adapter takes the fragment's item listener and theme colour before
                        // it is set on the recycler view.
                        folderTreeAdapter.itemClickListener = attachmentFragment.itemListener;
                        folderTreeAdapter.setTintColor(attachmentFragment.getThemeColor());
                        ((RecyclerView) attachmentFragment.binding.recyclerView).setAdapter(attachmentFragment.adapter);
                    } else {
                        ((TypefaceTextView) attachmentFragment.binding.emptyTitle).setVisibility(attachmentFragment.isReadOnly ? 8 : 0);
                        ((TypefaceTextView) attachmentFragment.binding.emptySubtitle).setVisibility(!attachmentFragment.isReadOnly ? 8 : 0);
                        BaseRecyclerAdapter baseRecyclerAdapter = attachmentFragment.adapter;
                        if (baseRecyclerAdapter != null) {
                            baseRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    BaseRecyclerAdapter baseRecyclerAdapter2 = attachmentFragment.adapter;
                    if (baseRecyclerAdapter2 != null) {
                        baseRecyclerAdapter2.notifyDataSetChanged();
                    }
                }
                // Dismissed on every path, whether files were found, none were, or start failed,
                // since onPrepareTask made it non-cancelable.
                DialogUtils.dismissDialogSafely(attachmentFragment.progressDialog);
                return;
            case 8:
                MagicBoxFragment magicBoxFragment = (MagicBoxFragment) this.target;
                // Success posts the computed column value, the jump-to-next-student checkbox state
                // and result code -1 under RequestKeyMagicBoxRubricGrid, then closes; failure
                // leaves the fragment open with an alert.
                if (((Boolean) this.state).booleanValue()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MagicBoxColumnValue", magicBoxFragment.columnValue);
                    bundle.putBoolean("jumpToNextStudent", magicBoxFragment.binding.jumpCheckBox.isChecked());
                    bundle.putInt("ResultCode", -1);
                    magicBoxFragment.getParentFragmentManager().setFragmentResult("RequestKeyMagicBoxRubricGrid", bundle);
                    magicBoxFragment.close(false, false);
                    return;
                }
                new AlertDialogBuilder(magicBoxFragment.context, null).showTwoLineMessage(magicBoxFragment.getString(R.string.alert), magicBoxFragment.getString(R.string.unknown_error));
                return;
            case 9:
                GroupListFragment groupListFragment = (GroupListFragment) this.target;
                ArrayList arrayList5 = groupListFragment.adapterItems;
                HashMap hashMap2 = groupListFragment.adapterItemMap;
                if (((Boolean) this.state).booleanValue()) {
                    // Every group starts selected: each summary is flagged and its group added to
                    // selectedGroups while the tree is built as for the other group lists. With no
                    // groups, the checkbox is unchecked and disabled and the settings reference is
                    // shown.
                    if (!groupListFragment.groups.isEmpty()) {
                        ((TypefaceTextView) groupListFragment.binding.settingsRef).setVisibility(View.GONE);
                        ArrayList arrayList6 = new ArrayList();
                        ArrayList fromGroups = GroupSummary.fromGroups(groupListFragment.groups);
                        groupListFragment.dialogItems = fromGroups;
                        Iterator it2 = fromGroups.iterator();
                        while (it2.hasNext()) {
                            GroupSummary groupSummary = (GroupSummary) it2.next();
                            Group group = (Group) AdditioSuperClass.findById(groupListFragment.groups, groupSummary.id);
                            Folder folder2 = group.getFolder();
                            groupSummary.selected = Boolean.TRUE;
                            groupListFragment.selectedGroups.add(group);
                            TreeNode valueHolder34 = new TreeNode(0, groupSummary);
                            valueHolder34.onSave = new FolderClickHandler(groupListFragment, groupSummary, (byte) 20, false);
                            if (folder2 != null) {
                                TreeNode valueHolder35 = new TreeNode(-1, folder2);
                                if (!hashMap2.containsKey(folder2)) {
                                    arrayList5.add(valueHolder35);
                                    ArrayList arrayList7 = new ArrayList();
                                    arrayList7.add(valueHolder34);
                                    hashMap2.put(folder2, arrayList7);
                                } else {
                                    ((ArrayList) hashMap2.get(folder2)).add(valueHolder34);
                                }
                            } else {
                                arrayList6.add(valueHolder34);
                            }
                        }
                        Collections.sort(arrayList5, comparator);
                        arrayList5.addAll(arrayList6);
                        groupListFragment.adapter = new ContactGroupsAdapter(arrayList5, hashMap2, groupListFragment.self, Boolean.TRUE);
                        ((RecyclerView) groupListFragment.binding.frontView).setAdapter(groupListFragment.adapter);
                    } else {
                        ((CheckBox) groupListFragment.binding.rootView).setChecked(false);
                        ((CheckBox) groupListFragment.binding.rootView).setEnabled(false);
                        ((TypefaceTextView) groupListFragment.binding.settingsRef).setVisibility(View.VISIBLE);
                    }
                }

                return;
            case 10:
                return;
            case 11:
                // Runs once start has waited for ready, so the editor receives the URL only after
                // it reports readiness.
                RichEditor richEditor = (RichEditor) this.target;
                String url = (String) this.state;
                richEditor.loadUrl(url);
                return;
            case 12:
                RubricGridDialog rubricGridDialog = (RubricGridDialog) this.target;
                // The value grid is shifted right by one column width, the width each row title
                // view below is given, so values line up beside their row titles.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rubricGridDialog.binding.gridContainer.getLayoutParams();
                layoutParams.setMargins(rubricGridDialog.columnWidth, 0, 0, 0);
                rubricGridDialog.binding.gridContainer.setLayoutParams(layoutParams);
                for (int i2 = 0; i2 < rubricGridDialog.rubric.getColumns().size(); i2++) {
                    RubricColumn rubricColumn = (RubricColumn) rubricGridDialog.rubric.getColumns().get(i2);
                    for (int i3 = 0; i3 < rubricGridDialog.rubric.getRows().size(); i3++) {
                        // A cell is added only where valueGrid has an entry for that column and
                        // row. GridLayout.LayoutParams takes the row spec first, so the value for
                        // column i2 and row i3 sits in grid row i3, column i2.
                        if (rubricGridDialog.valueGrid.size() > i2 && ((List) rubricGridDialog.valueGrid.get(i2)).size() > i3) {
                            List list = (List) rubricGridDialog.valueGrid.get(i2);
                            RubricValue rubricValue = (RubricValue) list.get(i3);
                            GridRubricValueView gridRubricValueView = (GridRubricValueView) rubricValue.getView();
                            gridRubricValueView.setOnClickListener(rubricGridDialog.onEditClickListener);
                            gridRubricValueView.setTag(rubricValue);
                            rubricGridDialog.bindValueCell(rubricValue, gridRubricValueView);
                            GridLayout.LayoutParams layoutParams2 = new GridLayout.LayoutParams(GridLayout.spec(i3), GridLayout.spec(i2));
                            layoutParams2.width = rubricGridDialog.columnWidth;
                            layoutParams2.height = rubricGridDialog.rowHeight;
                            // A failure to add one cell is printed and the rest of the grid is
                            // still built.
                            try {
                                ((GridLayout) rubricGridDialog.binding.valueLayout).addView(gridRubricValueView, layoutParams2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Each column header goes in row 0 of the header layout at its column index,
                    // titlesHeight tall, and is linked both ways with its RubricColumn through
                    // setView and setTag.
                    GridRubricColumnView gridRubricColumnView = new GridRubricColumnView(rubricGridDialog.context);
                    gridRubricColumnView.setWidth(rubricGridDialog.columnWidth);
                    gridRubricColumnView.setHeight(rubricGridDialog.titlesHeight);
                    gridRubricColumnView.setHeaderTextSize((int) DimensionUtils.getDimension(rubricGridDialog.resources, R.dimen.grid_rubric_text_size_item));
                    gridRubricColumnView.setHeaderTypeface(RubricGridDialog.boldTypeface);
                    gridRubricColumnView.setMarkTypeface(RubricGridDialog.boldTypeface);
                    gridRubricColumnView.setMarkTextSize((int) DimensionUtils.getDimension(rubricGridDialog.resources, R.dimen.grid_rubric_text_size_item));
                    gridRubricColumnView.setOnClickListener(rubricGridDialog.onAddMarkListener);
                    gridRubricColumnView.setOnCreateContextMenuListener(rubricGridDialog.onColumnClickListener);
                    gridRubricColumnView.setTag(rubricColumn);
                    rubricColumn.setView(gridRubricColumnView);
                    rubricGridDialog.bindColumnHeader(rubricColumn, gridRubricColumnView);
                    GridLayout.LayoutParams layoutParams3 = new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(i2));
                    layoutParams3.width = rubricGridDialog.columnWidth;
                    layoutParams3.height = rubricGridDialog.titlesHeight;
                    gridRubricColumnView.setLayoutParams(layoutParams3);
                    ((GridLayout) rubricGridDialog.binding.columnLayout).addView(gridRubricColumnView);
                }
                // Row titles go in column 0 of the row layout in order; only the last gets a
                // bottom border, matching the bottom border start gave the last row of value
                // cells.
                for (int i4 = 0; i4 < rubricGridDialog.rubric.getRows().size(); i4++) {
                    RubricRow rubricRow = (RubricRow) rubricGridDialog.rubric.getRows().get(i4);
                    boolean z = i4 == rubricGridDialog.rubric.getRows().size() - 1;
                    GridRubricRowView gridRubricRowView = new GridRubricRowView(rubricGridDialog.context);
                    gridRubricRowView.setWidth(rubricGridDialog.columnWidth);
                    gridRubricRowView.setHeight(rubricGridDialog.rowHeight);
                    gridRubricRowView.setRealBackgroundColor(-1);
                    gridRubricRowView.setBackgroundColor(-7829368);
                    gridRubricRowView.setBorderLeft((int) rubricGridDialog.resources.getDimension(R.dimen.grid_cell_margin_right));
                    if (z) {
                        gridRubricRowView.setBorderBottom((int) rubricGridDialog.resources.getDimension(R.dimen.grid_cell_margin_top));
                    }
                    rubricGridDialog.bindRowView(rubricRow, gridRubricRowView);
                    gridRubricRowView.setTag(rubricRow);
                    gridRubricRowView.setOnClickListener(rubricGridDialog.onRowClickListener);
                    gridRubricRowView.setOnCreateContextMenuListener(rubricGridDialog.onValueClickListener);
                    rubricRow.setView(gridRubricRowView);
                    GridLayout.LayoutParams layoutParams4 = new GridLayout.LayoutParams();
                    layoutParams4.columnSpec = GridLayout.spec(0);
                    layoutParams4.width = rubricGridDialog.columnWidth;
                    layoutParams4.height = rubricGridDialog.rowHeight;
                    ((GridLayout) rubricGridDialog.binding.rowLayout).addView(gridRubricRowView, layoutParams4);
                }
                // The total width is updated once all views exist, then the progress dialog from
                // onPrepareTask is dismissed; mark labels are refreshed only when the dialog has a
                // column value or a column config.
                rubricGridDialog.updateTotalWidth();
                DialogUtils.dismissDialogSafely((ProgressDialog) this.state);
                if (rubricGridDialog.columnValue != null || rubricGridDialog.columnConfig != null) {
                    rubricGridDialog.updateMarkLabels();
                    return;
                }
                return;
            case 13:
                // Posts whether any position changed, so the caller gets FALSE when the order was
                // already in place, then dismisses the sort dialog.
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("ColumnsSorted", (Boolean) this.state);
                bundle2.putInt("ResultCode", -1);
                SortCategoryDialog sortCategoryDialog = (SortCategoryDialog) this.target;
                sortCategoryDialog.getParentFragmentManager().setFragmentResult("RequestKeySortCategoryColumn", bundle2);
                sortCategoryDialog.dismiss();
                return;
            case 14:
                StudentEventsFragment studentEventsFragment = (StudentEventsFragment) this.target;
                SkillItemBuilder multiCallback = studentEventsFragment.refreshHandler;
                if (((Boolean) this.state).booleanValue()) {
                    boolean z2 = false;
                    // z2 is true when any day has events; without any, the list gets an empty
                    // adapter and the empty state is shown.
                    for (int i5 = 0; i5 < studentEventsFragment.eventItems.size(); i5++) {
                        if (!((List) studentEventsFragment.eventItems.get(i5)).isEmpty()) {
                            z2 = true;
                        }
                    }
                    if (studentEventsFragment.rootLayout != null) {
                        if (z2) {
                            SectionedAdapter groupedEventsAdapter = new SectionedAdapter(studentEventsFragment.context, (byte) 3);
                            // The calendar is rebuilt exactly as start built it, so the header
                            // date for index i matches eventItems entry i; a change to the window
                            // logic in one method has to be made in the other.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, dd MMMM yyyy", studentEventsFragment.resources.getConfiguration().locale);
                            Calendar instance2 = Calendar.getInstance();
                            if ("true".equals(studentEventsFragment.dateFormat)) {
                                instance2.setFirstDayOfWeek(2);
                            } else {
                                instance2.setFirstDayOfWeek(1);
                            }
                            instance2.set(7, instance2.getFirstDayOfWeek());
                            StudentGroup findStudentGroup2 = studentEventsFragment.student.findStudentGroup(studentEventsFragment.group);
                            if (!findStudentGroup2.getEvents().isEmpty()) {
                                instance2.setTime(((Event) findStudentGroup2.getEvents().get(0)).getDate());
                            }
                            instance2.set(11, 0);
                            instance2.clear(12);
                            instance2.clear(13);
                            instance2.clear(14);
                            Date time3 = instance2.getTime();
                            // One section per day that has events.
                            for (int i6 = 0; i6 < studentEventsFragment.eventItems.size(); i6++) {
                                studentEventsFragment.events = new ArrayList<>();
                                List list2 = (List) studentEventsFragment.eventItems.get(i6);
                                boolean isEmpty = list2.isEmpty();
                                // Days with no events only advance the date and add no section.
                                // Each non-empty day gets its own MultiModeAdapter under a header
                                // of its full date in the device locale, with the first letter
                                // capitalized.
                                if (!list2.isEmpty()) {
                                    studentEventsFragment.events.addAll(EventItem.fromEvents(list2));
                                    isEmpty = false;
                                    z2 = true;
                                }
                                if (!isEmpty) {
                                    Iterator it7 = studentEventsFragment.events.iterator();
                                    while (it7.hasNext()) {
                                        // Per-item date text and owner label are cleared, and a
                                        // null sortOrder becomes -1, before the items reach the
                                        // adapter.
                                        EventItem eventItem = (EventItem) it7.next();
                                        eventItem.dateText = null;
                                        eventItem.ownerLabel = null;
                                        Long l = eventItem.sortOrder;
                                        if (l == null) {
                                            eventItem.sortOrder = -1L;
                                        }
                                    }
                                    studentEventsFragment.listAdapter = new MultiModeAdapter(studentEventsFragment.context, studentEventsFragment.events, Boolean.FALSE, multiCallback);
                                    String capitalizeFirst = DialogUtils.capitalize(simpleDateFormat.format(time3));
                                    MultiModeAdapter sectionAdapter = studentEventsFragment.listAdapter;
                                    ((ArrayAdapter) groupedEventsAdapter.headers).add(capitalizeFirst);
                                    ((LinkedHashMap) groupedEventsAdapter.sections).put(capitalizeFirst, sectionAdapter);
                                    studentEventsFragment.getListView();
                                    // The sectioned adapter is set again after each section is
                                    // added; the last call leaves the list showing all of them.
                                    studentEventsFragment.getListView().setAdapter(groupedEventsAdapter);
                                }
                                instance2.add(7, 1);
                                time3 = instance2.getTime();
                            }
                        } else {
                            studentEventsFragment.events = new ArrayList<>();
                            studentEventsFragment.listAdapter = new MultiModeAdapter(studentEventsFragment.context, studentEventsFragment.events, Boolean.FALSE, multiCallback);
                            studentEventsFragment.getListView();
                            studentEventsFragment.getListView().setAdapter(studentEventsFragment.listAdapter);
                        }
                        // listAdapter is here the last day's section adapter, or the empty one;
                        // the item click listener is removed, and the empty state is shown (0
                        // being View.VISIBLE) only when no day had events.
                        studentEventsFragment.listAdapter.notifyDataSetChanged();
                        studentEventsFragment.getListView();
                        studentEventsFragment.getListView().setOnItemClickListener(null);
                        studentEventsFragment.binding.emptyState.setVisibility(z2 ? 8 : 0);
                        return;
                    }
                    return;
                }
                return;
            case 15:
                StudentGroupsFragment studentGroupsFragment = (StudentGroupsFragment) this.target;
                // Each selected group becomes a GroupSummary with its id, name, colour and
                // archived flag and is appended to the fragment's groups; the adapter is notified
                // even when start failed.
                if (((Boolean) this.state).booleanValue()) {
                    Iterator it8 = studentGroupsFragment.selectedGroups.iterator();
                    while (it8.hasNext()) {
                        Group group3 = (Group) it8.next();
                        GroupSummary groupSummary2 = new GroupSummary();
                        groupSummary2.id = group3.getId();
                        // sharedFlag is the archived badge, as GroupSummary.from sets it.
                        groupSummary2.sharedFlag = group3.isArchived();
                        studentGroupsFragment.groups.size();
                        groupSummary2.name = group3.getName();
                        groupSummary2.color = group3.getColor();
                        studentGroupsFragment.groups.add(groupSummary2);
                    }
                }

                BaseAdapter baseAdapter2 = studentGroupsFragment.groupsAdapter;
                if (baseAdapter2 != null) {
                    baseAdapter2.notifyDataSetChanged();
                    return;
                }
                return;
            case 16:
                GroupImportFragment groupImportFragment = (GroupImportFragment) this.target;
                ArrayList arrayList8 = groupImportFragment.groupItems;
                HashMap hashMap3 = groupImportFragment.selectionMap;
                // The same folder tree as the other group lists, with StandardClickHandler rows;
                // the adapter is tinted with the colour of the fragment's group.
                if (((Boolean) this.state).booleanValue()) {
                    if (!groupImportFragment.items.isEmpty()) {
                        groupImportFragment.binding.emptyView.setVisibility(View.GONE);
                        ArrayList arrayList9 = new ArrayList();
                        Iterator it9 = GroupSummary.fromGroups(groupImportFragment.items).iterator();
                        while (it9.hasNext()) {
                            GroupSummary groupSummary3 = (GroupSummary) it9.next();
                            Group group4 = (Group) AdditioSuperClass.findById(groupImportFragment.items, groupSummary3.id);
                            Folder folder3 = group4.getFolder();
                            TreeNode valueHolder36 = new TreeNode(0, groupSummary3);
                            valueHolder36.onSave = new StandardClickHandler(groupImportFragment, groupSummary3, (byte) 3);
                            if (folder3 != null) {
                                TreeNode valueHolder37 = new TreeNode(-1, folder3);
                                if (!hashMap3.containsKey(folder3)) {
                                    arrayList8.add(valueHolder37);
                                    ArrayList arrayList10 = new ArrayList();
                                    arrayList10.add(valueHolder36);
                                    hashMap3.put(folder3, arrayList10);
                                } else {
                                    ((ArrayList) hashMap3.get(folder3)).add(valueHolder36);
                                }
                            } else {
                                arrayList9.add(valueHolder36);
                            }
                        }
                        Collections.sort(arrayList8, comparator);
                        arrayList8.addAll(arrayList9);
                        ContactGroupsAdapter importAdapter = groupImportFragment.adapter = new ContactGroupsAdapter(arrayList8, hashMap3, groupImportFragment.self);
                        importAdapter.tintColor = groupImportFragment.group.getColor();
                        groupImportFragment.binding.recyclerView.setAdapter(groupImportFragment.adapter);
                    } else {
                        groupImportFragment.binding.emptyView.setVisibility(View.VISIBLE);
                    }

                }

                return;
            default:
                // The visible templates are rebuilt from pendingTemplates on every run; the
                // placeholder text shows only when there are none, and the progress dialog made by
                // the constructor is dismissed last.
                DialogFragmentC noteTemplatesDialog = (DialogFragmentC) this.target;
                noteTemplatesDialog.templates.clear();
                if (!noteTemplatesDialog.pendingTemplates.isEmpty()) {
                    ((TypefaceTextView) noteTemplatesDialog.binding.textView).setVisibility(View.GONE);
                    noteTemplatesDialog.templates.addAll(new ArrayList(NoteItem.fromNotes(noteTemplatesDialog.context, noteTemplatesDialog.pendingTemplates)));
                } else {
                    ((TypefaceTextView) noteTemplatesDialog.binding.textView).setVisibility(View.VISIBLE);
                }
                noteTemplatesDialog.adapter.notifyDataSetChanged();
                DialogUtils.dismissDialogSafely((ProgressDialog) this.state);
                return;
        }
    }

    private void unusedHook1() {
    }

    private void unusedHook2() {
    }

    private void unusedHook3() {
    }

    private void unusedHook4() {
    }

    private void unusedHook5() {
    }

    private void unusedHook6() {
    }
}
