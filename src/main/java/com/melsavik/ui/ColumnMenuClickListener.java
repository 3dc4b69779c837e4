/*
 * Dispatches a popup-menu click to one behaviour chosen by the byte action code fixed at
 * construction: codes 0 to 28 each have a branch, and any other code takes the default copy
 * branch. Every branch reads what it acts on from static AppState fields (context, fragment,
 * fragmentManager, group, columnConfig, columnValue, studentGroup, gridView) at click time, so
 * those must be filled before the menu is shown. Most branches open a dialog fragment after
 * registering a fragment-result listener under a request key, with AppState.fragment as the
 * lifecycle owner. Others toggle a column's hidden flag, paste from or copy into the app-wide
 * copiedColumn and clipboard manager held by AppCommons, or start an activity. Every path returns
 * false.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.melsavik.activity.EdvoiceYoutubeActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.model.WorkGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.simple.JSONObject;

/**
 * Menu item handler whose behaviour is selected by the action code given at construction.
 */
public final class ColumnMenuClickListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Selects the branch taken in onMenuItemClick. It is final, so one instance always performs
     * the same action; codes outside 0..28, including negative bytes, fall to the default branch.
     */
    public final byte action;

    public ColumnMenuClickListener(byte b) {
        this.action = b;
    }

    /**
     * Opens the sort dialog for the group that owns AppState.studentGroup, passing that group and
     * initialSelect = 1 in the arguments. The "RequestKeySort" listener is registered before the
     * dialog is shown, with AppState.fragment as owner, so the result is delivered to that
     * fragment once it is started.
     */
    private final boolean openSortDialog(MenuItem item) {
        Group selectedGroup = AppState.studentGroup.getGroup();
        GroupSortDialog sortDialog = new GroupSortDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Group", selectedGroup);
        bundle.putInt("initialSelect", 1);
        sortDialog.setArguments(bundle);
        AppState.fragmentManager.setFragmentResultListener("RequestKeySort", AppState.fragment, new ResultListenerTypeF((byte) 5));
        sortDialog.showSafely(AppState.fragmentManager);
        return false;
    }

    /**
     * Opens the message composer for AppState.studentGroup. refreshPending is raised only when the
     * group has the messaging feature enabled and the host is a GroupDetailsFragment. Unlike
     * actions 16 and 17, the composer opens even when the feature is off; there is no fallback
     * activity here.
     */
    private final boolean sendStudentGroup(MenuItem item) {
        if (AppState.group.isEdvoiceEnabled()) {
            BaseFragment2 baseFragment2 = AppState.fragment;
            if (baseFragment2 instanceof GroupDetailsFragment) {
                ((GroupDetailsFragment) baseFragment2).refreshPending = true;
            }
        }
        StudentGroup student = AppState.studentGroup;
        SendMessageFragment sendMessageFragment = new SendMessageFragment();
        Bundle args0 = new Bundle();
        args0.putSerializable("StudentGroup", student);
        sendMessageFragment.setArguments(args0);
        AppState.fragmentManager.setFragmentResultListener("RequestKeyEdvoiceSend", AppState.fragment, new EdvoiceResultListener((byte) 5));
        sendMessageFragment.showSafely(AppState.fragmentManager);
        sendMessageFragment.onFinished = new DialogDismissListener((byte) 12);
        return false;
    }

    /**
     * Turns the current student selection into StudentGroup rows by loading each selected id
     * through the session's studentGroupDao, in the selection's iteration order. It passes them to
     * a work-group dialog along with the group, a fresh WorkGroup and TRUE.
     */
    private final boolean openWorkGroupDialog(MenuItem item) {
        AdditioBaseDao studentGroupDao = AppState.group.getDaoSession().getStudentGroupDao();
        ArrayList currentGroup = new ArrayList();
        Iterator<Long> it = AppState.studentSelection.getStudents().iterator();
        while (it.hasNext()) {
            currentGroup.add((StudentGroup) studentGroupDao.load(it.next()));
        }
        BaseDialogFragment workGroupDialogFragment = WorkGroupDialogFragment.newInstance(currentGroup, AppState.group, new WorkGroup(), Boolean.TRUE);
        AppState.fragmentManager.setFragmentResultListener("RequestKeyWorkGroup", AppState.fragment, new ChildRowTag((byte) 5));
        workGroupDialogFragment.showSafely(AppState.fragmentManager);
        // The grid selection is cleared only after its ids have been read into currentGroup above.
        // The grid presenter may be absent, hence the null check.
        TabPresenter gridView = AppState.gridView;
        if (gridView != null) {
            gridView.clearSelection();
        }
        return false;
    }

    /**
     * Opens the group edit dialog for AppState.group and registers its result under
     * "RequestKeyGroup" before showing it.
     */
    private final boolean openGroupDialog(MenuItem item) {
        BaseDialogFragment studentDialogFragment = GroupEditDialogFragment.newInstance(AppState.group);
        AppState.fragmentManager.setFragmentResultListener("RequestKeyGroup", AppState.fragment, new ResultListenerTypeF((byte) 6));
        studentDialogFragment.showSafely(AppState.fragmentManager);
        return false;
    }

    /**
     * Opens GroupDialogFragment for AppState.group, with the result registered under
     * "RequestKeyStudentImport".
     */
    private final boolean openStudentImport(MenuItem item) {
        BaseDialogFragment studentImportDialogFragment = GroupDialogFragment.newInstance(AppState.group);
        AppState.fragmentManager.setFragmentResultListener("RequestKeyStudentImport", AppState.fragment, new ChildRowTag((byte) 6));
        studentImportDialogFragment.showSafely(AppState.fragmentManager);
        return false;
    }

    /**
     * Does nothing and reports the click as not consumed; it serves action 28.
     */
    private final boolean doNothing(MenuItem item) {
        return false;
    }

    /**
     * Returning false on every path leaves the click unconsumed, so Android may continue with its
     * usual handling of the menu item.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Each case reads the AppState fields current at click time, not at construction. A branch
        // that needs columnConfig, columnValue or studentGroup assumes the matching field was set
        // when the menu was built for that cell, column or row.
        switch (this.action) {
            // Action 0 pastes. It first mirrors the app-wide copied column into AppState as a
            // clone plus its parent column. It then pastes that column when its column type is 0;
            // otherwise it falls back to the clipboard manager's content, which may be a
            // GroupStandard, a GroupSkill or a JSON averages snapshot.
            case 0: {
                ColumnConfig clipboardColumn = ((AppCommons) AppState.context.getApplicationContext()).copiedColumn;
                if (clipboardColumn != null) {
                    AppState.copiedColumn = clipboardColumn.clone();
                    AppState.copiedParentColumn = clipboardColumn.getParentColumn();
                }
                Context context = AppState.context;
                BaseFragment2 fragment = AppState.fragment;
                Group group = AppState.group;
                ColumnConfig columnConfig = AppState.columnConfig;
                ColumnCallback columnCallback = new ColumnCallback(fragment, (byte) 25);
                // Same application field as clipboardColumn at the top of this case, read again
                // through the local context.
                ColumnConfig clipboardColumn1 = ((AppCommons) context.getApplicationContext()).copiedColumn;

                if (clipboardColumn1 != null && clipboardColumn1.getColumnType() == 0) {
                    // Kind 2 is only tested when the copied column has a mark type.
                    // isSelectedColumnCategory requires the target to be a category whose category
                    // type is 24.
                    boolean isKindTwo = clipboardColumn1.getMarkType() != null && WindowUtils.getColumnKind(clipboardColumn1) == 2;
                    boolean isSelectedColumnCategory = columnConfig.isCategory().booleanValue() && columnConfig.getCategoryType() != null && columnConfig.getCategoryType().intValue() == 24;

                    // && binds tighter than ||, so this reads: (target is a category and the copy
                    // is not kind 2) or (the copy is kind 2 and the target is a type-24 category).
                    // Example: a kind-2 column pasted onto a category of type 5 makes both sides
                    // false, so its values are pasted directly below.
                    if (columnConfig.isCategory() && !isKindTwo || isKindTwo && isSelectedColumnCategory) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(fragment, new DialogClickListener(context, fragment, group, columnConfig, clipboardColumn1, columnCallback));
                        // Once the three-button dialog is shown, its positive button is given a
                        // ColumnCopyClickListener in place of the builder's handler.
                        // AlertDialog.getButton returns null before the dialog is shown, so this
                        // order is required.
                        builder.showThreeButtonDialog(context.getString(R.string.alert), context.getString(R.string.paste_column_in_category), context.getString(R.string.paste_column_as_child), context.getString(R.string.paste_column_same_level), context.getString(R.string.cancel));
                        ((AlertDialog) builder.secondary).getButton(-1).setOnClickListener(new ColumnCopyClickListener(clipboardColumn1, context, columnConfig, builder, fragment, group, columnCallback));
                    } else {
                        // Reached for a non-category target, or for a kind-2 copy onto a category
                        // that is not type 24.
                        DialogUtils.pasteColumnValues(context, fragment, group, columnConfig, clipboardColumn1, columnCallback);
                    }
                } else {
                    // Reached when there is no copied column, or its column type is not 0; the
                    // clipboard manager's content decides what is pasted.
                    DaoSession daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
                    com.melsavik.helper.ClipboardManager clipboardXml = ((AppCommons) context.getApplicationContext()).getClipboardManager();
                    // Each flag starts true only when content exists and is then narrowed by a
                    // class test. isAssignableFrom is true when the content's runtime class is
                    // GroupStandard or one of its supertypes. Any exception from the test sets the
                    // flag to false.
                    boolean mIsType = clipboardXml.content != null;
                    if (mIsType && clipboardXml.content != null) {
                        try {
                            mIsType = clipboardXml.content.getClass().isAssignableFrom(GroupStandard.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mIsType = false;
                        }
                    }
                    // Same test against GroupSkill.
                    boolean mIsGroupSkill = clipboardXml.content != null;
                    if (mIsGroupSkill && clipboardXml.content != null) {
                        try {
                            mIsGroupSkill = clipboardXml.content.getClass().isAssignableFrom(GroupSkill.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mIsGroupSkill = false;
                        }
                    }
                    // Same test against JSONObject, used for copied average columns.
                    boolean isAverageConfig = clipboardXml.content != null;
                    if (isAverageConfig && clipboardXml.content != null) {
                        try {
                            isAverageConfig = clipboardXml.content.getClass().isAssignableFrom(JSONObject.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            isAverageConfig = false;
                        }
                    }
                    // When the content is neither a standard nor a skill, only the JSON snapshot
                    // is handled, and this block always returns. Past it, the content is a
                    // standard or a skill.
                    if (!mIsType && !mIsGroupSkill) {
                        if (isAverageConfig) {
                            // Averages copied as JSON: a new column is built from the stored per-student marks
                            JSONObject dataColumn = (JSONObject) clipboardXml.getContent();
                            // The snapshot must carry all three keys. If any is missing nothing is
                            // created, and the clipboard keeps its content.
                            if (dataColumn != null && dataColumn.containsKey("type") && dataColumn.containsKey("group_id") && dataColumn.containsKey("data")) {
                                Long id = (Long) dataColumn.get("group_id");
                                // A snapshot taken from another group is refused with an alert and
                                // left on the clipboard.
                                if (!group.getId().equals(id)) {
                                    new AlertDialogBuilder(fragment, null).showTwoLineMessage(context.getString(R.string.alert), context.getString(R.string.not_paste_standard_skill_columns));
                                    return false;
                                }
                                List<Double> data = (List<Double>) dataColumn.get("data");
                                ColumnConfig newColumnConfig = new ColumnConfig();
                                // The column insert and every per-student value are written in one
                                // transaction. setTransactionSuccessful is reached only when no
                                // exception occurs, and endTransaction in finally then commits, or
                                // rolls back when it was not reached.
                                SQLiteDatabase dbTransaction = daoSession.getDatabase();
                                dbTransaction.beginTransaction();
                                try {
                                    newColumnConfig.setDefaults();
                                    // Uses the stored mark type of type 2, creating a default one
                                    // through createDefault when none exists.
                                    MarkType markType = MarkType.findByType(daoSession, 2);
                                    if (markType == null) {
                                        markType = MarkType.createDefault(context);
                                    }
                                    newColumnConfig.setMarkTypeId(markType.getId());
                                    newColumnConfig.setMarkType(markType);
                                    columnConfig.insertColumn(newColumnConfig);
                                    // Students are ordered visible first and inactive after; each
                                    // position in this list is matched to the same position in
                                    // data.
                                    List<StudentGroup> studentList = group.getVisibleStudentGroupsList();
                                    studentList.addAll(group.getInactiveStudents());
                                    // Missing marks are padded with zeros. Example: 4 students
                                    // with data [6.0, 7.5] gives [6.0, 7.5, 0.0, 0.0]. Extra data
                                    // entries beyond the student count are ignored.
                                    if (studentList.size() > data.size()) {
                                        while (studentList.size() - data.size() > 0) {
                                            data.add(0d);
                                        }
                                    }
                                    Iterator<StudentGroup> it = studentList.iterator();
                                    while (it.hasNext()) {
                                        StudentGroup studentGroup = it.next();
                                        ColumnValue newCv = newColumnConfig.getColumnValue(studentGroup);
                                        // indexOf returns the student's first position in the
                                        // combined list, which picks the mark at that position. A
                                        // null mark is stored as 0 in both the text and the
                                        // numeric value.
                                        Double mark = data.get(studentList.indexOf(studentGroup));
                                        newCv.setTextValue(NumberFormatter.format(mark != null ? mark : 0d));
                                        newCv.setNumericValue(mark != null ? mark : 0d);
                                        newCv.save(daoSession);
                                    }
                                    dbTransaction.setTransactionSuccessful();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    dbTransaction.endTransaction();
                                }
                                // Title and average row are set only when the new column has an
                                // id. For "SkillAverage" or "StandardAverage" the average-row flag
                                // is copied from the skills or standards tab configuration when
                                // that tab exists. Any other type string leaves the column as
                                // inserted.
                                if (newColumnConfig.getId() != null) {
                                    switch ((String) dataColumn.get("type")) {
                                        case "SkillAverage":
                                            newColumnConfig.setTitle(context.getString(R.string.rubric_result_average));
                                            Tab tab = group.getSkillsTab();
                                            if (tab != null)
                                                newColumnConfig.setAddAverageRow(TabConfiguration.fromTab(tab).hasAverageRow());
                                            newColumnConfig.update();
                                            break;
                                        case "StandardAverage":
                                            newColumnConfig.setTitle(context.getString(R.string.rubric_result_average));
                                            Tab tab2 = group.getStandardsTab();
                                            if (tab2 != null)
                                                newColumnConfig.setAddAverageRow(TabConfiguration.fromTab(tab2).hasAverageRow());
                                            newColumnConfig.update();
                                            break;
                                    }
                                }
                                // The clipboard is emptied so the snapshot pastes once, then the
                                // callback receives the new column.
                                clipboardXml.content = null;
                                columnCallback.onColumnChanged(newColumnConfig);
                            }
                        }
                        return false;
                    }
                    if (clipboardXml.content != null && mIsType) {
                        // The standard is reloaded from its DAO by id, so the group check runs
                        // against the stored row rather than the clipboard copy.
                        GroupStandard copiedStandard = (GroupStandard) clipboardXml.getContent();
                        GroupStandard xmlStandard = (GroupStandard) daoSession.getGroupStandardDao().load(copiedStandard.getId());
                        // A standard from another group is refused with the same alert as the JSON
                        // branch.
                        if (!group.getId().equals(xmlStandard.getGroupId())) {
                            new AlertDialogBuilder(fragment, null).showTwoLineMessage(context.getString(R.string.alert), context.getString(R.string.not_paste_standard_skill_columns));
                        } else if (columnConfig.isCategory()) {
                            AlertDialogBuilder builder1 = new AlertDialogBuilder(fragment, new StandardPasteHandler(context, group, columnConfig, xmlStandard, daoSession, clipboardXml, columnCallback, (byte) 0));
                            builder1.showThreeButtonDialog(context.getString(R.string.alert), context.getString(R.string.paste_column_in_category), context.getString(R.string.paste_column_as_child), context.getString(R.string.paste_column_same_level), context.getString(R.string.cancel));
                        } else {
                            // A non-category target gets the standard column added directly, with
                            // the final flag false.
                            DialogUtils.addStandardColumn(context, group, columnConfig, xmlStandard, daoSession, clipboardXml, columnCallback, false);
                        }
                    } else if (clipboardXml.content != null && mIsGroupSkill) {
                        // Mirrors the standard branch for skills, using the GroupSkill DAO and
                        // addSkillColumn.
                        GroupSkill copiedSkill = (GroupSkill) clipboardXml.getContent();
                        GroupSkill xmlSkill = (GroupSkill) daoSession.getGroupSkillDao().load(copiedSkill.getId());
                        if (!group.getId().equals(xmlSkill.getGroupId())) {
                            new AlertDialogBuilder(fragment, null).showTwoLineMessage(context.getString(R.string.alert), context.getString(R.string.not_paste_standard_skill_columns));
                        } else if (columnConfig.isCategory()) {
                            AlertDialogBuilder builder1 = new AlertDialogBuilder(fragment, new StandardPasteHandler(context, group, columnConfig, xmlSkill, daoSession, clipboardXml, columnCallback, (byte) 1));
                            builder1.showThreeButtonDialog(context.getString(R.string.alert), context.getString(R.string.paste_column_in_category), context.getString(R.string.paste_column_as_child), context.getString(R.string.paste_column_same_level), context.getString(R.string.cancel));
                        } else {
                            DialogUtils.addSkillColumn(context, group, columnConfig, xmlSkill, daoSession, clipboardXml, columnCallback, false);
                        }
                    } else {
                        clipboardXml.content = null;
                    }
                }
                return false;
            }
            case 1: {
                // Toggles the hidden flag and persists it. The fragment is then notified through
                // onActivityResult with request 131 and result Activity.RESULT_OK, carrying
                // the updated config.
                ColumnConfig parentColumn1 = AppState.columnConfig;
                parentColumn1.setHidden(!parentColumn1.isHidden());
                AppState.columnConfig.update();
                Intent intent = new Intent();
                Bundle config1 = new Bundle();
                config1.putSerializable("ColumnConfig", AppState.columnConfig);
                intent.putExtras(config1);
                AppState.fragment.onActivityResult(131, Activity.RESULT_OK, intent);
                return false;
            }
            // Action 2 pastes the copied column as a link. It reads copiedColumn from the
            // application without a null check, so it relies on a column having been copied.
            case 2: {
                Context context1 = AppState.context;
                BaseFragment2 fragment1 = AppState.fragment;
                Group group = AppState.group;
                ColumnConfig selectedColumn = AppState.columnConfig;
                ColumnCallback variant = new ColumnCallback(fragment1, (byte) 26);
                ColumnConfig columnToPaste = ((AppCommons) context1.getApplicationContext()).copiedColumn;
                // Linking works only within the copied column's own group; for another group
                // nothing happens and no message is shown.
                if (group.getId().equals(columnToPaste.getTab().getGroup().getId())) {
                    if (selectedColumn.isCategory()) {
                        DialogClickHandler2 onClickListener = new DialogClickHandler2(context1, selectedColumn, variant);
                        AlertDialogBuilder builder = new AlertDialogBuilder(fragment1, onClickListener);
                        // The dialog reference is taken before showing, but its buttons are read
                        // only after showThreeButtonDialog, once they exist.
                        AlertDialog dialog = (AlertDialog) builder.secondary;
                        builder.showThreeButtonDialog(context1.getString(R.string.alert), context1.getString(R.string.paste_column_in_category), context1.getString(R.string.paste_column_as_child), context1.getString(R.string.paste_column_same_level), context1.getString(R.string.cancel));
                        // -1 and -3 are the AlertDialog positive and neutral buttons. The two
                        // CircularReferenceClickListener calls pass context and selected column in
                        // swapped order, which selects different constructors.
                        dialog.getButton(-1).setOnClickListener(new CircularReferenceClickListener(columnToPaste, context1, selectedColumn, builder, variant));
                        dialog.getButton(-3).setOnClickListener(new CircularReferenceClickListener(columnToPaste, selectedColumn, context1, builder, variant));
                        return false;
                    }

                    // The circular-reference check runs only for a formula column pasted under a
                    // parent. A top-level target, with no parent, skips it.
                    if (columnToPaste.hasFormula()) {
                        ColumnConfig parentColumn = selectedColumn.getParentColumn();
                        if (parentColumn != null && !DialogUtils.hasNoCircularReference(((AppCommons) context1.getApplicationContext()).getDaoSession(), columnToPaste, parentColumn)) {
                            new AlertDialogBuilder(fragment1, null).showMessage(context1.getString(R.string.formula_generator_circular_references));
                            return false;
                        }
                    }
                    // Passes false as the last argument, as the non-category paths of action 0 do
                    // when adding standards and skills.
                    DialogUtils.sendPasteAsLinkResult(context1, selectedColumn, variant, false);
                }
                return false;
            }
            // Action 3 only shows an alert with the quizzes configuration message.
            case 3:
                new AlertDialogBuilder(AppState.fragment, null).showTwoLineMessage(AppState.context.getString(R.string.alert), AppState.context.getString(R.string.quizzes_configuration_message));
                return false;
            // Actions 4, 9 and 18 have no effect beyond returning false.
            case 4:
                return false;
            // Actions 5 and 6 both open the column configuration dialog and differ only in the
            // result-listener object. When the host is a GroupDetailsFragment, it is marked for
            // refresh and becomes the dialog's callback.
            case 5: {
                ColumnConfigDialog columnConfigDialogFragment5 = ColumnConfigDialog.newInstanceForConfig(AppState.columnConfig);
                BaseFragment2 baseFragment29 = AppState.fragment;
                if (baseFragment29 instanceof GroupDetailsFragment) {
                    GroupDetailsFragment fileAttachScreenFragment5 = (GroupDetailsFragment) baseFragment29;
                    fileAttachScreenFragment5.refreshPending = true;
                    columnConfigDialogFragment5.callback = fileAttachScreenFragment5;
                }
                AppState.fragmentManager.setFragmentResultListener("RequestKeyColumnConfig", baseFragment29, new Variant((byte) 28));
                columnConfigDialogFragment5.showSafely(AppState.fragmentManager);
                return false;
            }
            case 6: {
                ColumnConfigDialog columnConfigDialogFragment6 = ColumnConfigDialog.newInstanceForConfig(AppState.columnConfig);
                BaseFragment2 baseFragment210 = AppState.fragment;
                if (baseFragment210 instanceof GroupDetailsFragment) {
                    GroupDetailsFragment fileAttachScreenFragment6 = (GroupDetailsFragment) baseFragment210;
                    fileAttachScreenFragment6.refreshPending = true;
                    columnConfigDialogFragment6.callback = fileAttachScreenFragment6;
                }
                AppState.fragmentManager.setFragmentResultListener("RequestKeyColumnConfig", baseFragment210, new EdvoiceResultListener((byte) 29));
                columnConfigDialogFragment6.showSafely(AppState.fragmentManager);
                return false;
            }
            // Action 7 opens the formula editor for the selected column in mode 2, starting from
            // the column's current formula, with no column value.
            case 7: {
                BaseFragment2 baseFragment212 = AppState.fragment;
                if (baseFragment212 instanceof GroupDetailsFragment) {
                    ((GroupDetailsFragment) baseFragment212).refreshPending = true;
                }
                BaseDialogFragment formulaDialogFx = FormulaFxDialogFragment.newInstance(AppState.group, AppState.columnConfig, null, 2, AppState.columnConfig.getFormula());
                AppState.fragmentManager.setFragmentResultListener("RequestKeyFormulaFx", AppState.fragment, new Analytics((byte) 29));
                formulaDialogFx.showSafely(AppState.fragmentManager);
                return false;
            }
            // Same toggle as action 1; -1 is the value of Activity.RESULT_OK.
            case 8: {
                ColumnConfig parentColumn = AppState.columnConfig;
                parentColumn.setHidden(!parentColumn.isHidden());
                AppState.columnConfig.update();
                Intent categoryIntent8 = new Intent();
                Bundle configCategory8 = new Bundle();
                configCategory8.putSerializable("ColumnConfig", AppState.columnConfig);
                categoryIntent8.putExtras(configCategory8);
                AppState.fragment.onActivityResult(131, -1, categoryIntent8);
                return false;
            }
            case 9:
                return false;
            // Action 10 opens numeric mark input for AppState.columnValue. The host
            // GroupDetailsFragment, when present, is refreshed and receives the value.
            case 10: {
                MarkInputFragment markInputFragment10 = MarkInputFragment.newInstance(AppState.columnValue, Boolean.FALSE);
                BaseFragment2 baseFragment217 = AppState.fragment;
                if (baseFragment217 instanceof GroupDetailsFragment) {
                    GroupDetailsFragment fileAttachScreenFragment10 = (GroupDetailsFragment) baseFragment217;
                    fileAttachScreenFragment10.refreshPending = true;
                    markInputFragment10.valueListener = fileAttachScreenFragment10;
                }
                AppState.fragmentManager.setFragmentResultListener("RequestKeyMarkTypeOpenType", baseFragment217, new Variant((byte) 29));
                markInputFragment10.showSafely(AppState.fragmentManager);
                return false;
            }
            // Action 11 edits a cell. Columns with a typed mark type get an editor matching the
            // type; columns without one fall to the rubric branch.
            case 11:
                if (AppState.columnValue.getColumnConfig().getMarkType() != null && AppState.columnValue.getColumnConfig().getMarkType().getType() != null) {
                    // The lock alert is informational only: there is no return, so the editor
                    // below still opens for a locked column.
                    if (AppState.columnValue.getColumnConfig().hasLock() && AppState.columnValue.getColumnConfig().isLocked()) {
                        new AlertDialogBuilder(AppState.fragment, null).showTwoLineMessage(AppState.context.getString(R.string.alert), AppState.context.getString(R.string.column_config_lock_alert));
                    }
                    BaseFragment2 baseFragment218 = AppState.fragment;
                    if (baseFragment218 instanceof GroupDetailsFragment) {
                        ((GroupDetailsFragment) baseFragment218).refreshPending = true;
                    }
                    // The editor opened depends on the column's mark type
                    switch (AppState.columnValue.getColumnConfig().getMarkType().getType()) {
                        // Types 2 and 5 use free mark input. Here refreshPending was already set
                        // above, so only the value listener is attached.
                        case 2:
                        case 5: {
                            MarkInputFragment markInputFragment11 = MarkInputFragment.newInstance(AppState.columnValue, Boolean.FALSE);
                            BaseFragment2 baseFragment219 = AppState.fragment;
                            if (baseFragment219 instanceof GroupDetailsFragment) {
                                GroupDetailsFragment fileAttachScreenFragment11 = (GroupDetailsFragment) baseFragment219;
                                markInputFragment11.valueListener = fileAttachScreenFragment11;
                            }
                            AppState.fragmentManager.setFragmentResultListener("RequestKeyMarkTypeOpenType", baseFragment219, new EdvoiceResultListener((byte) 0));
                            markInputFragment11.showSafely(AppState.fragmentManager);
                            return false;
                        }
                        // Types 1 and 3 use the value picker dialog.
                        case 1:
                        case 3: {
                            MarkTypeValuePickerDialog markTypePickerDialogFragment = MarkTypeValuePickerDialog.newInstance(AppState.columnValue, Boolean.FALSE);
                            BaseFragment2 baseFragment2111 = AppState.fragment;
                            if (baseFragment2111 instanceof GroupDetailsFragment) {
                                GroupDetailsFragment fileAttachScreenFragment11 = (GroupDetailsFragment) baseFragment2111;
                                markTypePickerDialogFragment.listener = fileAttachScreenFragment11;
                            }
                            AppState.fragmentManager.setFragmentResultListener("RequestKeyMarkTypePickerType", baseFragment2111, new ResultListenerTypeF((byte) 0));
                            markTypePickerDialogFragment.showSafely(AppState.fragmentManager);
                            return false;
                        }
                        // Type 4 uses the value picker on an attendance tab and the icon picker
                        // elsewhere.
                        case 4:
                            if (AppState.columnValue.getColumnConfig().getTab().isAttendanceTab()) {
                                MarkTypeValuePickerDialog markTypePickerDialogFragment4 = MarkTypeValuePickerDialog.newInstance(AppState.columnValue, Boolean.FALSE);
                                BaseFragment2 baseFragment2114 = AppState.fragment;
                                if (baseFragment2114 instanceof GroupDetailsFragment) {
                                    GroupDetailsFragment fileAttachScreenFragment4 = (GroupDetailsFragment) baseFragment2114;
                                    markTypePickerDialogFragment4.listener = fileAttachScreenFragment4;
                                }
                                AppState.fragmentManager.setFragmentResultListener("RequestKeyMarkTypePickerType", baseFragment2114, new ChildRowTag((byte) 0));
                                markTypePickerDialogFragment4.showSafely(AppState.fragmentManager);
                            } else {
                                // The icon picker is opened with mode 1 here and mode 2 for action
                                // 13.
                                IconPickerDialog iconPickerDialogFragment4 = IconPickerDialog.newInstanceForValueHidden(AppState.columnValue, 1);
                                BaseFragment2 baseFragment2113 = AppState.fragment;
                                if (baseFragment2113 instanceof GroupDetailsFragment) {
                                    GroupDetailsFragment fileAttachScreenFragment4 = (GroupDetailsFragment) baseFragment2113;
                                    iconPickerDialogFragment4.listener = fileAttachScreenFragment4;
                                }
                                AppState.fragmentManager.setFragmentResultListener("RequestKeyIconPicker", baseFragment2113, new ResultListenerTypeF((byte) 1));
                                iconPickerDialogFragment4.showSafely(AppState.fragmentManager);
                            }
                            // A mark type outside 1 to 5 matches no case and falls through to the
                            // final return, opening nothing, though refreshPending may already be
                            // set.
                            return false;
                    }
                } else if (AppState.columnValue.getColumnConfig().getRubric() != null) {
                    BaseFragment2 baseFragment2122 = AppState.fragment;
                    if (baseFragment2122 instanceof GroupDetailsFragment) {
                        ((GroupDetailsFragment) baseFragment2122).refreshPending = true;
                    }
                    if (!AppState.columnValue.getColumnConfig().isLocked()) {
                        RubricGridDialog rubricGridDialogFragment1 = RubricGridDialog.newInstance(AppState.columnValue, Boolean.FALSE);
                        AppState.fragmentManager.setFragmentResultListener("RequestKeyRubricGrid", AppState.fragment, new EdvoiceResultListener((byte) 1));
                        rubricGridDialogFragment1.showSafely(AppState.fragmentManager);
                    }
                }
                return false;
            // Action 12 opens the formula editor for a cell. Formula kind 1 goes to the formula
            // generator at the end of this case.
            case 12: {
                BaseFragment2 baseFragment2121 = AppState.fragment;
                if (baseFragment2121 instanceof GroupDetailsFragment) {
                    ((GroupDetailsFragment) baseFragment2121).refreshPending = true;
                }
                // This block is entered when the value is not a formula, or its kind is not 1. A
                // non-formula value matches none of the branches below and opens nothing.
                if (!WindowUtils.isFormula(AppState.columnValue) || WindowUtils.getFormulaKind(AppState.columnValue) != 1) {
                    BaseDialogFragment formulaDialogFx1 = null;
                    // Formula kinds map to editor modes: 10→0, 11→2, 14→3, 13→5, 12→4, 16→9 and
                    // 15→8. Example: a kind-13 value opens the editor in mode 5. Any other kind
                    // opens nothing.
                    if (WindowUtils.isFormula(AppState.columnValue) && WindowUtils.getFormulaKind(AppState.columnValue) == 10) {
                        // The editor starts from the value's own formula and falls back to the
                        // column's formula when the value has none.
                        formulaDialogFx1 = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(AppState.columnValue), AppState.columnValue.getColumnConfig(), AppState.columnValue, 0, AppState.columnValue.getFormula() == null ? AppState.columnValue.getColumnConfig().getFormula() : AppState.columnValue.getFormula());
                    } else if (WindowUtils.isFormula(AppState.columnValue) && WindowUtils.getFormulaKind(AppState.columnValue) == 11) {
                        formulaDialogFx1 = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(AppState.columnValue), AppState.columnValue.getColumnConfig(), AppState.columnValue, 2, AppState.columnValue.getFormula() == null ? AppState.columnValue.getColumnConfig().getFormula() : AppState.columnValue.getFormula());
                    } else if (WindowUtils.isFormula(AppState.columnValue) && WindowUtils.getFormulaKind(AppState.columnValue) == 14) {
                        formulaDialogFx1 = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(AppState.columnValue), AppState.columnValue.getColumnConfig(), AppState.columnValue, 3, AppState.columnValue.getFormula() == null ? AppState.columnValue.getColumnConfig().getFormula() : AppState.columnValue.getFormula());
                    } else if (WindowUtils.isFormula(AppState.columnValue) && WindowUtils.getFormulaKind(AppState.columnValue) == 13) {
                        formulaDialogFx1 = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(AppState.columnValue), AppState.columnValue.getColumnConfig(), AppState.columnValue, 5, AppState.columnValue.getFormula() == null ? AppState.columnValue.getColumnConfig().getFormula() : AppState.columnValue.getFormula());
                    } else if (WindowUtils.isFormula(AppState.columnValue) && WindowUtils.getFormulaKind(AppState.columnValue) == 12) {
                        formulaDialogFx1 = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(AppState.columnValue), AppState.columnValue.getColumnConfig(), AppState.columnValue, 4, AppState.columnValue.getFormula() == null ? AppState.columnValue.getColumnConfig().getFormula() : AppState.columnValue.getFormula());
                    } else if (WindowUtils.isFormula(AppState.columnValue) && WindowUtils.getFormulaKind(AppState.columnValue) == 16) {
                        formulaDialogFx1 = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(AppState.columnValue), AppState.columnValue.getColumnConfig(), AppState.columnValue, 9, AppState.columnValue.getFormula() == null ? AppState.columnValue.getColumnConfig().getFormula() : AppState.columnValue.getFormula());
                    } else if (WindowUtils.isFormula(AppState.columnValue) && WindowUtils.getFormulaKind(AppState.columnValue) == 15) {
                        formulaDialogFx1 = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(AppState.columnValue), AppState.columnValue.getColumnConfig(), AppState.columnValue, 8, AppState.columnValue.getFormula() == null ? AppState.columnValue.getColumnConfig().getFormula() : AppState.columnValue.getFormula());
                    }
                    // The result listener is registered only when a dialog was chosen, so an
                    // unmatched kind leaves the listeners unchanged.
                    if (formulaDialogFx1 != null) {
                        AppState.fragmentManager.setFragmentResultListener("RequestKeyFormulaFx", AppState.fragment, new ResultListenerTypeF((byte) 2));
                        formulaDialogFx1.showSafely(AppState.fragmentManager);
                        return false;
                    }
                    return false;
                }
                // Kind-1 formulas open the generator for the value's column and the value itself.
                BaseDialogFragment formulaGeneratorDlgFragment = FormulaGeneratorDlgFragment.newInstance(AppState.columnValue.getColumnConfig(), AppState.columnValue);
                AppState.fragmentManager.setFragmentResultListener("RequestKeyFormulaGenerator", AppState.fragment, new ChildRowTag((byte) 1));
                formulaGeneratorDlgFragment.showSafely(AppState.fragmentManager);
                return false;
            }
            // Action 13 opens the icon picker for the current value in mode 2. The
            // GroupDetailsFragment host is marked for refresh and set as the listener in a single
            // check.
            case 13: {
                IconPickerDialog iconPickerDialogFragment13 = IconPickerDialog.newInstanceForValueHidden(AppState.columnValue, 2);
                BaseFragment2 baseFragment2125 = AppState.fragment;
                if (baseFragment2125 instanceof GroupDetailsFragment) {
                    ((GroupDetailsFragment) baseFragment2125).refreshPending = true;
                    GroupDetailsFragment fileAttachScreenFragment13 = (GroupDetailsFragment) baseFragment2125;
                    iconPickerDialogFragment13.listener = fileAttachScreenFragment13;
                }
                AppState.fragmentManager.setFragmentResultListener("RequestKeyIconPicker", baseFragment2125, new EdvoiceResultListener((byte) 2));
                iconPickerDialogFragment13.showSafely(AppState.fragmentManager);
                return false;
            }
            // Action 14 opens the comment dialog for the current value. Its dismiss callback is
            // attached before showing, so it is in place when the dialog is dismissed.
            case 14: {
                BaseFragment2 baseFragment2126 = AppState.fragment;
                if (baseFragment2126 instanceof GroupDetailsFragment) {
                    ((GroupDetailsFragment) baseFragment2126).refreshPending = true;
                }
                ColumnValue columnValue = AppState.columnValue;
                ColumnValueDialog columnValueDialogFragment = new ColumnValueDialog();
                Bundle bundle14 = new Bundle();
                bundle14.putSerializable("ColumnValue", columnValue);
                columnValueDialogFragment.setArguments(bundle14);
                AppState.fragmentManager.setFragmentResultListener("RequestKeyColumnValueComment", AppState.fragment, new ChildRowTag((byte) 2));
                columnValueDialogFragment.dismissCallback = new DialogDismissListener((byte) 9);
                columnValueDialogFragment.showSafely(AppState.fragmentManager);
                return false;
            }
            // Action 15 lists a value's related files, but only for a logged-in user; otherwise
            // the premium manager shows its resources alert and nothing else happens.
            case 15: {
                if (!AppState.appFlags.isLoggedIn()) {
                    ((AppCommons) AppState.context.getApplicationContext()).getPremiumManager().showResourcesAlert(AppState.fragment);
                    return false;
                }
                BaseFragment2 baseFragment2129 = AppState.fragment;
                if (baseFragment2129 instanceof GroupDetailsFragment) {
                    ((GroupDetailsFragment) baseFragment2129).refreshPending = true;
                }
                BaseDialogFragment relatedFilesFragmentFragment = RelatedFilesFragment.newInstance(AppState.columnValue, AppState.group);
                AppState.fragmentManager.setFragmentResultListener("RequestKeyFileRelationsList", AppState.fragment, new ResultListenerTypeF((byte) 3));
                relatedFilesFragmentFragment.showSafely(AppState.fragmentManager);
                return false;
            }
            // Action 16 sends the current value through the message composer when the group has
            // the feature enabled. Otherwise it starts the video activity below.
            case 16: {
                if (AppState.group.isEdvoiceEnabled()) {
                    BaseFragment2 baseFragment2130 = AppState.fragment;
                    if (baseFragment2130 instanceof GroupDetailsFragment) {
                        ((GroupDetailsFragment) baseFragment2130).refreshPending = true;
                    }
                    ColumnValue columnValue2 = AppState.columnValue;
                    SendMessageFragment sendMessageFragment = new SendMessageFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("ColumnValue", columnValue2);
                    sendMessageFragment.setArguments(args);
                    AppState.fragmentManager.setFragmentResultListener("RequestKeyEdvoiceSend", AppState.fragment, new ChildRowTag((byte) 3));
                    sendMessageFragment.showSafely(AppState.fragmentManager);
                    sendMessageFragment.onFinished = new DialogDismissListener((byte) 10);
                    return false;
                }
                // The fallback activity receives the resource locale code and reports back to the
                // hosting activity's onActivityResult with request code 138, not to the fragment's
                // result listener.
                Intent intent2 = new Intent(AppState.context, EdvoiceYoutubeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("locale", LocaleHelper.getLocaleCode(AppState.context.getResources()));
                intent2.putExtras(bundle);
                AppState.fragment.getActivity().startActivityForResult(intent2, 138);
                return false;
            }
            // Action 17 is action 16 with the column's rubric attached, so the composer can send
            // the rubric along with the value.
            case 17: {
                if (AppState.group.isEdvoiceEnabled()) {
                    BaseFragment2 baseFragment2132 = AppState.fragment;
                    if (baseFragment2132 instanceof GroupDetailsFragment) {
                        ((GroupDetailsFragment) baseFragment2132).refreshPending = true;
                    }
                    Rubric selectedRubric = AppState.columnValue.getColumnConfig().getRubric();
                    ColumnValue columnValue4 = AppState.columnValue;
                    SendMessageFragment sendMessageFragment = new SendMessageFragment();
                    Bundle args22 = new Bundle();
                    args22.putSerializable("ColumnValue", columnValue4);
                    sendMessageFragment.setArguments(args22);
                    // getArguments returns the bundle just set, which is extended in place with
                    // Rubric and SendRubric = TRUE before being set again.
                    Bundle bundle42 = sendMessageFragment.getArguments();
                    bundle42.putSerializable("Rubric", selectedRubric);
                    bundle42.putSerializable("SendRubric", Boolean.TRUE);
                    sendMessageFragment.setArguments(bundle42);
                    AppState.fragmentManager.setFragmentResultListener("RequestKeyEdvoiceSend", AppState.fragment, new ResultListenerTypeF((byte) 4));
                    sendMessageFragment.showSafely(AppState.fragmentManager);
                    sendMessageFragment.onFinished = new DialogDismissListener((byte) 11);
                    return false;
                }
                Intent intent3 = new Intent(AppState.context, EdvoiceYoutubeActivity.class);
                Bundle bundle7 = new Bundle();
                bundle7.putString("locale", LocaleHelper.getLocaleCode(AppState.context.getResources()));
                intent3.putExtras(bundle7);
                AppState.fragment.getActivity().startActivityForResult(intent3, 138);
                return false;
            }
            case 18:
                return false;
            // Action 19 opens the student edit dialog for the current student within their group.
            case 19: {
                BaseFragment2 baseFragment2132 = AppState.fragment;
                if (baseFragment2132 instanceof GroupDetailsFragment) {
                    ((GroupDetailsFragment) baseFragment2132).refreshPending = true;
                }
                BaseDialogFragment spaceDialog = StudentDialogFragment.newInstance(AppState.studentGroup.getStudent(), AppState.studentGroup.getGroup());
                AppState.fragmentManager.setFragmentResultListener("RequestKeyStudent", AppState.fragment, new EdvoiceResultListener((byte) 4));
                spaceDialog.showSafely(AppState.fragmentManager);
                return false;
            }
            // Action 20 opens the icon picker for a student row with jumpToNextStudentHide =
            // false, and registers the result under the same "RequestKeyIconPicker" key as the
            // value pickers.
            case 20: {
                StudentGroup studentGroup20 = AppState.studentGroup;
                IconPickerDialog iconPickerDialogFragment = new IconPickerDialog();
                Bundle bundle20 = new Bundle();
                bundle20.putSerializable("StudentGroup", studentGroup20);
                bundle20.putBoolean("jumpToNextStudentHide", false);
                iconPickerDialogFragment.setArguments(bundle20);
                BaseFragment2 baseFragment221 = AppState.fragment;
                if (baseFragment221 instanceof GroupDetailsFragment) {
                    ((GroupDetailsFragment) baseFragment221).refreshPending = true;
                    GroupDetailsFragment fileAttachScreenFragment20 = (GroupDetailsFragment) baseFragment221;
                    iconPickerDialogFragment.listener = fileAttachScreenFragment20;
                }
                AppState.fragmentManager.setFragmentResultListener("RequestKeyIconPicker", baseFragment221, new ChildRowTag((byte) 4));
                iconPickerDialogFragment.showSafely(AppState.fragmentManager);
                return false;
            }
            // Actions 21, 22, 23, 25, 26 and 28 delegate to the private helpers above.
            case 21:
                return openSortDialog(item);
            case 22:
                return sendStudentGroup(item);
            case 23:
                return openWorkGroupDialog(item);
            // Action 24 only clears the grid selection when a grid is present.
            case 24: {
                TabPresenter groupTabGridView23 = AppState.gridView;
                if (groupTabGridView23 != null)
                    groupTabGridView23.clearSelection();
                return false;
            }
            case 25:
                return openGroupDialog(item);
            case 26:
                return openStudentImport(item);
            // Action 27 opens the export dialog for the current group; no result listener is
            // registered for it.
            case 27: {
                Group group27 = AppState.group;
                ExportDialog exportDialog = new ExportDialog();
                Bundle bundle27 = new Bundle();
                bundle27.putSerializable("Group", group27);
                exportDialog.setArguments(bundle27);
                exportDialog.showSafely(AppState.fragmentManager);
                return false;
            }
            case 28:
                return doNothing(item);
            // Reached by any code not handled above. With neither a standard nor a skill selected,
            // nothing is copied.
            default:
                // Copies the selected standard, or failing that the selected skill, into the shared
                // clipboard (a menu selects only one of them). copiedColumn is
                // cleared so the next paste (action 0) reads the clipboard instead of a stale
                // column.
                if (AppState.selectedStandard != null) {
                    ((AppCommons) AppState.context.getApplicationContext()).getClipboardManager().content = AppState.selectedStandard;
                    ((AppCommons) AppState.context.getApplicationContext()).copiedColumn = null;
                    // Confirms the copy with a short toast; the clipboard and copiedColumn are
                    // already updated at this point.
                    Toast.makeText(AppState.context, AppState.context.getText(R.string.message_copy_column), Toast.LENGTH_SHORT).show();
                    return false;
                } else if (AppState.selectedSkill != null) {
                    ((AppCommons) AppState.context.getApplicationContext()).getClipboardManager().content = AppState.selectedSkill;
                    ((AppCommons) AppState.context.getApplicationContext()).copiedColumn = null;
                    Toast.makeText(AppState.context, AppState.context.getText(R.string.message_copy_column), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Neither a standard nor a skill was selected, so the clipboard is left unchanged.
                return false;
        }
    }
}
