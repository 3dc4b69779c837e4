/*
 * Builds the long-press context menu for one kind of element in a tab's grid: the group, a student
 * row, a value cell, a skill or standard header, the average column, a standards or skills column
 * header, or a column header. Each instance is fixed to one kind byte and one TabPresenter owner,
 * and onCreateContextMenu switches on that kind. Most branches refresh the owner's column values,
 * highlight the pressed element, inflate a menu resource, and store the menu and selection in
 * static AppState fields. They then show chosen items, each wired to a listener that the AppState
 * factories build from a numeric action code. The listeners run later and read the selection that
 * was stored here, so each branch writes AppState before it looks up items. Kinds 6 and 7 open a
 * dialog instead of filling the menu and receive its result through a fragment result listener.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.google.common.collect.Collections2;
import com.melsavik.helper.magicbox.GroupStudentsMultiSelection;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.grid.GridColumnValueView;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.grid.GridTwoDimensionalValueCellView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.simple.JSONObject;

/**
 * One instance can serve every view of its kind, because the pressed element is read from the
 * view's tag on each call rather than held in a field.
 */
public final class ContextMenuHandler implements View.OnCreateContextMenuListener {
    // selects which grid element the context menu is built for
    public final byte kind;
    /**
     * The owner supplies the host fragment, the group, the context, the grid binding and the
     * highlight and refresh methods that every branch calls.
     */
    public final TabPresenter owner;

