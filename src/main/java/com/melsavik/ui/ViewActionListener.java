/*
 * Handles debounced clicks on the group/tab screen by switching on a byte action code fixed at
 * construction and acting on the state held by one shared TabPresenter: its group, tab, host
 * fragment, context and view binding. Codes 0 to 8 open links, filters, Edvoice confirmations, tab
 * settings and help, or mark the presenter's step flags done. Code 9 and every later code,
 * including the default branch, first call refreshColumnValues and then mostly read a model object
 * from the clicked view's tag. Where a dialog reports back, a result listener is registered on the
 * host's parent fragment manager before the dialog is shown.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.MarkType;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One instance serves one kind of click; the same class is attached to many views and told apart
 * only by the action byte.
 */
public final class ViewActionListener extends DebouncedClickListener {
    /**
     * Chooses the branch in onDebouncedClick; codes 0 to 24 have their own case and any other
     * value takes the default branch.
     */
    public final byte action;
    /**
     * Source of all state the branches read and change; held for the listener's lifetime and never
     * replaced.
     */
    public final TabPresenter presenter;

    /**
     * Relies on the base class's no-argument constructor for its debounce setting.
     */
    public ViewActionListener(TabPresenter presenter, byte action) {
        this.action = action;
        this.presenter = presenter;
    }

    /**
     * Same as the two-argument form, except that 999L goes to the base constructor instead of its
     * default debounce setting.
     */
    public ViewActionListener(TabPresenter presenter, byte action, boolean onlyClick) {
        super(999L);
        this.action = action;
        this.presenter = presenter;
    }

    /**
     * Called by the base class once a click passes its debounce check; each branch ends in break,
     * so exactly one action runs per click.
     */
    @Override
    public final void onDebouncedClick(View v) {
        // The local copy shadows the field, so every branch below reads the same presenter
        // reference.
        TabPresenter presenter = this.presenter;
        switch (action) {
            // Opens the group's type 1 link in a viewer through an implicit VIEW intent.
            case 0: {
                Group group = presenter.group;
                Integer linkType = 1;
                // Nothing is started when that link is null or empty.
                if (group.getLink(linkType) != null && !presenter.group.getLink(linkType).isEmpty()) {
                    presenter.host.getActivity().startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(presenter.group.getLink(linkType))));
                }
                break;
            }
            // Only attendance-enabled tabs get the date filter dialog; on other tabs, or with no
            // tab, the click does nothing.
            case 1: {
                Tab tab = presenter.tab;
                if (tab != null && tab.isAssistanceEnabled()) {
                    AttendanceFilterDialogFragment dlgFilter = new AttendanceFilterDialogFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("Tab", tab);
                    dlgFilter.setArguments(args);
                    // The listener for the filter request key is set before the dialog is shown,
                    // so the dialog's result reaches the DialogPhotoPreviewBinding bound to this
                    // listener.
                    androidx.fragment.app.FragmentManager fm = presenter.host.getParentFragmentManager();
                    fm.setFragmentResultListener("RequestKeyFilterAttendance", presenter.host, new DialogPhotoPreviewBinding(this, (byte) 29));
                    dlgFilter.showSafely(fm);
                }
                break;
            }
            case 2: {
                Context context = presenter.context;
                // Acts only when Edvoice is enabled for the group; online, it asks for
                // confirmation first, offline, it only shows a message.
                if (presenter.group.isEdvoiceEnabled()) {
                    if (NetworkUtils.isOnline((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))) {
                        ConfirmListener confirmListener = new ConfirmListener(this, (byte) 24);
                        // The confirmation text depends on the tab type: attendance tabs ask about
                        // attendance notices, all others about mark notices.
                        String message = presenter.tab.isAssistanceEnabled().booleanValue()
                                ? context.getString(R.string.send_pending_edvoice_notification_attendance_confirmation)
                                : context.getString(R.string.send_pending_edvoice_notification_mark_confirmation);
                        new AlertDialogBuilder(presenter.host, confirmListener)
                                .showCustomDialog(context.getString(R.string.alert), message, context.getString(R.string.ok),
                                        context.getString(R.string.cancel));
                    } else {
                        // Passing a null listener makes this a plain notice with no follow-up
                        // action.
                        new AlertDialogBuilder(presenter.host, null)
                                .showMessage(context.getString(R.string.no_internet_connection));
                    }
                }
                break;
            }
            case 3: {
                // Both runnables are queued on their target views rather than run now, so they
                // execute later on the UI thread, after this click handling has returned.
                DragState binding = presenter.binding;
                binding.primaryTarget.post(new ViewPostRunnable(this, (byte) 0));
                binding.secondaryTarget.post(new ViewPostRunnable(this, (byte) 1));
                break;
            }
            case 4:
                // Tabs of none of types two, three or four get the general settings dialog; the
                // rest get the standard/skill editor instead.
                if (!presenter.tab.isTypeTwo() && !presenter.tab.isTypeFour() && !presenter.tab.isTypeThree()) {
                    Tab tab = presenter.tab;
                    TabSettingsDialogFragment tabDialog = new TabSettingsDialogFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("Tab", tab);
                    tabDialog.setArguments(args);
                    androidx.fragment.app.FragmentManager fragmentManager = presenter.host.getParentFragmentManager();
                    fragmentManager.setFragmentResultListener("RequestKeyTab", presenter.host, new CallbackListener(this, (byte) 4));
                    tabDialog.showSafely(fragmentManager);
                } else {
                    // Editor type is 0 for a type two tab, 1 for a type three tab (not two and not
                    // four) and stays 2 for a type four tab.
                    int editorType = 2;
                    if (presenter.tab.isTypeTwo()) {
                        editorType = 0;
                    } else if (!presenter.tab.isTypeFour()) {
                        editorType = 1;
                    }
                    Tab tab = presenter.tab;
                    EditorListener editorListener = new EditorListener();
                    Bundle args = new Bundle();
                    args.putSerializable("Tab", tab);
                    args.putInt("type", editorType);
                    editorListener.setArguments(args);
                    androidx.fragment.app.FragmentManager fragmentManager = presenter.host.getParentFragmentManager();
                    fragmentManager.setFragmentResultListener("RequestKeyStandardSkill", presenter.host, new CallbackAdapter(this, (byte) 0));
                    editorListener.show(fragmentManager);
                }
                break;
            // The help page URL comes from string resources and is only opened when the device
            // reports a connection.
            case 5: {
                Context context = presenter.context;
                String url = context.getString(R.string.help_add_new_student_url);
                if (NetworkUtils.isOnline((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    BaseDialogFragment helpDialog = HelpDialogFragment.newInstance(url, Boolean.FALSE);
                    androidx.fragment.app.FragmentManager fragmentManager = presenter.host.getParentFragmentManager();
                    // This result listener is built on the presenter itself instead of on this
                    // click listener.
                    fragmentManager.setFragmentResultListener("RequestKeyHelp", presenter.host, new GroupTabListener(presenter, (byte) 3));
                    helpDialog.showSafely(fragmentManager);
                } else {
                    new AlertDialogBuilder(presenter.host, null)
                            .showMessage(context.getString(R.string.no_internet_connection));
                }
                break;
            }
            // Codes 6, 7 and 8 each do one task and then set the matching presenter flag and step
            // view to done, keeping the two in step.
            case 6: {
                GroupDetailsFragment host = presenter.host;
                ActionBarView actionBarView = host.actionBarView;
                new TabMenuController(host, actionBarView, (byte) 1).run();
                presenter.stepTwoDone = true;
                presenter.binding.stepTwoView.setStepDone(true);
                break;
            }
            case 7:
                ((FloatingAddButtonController) presenter.host.mainBinding.first).setFolded(Boolean.FALSE);
                presenter.stepThreeDone = true;
                presenter.binding.stepThreeView.setStepDone(true);
                break;
            case 8: {
                GroupDetailsFragment host = presenter.host;
                ActionBarView actionBarView = host.actionBarView;
                new TabMenuController(host, actionBarView, (byte) 2).run();
                presenter.stepFourDone = true;
                presenter.binding.stepFourView.setStepDone(true);
                break;
            }
            // Only refreshes column values; no further action.
            case 9:
                presenter.refreshColumnValues();
                break;
            case 10: {
                presenter.refreshColumnValues();
                // The tag must hold the student id as text; Long.valueOf throws on a null or
                // non-numeric tag.
                Long studentId = Long.valueOf(v.getTag().toString());
                Context context = presenter.context;
                Student student = (Student) ((AppCommons) context.getApplicationContext()).getDaoSession()
                        .getStudentDao().load(studentId);
                // The dialog opens only for a student who is in this group, is not inactive, and
                // whose group is not read-only.
                if (student != null) {
                    StudentGroup studentGroup = student.findStudentGroup(presenter.group);
                    if (studentGroup != null && !studentGroup.isInactive() && !presenter.group.isReadOnly()) {
                        presenter.highlightStudentRow(studentGroup);
                        Activity activity = presenter.host.getActivity();
                        // Skips showing a dialog while the activity is gone, destroyed or
                        // finishing.
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            androidx.fragment.app.FragmentManager fragmentManager = presenter.host.getParentFragmentManager();
                            // A fragment already present under the student dialog's simple class
                            // name blocks a second one from being added.
                            if (fragmentManager.findFragmentByTag(StudentDialogFragment.class.getSimpleName()) == null
                                    && !presenter.group.isReadOnly()) {
                                // The student is loaded from the DAO again, so the dialog gets the
                                // stored record rather than the one checked above.
                                BaseDialogFragment f = StudentDialogFragment.newInstance(
                                        (Student) ((AppCommons) context.getApplicationContext()).getDaoSession()
                                                .getStudentDao().load(studentId),
                                        presenter.group);
                                fragmentManager.setFragmentResultListener("RequestKeyStudent", presenter.host, new GroupTabListener(presenter, (byte) 4));
                                f.showSafely(fragmentManager);
                            }
                        }
                    }
                }
                break;
            }
            case 11: {
                Context context = presenter.context;
                presenter.refreshColumnValues();
                androidx.fragment.app.FragmentManager fragmentManager = presenter.host.getParentFragmentManager();
                // The tag must be a ColumnValue; a null tag or an inactive student leaves the
                // click without effect, as does a non-editable column.
                ColumnValue columnValue = (ColumnValue) v.getTag();
                if (columnValue != null && columnValue.getStudentGroup().isActive()) {
                    ColumnConfig columnConfig = columnValue.getColumnConfig();
                    if (columnConfig.isEditable()) {
                        // Edquizz columns cannot be edited here and only get the blocked alert in
                        // the else branch below.
                        if (!columnValue.getColumnConfig().isEdQuizz()) {
                            // Checks run in order lock, formula, mark type, rubric, so a locked
                            // column never reaches an editor.
                            if (columnValue.getColumnConfig().isLocked()) {
                                new AlertDialogBuilder(presenter.host, null)
                                        .showTwoLineMessage(context.getString(R.string.alert),
                                                context.getString(R.string.column_config_lock_alert));
                            } else if (columnValue.getColumnConfig().isFormula()) {
                                if (columnValue.getStudentGroup().isActive()) {
                                    presenter.highlightColumn(columnConfig, 0, 0, 0);
                                }
                                // When the value carries its own formula, the user chooses whether
                                // to apply the formula to the column or to the student.
                                boolean hasFormula = columnValue.getFormula() != null
                                        ? columnValue.getFormula() != null
                                        : false;
                                if (hasFormula) {
                                    // The handler keeps the value and fragment manager so it can
                                    // open the chosen generator after the choice.
                                    DialogClickHandler2 clickListener =
                                            new DialogClickHandler2(this, columnValue, fragmentManager, (byte) 1);
                                    new AlertDialogBuilder(presenter.host, clickListener)
                                            .showCustomDialog(context.getString(R.string.alert),
                                                    context.getString(R.string.group_formula_generator_question),
                                                    context.getString(R.string.group_formula_generator_column),
                                                    context.getString(R.string.group_formula_generator_student));
                                } else if (WindowUtils.getFormulaType(columnValue) == 1) {
                                    // Formula type 1 uses the generator dialog instead of the fx
                                    // dialog.
                                    BaseDialogFragment fragment = FormulaGeneratorDlgFragment.newInstance(columnValue.getColumnConfig());
                                    fragmentManager.setFragmentResultListener("RequestKeyFormulaGenerator", presenter.host, new FormulaResultListener(this, (byte) 23));
                                    fragment.showSafely(fragmentManager);
                                } else {
                                    // Maps formula type to fx dialog mode: 10 gives 0, 11 gives 2,
                                    // 12 gives 4, 13 gives 5, 14 gives 3, 15 gives 8, 16 gives 9.
                                    // Any other type leaves fragment null.
                                    BaseDialogFragment fragment = null;
                                    if (WindowUtils.getFormulaType(columnValue) == 10) {
                                        fragment = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(columnValue), columnValue.getColumnConfig(), null, 0, columnValue.getColumnConfig().getFormula());
                                    } else if (WindowUtils.getFormulaType(columnValue) == 11) {
                                        fragment = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(columnValue), columnValue.getColumnConfig(), null, 2, columnValue.getColumnConfig().getFormula());
                                    } else if (WindowUtils.getFormulaType(columnValue) == 14) {
                                        fragment = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(columnValue), columnValue.getColumnConfig(), null, 3, columnValue.getColumnConfig().getFormula());
                                    } else if (WindowUtils.getFormulaType(columnValue) == 13) {
                                        fragment = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(columnValue), columnValue.getColumnConfig(), null, 5, columnValue.getColumnConfig().getFormula());
                                    } else if (WindowUtils.getFormulaType(columnValue) == 12) {
                                        fragment = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(columnValue), columnValue.getColumnConfig(), null, 4, columnValue.getColumnConfig().getFormula());
                                    } else if (WindowUtils.getFormulaType(columnValue) == 16) {
                                        fragment = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(columnValue), columnValue.getColumnConfig(), null, 9, columnValue.getColumnConfig().getFormula());
                                    } else if (WindowUtils.getFormulaType(columnValue) == 15) {
                                        fragment = FormulaFxDialogFragment.newInstance(WindowUtils.getGroup(columnValue), columnValue.getColumnConfig(), null, 8, columnValue.getColumnConfig().getFormula());
                                    }
                                    // The listener is registered before the null check, so for an
                                    // unmapped type it is set but no dialog is shown.
                                    fragmentManager.setFragmentResultListener("RequestKeyFormulaFx", presenter.host, new CallbackListener(this, (byte) 5));
                                    if (fragment != null) {
                                        fragment.showSafely(fragmentManager);
                                    }
                                }
                            } else if (columnValue.getColumnConfig().getMarkType() != null) {
                                // Chooses the mark editor by mark type. Type 4 uses the picker on
                                // attendance tabs and the icon picker otherwise. Unlisted types do
                                // nothing.
                                switch (columnValue.getColumnConfig().getMarkType().getType()) {
                                    case 1:
                                    case 3:
                                        presenter.showMarkTypePickerDialog(columnValue, Boolean.FALSE);
                                        break;
                                    case 2:
                                    case 5:
                                        presenter.showMarkTypeDialog(columnValue, Boolean.FALSE);
                                        break;
                                    case 4:
                                        if (columnValue.getColumnConfig().getTab().isAssistanceEnabled()) {
                                            presenter.showMarkTypePickerDialog(columnValue, Boolean.FALSE);
                                            break;
                                        }
                                        presenter.showIconPicker(columnValue, Boolean.FALSE);
                                        break;
                                    case 6:
                                        presenter.showPosNegDialog(columnValue, Boolean.FALSE);
                                        break;
                                    default:
                                        break;
                                }
                            } else if (columnValue.getColumnConfig().getRubric() != null) {
                                // Rubric columns are reached only when the column has no mark
                                // type.
                                presenter.showRubricDialog(columnValue, Boolean.FALSE);
                            }
                        } else {
                            new AlertDialogBuilder(presenter.host, null)
                                    .showTwoLineMessage(context.getString(R.string.alert),
                                            context.getString(R.string.column_value_edquizz_blocked));
                        }
                    }
                }
                break;
            }
            case 12: {
                presenter.refreshColumnValues();
                // Opens the group dialog, whose result arrives under the student import request
                // key.
                BaseDialogFragment groupDialog = GroupDialogFragment.newInstance(presenter.group);
                androidx.fragment.app.FragmentManager fragmentManager = presenter.host.getParentFragmentManager();
                fragmentManager.setFragmentResultListener("RequestKeyStudentImport", presenter.host, new CallbackAdapter(this, (byte) 1));
                groupDialog.showSafely(fragmentManager);
                break;
            }
            case 13: {
                // Adds a column to the current tab, but only for an editable group and a tab that
                // is attached; the tab's filtered students seed the new column's values.
                ArrayList filteredStudents = presenter.studentGroups;
                Context context = presenter.context;
                presenter.refreshColumnValues();
                if (presenter.group.isEditable()) {
                    Tab tab = presenter.tab;
                    if (tab != null && tab.isAttached()) {
                        // The cache is cleared first so the size check counts the tab's current
                        // column configs.
                        tab.clearColumnConfigCache();
                        androidx.fragment.app.FragmentManager fragmentManager = presenter.host.getParentFragmentManager();
                        // At or above presenter.maxColumns only the limit message is shown.
                        if (tab.getColumnConfigs().size() >= presenter.maxColumns) {
                            new AlertDialogBuilder(presenter.host, null)
                                    .showMessage(context.getString(R.string.group_details_max_columns));
                        } else if (tab.isAssistanceEnabled()) {
                            ColumnConfig columnConfig;
                            boolean hiddenByFilter;
                            boolean restoreScroll = true;
                            // With both filter dates set, the template column is the first one in
                            // the filter range, or the first of the tab when the range holds none;
                            // without a full filter it is the first column and scroll is not
                            // restored.
                            if (!tab.getColumnConfigs().isEmpty()) {
                                if (tab.getFilterStartDate() != null && tab.getFilterEndDate() != null) {
                                    ArrayList columnsInsideTheFilter = tab.getColumnConfigsInRange();
                                    columnConfig = !columnsInsideTheFilter.isEmpty()
                                            ? (ColumnConfig) CollectionUtils2.firstOf(columnsInsideTheFilter)
                                            : (ColumnConfig) CollectionUtils2.firstOf((List) tab.getColumnConfigs());
                                    Date currentDate = Calendar.getInstance().getTime();
                                    // Today counts as inside when start <= today <= end, both ends
                                    // included; a filter that ended before today gives
                                    // compareTo(end) > 0, so hiddenByFilter becomes true.
                                    hiddenByFilter = !(currentDate.compareTo(tab.getFilterStartDate()) >= 0
                                            && currentDate.compareTo(tab.getFilterEndDate()) <= 0);
                                } else {
                                    columnConfig = (ColumnConfig) CollectionUtils2.firstOf((List) tab.getColumnConfigs());
                                    hiddenByFilter = false;
                                    restoreScroll = false;
                                }
                            } else {
                                hiddenByFilter = false;
                                restoreScroll = false;
                                columnConfig = null;
                            }
                            // No column is created when the group has no attendance mark type,
                            // though the filter alert below can still show.
                            MarkType mt = presenter.group.getAttendanceMarkType();
                            if (mt != null) {
                                ColumnConfig newColumnConfig =
                                        ColumnConfig.create(context, tab, columnConfig, mt, filteredStudents);
                                // The change is added to history before the column is added and
                                // saved, using the new column's id.
                                presenter.host.addHistoryChange(0, null, null, newColumnConfig.getId().toString());
                                presenter.tab.clearColumnConfigCache();
                                presenter.addColumn(newColumnConfig);
                                new ColumnConfigSaver(context).save(newColumnConfig);
                                if (restoreScroll) {
                                    presenter.saveAndRestoreScroll();
                                }
                            }
                            // Warns that the new column is hidden by the active filter.
                            if (hiddenByFilter) {
                                String errorText = context.getString(R.string.attendance_not_visible_by_filter);
                                new AlertDialogBuilder(presenter.host, null).showMessage(errorText);
                            }
                            tab.clearColumnConfigCache();
                        } else {
                            // Quick tabs that already have columns copy the first column as shown
                            // under the current hidden-columns setting; with no such column
                            // nothing is added.
                            if (tab.isQuick() && !tab.getColumnConfigs().isEmpty()) {
                                ArrayList configs = Tab.collectColumnConfigs(tab, false, presenter.showHiddenColumns);
                                tab.clearColumnConfigCache();
                                ColumnConfig source;
                                if (!configs.isEmpty()) {
                                    source = (ColumnConfig) CollectionUtils2.firstOf(configs);
                                } else {
                                    source = null;
                                }
                                if (source != null) {
                                    // The copy is built for the filtered students and added before
                                    // it is saved.
                                    ColumnConfig newColumnConfig =
                                            ColumnConfig.createFrom(context, source, filteredStudents);
                                    presenter.host.addHistoryChange(0, null, null, newColumnConfig.getId().toString());
                                    presenter.tab.clearColumnConfigCache();
                                    presenter.addColumn(newColumnConfig);
                                    presenter.selfView.refresh();
                                    // Formula columns compute their values right away, so the copy
                                    // does not show values that were never calculated.
                                    if (newColumnConfig.isFormula()) {
                                        newColumnConfig.recalculateValues();
                                    }
                                    // Caches of columns linked to skills or standards are
                                    // invalidated before saving.
                                    if (!newColumnConfig.getSkills().isEmpty()
                                            || !newColumnConfig.getStandards().isEmpty()) {
                                        newColumnConfig.invalidateCache();
                                    }
                                    new ColumnConfigSaver(context).save(newColumnConfig);
                                }
                            } else if (tab.getType() != null && tab.getType().intValue() == 3) {
                                // Tab types 3, 2 and 4 open the standard/skill group dialog in
                                // modes 1, 0 and 2; they share one request key but each gets its
                                // own listener.
                                BaseDialogFragment standardGroupDialog =
                                        StandardSkillGroupDialogFragment.newInstance(1, presenter.group);
                                fragmentManager.setFragmentResultListener("RequestKeyStandardSkillGroup", presenter.host, new PresenterResultListener(this, (byte) 0));
                                standardGroupDialog.showSafely(fragmentManager);
                            } else if (tab.getType() != null && tab.getType().intValue() == 2) {
                                BaseDialogFragment skillGroupDialog =
                                        StandardSkillGroupDialogFragment.newInstance(0, presenter.group);
                                fragmentManager.setFragmentResultListener("RequestKeyStandardSkillGroup", presenter.host, new CallbackListener(this, (byte) 6));
                                skillGroupDialog.showSafely(fragmentManager);
                            } else if (tab.getType() != null && tab.getType().intValue() == 4) {
                                BaseDialogFragment skillGroupDialog =
                                        StandardSkillGroupDialogFragment.newInstance(2, presenter.group);
                                fragmentManager.setFragmentResultListener("RequestKeyStandardSkillGroup", presenter.host, new CallbackAdapter(this, (byte) 2));
                                skillGroupDialog.showSafely(fragmentManager);
                            } else {
                                // Any other tab gets the column config dialog for a new column.
                                ColumnConfigDialog columnConfigDialog =
                                        ColumnConfigDialog.newInstance(presenter.tab, null);
                                Bundle args = columnConfigDialog.getArguments();
                                // The dialog's existing arguments are extended with the filtered
                                // students, not replaced.
                                args.putSerializable("FilteredStudents", filteredStudents);
                                columnConfigDialog.setArguments(args);
                                GroupDetailsFragment host = presenter.host;
                                if (host != null) {
                                    columnConfigDialog.callback = host;
                                }
                                fragmentManager.setFragmentResultListener("RequestKeyColumnConfig", host, new PresenterResultListener(this, (byte) 1));
                                columnConfigDialog.showSafely(fragmentManager);
                            }
                            // The cache is cleared again on leaving, so later reads see the added
                            // column.
                            tab.clearColumnConfigCache();
                        }
                    }
                }
                break;
            }
            // Shows the attendance summary of a student for the current filter range. The view tag
            // must hold a StudentGroup; a null tag throws on getId.
            case 14: {
                presenter.refreshColumnValues();
                StudentGroup studentGroup = (StudentGroup) v.getTag();
                // rows is the column count and row is the student's index; the row is highlighted
                // only if the student's id is in syncLock.
                int rows = presenter.columnConfigs.size();
                int row = presenter.indexOfStudent(studentGroup);
                presenter.refreshColumnValues();
                if (presenter.syncLock.contains(studentGroup.getId())) {
                    presenter.highlightRow(row, rows, false, true, false);
                }
                EventDate attendanceFilterStartDate = presenter.tab.getFilterStartDate();
                EventDate attendanceFilterEndDate = presenter.tab.getFilterEndDate();
                AttendanceSummaryDialog attendanceDialog = new AttendanceSummaryDialog();
                Bundle arguments = new Bundle();
                arguments.putSerializable("StartDate", attendanceFilterStartDate);
                arguments.putSerializable("EndDate", attendanceFilterEndDate);
                arguments.putSerializable("StudentGroup", studentGroup);
                attendanceDialog.setArguments(arguments);
                androidx.fragment.app.FragmentManager attendanceManager = presenter.host.getParentFragmentManager();
                CallbackListener dismissListener = new CallbackListener(this, (byte) 7);
                // This dialog reports back through its dismiss listener instead of a fragment
                // result key.
                attendanceDialog.dismissListener = dismissListener;
                attendanceDialog.showSafely(attendanceManager);
                break;
            }
            case 15: {
                Context context = presenter.context;
                presenter.refreshColumnValues();
                if (presenter.group.isEditable()) {
                    // A result of 0 means one more student is allowed; any other value shows the
                    // limit alert.
                    if (presenter.group.validateStudentCount(null, Integer.valueOf(0), null).intValue() == 0) {
                        BaseDialogFragment f = StudentDialogFragment.newInstance(null, presenter.group);
                        androidx.fragment.app.FragmentManager fm = presenter.host.getParentFragmentManager();
                        fm.setFragmentResultListener("RequestKeyStudent", presenter.host, new CallbackAdapter(this, (byte) 3));
                        f.showSafely(fm);
                    } else {
                        new AlertDialogBuilder(presenter.host, null)
                                .showTwoLineMessage(context.getString(R.string.alert),
                                        String.format(context.getString(R.string.groupbase_view_students_max_reached),
                                                Integer.valueOf(300)));
                    }
                }
                break;
            }
            case 16: {
                presenter.refreshColumnValues();
                GroupSkill groupSkill = (GroupSkill) v.getTag();
                // The skill menu opens only for a tag with both a skill and a column, and only
                // while the view is visible on screen.
                if (groupSkill != null && groupSkill.getSkill() != null && groupSkill.getColumnConfig() != null
                        && DimensionUtils.isVisibleOnScreen(v)) {
                    // Read-only groups get the menu without the column highlight.
                    if (!presenter.group.isReadOnly()) {
                        presenter.highlightColumn(groupSkill.getColumnConfig(), 0, 0, 0);
                    }
                    Group g = presenter.group;
                    // The screen location is passed so the dialog can be placed at the clicked
                    // view.
                    int[] locations = DimensionUtils.getLocationOnScreen(v);
                    TabPresenterRunnable skillActionCallback = presenter.skillActionCallback;
                    ContextualStandardsSkillsDialog f = new ContextualStandardsSkillsDialog();
                    Bundle args = new Bundle();
                    args.putSerializable("Group", g);
                    args.putSerializable("GroupSkill", groupSkill);
                    args.putIntArray("locations", locations);
                    f.dismissCallback = skillActionCallback;
                    f.setArguments(args);
                    androidx.fragment.app.FragmentManager fragmentManager = presenter.host.getParentFragmentManager();
                    fragmentManager.setFragmentResultListener("RequestKeyStandardSkillMenu", presenter.host, new FormulaResultListener(this, (byte) 24));
                    f.showSafely(fragmentManager);
                }
                break;
            }
            case 17: {
                presenter.refreshColumnValues();
                GroupStandard groupStandard = (GroupStandard) v.getTag();
                // Mirrors the skill case for standards, except that the column is highlighted even
                // for read-only groups.
                if (groupStandard != null && groupStandard.getStandard() != null
                        && groupStandard.getColumnConfig() != null && DimensionUtils.isVisibleOnScreen(v)) {
                    presenter.highlightColumn(groupStandard.getColumnConfig(), 0, 0, 0);
                    Group g = presenter.group;
                    int[] locations = DimensionUtils.getLocationOnScreen(v);
                    TabPresenterRunnable skillActionCallback = presenter.skillActionCallback;
                    ContextualStandardsSkillsDialog f = new ContextualStandardsSkillsDialog();
                    Bundle args = new Bundle();
                    args.putSerializable("Group", g);
                    args.putSerializable("GroupStandard", groupStandard);
                    args.putIntArray("locations", locations);
                    f.dismissCallback = skillActionCallback;
                    f.setArguments(args);
                    androidx.fragment.app.FragmentManager fragmentManager = presenter.host.getParentFragmentManager();
                    fragmentManager.setFragmentResultListener("RequestKeyStandardSkillMenu", presenter.host, new CallbackListener(this, (byte) 8));
                    f.showSafely(fragmentManager);
                }
                break;
            }
            case 18:
                presenter.refreshColumnValues();
                break;
            case 19: {
                presenter.refreshColumnValues();
                ColumnConfig column = (ColumnConfig) v.getTag();
                // Links standards to the tagged column only when the group has standards and is
                // not read-only; otherwise the empty-standards callback runs if set and the group
                // is writable.
                if (presenter.group.getStandards() != null && !presenter.group.getStandards().isEmpty()
                        && !presenter.group.isReadOnly()) {
                    // A text column (column type 2) that already has a skill gets the error
                    // message instead of the dialog.
                    if (column.getSkill() != null && WindowUtils.getColumnType(column) == 2) {
                        String errorText = presenter.context.getString(R.string.column_config_error_linking_skills_to_a_text_column_config);
                        new AlertDialogBuilder(presenter.host, null).showMessage(errorText);
                    } else {
                        androidx.fragment.app.FragmentManager manager = presenter.host.getParentFragmentManager();
                        // Skipped while a standard/skill dialog is already present, so repeated
                        // taps do not stack dialogs.
                        if (manager.findFragmentByTag(StandardSkillDialog.class.getSimpleName()) == null) {
                            presenter.highlightColumn(column, 0, 0, 0);
                            Group g = presenter.group;
                            BaseDialogFragment f = StandardSkillDialog.newInstance(1, g, column,
                                    g.isReadOnly(), Boolean.FALSE, presenter.skillActionCallback);
                            manager.setFragmentResultListener("RequestKeyStandardSkillColumnConfig", presenter.host, new CallbackAdapter(this, (byte) 4));
                            f.showSafely(manager);
                        }
                    }
                } else if (presenter.onEmptyGroupStandardsCallback != null && !presenter.group.isReadOnly()) {
                    presenter.onEmptyGroupStandardsCallback.run();
                }
                break;
            }
            case 20: {
                presenter.refreshColumnValues();
                ColumnConfig column = (ColumnConfig) v.getTag();
                // Same flow as code 19, for skills, with dialog mode 0 and the empty-skills
                // callback.
                if (presenter.group.getSkills() != null && !presenter.group.getSkills().isEmpty()
                        && !presenter.group.isReadOnly()) {
                    if (column.getSkill() != null && WindowUtils.getColumnType(column) == 2) {
                        String errorText = presenter.context.getString(R.string.column_config_error_linking_skills_to_a_text_column_config);
                        new AlertDialogBuilder(presenter.host, null).showMessage(errorText);
                    } else {
                        androidx.fragment.app.FragmentManager manager = presenter.host.getParentFragmentManager();
                        if (manager.findFragmentByTag(StandardSkillDialog.class.getSimpleName()) == null) {
                            presenter.highlightColumn(column, 0, 0, 0);
                            Group g = presenter.group;
                            BaseDialogFragment f = StandardSkillDialog.newInstance(0, g, column,
                                    g.isReadOnly(), Boolean.FALSE, presenter.skillActionCallback);
                            manager.setFragmentResultListener("RequestKeyStandardSkillColumnConfig", presenter.host, new CallbackListener(this, (byte) 9));
                            f.showSafely(manager);
                        }
                    }
                } else if (presenter.onEmptyGroupSkillsCallback != null && !presenter.group.isReadOnly()) {
                    presenter.onEmptyGroupSkillsCallback.run();
                }
                break;
            }
            case 21: {
                presenter.refreshColumnValues();
                ColumnConfig column = (ColumnConfig) v.getTag();
                // Edits the tagged column; a null tag does nothing.
                if (column != null) {
                    // The cut mark on this column is cleared before editing it.
                    presenter.clearCutColumn(column);
                    presenter.highlightColumn(column, 0, 0, 0);
                    ColumnConfigDialog columnConfigDialog = ColumnConfigDialog.newInstance(presenter.tab, column);
                    androidx.fragment.app.FragmentManager fragmentManager = presenter.host.getParentFragmentManager();
                    GroupDetailsFragment host = presenter.host;
                    if (host != null) {
                        columnConfigDialog.callback = host;
                    }
                    fragmentManager.setFragmentResultListener("RequestKeyColumnConfig", host, new FormulaResultListener(this, (byte) 26));
                    columnConfigDialog.showSafely(fragmentManager);
                }
                break;
            }
            case 22: {
                presenter.refreshColumnValues();
                ColumnConfig column = (ColumnConfig) v.getTag();
                // Creates a child of the tagged column, only when that column is configurable.
                if (column != null && column.isConfigurable()) {
                    presenter.clearCutColumn(column);
                    presenter.highlightColumn(column, 0, 0, 0);
                    // The cap here is a fixed 500 columns in the column's own tab.
                    if (column.getTab().getColumnConfigs().size() >= 500) {
                        new AlertDialogBuilder(presenter.host, null)
                                .showMessage(presenter.context.getString(R.string.group_details_max_columns));
                    } else {
                        ColumnConfigDialog columnConfigDialog = ColumnConfigDialog.newChildInstance(column);
                        androidx.fragment.app.FragmentManager fragmentManager = presenter.host.getParentFragmentManager();
                        GroupDetailsFragment host = presenter.host;
                        if (host != null) {
                            columnConfigDialog.callback = host;
                        }
                        fragmentManager.setFragmentResultListener("RequestKeyColumnConfig", host, new CallbackListener(this, (byte) 10));
                        columnConfigDialog.showSafely(fragmentManager);
                    }
                }
                break;
            }
            // The context menu is anchored at the header view's bottom right corner (its
            // coordinates are the view's own: the column width and the clamped header height),
            // both converted to pixels, as ActionRunnable3 12/13 anchor the category/icon menus.
            case 23: {
                Context context = presenter.context;
                presenter.refreshColumnValues();
                // The context menu listener is set on the view before the menu is requested, so
                // the presenter's listener builds the menu.
                ColumnConfig column = (ColumnConfig) v.getTag();
                if (column != null) {
                    presenter.clearCutColumn(column);
                    v.setOnCreateContextMenuListener(presenter.contextMenuListener);
                    if (column.isConfigurable()) {
                        v.showContextMenu(
                                ColorUtils.toPixels(context.getResources(), (int) column.getWidth().doubleValue()),
                                ColorUtils.toPixels(context.getResources(),
                                        (int) column.getTab().getClampedHeaderHeight().doubleValue()));
                    }
                }
                break;
            }
            case 24: {
                presenter.refreshColumnValues();
                ColumnConfig colConfig = (ColumnConfig) v.getTag();
                // Only formula-editable columns react; type 2 formulas are not highlighted but
                // still open the fx branch.
                if (colConfig != null && colConfig.isFormulaEditable()) {
                    if (colConfig.getFormulaType().intValue() != 2) {
                        presenter.highlightColumn(colConfig, 0, 0, 0);
                    }
                    androidx.fragment.app.FragmentManager fragmentManager = presenter.host.getParentFragmentManager();
                    // Same type-to-mode mapping as code 11, read from the column rather than the
                    // value.
                    if (colConfig.getFormulaType().intValue() == 1) {
                        BaseDialogFragment fragment = FormulaGeneratorDlgFragment.newInstance(colConfig);
                        fragmentManager.setFragmentResultListener("RequestKeyFormulaGenerator", presenter.host, new CallbackAdapter(this, (byte) 6));
                        fragment.showSafely(fragmentManager);
                    } else {
                        BaseDialogFragment fragment = null;
                        if (colConfig.getFormulaType().intValue() == 10) {
                            fragment = FormulaFxDialogFragment.newInstance(colConfig.getTab().getGroup(), colConfig, null, 0, colConfig.getFormula());
                        } else if (colConfig.getFormulaType().intValue() == 11) {
                            fragment = FormulaFxDialogFragment.newInstance(colConfig.getTab().getGroup(), colConfig, null, 2, colConfig.getFormula());
                        } else if (colConfig.getFormulaType().intValue() == 14) {
                            fragment = FormulaFxDialogFragment.newInstance(colConfig.getTab().getGroup(), colConfig, null, 3, colConfig.getFormula());
                        } else if (colConfig.getFormulaType().intValue() == 13) {
                            fragment = FormulaFxDialogFragment.newInstance(colConfig.getTab().getGroup(), colConfig, null, 5, colConfig.getFormula());
                        } else if (colConfig.getFormulaType().intValue() == 12) {
                            fragment = FormulaFxDialogFragment.newInstance(colConfig.getTab().getGroup(), colConfig, null, 4, colConfig.getFormula());
                        } else if (colConfig.getFormulaType().intValue() == 16) {
                            fragment = FormulaFxDialogFragment.newInstance(colConfig.getTab().getGroup(), colConfig, null, 9, colConfig.getFormula());
                        } else if (colConfig.getFormulaType().intValue() == 15) {
                            fragment = FormulaFxDialogFragment.newInstance(colConfig.getTab().getGroup(), colConfig, null, 8, colConfig.getFormula());
                        }
                        // Unlike code 11, the listener here is registered only when a dialog will
                        // be shown.
                        if (fragment != null) {
                            fragmentManager.setFragmentResultListener("RequestKeyFormulaFx", presenter.host, new FormulaResultListener(this, (byte) 27));
                            fragment.showSafely(fragmentManager);
                        }
                    }
                }
                break;
            }
            // Any code not listed above: a column evaluated by a planning activity opens the
            // preview of the planning (session) whose section holds that activity.
            default: {
                // The tagged column is highlighted even when it has no planning activity.
                presenter.refreshColumnValues();
                ColumnConfig column = (ColumnConfig) v.getTag();
                if (column != null) {
                    presenter.highlightColumn(column, 0, 0, 0);
                    if (column.getPlanningActivity() != null) {
                        PickerDialogFragment.newInstance(column.getPlanningActivity().getPlanningSection().getPlanning(),
                                presenter.skillActionCallback).show(presenter.host.getParentFragmentManager());
                    }
                }
                break;
            }
        }
    }
}