    /**
     * Kinds 0 to 8 have their own branches, and any other byte value falls through to the default
     * branch.
     */
    public ContextMenuHandler(TabPresenter owner, final byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // true when the clipboard content's class is assignable from the given type
    private static boolean isContentOf(Serializable content, Class<?> type) {
        // With no clipboard content the check is false, so an empty clipboard never enables Paste
        // on its own.
        if (content == null) {
            return false;
        }
        try {
            // The result is true when type is the content's own class or a subclass of it. For
            // example, content whose runtime class is GroupStandard, checked against
            // GroupStandard.class, passes.
            return content.getClass().isAssignableFrom(type);
        } catch (Exception e) {
            // Any failure in the check is logged and treated as "not this type", so the paste
            // decision falls back to false instead of aborting the menu.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Android calls this each time a context menu is requested for a view that has this listener.
     * Items only become visible through setVisible(true) below, so an item left untouched keeps
     * whatever visibility the menu resource gives it.
     */
    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        switch (kind) {
            case 0: {
                // Group menu: inflated through the host activity's inflater, and nothing in the
                // grid is highlighted for this kind.
                MenuInflater inflater = owner.host.getActivity().getMenuInflater();
                inflater.inflate(R.menu.contextual_menu_group, menu);

                owner.refreshColumnValues();

                // The menu is stored in AppState before any findItem call, because every lookup
                // below goes through AppState.contextMenu, not through the menu parameter.
                AppState.setMenuContext(owner.host, owner.group);
                AppState.contextMenu = menu;

                MenuItem idEdit = AppState.contextMenu.findItem(R.id.group_contextual_menu_edit_items);
                idEdit.setVisible(true);
                // The number passed to groupAction selects what the returned listener does when
                // the item is tapped: 1 here, 16 for import and 17 for export.
                idEdit.setOnMenuItemClickListener(AppState.groupAction(1));

                MenuItem idImportStudents = AppState.contextMenu.findItem(R.id.student_contextual_menu_import_students);
                idImportStudents.setVisible(true);
                idImportStudents.setOnMenuItemClickListener(AppState.groupAction(16));

                MenuItem idExportData = AppState.contextMenu.findItem(R.id.student_contextual_menu_export_data);
                idExportData.setVisible(true);
                idExportData.setOnMenuItemClickListener(AppState.groupAction(17));
                break;
            }
            case 1:
                // The multi-selection is read once, so the whole student branch and the listeners
                // it stores work on the same instance.
                final GroupStudentsMultiSelection syncLock = owner.syncLock;

                // The view tag must hold the student id as decimal text. A non-numeric tag throws
                // NumberFormatException, and a null tag throws NullPointerException before any
                // menu work starts.
                long studentId = Long.valueOf(v.getTag().toString());
                AppCommons appCommons = (AppCommons) owner.context.getApplicationContext();
                Student student = appCommons.getDaoSession().getStudentDao().load(studentId);

                // An unknown id, a student with no membership in the owner's group, or a removed
                // membership all end at the break below with nothing inflated.
                if (student != null) {
                    StudentGroup currStudentGroup = student.getStudentGroup(owner.group);
                    if (currStudentGroup != null) {
                        if (!currStudentGroup.isRemoved()) {
                            // The grid is refreshed only when the pressed membership is not
                            // already in the multi-selection, so pressing a selected row leaves
                            // the current grid state as it is.
                            if (syncLock != null && !syncLock.getStudents().contains(currStudentGroup.getId())) {
                                owner.refreshColumnValues();
                            }
                            owner.highlightStudentRow(currStudentGroup);
                            MenuInflater inflaterStudent = owner.host.getActivity().getMenuInflater();
                            inflaterStudent.inflate(R.menu.contextual_menu_student, menu);

                            // The context group comes from the membership itself, not from
                            // owner.group. The membership, the selection and the grid view are
                            // stored so the student actions can reach them.
                            AppState.setMenuContext(owner.host, currStudentGroup.getGroup());
                            AppState.contextMenu = menu;
                            AppState.studentGroup = currStudentGroup;
                            AppState.studentSelection = syncLock;
                            AppState.gridView = owner.selfView;

                            // With one or more students selected, the menu offers only workgroup
                            // creation (action 20). With none selected, it offers edit (1),
                            // picture (13) and sort (2) for the pressed student.
                            if (syncLock.getStudents().size() > 0) {
                                MenuItem idCreateWorkgroup = AppState.contextMenu.findItem(R.id.student_contextual_menu_create_workgroup);
                                idCreateWorkgroup.setVisible(true);
                                idCreateWorkgroup.setOnMenuItemClickListener(AppState.studentAction(20));
                            } else {
                                MenuItem idEditStudent = AppState.contextMenu.findItem(R.id.student_contextual_menu_edit);
                                idEditStudent.setVisible(true);
                                idEditStudent.setOnMenuItemClickListener(AppState.studentAction(1));
                                MenuItem idVerUrlPicture = AppState.contextMenu.findItem(R.id.student_contextual_menu_icon);
                                idVerUrlPicture.setVisible(true);
                                idVerUrlPicture.setOnMenuItemClickListener(AppState.studentAction(13));
                                MenuItem idSortItems = AppState.contextMenu.findItem(R.id.student_contextual_menu_sort_items);
                                idSortItems.setVisible(true);
                                idSortItems.setOnMenuItemClickListener(AppState.studentAction(2));

                                // Send message needs all of these: the group is linked,
                                // AppState.appFlags is present and logged in with communications,
                                // and the group's online user type is not 3. If any one fails, the
                                // item keeps its resource visibility.
                                if (AppState.studentGroup.getGroup().isEdvoiceLinked()) {
                                    if (AppState.appFlags != null && AppState.appFlags.isLoggedIn() && AppState.appFlags.hasCommunications()) {

                                        if (AppState.studentGroup.getGroup().getTypeUserOnline().intValue() != 3) {
                                            MenuItem idContacComunication = AppState.contextMenu.findItem(R.id.student_contextual_menu_send_message);
                                            idContacComunication.setVisible(true);
                                            idContacComunication.setOnMenuItemClickListener(AppState.studentAction(15));
                                        }
                                    }
                                }
                            }
                            // No code follows the switch, so this return leaves the method exactly
                            // as a break would.
                            return;
                        }
                    }
                }
                break;
            case 2:
                owner.refreshColumnValues();

                // The tag is the pressed ColumnValue. A null tag gives an empty menu, although the
                // refresh above has already run.
                ColumnValue selectedValue = (ColumnValue) v.getTag();
                if (selectedValue != null) {
                    // Cells of an inactive membership return with nothing inflated or highlighted.
                    if (!selectedValue.getStudentGroup().isActive()) {
                        return;
                    }

                    owner.highlightColumnValue(selectedValue);
                    MenuInflater inflaterColumnValue = owner.host.getActivity().getMenuInflater();
                    inflaterColumnValue.inflate(R.menu.contextual_menu_columnvalue, menu);

                    // The context group is reached through the value's column config and tab.
                    // AppState.columnValue is set before the branches below, because they read it
                    // instead of selectedValue.
                    AppState.setMenuContext(owner.host, selectedValue.getColumnConfig().getTab().getGroup());
                    AppState.contextMenu = menu;
                    AppState.columnValue = selectedValue;
                    // A calculated value can have its mark overwritten (action 10) unless
                    // AppState.readOnly is set. What else it offers depends on whether its column
                    // has a formula.
                    if (BundleUtils.isCalculatedValue(selectedValue)) {
                        if (!AppState.readOnly) {
                            MenuItem idMarkOverwrite = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_overwrite_mark);
                            idMarkOverwrite.setVisible(true);
                            idMarkOverwrite.setOnMenuItemClickListener(AppState.valueAction(10));
                        }
                        // Formula column: overwrite formula (12) is limited to non-category
                        // columns, and icon (13) and comment (14) only appear when writable.
                        // Resources (6) always appear.
                        if (AppState.columnValue.getColumnConfig().hasFormula()) {
                            if (!AppState.readOnly) {
                                if (!AppState.columnValue.getColumnConfig().isCategory()) {
                                    MenuItem idFormulaOverwrite = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_overwrite_formula);
                                    idFormulaOverwrite.setVisible(true);
                                    idFormulaOverwrite.setOnMenuItemClickListener(AppState.valueAction(12));
                                }
                                MenuItem idAddIcon = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_add_icon);
                                idAddIcon.setVisible(true);
                                idAddIcon.setOnMenuItemClickListener(AppState.valueAction(13));
                                MenuItem idAddComment = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_add_comment);
                                idAddComment.setVisible(true);
                                idAddComment.setOnMenuItemClickListener(AppState.valueAction(14));
                            }
                            MenuItem idResources = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_resources);
                            idResources.setVisible(true);
                            idResources.setOnMenuItemClickListener(AppState.valueAction(6));
                        } else {
                            if (!AppState.readOnly) {
                                MenuItem idAddIcon = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_add_icon);
                                idAddIcon.setVisible(true);
                                idAddIcon.setOnMenuItemClickListener(AppState.valueAction(13));
                            }
                            MenuItem idAddComment = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_add_comment);
                            idAddComment.setVisible(true);
                            idAddComment.setOnMenuItemClickListener(AppState.valueAction(14));
                            MenuItem idResources = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_resources);
                            idResources.setVisible(true);
                            idResources.setOnMenuItemClickListener(AppState.valueAction(6));
                        }

                    } else {
                        if (!AppState.readOnly) {
                            // Writable, non-summary, unlinked columns get one add-mark item with
                            // action 11. Attendance tabs show the attendance item in place of the
                            // add-mark item, and both use the same action code.
                            if (!AppState.columnValue.getColumnConfig().getTab().isSummary() &&
                                    !AppState.columnValue.getColumnConfig().isLinked()) {
                                MenuItem idAddMark;
                                if (AppState.columnValue.getColumnConfig().getTab().isAttendance()) {
                                    idAddMark = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_attendance);
                                } else {
                                    idAddMark = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_add_mark);
                                }
                                idAddMark.setVisible(true);
                                idAddMark.setOnMenuItemClickListener(AppState.valueAction(11));
                            }
                            MenuItem idAddIconMark = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_add_icon);
                            idAddIconMark.setVisible(true);
                            idAddIconMark.setOnMenuItemClickListener(AppState.valueAction(13));
                        }
                        // Plain values always get comment (14) and resources (6), whatever
                        // AppState.readOnly says.
                        MenuItem idAddCommentMark = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_add_comment);
                        idAddCommentMark.setVisible(true);
                        idAddCommentMark.setOnMenuItemClickListener(AppState.valueAction(14));
                        MenuItem idResources = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_resources);
                        idResources.setVisible(true);
                        idResources.setOnMenuItemClickListener(AppState.valueAction(6));
                    }

                    // Attendance tabs never get send items. Elsewhere, send mark (7) needs a
                    // logged-in session with communications, a group online user type other than
                    // 3, sending not blocked, and a writable state. Rubric columns also get send
                    // rubric (9).
                    if (!AppState.columnValue.getColumnConfig().getTab().isAttendance()) {
                        // SEND MARK
                        if (AppState.appFlags != null && AppState.appFlags.isLoggedIn() && AppState.appFlags.hasCommunications() && AppState.group.getTypeUserOnline().intValue() != 3 && !AppState.appFlags.isSendingBlocked()) {
                            if (!AppState.readOnly) {
                                MenuItem idContextSendMenu = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_send_mark);
                                idContextSendMenu.setVisible(true);
                                idContextSendMenu.setOnMenuItemClickListener(AppState.valueAction(7));
                                if (AppState.columnValue.getColumnConfig().isRubricColumn()) {
                                    MenuItem idContextSendMenuRubric = AppState.contextMenu.findItem(R.id.columnvalue_contextual_menu_send_rubric);
                                    idContextSendMenuRubric.setVisible(true);
                                    idContextSendMenuRubric.setOnMenuItemClickListener(AppState.valueAction(9));
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                owner.refreshColumnValues();
                final GroupSkill skill = (GroupSkill) v.getTag();
                // Skill headers get a menu only while the group is unlocked. A locked group gives
                // an empty menu after the refresh.
                if (skill != null && !owner.group.isLocked()) {
                    owner.highlightColumn(skill.getColumnConfig(), 0, 0, 0);
                    MenuInflater inflaterSkill = owner.host.getActivity().getMenuInflater();
                    inflaterSkill.inflate(R.menu.contextual_menu_standard_skill, menu);

                    AppState.setMenuContext(owner.host, skill.getGroup());
                    AppState.contextMenu = menu;
                    // The copy listener is built with code 29 and stores nothing itself, so the
                    // skill it acts on has to be left in AppState.selectedSkill.
                    AppState.selectedSkill = skill;

                    MenuItem idSkillCopy = AppState.contextMenu.findItem(R.id.standard_skill_contextual_menu_copy);
                    idSkillCopy.setVisible(true);
                    idSkillCopy.setOnMenuItemClickListener(new ColumnMenuClickListener((byte) 29));
                }
                break;
            case 4:
                owner.refreshColumnValues();
                final GroupStandard standard = (GroupStandard) v.getTag();
                // The standard header mirrors the skill branch: same lock check, same menu
                // resource and same code 29. The only difference is that the element goes into
                // AppState.selectedStandard.
                if (standard != null && !owner.group.isLocked()) {
                    owner.highlightColumn(standard.getColumnConfig(), 0, 0, 0);
                    MenuInflater inflaterStandard = owner.host.getActivity().getMenuInflater();
                    inflaterStandard.inflate(R.menu.contextual_menu_standard_skill, menu);

                    AppState.setMenuContext(owner.host, standard.getGroup());
                    AppState.contextMenu = menu;
                    AppState.selectedStandard = standard;

                    MenuItem idStandardCopy = AppState.contextMenu.findItem(R.id.standard_skill_contextual_menu_copy);
                    idStandardCopy.setVisible(true);
                    idStandardCopy.setOnMenuItemClickListener(new ColumnMenuClickListener((byte) 29));
                }
                break;
            case 5:
                // The grid binding is read before the refresh and used for every grid lookup in
                // this branch.
                final DragState gridBinding = owner.binding;
                owner.refreshColumnValues();
                ColumnConfig averageColumn = (ColumnConfig) v.getTag();
                if (averageColumn != null) {
                    TabPresenter.selectAverageColumn(owner, averageColumn);
                    ColumnHeaderView headerCell = owner.columnHeaders.getAverageHeader();
                    Context context = owner.context;
                    headerCell.setOverlayBackgroundColor(context.getColor(R.color.grid_selected_cell));
                    owner.columnHeaders.getAverageHeader().invalidate();
                    ArrayList<ColumnValue> averageColumnValues;
                    // Tabs with an average row colour the values from getAverageColumnValues, and
                    // other tabs colour getAverageColumn. The values copied further down always
                    // come from getAverageColumnValues.
                    if (TabConfiguration.fromTab(owner.getTab()).hasAverageRow()) {
                        averageColumnValues = gridBinding.grid.getAverageColumnValues();
                    } else {
                        averageColumnValues = gridBinding.grid.getAverageColumn();
                    }
                    // mark every average value and the last value cell as part of the selected row
                    int size = averageColumnValues.size();
                    for (int index = 0; index < size; index++) {
                        GridColumnValueView averageValueView = (GridColumnValueView) averageColumnValues.get(index).getView();
                        averageValueView.setOverlayBackgroundColor(context.getColor(R.color.grid_selected_row));
                        averageValueView.invalidate();
                    }
                    GridTwoDimensionalValueCellView grid = gridBinding.grid;
                    // The extra cell is fetched at (filled column count − 2, size of column 0 −
                    // 1). For example, 10 filled columns and 25 entries in column 0 give
                    // getValue(8, 24).
                    GridColumnValueView lastValueView = (GridColumnValueView) grid.getValue(grid.getFilledColumnCount() - 2,
                            grid.getColumn(0).size() - 1).getView();
                    lastValueView.setOverlayBackgroundColor(context.getColor(R.color.grid_selected_row));
                    lastValueView.invalidate();
                    // The flag is set after the average column and its cells are coloured, and it
                    // is set even when no copy item ends up shown below.
                    owner.averageColumnSelected = true;
                    ArrayList<ColumnValue> selectedAverageValues = gridBinding.grid.getAverageColumnValues();
                    MenuInflater inflaterAverage = owner.host.getActivity().getMenuInflater();
                    inflaterAverage.inflate(R.menu.contextual_menu_standard_skill, menu);
                    if (owner.tabSettings.isSkillAverage()) {
                        AppState.setMenuContext(owner.host, owner.group);
                        AppState.contextMenu = menu;
                        // Collections2.transform returns a live view, so wrapping it in a new
                        // ArrayList fixes the numeric values as they are at menu time.
                        AppState.skillAverageValues = new ArrayList<>(Collections2.transform(selectedAverageValues, ColumnValue::getNumericValue));
                        MenuItem idAverageCopy = AppState.contextMenu.findItem(R.id.standard_skill_contextual_menu_copy);
                        idAverageCopy.setVisible(true);
                        idAverageCopy.setOnMenuItemClickListener(new CopyClickListener((byte) 0));
                    } else if (owner.tabSettings.isStandardAverage() || owner.tabSettings.isCompetenceAverage()) {
                        AppState.setMenuContext(owner.host, owner.group);
                        AppState.contextMenu = menu;
                        AppState.standardAverageValues = new ArrayList<>(Collections2.transform(selectedAverageValues, ColumnValue::getNumericValue));
                        MenuItem idAverageCopy = AppState.contextMenu.findItem(R.id.standard_skill_contextual_menu_copy);
                        idAverageCopy.setVisible(true);
                        idAverageCopy.setOnMenuItemClickListener(new CopyClickListener((byte) 0));
                    }
                }
                break;
            case 6:
                owner.refreshColumnValues();
                final ColumnConfig column = (ColumnConfig) v.getTag();
                // The standards dialog opens only for a header with a non-null, non-empty
                // standards list and at least one standard link, and only while the header view is
                // on screen.
                if (column != null && column.getStandards() != null && !column.getStandards().isEmpty() && !column.getStandardLinks().isEmpty() && DimensionUtils.isOnScreen(v)) {
                    // Highlighting is skipped for locked groups, but the dialog is still shown.
                    if (!owner.group.isLocked()) {
                        owner.highlightColumn(column, 0, 0, 0);
                    }
                    // Mode 1 and the view's absolute position are passed to the dialog. No menu
                    // resource is inflated, so the context menu itself stays empty.
                    BaseDialogFragment dialog = ContextualStandardsSkillsDialog.newInstance(owner.group, column, 1, DimensionUtils.getAbsolutePosition(v), owner.skillActionCallback);
                    androidx.fragment.app.FragmentManager ft = owner.host.getParentFragmentManager();
                    // The listener is registered on the parent fragment manager with the host as
                    // lifecycle owner, so a result from the dialog under this key reaches
                    // FormulaResultListener with code 25. A later registration under the same key
                    // replaces this one.
                    ft.setFragmentResultListener("RequestKeyStandardSkillMenu", owner.host, new FormulaResultListener(this, (byte) 25));
                    dialog.showSafely(ft);
                }
                break;
            case 7:
                owner.refreshColumnValues();
                final ColumnConfig subjectColumn = (ColumnConfig) v.getTag();
                // Kind 7 is the skills version of kind 6 (dialog mode 0): it needs at least one skill link and
                // a header that is on screen.
                if (subjectColumn != null && !subjectColumn.getSkillLinks().isEmpty() && DimensionUtils.isOnScreen(v)) {
                    if (!owner.group.isLocked()) {
                        owner.highlightColumn(subjectColumn, 0, 0, 0);
                    }
                    BaseDialogFragment dialog = ContextualStandardsSkillsDialog.newInstance(owner.group, subjectColumn, 0, DimensionUtils.getAbsolutePosition(v), owner.skillActionCallback);
                    androidx.fragment.app.FragmentManager ft = owner.host.getParentFragmentManager();
                    // This listener uses the same key as kind 6 but a different adapter and code
                    // (5), so whichever header was pressed last decides how the result is handled.
                    ft.setFragmentResultListener("RequestKeyStandardSkillMenu", owner.host, new CallbackAdapter(this, (byte) 5));
                    dialog.showSafely(ft);
                }
                break;
            case 8:
                owner.refreshColumnValues();

                ColumnConfig columnConfig = (ColumnConfig) v.getTag();
                if (columnConfig != null) {
                    // Any cut state is cleared for the pressed column before it is highlighted,
                    // and the column is stored as AppState.columnConfig for the listeners.
                    owner.clearCutColumn(columnConfig);
                    owner.highlightColumn(columnConfig, 0, 0, 0);
                    MenuInflater inflaterColumnConfig = owner.host.getActivity().getMenuInflater();
                    inflaterColumnConfig.inflate(R.menu.contextual_menu_columnconfig, menu);

                    AppState.setMenuContext(owner.host, columnConfig.getTab().getGroup());
                    AppState.contextMenu = menu;
                    AppState.columnConfig = columnConfig;

                    // In read-only mode this whole block is skipped: no add, edit, sort, copy, cut
                    // or paste. Resources and the fold-linked block below still run.
                    if (!AppState.readOnly) {
                        // Only category columns get add column (0). Edit (1) and sort (2) are
                        // shown for every writable column.
                        if (columnConfig.isCategory()) {
                            MenuItem idAdd = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_add_column);
                            idAdd.setVisible(true);
                            idAdd.setOnMenuItemClickListener(AppState.columnActionExtended(0));
                        }

                        MenuItem idEdit = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_edit);
                        idEdit.setVisible(true);
                        idEdit.setOnMenuItemClickListener(AppState.columnActionExtended(1));

                        MenuItem idSortItems = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_sort_items);
                        idSortItems.setVisible(true);
                        idSortItems.setOnMenuItemClickListener(AppState.columnActionExtended(2));

                        // something can be pasted: a copied column of type 0, or standards, skills or JSON data on the clipboard
                        ColumnConfig copiedColumn = ((AppCommons) AppState.context.getApplicationContext()).copiedColumn;
                        // A copied column only makes Paste possible when its column type is 0. For
                        // any other type, or when no column is copied, the clipboard content
                        // decides.
                        boolean ableToPaste = copiedColumn != null && copiedColumn.getColumnType() == 0;
                        if (!ableToPaste) {
                            com.melsavik.helper.ClipboardManager clipboard = ((AppCommons) AppState.context.getApplicationContext()).getClipboardManager();
                            // A standard or a skill on the clipboard enables paste. A JSON object
                            // enables it only when it has all three keys "type", "group_id" and
                            // "data".
                            if (isContentOf((Serializable) clipboard.content, GroupStandard.class)
                                    || isContentOf((Serializable) clipboard.content, GroupSkill.class)) {
                                if (isContentOf((Serializable) clipboard.content, GroupStandard.class)) {
                                    ableToPaste = true;
                                }
                                if (isContentOf((Serializable) clipboard.content, GroupSkill.class)) {
                                    ableToPaste = true;
                                }
                            } else if (isContentOf((Serializable) clipboard.content, JSONObject.class)) {
                                JSONObject json = (JSONObject) clipboard.cloneItem();
                                if (json != null && json.containsKey("type") && json.containsKey("group_id") && json.containsKey("data")) {
                                    ableToPaste = true;
                                }
                            }
                        }
                        // validatePath decides whether Paste is shown, and pasteAsLink decides
                        // whether Paste as link is shown. Every path below assigns both.
                        boolean validatePath;
                        boolean pasteAsLink;
                        // Summary tabs, or nothing to paste, hide both paste items. Paste enabled
                        // only by the clipboard, or a copied column of type 1, reaches the final
                        // else and shows Paste without the link option.
                        if (!AppState.columnConfig.getTab().isSummary() && ableToPaste) {
                            ColumnConfig columnAux = ((AppCommons) AppState.context.getApplicationContext()).copiedColumn;
                            if (columnAux != null && columnAux.getColumnType() != 1) {
                                // A copied column with mark type 2 can be pasted at top level, or
                                // into a folder whose parent has formula type 24. For example, a
                                // target inside a folder whose parent has formula type 22 gets no
                                // paste. It is never pasted as a link.
                                if (columnAux.getMarkRule() != null && BundleUtils.getMarkType(columnAux) == 2) {
                                    validatePath = (AppState.columnConfig.isInFolder()
                                            && AppState.columnConfig.getParentColumn() != null
                                            && AppState.columnConfig.getParentColumn().getFormulaType().intValue() == 24)
                                            || (!AppState.columnConfig.isInFolder());
                                    pasteAsLink = false;
                                } else if (!columnAux.getTab().getGroup().equals(AppState.group)
                                        && ((AppCommons) AppState.context.getApplicationContext()).copiedColumnIsCut) {
                                    validatePath = false;
                                    pasteAsLink = false;
                                } else if (columnAux.getTab().getGroup().equals(AppState.group)) {
                                    // Within the same group a copy can become a link, but a cut
                                    // column never can. Pasting into the copied column's own
                                    // folder drops the link option.
                                    pasteAsLink = !((AppCommons) AppState.context.getApplicationContext()).copiedColumnIsCut;
                                    if (AppState.columnConfig.isInFolder()) {
                                        if (AppState.columnConfig.getParentColumn().equals(columnAux)) {
                                            validatePath = true;
                                            pasteAsLink = false;
                                        } else {
                                            // no link when the copied column and the target folder share a hierarchy
                                            List<ColumnConfig> hierarchyColumn = columnAux.getHierarchy();
                                            // The copied column's hierarchy is compared against
                                            // the target parent's child hierarchy, fetched again
                                            // on each outer pass. The first match turns the link
                                            // off and ends both loops. For example, if the target
                                            // folder itself appears in the copied column's
                                            // hierarchy, only plain Paste remains.
                                            for (int i = 0; i < hierarchyColumn.size(); i++) {
                                                List<ColumnConfig> hierarchyPasteColumn = AppState.columnConfig.getParentColumn().getChildHierarchy();
                                                for (int j = 0; j < hierarchyPasteColumn.size(); j++) {
                                                    if (hierarchyColumn.get(i).equals(hierarchyPasteColumn.get(j))
                                                            || columnAux.equals(AppState.columnConfig.getParentColumn())
                                                            || hierarchyColumn.get(i).equals(AppState.columnConfig.getParentColumn())) {
                                                        pasteAsLink = false;
                                                        break;
                                                    }
                                                }
                                                // When pasteAsLink was already false because the
                                                // column was cut, the outer loop stops after its
                                                // first pass, since no match can change the result.
                                                if (!pasteAsLink) {
                                                    break;
                                                }
                                            }
                                            validatePath = true;
                                        }
                                    } else {
                                        validatePath = true;
                                    }
                                } else {
                                    // A column copied from another group without cutting is pasted
                                    // as a plain copy, never as a link.
                                    validatePath = true;
                                    pasteAsLink = false;
                                }
                            } else {
                                validatePath = true;
                                pasteAsLink = false;
                            }
                        } else {
                            validatePath = false;
                            pasteAsLink = false;
                        }

                        // Calculated columns get formula editing and the weight editor; other columns
                        // get only copy, cut and paste, and attendance tabs get none of those.
                        if (AppState.columnConfig.isCalculated()) {
                            // Edit formula is hidden for category columns and for columns whose
                            // mark type is 7, 8 or 9. A column with no mark rule always qualifies.
                            if (!AppState.columnConfig.isCategory() && (AppState.columnConfig.getMarkRule() == null
                                    || (AppState.columnConfig.getMarkRule() != null && BundleUtils.getMarkType(AppState.columnConfig) != 7
                                    && (BundleUtils.getMarkType(AppState.columnConfig) != 8
                                    && BundleUtils.getMarkType(AppState.columnConfig) != 9)))) {
                                MenuItem idEditFormula = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_edit_formula);
                                idEditFormula.setVisible(true);
                                idEditFormula.setOnMenuItemClickListener(AppState.columnActionExtended(4));
                            }

                            // Only formula type 22 offers the weight editor (18).
                            if (AppState.columnConfig.getFormulaType().intValue() == 22) {
                                MenuItem idModifyWeights = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_modify_weights);
                                idModifyWeights.setVisible(true);
                                idModifyWeights.setOnMenuItemClickListener(AppState.columnActionExtended(18));
                            }

                            // Copy (3) and cut (24) require the column to be unlinked or the
                            // source of a link, so linked copies of other columns can't be copied
                            // or cut.
                            if (AppState.columnConfig != null && (!AppState.columnConfig.isLinked() || (AppState.columnConfig.isLinkSource()))) {
                                MenuItem idCopy = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_copy);
                                idCopy.setVisible(true);
                                idCopy.setOnMenuItemClickListener(AppState.columnActionExtended(3));
                                MenuItem idCutColumn = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_cut);
                                idCutColumn.setVisible(true);
                                idCutColumn.setOnMenuItemClickListener(AppState.columnActionExtended(24));
                            }
                            if (validatePath) {
                                MenuItem idPaste = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_paste);
                                idPaste.setVisible(true);
                                idPaste.setOnMenuItemClickListener(AppState.columnActionExtended(5));
                            }
                            if (pasteAsLink) {
                                MenuItem idPasteLink = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_paste_as_link);
                                idPasteLink.setVisible(true);
                                idPasteLink.setOnMenuItemClickListener(AppState.columnActionExtended(19));
                            }
                        } else {
                            // Non-calculated columns on attendance tabs skip copy, cut and both
                            // paste items, even when validatePath or pasteAsLink is true.
                            if (!AppState.columnConfig.getTab().isAttendance()) {
                                if (AppState.columnConfig != null && (!AppState.columnConfig.isLinked() || (AppState.columnConfig.isLinkSource()))) {
                                    MenuItem idCopy = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_copy);
                                    idCopy.setVisible(true);
                                    idCopy.setOnMenuItemClickListener(AppState.columnActionExtended(3));
                                    MenuItem idCutColumn = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_cut);
                                    idCutColumn.setVisible(true);
                                    idCutColumn.setOnMenuItemClickListener(AppState.columnActionExtended(24));
                                }
                                if (validatePath) {
                                    MenuItem idPaste = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_paste);
                                    idPaste.setVisible(true);
                                    idPaste.setOnMenuItemClickListener(AppState.columnActionExtended(5));
                                }
                                if (pasteAsLink) {
                                    MenuItem idPasteLink = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_paste_as_link);
                                    idPasteLink.setVisible(true);
                                    idPasteLink.setOnMenuItemClickListener(AppState.columnActionExtended(19));
                                }
                            }
                        }
                    }
                    // RESOURCES
                    MenuItem idResources = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_resources);
                    // Resources (6) are shown for every column header, including in read-only
                    // mode.
                    idResources.setVisible(true);
                    idResources.setOnMenuItemClickListener(AppState.columnActionExtended(6));

                    // SEND MARK
                    if (!AppState.readOnly && !AppState.columnConfig.getTab().isAttendance()) {
                        // The send mark rules match the value-cell branch: logged in,
                        // communications, online user type not 3, sending not blocked, writable,
                        // and not an attendance tab.
                        if (AppState.appFlags != null && AppState.appFlags.isLoggedIn() && AppState.appFlags.hasCommunications() && AppState.group.getTypeUserOnline().intValue() != 3 && !AppState.appFlags.isSendingBlocked()) {
                            MenuItem idContextSendMenu = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_send_mark);
                            idContextSendMenu.setVisible(true);
                            idContextSendMenu.setOnMenuItemClickListener(AppState.columnActionExtended(7));
                        }
                    }

                    // FOLD
                    if (!AppState.readOnly && AppState.columnConfig.isCategory()) {
                        MenuItem idFold = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_fold);
                        MenuItem idUnfold = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_unfold);
                        // Fold and Unfold share action 8, and only one of them is made visible. A
                        // folded category shows Unfold, an unfolded one shows Fold.
                        idFold.setOnMenuItemClickListener(AppState.columnActionExtended(8));
                        idUnfold.setOnMenuItemClickListener(AppState.columnActionExtended(8));
                        if (AppState.columnConfig.isFolded()) {
                            idFold.setVisible(false);
                            idUnfold.setVisible(true);
                        } else {
                            idFold.setVisible(true);
                            idUnfold.setVisible(false);
                        }
                    }

                    if (!AppState.columnConfig.getTab().isAttendance()) {
                        // SEND RUBRIC
                        if (AppState.appFlags != null && AppState.appFlags.isLoggedIn() && AppState.appFlags.hasCommunications() && AppState.group.getTypeUserOnline().intValue() != 3 && AppState.columnConfig.isRubricColumn()) {

                            if (!AppState.appFlags.isSendingBlocked()) {
                                MenuItem idContextSendRubricMenu = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_send_rubric);
                                idContextSendRubricMenu.setVisible(true);
                                idContextSendRubricMenu.setOnMenuItemClickListener(AppState.columnActionExtended(9));
                            }
                        }
                    }

                    // ASSOCIATE
                    if (!AppState.readOnly && AppState.columnConfig.canEditMarks() && !AppState.columnConfig.isLinked()) {
                        if (AppState.columnConfig.isMarkTypeColumn()
                                || AppState.columnConfig.isRubricColumn()) {
                            MenuItem idAssociate = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_apply_marks);
                            idAssociate.setVisible(true);
                            idAssociate.setOnMenuItemClickListener(AppState.columnActionExtended(21));
                        }
                    }

                    // FOLD LINKED
                    if (AppState.columnConfig.isExternalSourceClassroom() || AppState.columnConfig.isExternalSourceMoodle()) {
                        MenuItem idFold = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_fold);
                        MenuItem idUnfold = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_unfold);
                        idFold.setOnMenuItemClickListener(AppState.columnActionExtended(22));
                        idUnfold.setOnMenuItemClickListener(AppState.columnActionExtended(22));
                        if (AppState.columnConfig.isExternalSourceClassroom()) {
                            idFold.setVisible(true);
                            idUnfold.setVisible(false);
                        } else {
                            idFold.setVisible(false);
                            idUnfold.setVisible(true);
                        }
                    }
                }
                break;
            default:
                owner.refreshColumnValues();
                // Other kinds also read a ColumnConfig from the tag, but their listeners come from
                // simpleColumnAction instead of columnActionExtended.
                ColumnConfig ghostColumnConfig = (ColumnConfig) v.getTag();
                if (ghostColumnConfig != null) {
                    owner.clearCutColumn(ghostColumnConfig);
                    owner.highlightColumn(ghostColumnConfig, 0, 0, 0);
                    MenuInflater inflaterColumnConfig = owner.host.getActivity().getMenuInflater();
                    inflaterColumnConfig.inflate(R.menu.contextual_menu_columnconfig, menu);

                    AppState.setMenuContext(owner.host, ghostColumnConfig.getTab().getGroup());
                    AppState.contextMenu = menu;
                    AppState.columnConfig = ghostColumnConfig;

                    // Add (0) and edit (1) are shown here without the read-only check that kind 8
                    // applies.
                    MenuItem idAdd = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_add_column);
                    idAdd.setVisible(true);
                    idAdd.setOnMenuItemClickListener(AppState.simpleColumnAction(0));

                    MenuItem idEdit = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_edit);
                    idEdit.setVisible(true);
                    idEdit.setOnMenuItemClickListener(AppState.simpleColumnAction(1));

                    // Formula type 22 gets the weight editor here as well, with code 18 from the
                    // simple action factory.
                    if (AppState.columnConfig.getFormulaType().intValue() == 22) {
                        MenuItem idModifyWeights = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_modify_weights);
                        idModifyWeights.setVisible(true);
                        idModifyWeights.setOnMenuItemClickListener(AppState.simpleColumnAction(18));
                    }

                    // FOLD
                    if (!AppState.readOnly && AppState.columnConfig.isCategory()) {
                        MenuItem idFold = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_fold);
                        MenuItem idUnfold = AppState.contextMenu.findItem(R.id.columnconfig_contextual_menu_unfold);
                        idFold.setOnMenuItemClickListener(AppState.simpleColumnAction(8));
                        idUnfold.setOnMenuItemClickListener(AppState.simpleColumnAction(8));
                        if (AppState.columnConfig.isFolded()) {
                            idFold.setVisible(false);
                            idUnfold.setVisible(true);
                        } else {
                            idFold.setVisible(true);
                            idUnfold.setVisible(false);
                        }
                    }
                }
                break;
        }
    }
}
