/*
 * Builds context menus anchored to a tapped view for the items of a group's grade screens: column
 * headers, cells, student rows, the group header, skills, standards, skill and standard averages,
 * seats, and rubric rows or columns. Each public entry point stores its arguments in static
 * fields, then calls a make method that adds labelled options to an
 * AdditioContextualMenuDlgFragment.Builder and calls build(). Each option carries a
 * DebouncedOnClickListener from a matching select method, which reads the same static fields when
 * clicked. A click opens a dialog fragment targeted at the caller, writes clipboard state in
 * AppCommons, or reports back by calling onActivityResult directly. Rubric deletion runs on an
 * AsyncTask inside one database transaction.
 */
package com.melsavik.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melsavik.additio.EdvoiceYoutubeActivity;
import com.melsavik.additio.GroupDetailsFragment;
import com.melsavik.additio.R;
import com.melsavik.ui.TabPresenter;
import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.custom.DebouncedOnClickListener;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.domain.LoginAndLicenseManager;
import com.melsavik.domain.PremiumManager;
import com.melsavik.helper.ClipboardManager;
import com.melsavik.ui.ColumnConfigHelper;
import com.melsavik.helper.magicbox.GroupStudentsMultiSelection;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricRow;
import com.melsavik.model.Seat;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.StudentGroupDao;
import com.melsavik.model.Tab;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.simple.JSONObject;

import com.melsavik.ui.FormulaGeneratorDlgFragment;
/**
 * All state is static and there is no instance, so only one menu's data is held at a time.
 * Listeners read the fields at click time rather than capturing them, so a newer newInstance call
 * changes what an already built menu's options act on.
 */
public class DinamicContextualMenuHelper {

    /**
     * Taken from the calling fragment or dialog fragment; used for string lookups and cast through
     * getApplicationContext() to AppCommons for clipboard, premium and copied-column state.
     */
    private static Context context;
    /**
     * Target for the dialogs the options open and receiver of the direct onActivityResult calls.
     * The rubric overloads do not set it, so it keeps whatever an earlier Fragment-based call
     * stored.
     */
    private static Fragment fragment;
    /**
     * Set only by the two rubric overloads; hosts the confirm dialogs, the progress dialog and the
     * result of rubric deletion.
     */
    private static DialogFragment dialogFragment;
    /**
     * Fragment manager handed to the menu builder; every overload sets it before building.
     */
    private static FragmentManager fm;
    /**
     * Group that owns the tapped item; its role feeds isReadOnly, and its communications flag and
     * id are read by several listeners.
     */
    private static Group group;
    /**
     * Skill copied by the skill menu; assigned only by the GroupSkill overload.
     */
    private static GroupSkill groupSkill;
    /**
     * Standard copied by the standard menu; assigned only by the GroupStandard overload.
     */
    private static GroupStandard groupStandard;
    /**
     * True when the login manager exists and the user has the essential license; when true the
     * files (resources) option is left out of the column and cell menus.
     */
    private static boolean hideResources;
    /**
     * True only when the group's role is non-null and equals 3; hides the editing, paste, formula
     * and messaging options.
     */
    private static boolean isReadOnly;
    /**
     * Singleton fetched on each base newInstance call; menu-building checks guard against it being
     * null.
     */
    private static LoginAndLicenseManager loginManager;

    // POJOs
    private static StudentGroup studentGroup;
    /**
     * Column header the menu was opened for; read by every column listener and left in place by
     * later calls for other item kinds.
     */
    private static ColumnConfig columnConfig;
    /**
     * Read by the tab listener; no entry point shown assigns it.
     */
    private static Tab tab;
    /**
     * After either rubric overload exactly one of rubricColumn and rubricRow is non-null, which
     * decides the delete branch and the confirm text.
     */
    private static RubricColumn rubricColumn;
    /**
     * Row counterpart of rubricColumn; cleared by the column overload so a stale row cannot win
     * the branch checks.
     */
    private static RubricRow rubricRow;
    /**
     * Cell the menu was opened for; its column config drives which cell options appear.
     */
    private static ColumnValue columnValue;
    /**
     * Seat passed back to the fragment by the show or hide option.
     */
    private static Seat seat;

    /**
     * Current multi-selection of students; a count above zero swaps the student menu for the
     * single work-group option, whose listener loads each selected id.
     */
    private static GroupStudentsMultiSelection groupStudentsSelected;
    /**
     * Presenter whose selection the student listeners clear; may be null, so each use is checked.
     */
    private static TabPresenter groupView;

    /**
     * Numeric values of the marks passed to newInstanceForSkillsAverage, one per mark in list
     * order; sent as the data entry of the copied JSON object.
     */
    private static List<Double> skillAverageList;
    /**
     * Standards counterpart of skillAverageList, filled only by newInstanceForStandardsAverage.
     */
    private static List<Double> standardAverageList;

    /**
     * Option ids used as switch keys. The same id can mean something different in each select
     * method, and an id a switch does not handle gets a listener that does nothing.
     */
    private final static int NEW_CHILD_COLUMN_CLICK_LISTENER = 0;
    private final static int EDIT_CLICK_LISTENER = 1;
    private final static int SORT_CLICK_LISTENER = 2;
    private final static int COPY_COLUMN_CONFIG_CLICK_LISTENER = 3;
    private final static int EDIT_FORMULA_CLICK_LISTENER = 4;
    private final static int PASTE_COLUMN_CONFIG_CLICK_LISTENER = 5;
    private final static int RESOURCES_CLICK_LISTENER = 6;
    private final static int SEND_MARK_EDVOICE_CLICK_LISTENER = 7;
    private final static int FOLD_UNFOLD_CLICK_LISTENER = 8;
    private final static int SEND_RUBRIC_EDVOICE_CLICK_LISTENER = 9;
    private final static int OVERWRITE_MARK_CLICK_LISTENER = 10;
    private final static int ATTENDANCE_OR_MARK_CLICK_LISTENER = 11;
    private final static int OVERWRITE_FORMULA_CLICK_LISTENER = 12;
    private final static int ICON_CLICK_LISTENER = 13;
    private final static int COMMENT_CLICK_LISTENER = 14;
    private final static int COMMUNICATIONS_MESSAGE_CLICK_LISTENER = 15;
    private final static int IMPORT_STUDENTS_CLICK_LISTENER = 16;
    private final static int EXPORT_DATA_CLICK_LISTENER = 17;
    private final static int COPY_CLICK_LISTENER = 18;
    private final static int CONFIGURE_CLICK_LISTENER = 19;
    private final static int SHOW_HIDE_STUDENT_CLICK_LISTENER = 20;
    private final static int DELETE_CLICK_LISTENER = 21;
    private final static int PASTE_AS_LINK_COLUMN_CONFIG_CLICK_LISTENER = 22;
    private final static int CREATE_NEW_WORK_GROUP = 23;
    private final static int APPLY_MARKS_CLICK_LISTENER = 24;
    private final static int EXTERNAL_SOURCE_LISTENER = 25;

    /**
     * Shared setup that every Fragment-based overload runs first, so their own item fields are set
     * afterwards and nothing here overwrites them. It builds no menu on its own.
     */
    public static void newInstance(Fragment fragment, Group group){
        DinamicContextualMenuHelper.context = fragment.getContext();
        DinamicContextualMenuHelper.fragment = fragment;
        DinamicContextualMenuHelper.fm = fragment.getFragmentManager();
        DinamicContextualMenuHelper.group = group;
        // getRole() is compared to null first because the comparison with 3 unboxes it and would
        // throw on null.
        DinamicContextualMenuHelper.isReadOnly =  (DinamicContextualMenuHelper.group.getRole() != null &&
                DinamicContextualMenuHelper.group.getRole() == 3);
        loginManager = LoginAndLicenseManager.getInstance();
        // A null login manager leaves hideResources false, so the files option stays visible.
        DinamicContextualMenuHelper.hideResources = loginManager != null && loginManager.userHasEssentialLicense();
    }

    /**
     * The group comes from the column's tab, so the column must have a tab with a group; the field
     * is set before building because the menu logic reads it.
     */
    public static void newInstance(Fragment fragment, View view, ColumnConfig columnConfig){
        newInstance(fragment, columnConfig.getTab().getGroup());
        DinamicContextualMenuHelper.columnConfig = columnConfig;
        makeContextualMenuColumnConfigType(view);
    }

    /**
     * The group is reached through the cell's column config and its tab.
     */
    public static void newInstance(Fragment fragment, View view, ColumnValue columnValue){
        newInstance(fragment, columnValue.getColumnConfig().getTab().getGroup());
        DinamicContextualMenuHelper.columnValue = columnValue;
        makeContextualMenuColumnValueType(view);
    }

    /**
     * groupStudentsSelected must be non-null because the menu calls count() on it straight away;
     * groupView may be null.
     */
    public static void newInstance(Fragment fragment, View view, StudentGroup studentGroup,
                                   GroupStudentsMultiSelection groupStudentsSelected,
                                   TabPresenter groupView){
        newInstance(fragment, studentGroup.getGroup());
        DinamicContextualMenuHelper.studentGroup = studentGroup;
        DinamicContextualMenuHelper.groupView = groupView;
        DinamicContextualMenuHelper.groupStudentsSelected = groupStudentsSelected;
        makeContextualMenuStudentGroupType(view);
    }

    /**
     * Shows the group header menu; no extra field is needed beyond the group that base setup
     * stores.
     */
    public static void newInstance(Fragment fragment, View view, Group group){
        newInstance(fragment, group);
        makeContextualMenuGroupType(view);
    }

    /**
     * The skill's own group becomes the shared group before the copy option is built.
     */
    public static void newInstance(Fragment fragment, View view, GroupSkill groupSkill){
        newInstance(fragment, groupSkill.getGroup());
        DinamicContextualMenuHelper.groupSkill = groupSkill;
        makeContextualMenuGroupSkillType(view);
    }

    /**
     * Same flow as the skill overload, using the standard's group.
     */
    public static void newInstance(Fragment fragment, View view, GroupStandard groupStandard){
        newInstance(fragment, groupStandard.getGroup());
        DinamicContextualMenuHelper.groupStandard = groupStandard;
        makeContextualMenuGroupStandardType(view);
    }

    /**
     * The group is reached through the seat's student group.
     */
    public static void newIntance(Fragment fragment, View view, Seat seat){
        newInstance(fragment, seat.getStudentGroup().getGroup());
        DinamicContextualMenuHelper.seat = seat;
        makeContextualMenuSeatType(view);
    }

    /**
     * Does not run the base setup, so fragment, group, isReadOnly and loginManager keep earlier
     * values; rubricRow is nulled so the menu and the delete listener take the column branch.
     */
    public static void newInstance(DialogFragment dialogFragment, View view, RubricColumn rubricColumn){
        DinamicContextualMenuHelper.context = dialogFragment.getContext();
        DinamicContextualMenuHelper.dialogFragment = dialogFragment;
        DinamicContextualMenuHelper.fm = dialogFragment.getFragmentManager();
        DinamicContextualMenuHelper.rubricColumn = rubricColumn;
        DinamicContextualMenuHelper.rubricRow = null;
        makeContextualMenuRubricType(view);
    }

    /**
     * Mirror of the column overload; rubricColumn is nulled so the row branch is taken.
     */
    public static void newInstance(DialogFragment dialogFragment, View view, RubricRow rubricRow){
        DinamicContextualMenuHelper.context = dialogFragment.getContext();
        DinamicContextualMenuHelper.dialogFragment = dialogFragment;
        DinamicContextualMenuHelper.fm = dialogFragment.getFragmentManager();
        DinamicContextualMenuHelper.rubricRow = rubricRow;
        DinamicContextualMenuHelper.rubricColumn = null;
        makeContextualMenuRubricType(view);
    }

    /**
     * Collections2.transform returns a lazy view, so copying it into an ArrayList fixes the values
     * at this moment; marks whose numeric values are 7.5 and 9.0 give [7.5, 9.0].
     */
    public static void newInstanceForSkillsAverage(Fragment fragment, View view, Group group, List<ColumnValue> markList){
        newInstance(fragment, group);
        skillAverageList = new ArrayList<Double>(Collections2.transform(markList, new Function<ColumnValue, Double>() {
            @Nullable
            @Override
            public Double apply(@Nullable ColumnValue input) {
                return  input.getNumericValue();
            }
        }));
        makeContextualMenuSkillAverageType(view);
    }

    /**
     * Same snapshot as the skills version, stored in standardAverageList for the standards copy
     * option.
     */
    public static void newInstanceForStandardsAverage(Fragment fragment, View view, Group group, List<ColumnValue> markList){
        newInstance(fragment, group);
        standardAverageList = new ArrayList<Double>(Collections2.transform(markList, new Function<ColumnValue, Double>() {
            @Nullable
            @Override
            public Double apply(@Nullable ColumnValue input) {
                return  input.getNumericValue();
            }
        }));
        makeContextualMenuStandardAverageType(view);
    }

    /**
     * Editing options appear only when the group is not read-only. The paste and paste-as-link
     * options depend on the column copied in AppCommons, or on a skill, standard or average object
     * in the clipboard. The files, messaging, fold, rubric message, apply-marks and
     * external-source options each have their own guards.
     */
    private static void makeContextualMenuColumnConfigType(View view) {
        AdditioContextualMenuDlgFragment.Builder contextualMenu = new AdditioContextualMenuDlgFragment.Builder(fm, view);

        // newChild holds the edit-items label and is wired to EDIT_CLICK_LISTENER, while edit
        // holds the sort label and is wired to SORT_CLICK_LISTENER.
        String newChild = String.format("%s ", context.getString(R.string.group_editItems));
        String edit = String.format("%s ", context.getString(R.string.group_sortItems));
        String resources = String.format("%s ", context.getString(R.string.menu_files));

        // Only read inside the non-read-only block, where every path below reassigns them.
        Boolean enablePaste = true;
        Boolean enablePasteAsLink = true;

        if (!isReadOnly) {
            // Category columns get an add-column option in addition to the options every editable
            // column gets.
            if (columnConfig.isCategory()) {
                contextualMenu.addOption(String.format("%s ",
                                context.getResources().getString(R.string.columnConfig_category_addColumn)),
                        selectClickListenerColumnConfig(NEW_CHILD_COLUMN_CLICK_LISTENER));
            }

            contextualMenu.addOption(newChild, selectClickListenerColumnConfig(EDIT_CLICK_LISTENER));
            contextualMenu.addOption(edit, selectClickListenerColumnConfig(SORT_CLICK_LISTENER));


            String copy = String.format("%s ", context.getResources().getString(R.string.copy));
            String editFormula = String.format("%s ",
                    context.getResources().getString(R.string.group_editFormula));
            String paste = String.format("%s ", context.getResources().getString(R.string.paste));
            String pasteAsLink = String.format("%s", context.getResources().getString(R.string.pasteAsLink));

            // When the app reports nothing to paste, the clipboard is checked for a skill or
            // standard, or for a JSON object carrying type, group_id and data keys. Those are the
            // keys the average copy listeners write, and any of these turns paste on.
            Boolean canPasteColumnConfig = ((AppCommons) context.getApplicationContext()).canPasteColumnConfig();

            if (!canPasteColumnConfig){
                ClipboardManager clipboardManager = ((AppCommons) context.getApplicationContext()).getClipboardManager();
                if(clipboardManager.hasClipboard(new ClipboardManager.TypeValidator<GroupStandard>(GroupStandard.class)) || clipboardManager.hasClipboard(new ClipboardManager.TypeValidator<GroupSkill>(GroupSkill.class))){
                    if(clipboardManager.hasClipboard(new ClipboardManager.TypeValidator<GroupStandard>(GroupStandard.class))){
                        GroupStandard groupStandard = (GroupStandard) clipboardManager.cloneItem();
                        canPasteColumnConfig = true;
                    }
                    if(clipboardManager.hasClipboard(new ClipboardManager.TypeValidator<GroupSkill>(GroupSkill.class))){
                        GroupSkill groupSkill  = (GroupSkill) clipboardManager.cloneItem();
                        canPasteColumnConfig = true;
                    }
                }else if (clipboardManager.hasClipboard(new ClipboardManager.TypeValidator<JSONObject>(JSONObject.class))) {
                    JSONObject item  = (JSONObject) clipboardManager.cloneItem();
                    if(item != null && item.containsKey("type") && item.containsKey("group_id") && item.containsKey("data")){
                        canPasteColumnConfig = true;
                    }
                }
            }

            // A column on an external-source tab never offers either paste option, whatever is
            // copied.
            if(columnConfig.getTab().isExternalSource() || !canPasteColumnConfig){
                enablePasteAsLink = false;
                enablePaste = false;
            } else {
                ColumnConfig copiedColumnConfig = ((AppCommons) context.getApplicationContext()).getCopyColumnConfig();

                // With no copied column (for example after a skill was copied) or a copied column
                // whose deleted flag is 1, plain paste is offered and paste-as-link is not.
                if((copiedColumnConfig == null) || (copiedColumnConfig.getDeleted() == 1)) {
                    enablePasteAsLink = false;
                    enablePaste = true;
                }else{
                    // A copied column whose mark type is 2 can't be linked, and can't be pasted
                    // into a category child; any other or missing mark type reaches the same-group
                    // check.
                    if (copiedColumnConfig.getMarkType() == null || (copiedColumnConfig.getMarkType() != null && copiedColumnConfig.getMarkType().getType() != 2)) {

                        // Linking is offered only within the same group. For a category child it
                        // is refused when the copied column is the child's parent, or when any of
                        // the copied column's dependencies is the parent or one of the parent's
                        // children.
                        if (copiedColumnConfig.getTab().getGroup().equals(DinamicContextualMenuHelper.group)) {
                            enablePasteAsLink = true;
                            enablePaste = true;

                            if (columnConfig.isCategoryChildColumn()) {
                                enablePaste = true;

                                if (columnConfig.getParentColumnConfig().equals(copiedColumnConfig)) {
                                    enablePasteAsLink = false;
                                } else {
                                    List<ColumnConfig> copiedParentChildList = copiedColumnConfig.getDependencyList();

                                    // Example: the copied column depends on A, and the target's
                                    // parent category has children [A, T]. The first pair compared
                                    // matches, so paste-as-link is turned off and both loops stop.
                                    for (int i = 0; i < copiedParentChildList.size(); i++) {
                                        List<ColumnConfig> currentParentChildList = columnConfig.getParentColumnConfig().getDependentColumnConfigListWithSmartSort();

                                        for (int j = 0; j < currentParentChildList.size(); j++) {
                                            if (copiedParentChildList.get(i).equals(currentParentChildList.get(j)) ||
                                                    copiedColumnConfig.equals(columnConfig.getParentColumnConfig()) ||
                                                    copiedParentChildList.get(i).equals(columnConfig.getParentColumnConfig())) {
                                                enablePasteAsLink = false;
                                                break;
                                            }
                                        }

                                        if (!enablePasteAsLink) {
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // A column copied from another group can be pasted but never linked.
                            enablePaste = true;
                            enablePasteAsLink = false;
                        }
                    } else {
                        if (columnConfig.isCategoryChildColumn()) {
                            enablePaste = false;
                        }
                        enablePasteAsLink = false;
                    }
                }

                // This runs after the checks above and overrides them. Copying a calculated
                // non-category column with mark type 1 removes paste, while one with mark type 8
                // keeps it.
                if (copiedColumnConfig != null && copiedColumnConfig.isCalculated() && !copiedColumnConfig.isCategory()) {
                    if(copiedColumnConfig.getMarkType() == null || ((copiedColumnConfig.getMarkType().getType() != 7) && (copiedColumnConfig.getMarkType().getType() != 8) && (copiedColumnConfig.getMarkType().getType() != 9))){
                        enablePaste = false;
                    }
                }
            }

            // The formula editor option is left out for calculated columns whose mark type is 7, 8
            // or 9.
            if (columnConfig.isCalculated()) {
                if (columnConfig.getMarkType() == null || (columnConfig.getMarkType() != null && (columnConfig.getMarkType().getType() != 7 && columnConfig.getMarkType().getType() != 8 && columnConfig.getMarkType().getType() != 9))){
                    contextualMenu.addOption(editFormula, selectClickListenerColumnConfig(EDIT_FORMULA_CLICK_LISTENER));
                }
            }

            // Copy and paste are offered for calculated columns or for columns on tabs that are
            // not assistance tabs. Copy is left out for an EdQuizz column with no quiz guid.
            if (columnConfig.isCalculated() || !columnConfig.getTab().isAssistance()) {
                if (!columnConfig.isEdQuizz() || columnConfig.haveQuizGuid()) {
                    contextualMenu.addOption(copy, selectClickListenerColumnConfig(COPY_COLUMN_CONFIG_CLICK_LISTENER));
                }

                if (enablePaste) {
                    contextualMenu.addOption(paste, selectClickListenerColumnConfig(PASTE_COLUMN_CONFIG_CLICK_LISTENER));
                }

                if (enablePasteAsLink) {
                    contextualMenu.addOption(pasteAsLink, selectClickListenerColumnConfig(PASTE_AS_LINK_COLUMN_CONFIG_CLICK_LISTENER));
                }
            }
        }

        // Shown even to read-only users unless the license hides it.
        if (!hideResources) {
            contextualMenu.addOption(resources, selectClickListenerColumnConfig(RESOURCES_CLICK_LISTENER));
        }

        // The mark message needs a logged-in user, a non-assistance tab and a role other than 3.
        if (!isReadOnly && !columnConfig.getTab().isAssistance()) {
            if (loginManager != null && loginManager.userIsLogged() && (group.getRole() == null || group.getRole() != 3)) {
                String edvoiceMessageMark = String.format("%s ",
                        context.getResources().getString(R.string.communications_message_mark_title));
                contextualMenu.addOption(edvoiceMessageMark, selectClickListenerColumnConfig(SEND_MARK_EDVOICE_CLICK_LISTENER));
            }
        }

        if (!isReadOnly && columnConfig.isCategory()) {
            // The label names the action that the click will perform: unfold when the category is
            // folded now, fold otherwise.
            String label = (columnConfig.isFolded()) ? fragment.getString(R.string.columnConfig_category_unfold) :
                    fragment.getString(R.string.columnConfig_category_fold);

            contextualMenu.addOption(
                    String.format("%s ", label),
                    selectClickListenerColumnConfig(FOLD_UNFOLD_CLICK_LISTENER));
        }

        // Unlike the mark message this one does not check isReadOnly directly, but the role check
        // below excludes the same role 3.
        if (!columnConfig.getTab().isAssistance()) {
            if(loginManager != null && loginManager.userIsLogged() && (group.getRole() == null || group.getRole() != 3)){
                if(columnConfig.isRubricColumn()){
                    String edvoiceMessageMark = String.format("%s ",
                            context.getResources().getString(R.string.communications_message_rubric_title));
                    contextualMenu.addOption(edvoiceMessageMark, selectClickListenerColumnConfig(SEND_RUBRIC_EDVOICE_CLICK_LISTENER));
                }
            }
        }

        // Apply marks is offered only for mark-type or rubric columns whose marks can be edited
        // and that are not EdQuizz columns.
        if(!isReadOnly && columnConfig.canEditMarks() && !columnConfig.isEdQuizz()){
            if(columnConfig.isMarkTypeColumn() || columnConfig.isRubricColumn()){
                String overwriteMark = String.format("%s ",
                        context.getResources().getString(R.string.columnConfig_apply_marks));
                contextualMenu.addOption(overwriteMark, selectClickListenerColumnConfig(APPLY_MARKS_CLICK_LISTENER));
            }
        }

        Boolean external_source_classroom = columnConfig.isExternalSourceClassroom();
        Boolean external_source_moodle = columnConfig.isExternalSourceMoodle();

        // When both flags are set the Classroom label is used, and both labels lead to the same
        // warning listener.
        if (external_source_classroom || external_source_moodle) {
            String source = external_source_classroom ? "Google Classroom" : "Moodle";

            contextualMenu.addOption(source, selectClickListenerColumnConfig(EXTERNAL_SOURCE_LISTENER));
        }

        // Nothing is shown until build() is called, so every option must be added before this
        // line.
        contextualMenu.build();
    }

    /**
     * Each listener is debounced by Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS and reads
     * columnConfig, fragment, group and context when clicked. An id this switch does not handle
     * gets a listener that does nothing.
     */
    private static DebouncedOnClickListener selectClickListenerColumnConfig(int whichOption) {
        DebouncedOnClickListener debouncedOnClickListener;
        switch (whichOption) {
            case NEW_CHILD_COLUMN_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // The extra true argument is the only difference from the edit option;
                        // both use request code 4, so the target fragment handles add-child and
                        // edit results together.
                        DialogFragment dialogFragment = ColumnConfigDlgFragment.newInstance(columnConfig, true);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 4);
                        dialogFragment.show(fragment.getFragmentManager(), "ColumnConfigDlgFragment");
                    }
                };

                break;
            case EDIT_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        DialogFragment dialogFragment = ColumnConfigDlgFragment.newInstance(columnConfig);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 4);
                        dialogFragment.show(fragment.getFragmentManager(), "ColumnConfigDlgFragment");
                    }
                };

                break;

            case SORT_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    // True for a non-category column that sits inside a category.
                    private boolean isColumnConfigWithParent(ColumnConfig columnConfig) {
                        return !columnConfig.isCategory() && columnConfig.getParentColumnConfig() != null;
                    }

                    @Override
                    public void onDebouncedClick(View view){
                        // A plain column opens SortDlgFragment for the group with mode 2 and the
                        // tab's position minus Constants.TABS_DEFAULT_NUMBER. A category child
                        // sorts its parent's children, and a category sorts its own children.
                        if(!columnConfig.isCategory() && !isColumnConfigWithParent(columnConfig)){
                            DialogFragment dialogFragment = SortDlgFragment.newInstance(
                                    columnConfig.getTab().getGroup(),
                                    2,
                                    columnConfig.getTab().getPosition() - Constants.TABS_DEFAULT_NUMBER);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 28);
                            dialogFragment.show(fragment.getFragmentManager(), "SortDlgFragment");
                        }
                        else {
                            DialogFragment dialogFragment = isColumnConfigWithParent(columnConfig) ?
                                    SortCategoryColumnDlgFragment.newInstance(columnConfig.getParentColumnConfig()) :
                                    SortCategoryColumnDlgFragment.newInstance(columnConfig);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 28);
                            dialogFragment.show(fragment.getFragmentManager(), SortCategoryColumnDlgFragment.class.getSimpleName());
                        }
                    }
                };

                break;

            case COPY_COLUMN_CONFIG_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view){
                        ((AppCommons) context.getApplicationContext()).setCopyColumnConfig(columnConfig);
                        ((AppCommons) context.getApplicationContext()).getClipboardManager().clearItem();

                        Toast.makeText(context, context.getText(R.string.msg_copy_column), Toast.LENGTH_SHORT).show();
                    }
                };

                break;

            case EDIT_FORMULA_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // The editor is chosen by virtual mark type. Type 1 with a non-empty
                        // formula opens the formula generator. Types 10, 11, 14, 13 and 12 open
                        // FormulaFxDlgFragment with mode 0, 2, 3, 5 and 4, so type 14 gives mode
                        // 3. Any other type opens nothing.
                        if(columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 1
                                && !Strings.isNullOrEmpty(columnConfig.getFormula())){
                            DialogFragment dialogFragment = FormulaGeneratorDlgFragment.newInstance(columnConfig);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 25);
                            dialogFragment.show(fragment.getFragmentManager(), "FormulaGeneratorDlgFragment");
                        }else if(columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 10){
                            DialogFragment dialogFragment = FormulaFxDlgFragment.newInstance(columnConfig.getTab().getGroup(), columnConfig, null,
                                    0, columnConfig.getFormula());
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 62);
                            dialogFragment.show(fragment.getFragmentManager(), "FormulaFxDlgFragment");
                        }else if(columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 11){
                            DialogFragment dialogFragment = FormulaFxDlgFragment.newInstance(columnConfig.getTab().getGroup(), columnConfig, null,
                                    2, columnConfig.getFormula());
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 62);
                            dialogFragment.show(fragment.getFragmentManager(), "FormulaFxDlgFragment");
                        }else if(columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 14){
                            DialogFragment dialogFragment = FormulaFxDlgFragment.newInstance(columnConfig.getTab().getGroup(), columnConfig, null,
                                    3, columnConfig.getFormula());
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 62);
                            dialogFragment.show(fragment.getFragmentManager(), "FormulaFxDlgFragment");
                        }else if(columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 13){
                            DialogFragment dialogFragment = FormulaFxDlgFragment.newInstance(columnConfig.getTab().getGroup(), columnConfig, null,
                                    5, columnConfig.getFormula());
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 62);
                            dialogFragment.show(fragment.getFragmentManager(), "FormulaFxDlgFragment");
                        }else if(columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 12){
                            DialogFragment dialogFragment = FormulaFxDlgFragment.newInstance(columnConfig.getTab().getGroup(), columnConfig, null,
                                    4, columnConfig.getFormula());
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 62);
                            dialogFragment.show(fragment.getFragmentManager(), "FormulaFxDlgFragment");
                        }
                    }
                };

                break;
            case PASTE_COLUMN_CONFIG_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // The callback sends the pasted column back by calling the fragment's
                        // onActivityResult directly with request code 27 and refreshAll false.
                        final ColumnConfigHelper.ColumnConfigPastedCallback pastedCallback = new ColumnConfigHelper.ColumnConfigPastedCallback() {
                            @Override
                            public void notifyPasted(ColumnConfig cc) {
                                boolean refreshAll = false;
                                Intent returnIntent = new Intent();
                                Bundle returnBundle = new Bundle();
                                returnBundle.putSerializable("ColumnConfig", cc);
                                returnBundle.putBoolean("refreshAll", refreshAll);
                                returnIntent.putExtras(returnBundle);

                                fragment.onActivityResult(27, Activity.RESULT_OK, returnIntent);
                            }

                        };

                        // The group and target column come from the static fields, so the paste
                        // acts on the menu that was opened most recently.
                        ColumnConfigHelper.managePasteColumnConfig(context, fragment, group, columnConfig, pastedCallback);
                    }
                };

                break;

            case PASTE_AS_LINK_COLUMN_CONFIG_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view){
                        final ColumnConfigHelper.ColumnConfigPastedCallback pastedCallback = new ColumnConfigHelper.ColumnConfigPastedCallback() {
                            @Override
                            public void notifyPasted(ColumnConfig columnConfig) {
                                Boolean refreshAll = false;
                                Intent returnIntent = new Intent();
                                Bundle returnBundle = new Bundle();
                                returnBundle.putSerializable("ColumnConfig", columnConfig);
                                returnBundle.putBoolean("refreshAll", refreshAll);
                                returnIntent.putExtras(returnBundle);

                                fragment.onActivityResult(27, Activity.RESULT_OK, returnIntent);
                            }
                        };
                        // Same flow as plain paste, through ColumnConfigHelper's link variant, and
                        // the result arrives under the same request code 27.
                        ColumnConfigHelper.managePasteAsLinkColumnConfig(context, fragment, group, columnConfig, pastedCallback);
                    }
                };

                break;

            case FOLD_UNFOLD_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view){
                        // The fold state is flipped and stored with update() before the fragment
                        // is told, so it rebuilds from the saved value under request code 143.
                        boolean fold = !columnConfig.isFolded();
                        columnConfig.setFolded(fold);
                        columnConfig.update();

                        Intent returnIntent = new Intent();
                        Bundle returnBundle = new Bundle();
                        returnBundle.putSerializable("ColumnConfig", columnConfig);
                        returnIntent.putExtras(returnBundle);
                        fragment.onActivityResult(143, Activity.RESULT_OK, returnIntent);
                    }
                };
                break;

            case RESOURCES_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {

                        // Users who are not logged in see the premium resources alert; logged-in
                        // users get the file relations dialog, kept across configuration changes
                        // by setRetainInstance.
                        PremiumManager premiumManager = ((AppCommons)context.getApplicationContext()).getPremiumManager();

                        if(!loginManager.userIsLogged()){
                            premiumManager.showResourcesAlert(fragment);
                        }else {
                            DialogFragment dialogFragment = FileRelationsListDlgFragment.newInstance(columnConfig, group);
                            dialogFragment.setTargetFragment(fragment, 85);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setRetainInstance(true);
                            dialogFragment.show(fragment.getFragmentManager(), "fileRelationsListDlgFragment");
                        }
                    }
                };

                break;

            case SEND_MARK_EDVOICE_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view){
                        // With communications enabled the send dialog opens. Otherwise
                        // EdvoiceYoutubeActivity starts with request code 150. A school id of 0 or
                        // more passes only the short info text, and any other case also passes a
                        // video id and the long info text.
                        if (group.isCommunicationsEnabled()) {
                            DialogFragment dialogFragment = EdVoiceSendDlgFragment.newInstance(columnConfig);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 134);
                            dialogFragment.show(fragment.getFragmentManager(), "EdVoiceSendMessageDlgFragment");
                        } else {
                            Intent intent = new Intent(context, EdvoiceYoutubeActivity.class);
                            Bundle bundle = new Bundle();
                            if((loginManager != null) && (loginManager.getCurrentUserSchoolId() >= 0)) {
                                bundle.putString("info", fragment.getString(R.string.edvoice_info_short));
                            } else {
                                bundle.putString("video_id", fragment.getString(R.string.edvoice_video_id));
                                bundle.putString("info", fragment.getString(R.string.edvoice_info));
                            }
                            intent.putExtras(bundle);
                            fragment.getActivity().startActivityForResult(intent, 150);
                        }
                    }
                };

                break;

            case SEND_RUBRIC_EDVOICE_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view){
                        if (group.isCommunicationsEnabled()) {
                            // The column's rubric is passed along so the send dialog gets both the
                            // column and its rubric.
                            Rubric rubric = columnConfig.getRubric();
                            DialogFragment dialogFragment = EdVoiceSendDlgFragment.newInstance(columnConfig, rubric);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 134);
                            dialogFragment.show(fragment.getFragmentManager(), "EdVoiceSendMessageDlgFragment");
                        } else {
                            Intent intent = new Intent(context, EdvoiceYoutubeActivity.class);
                            Bundle bundle = new Bundle();
                            if((loginManager != null) && (loginManager.getCurrentUserSchoolId() >= 0)) {
                                bundle.putString("info", fragment.getString(R.string.edvoice_info_short));
                            } else {
                                bundle.putString("video_id", fragment.getString(R.string.edvoice_video_id));
                                bundle.putString("info", fragment.getString(R.string.edvoice_info));
                            }
                            intent.putExtras(bundle);
                            fragment.getActivity().startActivityForResult(intent, 150);
                        }
                    }
                };

                break;

            case APPLY_MARKS_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // The column is selected on the grade screen before the editor opens, but
                        // only when the target is a GroupDetailsFragment.
                        if (fragment != null && fragment instanceof GroupDetailsFragment) {
                            ((GroupDetailsFragment) fragment).selectColumnConfig(columnConfig);
                        }

                        if (columnConfig.isMarkTypeColumn()) {
                            DialogFragment dialogFragment;
                            // The mark type decides which editor is used to apply marks to the whole column
                            switch (columnConfig.getMarkType().getType()) {
                                // Types 1 and 3 use the picker, 2, 5 and 6 the open editor, and 4
                                // the picker for attendance columns or the icon picker otherwise.
                                // Any other type opens nothing, and every editor reports under
                                // request code 220.
                                case 1:
                                    dialogFragment = MarkTypePickerTypeDlgFragment.newInstance(columnConfig);
                                    dialogFragment.setShowsDialog(true);
                                    dialogFragment.setTargetFragment(fragment, 220);
                                    dialogFragment.show(fragment.getFragmentManager(), "MarkTypePickerTypeDlgFragment");

                                    break;
                                case 2:
                                    dialogFragment = MarkTypeOpenTypeDlgFragment.newInstance(columnConfig);
                                    dialogFragment.setShowsDialog(true);
                                    dialogFragment.setTargetFragment(fragment, 220);
                                    dialogFragment.show(fragment.getFragmentManager(), "MarkTypeOpenTypeDlgFragment");

                                    break;
                                case 3:
                                    dialogFragment = MarkTypePickerTypeDlgFragment.newInstance(columnConfig);
                                    dialogFragment.setShowsDialog(true);
                                    dialogFragment.setTargetFragment(fragment, 220);
                                    dialogFragment.show(fragment.getFragmentManager(), "MarkTypePickerTypeDlgFragment");

                                    break;
                                case 4:
                                    if (columnConfig.isAttendanceType()) {
                                        dialogFragment = MarkTypePickerTypeDlgFragment.newInstance(columnConfig);
                                        dialogFragment.setShowsDialog(true);
                                        dialogFragment.setTargetFragment(fragment, 220);
                                        dialogFragment.show(fragment.getFragmentManager(), "MarkTypePickerTypeDlgFragment");

                                    } else {
                                        dialogFragment = IconPickerDlgFragment.newInstance(columnConfig);
                                        dialogFragment.setShowsDialog(true);
                                        dialogFragment.setTargetFragment(fragment, 220);
                                        dialogFragment.show(fragment.getFragmentManager(), "MarkTypePickerTypeDlgFragment");

                                    }

                                    break;
                                case 5:
                                    dialogFragment = MarkTypeOpenTypeDlgFragment.newInstance(columnConfig);
                                    dialogFragment.setShowsDialog(true);
                                    dialogFragment.setTargetFragment(fragment, 220);
                                    dialogFragment.show(fragment.getFragmentManager(), "MarkTypeOpenTypeDlgFragment");

                                    break;
                                case 6:
                                    dialogFragment = MarkTypeOpenTypeDlgFragment.newInstance(columnConfig);
                                    dialogFragment.setShowsDialog(true);
                                    dialogFragment.setTargetFragment(fragment, 220);
                                    dialogFragment.show(fragment.getFragmentManager(), "MarkTypeOpenTypeDlgFragment");
                                    break;
                            }
                        } else if (columnConfig.isRubricColumn()) {
                            // A rubric column applies marks through the rubric grid instead of a
                            // mark-type editor.
                            DialogFragment dialogFragment = RubricGridDlgFragment.newInstance(columnConfig);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 220);
                            dialogFragment.show(fragment.getFragmentManager(), "RubricDlgFragment");
                        }
                    }
                };

                break;

            case EXTERNAL_SOURCE_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // Columns from an external source only get an informational warning;
                        // nothing is changed.
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(fragment, null);
                        customAlertDialog.showWarningDialog(context.getResources().getString(R.string.alert),
                                context.getResources().getString(R.string.quizzes_configuration_message));
                    }
                };

                break;
            default:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {

                    }
                };

                break;
        }
        return debouncedOnClickListener;
    }

    /**
     * A calculated column offers overwrite mark when editable. Formula columns add overwrite
     * formula (not for categories), icon and comment only when editable, while other calculated
     * columns show comment even when read-only. A non-calculated cell offers add mark or
     * attendance, icon and comment. Files and messaging options follow their own guards.
     */
    private static void makeContextualMenuColumnValueType(View view) {
        AdditioContextualMenuDlgFragment.Builder contextualMenu
                = new AdditioContextualMenuDlgFragment.Builder(fm, view);


        String addIcon = String.format("%s ", context.getResources().getString(R.string.group_addIcon));
        String addComment = String.format("%s ", context.getResources().getString(R.string.group_addComment));
        String resources = String.format("%s ", context.getResources().getString(R.string.menu_files));

        if (columnValue.getColumnConfig().isCalculated()) {

            if (!isReadOnly) {
                String overwriteMark = String.format("%s ",
                        context.getResources().getString(R.string.group_overwriteMark));

                contextualMenu.addOption(overwriteMark, selectClickListenerColumnValue(OVERWRITE_MARK_CLICK_LISTENER));
            }

            // In this branch a read-only user gets no comment option, unlike the other branches.
            if (columnValue.getColumnConfig().isCalculatedFormulaColumn()) {
                if (!isReadOnly) {
                    if (!columnValue.getColumnConfig().isCategory()) {
                        String overwriteFormula = String.format("%s ",
                                context.getResources().getString(R.string.group_overwriteFormula));
                        contextualMenu.addOption(overwriteFormula, selectClickListenerColumnValue(OVERWRITE_FORMULA_CLICK_LISTENER));
                    }

                    contextualMenu.addOption(addIcon, selectClickListenerColumnValue(ICON_CLICK_LISTENER));
                    contextualMenu.addOption(addComment, selectClickListenerColumnValue(COMMENT_CLICK_LISTENER));
                }
                if (!hideResources) {
                    contextualMenu.addOption(resources, selectClickListenerColumnValue(RESOURCES_CLICK_LISTENER));
                }
            } else {
                if (!isReadOnly) {
                    contextualMenu.addOption(addIcon, selectClickListenerColumnValue(ICON_CLICK_LISTENER));
                }
                contextualMenu.addOption(addComment, selectClickListenerColumnValue(COMMENT_CLICK_LISTENER));
                if (!hideResources) {
                    contextualMenu.addOption(resources, selectClickListenerColumnValue(RESOURCES_CLICK_LISTENER));
                }
            }
        } else {

            if (!isReadOnly) {
                // External-source and EdQuizz cells cannot take a typed mark. The label comes from
                // the tab type, attendance on assistance tabs and add mark otherwise, but both
                // labels use the same listener.
                if (!columnValue.getColumnConfig().getTab().isExternalSource() && !columnValue.getColumnConfig().isEdQuizz()) {
                    String addMark = String.format("%s ",
                            context.getResources().getString((columnValue.getColumnConfig().getTab().isAssistance()) ?
                                    R.string.group_Attendance : R.string.group_addMark));
                    contextualMenu.addOption(addMark, selectClickListenerColumnValue(ATTENDANCE_OR_MARK_CLICK_LISTENER));
                }

                contextualMenu.addOption(addIcon, selectClickListenerColumnValue(ICON_CLICK_LISTENER));
            }

            contextualMenu.addOption(addComment, selectClickListenerColumnValue(COMMENT_CLICK_LISTENER));
            if (!hideResources) {
                contextualMenu.addOption(resources, selectClickListenerColumnValue(RESOURCES_CLICK_LISTENER));
            }
        }

        if (!columnValue.getColumnConfig().getTab().isAssistance()) {
            // Unlike the column menu, this cell check includes isReadOnly together with the role
            // test.
            if (loginManager != null && loginManager.userIsLogged() && (group.getRole() == null || group.getRole() != 3) && !isReadOnly) {
                String edvoiceMessage = String.format("%s ",
                        context.getResources().getString(R.string.communications_message_mark_title));
                contextualMenu.addOption(edvoiceMessage, selectClickListenerColumnValue(SEND_MARK_EDVOICE_CLICK_LISTENER));
                // The rubric message is added after the mark message and only for cells in rubric
                // columns.
                if(columnValue.isRubricColumn()){
                    String edvoiceMessageMark = String.format("%s ",
                            context.getResources().getString(R.string.communications_message_rubric_title));
                    contextualMenu.addOption(edvoiceMessageMark, selectClickListenerColumnValue(SEND_RUBRIC_EDVOICE_CLICK_LISTENER));
                }
            }
        }

        contextualMenu.build();
    }

    /**
     * Listeners for the cell menu read columnValue and its column config at click time. The icon
     * and comment editors report under request codes 29 and 30, and an id this switch does not
     * handle gets a listener that does nothing.
     */
    private static DebouncedOnClickListener selectClickListenerColumnValue(int whichOption) {
        DebouncedOnClickListener debouncedOnClickListener;
        switch (whichOption) {
            case ICON_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        DialogFragment dialogFragment = IconPickerDlgFragment.newInstance(columnValue);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 29);
                        dialogFragment.show(fragment.getFragmentManager(), "IconPickerDlgFragment");
                    }
                };

                break;

            case COMMENT_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        DialogFragment dialogFragment = ColumnValueCommentDlgFragment.newInstance(columnValue);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 30);
                        dialogFragment.show(fragment.getFragmentManager(), "ColumnValueCommentDlgFragment");
                    }
                };

                break;

            case SEND_MARK_EDVOICE_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // Same flow as the column message, but the send dialog receives the single
                        // cell.
                        if (group.isCommunicationsEnabled()) {
                            DialogFragment dialogFragment = EdVoiceSendDlgFragment.newInstance(columnValue);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 134);
                            dialogFragment.show(fragment.getFragmentManager(), "EdVoiceSendMessageDlgFragment");
                        } else {
                            Intent intent = new Intent(context, EdvoiceYoutubeActivity.class);
                            Bundle bundle = new Bundle();
                            if((loginManager != null) && (loginManager.getCurrentUserSchoolId() >= 0)) {
                                bundle.putString("info", fragment.getString(R.string.edvoice_info_short));
                            } else {
                                bundle.putString("video_id", fragment.getString(R.string.edvoice_video_id));
                                bundle.putString("info", fragment.getString(R.string.edvoice_info));
                            }
                            intent.putExtras(bundle);
                            fragment.getActivity().startActivityForResult(intent, 150);
                        }
                    }
                };
                break;

            case SEND_RUBRIC_EDVOICE_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        if (group.isCommunicationsEnabled()) {
                            // The rubric comes from the cell's column, so the dialog gets the cell
                            // and the rubric that scores it.
                            Rubric rubric = columnValue.getColumnConfig().getRubric();
                            DialogFragment dialogFragment = EdVoiceSendDlgFragment.newInstance(columnValue, rubric);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 134);
                            dialogFragment.show(fragment.getFragmentManager(), "EdVoiceSendMessageDlgFragment");
                        } else {
                            Intent intent = new Intent(context, EdvoiceYoutubeActivity.class);
                            Bundle bundle = new Bundle();
                            if((loginManager != null) && (loginManager.getCurrentUserSchoolId() >= 0)) {
                                bundle.putString("info", fragment.getString(R.string.edvoice_info_short));
                            } else {
                                bundle.putString("video_id", fragment.getString(R.string.edvoice_video_id));
                                bundle.putString("info", fragment.getString(R.string.edvoice_info));
                            }
                            intent.putExtras(bundle);
                            fragment.getActivity().startActivityForResult(intent, 150);
                        }
                    }
                };
                break;

            case RESOURCES_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        PremiumManager premiumManager = ((AppCommons)context.getApplicationContext()).getPremiumManager();

                        // Same login gate as the column files option, with the file relations
                        // attached to the cell.
                        if (!loginManager.userIsLogged()) {
                            premiumManager.showResourcesAlert(fragment);
                        } else {
                            DialogFragment dialogFragment = FileRelationsListDlgFragment.newInstance(columnValue, group);
                            dialogFragment.setTargetFragment(fragment, 85);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setRetainInstance(true);
                            dialogFragment.show(fragment.getFragmentManager(), "fileRelationsListDlgFragment");

                        }
                    }
                };

                break;

            case ATTENDANCE_OR_MARK_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // Cells whose column has no mark type, or no type value, do nothing.
                        if (columnValue.getColumnConfig().getMarkType() != null && columnValue.getColumnConfig().getMarkType().getType() != null) {

                            // A locked column never opens an editor. The warning appears only
                            // while the lock is active, so a locked but inactive column does
                            // nothing when tapped.
                            if (columnValue.getColumnConfig().isLockedColumn()) {
                                if (columnValue.getColumnConfig().isLockedActive()) {
                                    CustomAlertDialog customAlertDialog = new CustomAlertDialog (fragment, null);
                                    customAlertDialog.showWarningDialog(context.getString(R.string.alert),
                                            context.getString(R.string.columnConfig_lock_alert));
                                }
                            }else{
                                DialogFragment dialogFragment;
                                // Types 1 and 3 use the picker, 2 and 5 the open editor, and 4 the
                                // picker on assistance tabs and the icon picker elsewhere. Other
                                // types open nothing, and all report under request code 26.
                                switch (columnValue.getColumnConfig().getMarkType().getType()) {
                                    case 1:
                                        dialogFragment = MarkTypePickerTypeDlgFragment.newInstance(columnValue);
                                        dialogFragment.setShowsDialog(true);
                                        dialogFragment.setTargetFragment(fragment, 26);
                                        dialogFragment.show(fragment.getFragmentManager(), "MarkTypePickerTypeDlgFragment");

                                        break;
                                    case 2:
                                        dialogFragment = MarkTypeOpenTypeDlgFragment.newInstance(columnValue);
                                        dialogFragment.setShowsDialog(true);
                                        dialogFragment.setTargetFragment(fragment, 26);
                                        dialogFragment.show(fragment.getFragmentManager(), "MarkTypeOpenTypeDlgFragment");

                                        break;
                                    case 3:
                                        dialogFragment = MarkTypePickerTypeDlgFragment.newInstance(columnValue);
                                        dialogFragment.setShowsDialog(true);
                                        dialogFragment.setTargetFragment(fragment, 26);
                                        dialogFragment.show(fragment.getFragmentManager(), "MarkTypePickerTypeDlgFragment");

                                        break;
                                    case 4:
                                        if (columnValue.getColumnConfig().getTab().isAssistance()) {
                                            dialogFragment = MarkTypePickerTypeDlgFragment.newInstance(columnValue);
                                            dialogFragment.setShowsDialog(true);
                                            dialogFragment.setTargetFragment(fragment, 26);
                                            dialogFragment.show(fragment.getFragmentManager(), "MarkTypePickerTypeDlgFragment");

                                        } else {
                                            dialogFragment = IconPickerDlgFragment.newInstance(columnValue);
                                            dialogFragment.setShowsDialog(true);
                                            dialogFragment.setTargetFragment(fragment, 26);
                                            dialogFragment.show(fragment.getFragmentManager(), "IconPickerDlgFragment");

                                        }

                                        break;
                                    case 5:
                                        dialogFragment = MarkTypeOpenTypeDlgFragment.newInstance(columnValue);
                                        dialogFragment.setShowsDialog(true);
                                        dialogFragment.setTargetFragment(fragment, 26);
                                        dialogFragment.show(fragment.getFragmentManager(), "MarkTypeOpenTypeDlgFragment");

                                        break;
                                }
                            }
                        }
                    }
                };
                break;

            case OVERWRITE_MARK_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // Overwriting a calculated mark always uses the open editor, whatever the
                        // column's mark type, so any value can be typed over the computed one.
                        DialogFragment dialogFragment = MarkTypeOpenTypeDlgFragment.newInstance(columnValue);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 26);
                        dialogFragment.show(fragment.getFragmentManager(), "MarkTypeOpenTypeDlgFragment");
                    }
                };

                break;

            case OVERWRITE_FORMULA_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // Same mapping as the column formula editor, with the cell passed along.
                        // Type 1 opens even when the formula is empty, and the other types start
                        // from the cell's own formula when it has one, else the column's.
                        if(columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 1){
                            DialogFragment dialogFragment = FormulaGeneratorDlgFragment.newInstance(columnValue.getColumnConfig(), columnValue);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 25);
                            dialogFragment.show(fragment.getFragmentManager(), "FormulaGeneratorDlgFragment");

                        } else if(columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 10) {
                            DialogFragment dialogFragment = FormulaFxDlgFragment.newInstance(columnValue.getColumnConfig().getTab().getGroup(), columnValue.getColumnConfig(), columnValue,
                                    0, (columnValue.getFormula() == null) ? columnValue.getColumnConfig().getFormula() : columnValue.getFormula());
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 62);
                            dialogFragment.show(fragment.getFragmentManager(), "FormulaFxDlgFragment");

                        } else if(columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 11) {
                            DialogFragment dialogFragment = FormulaFxDlgFragment.newInstance(columnValue.getColumnConfig().getTab().getGroup(), columnValue.getColumnConfig(), columnValue,
                                    2, (columnValue.getFormula() == null) ? columnValue.getColumnConfig().getFormula() : columnValue.getFormula());
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 62);
                            dialogFragment.show(fragment.getFragmentManager(), "FormulaFxDlgFragment");

                        } else if(columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 14) {
                            DialogFragment dialogFragment = FormulaFxDlgFragment.newInstance(columnValue.getColumnConfig().getTab().getGroup(), columnValue.getColumnConfig(), columnValue,
                                    3, (columnValue.getFormula() == null) ? columnValue.getColumnConfig().getFormula() : columnValue.getFormula());
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 62);
                            dialogFragment.show(fragment.getFragmentManager(), "FormulaFxDlgFragment");

                        } else if(columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 13) {
                            DialogFragment dialogFragment = FormulaFxDlgFragment.newInstance(columnValue.getColumnConfig().getTab().getGroup(), columnValue.getColumnConfig(), columnValue,
                                    5, (columnValue.getFormula() == null) ? columnValue.getColumnConfig().getFormula() : columnValue.getFormula());
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 62);
                            dialogFragment.show(fragment.getFragmentManager(), "FormulaFxDlgFragment");

                        } else if(columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 12) {
                            DialogFragment dialogFragment = FormulaFxDlgFragment.newInstance(columnValue.getColumnConfig().getTab().getGroup(), columnValue.getColumnConfig(), columnValue,
                                    4, (columnValue.getFormula() == null) ? columnValue.getColumnConfig().getFormula() : columnValue.getFormula());
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 62);
                            dialogFragment.show(fragment.getFragmentManager(), "FormulaFxDlgFragment");

                        }
                    }
                };

                break;

            default:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {

                    }
                };

                break;
        }
        return debouncedOnClickListener;
    }

    /**
     * With at least one student selected the menu offers only work-group creation. Otherwise it
     * offers configure, icon and sort, plus a message option when communications are on, the user
     * is logged in and the role is not 3.
     */
    private static void makeContextualMenuStudentGroupType(View view) {
        AdditioContextualMenuDlgFragment.Builder contextualMenu
                = new AdditioContextualMenuDlgFragment.Builder(fm, view);
        if (groupStudentsSelected.count() > 0) {
            String createNewWorkGroup = String.format("%s",
                    context.getResources().getString(R.string.student_create_new_workgroup));
            contextualMenu.addOption(createNewWorkGroup, selectClickListenerStudentGroup(CREATE_NEW_WORK_GROUP));
        } else {
            String configure = String.format("%s ", context.getResources().getString(R.string.group_editItems));
            String addIcon = String.format("%s ", context.getResources().getString(R.string.group_addIcon));
            String sort = String.format("%s ", context.getResources().getString(R.string.group_sortItems));

            contextualMenu.addOption(configure, selectClickListenerStudentGroup(EDIT_CLICK_LISTENER));
            contextualMenu.addOption(addIcon, selectClickListenerStudentGroup(ICON_CLICK_LISTENER));
            contextualMenu.addOption(sort, selectClickListenerStudentGroup(SORT_CLICK_LISTENER));
            if (studentGroup.getGroup().isCommunicationsEnabled()) {
                if (loginManager!= null && loginManager.userIsLogged() && (studentGroup.getGroup().getRole() == null || studentGroup.getGroup().getRole() != 3)) {
                    String edvoiceMessageMark = String.format("%s ",
                            context.getResources().getString(R.string.communications_message_title));
                    contextualMenu.addOption(edvoiceMessageMark, selectClickListenerStudentGroup(COMMUNICATIONS_MESSAGE_CLICK_LISTENER));
                }
            }
        }
        contextualMenu.build();
    }

    /**
     * Most options clear the presenter's selection before opening their dialog; work-group
     * creation clears it only after the selected ids have been read.
     */
    private static DebouncedOnClickListener selectClickListenerStudentGroup(int whichOption) {
        DebouncedOnClickListener debouncedOnClickListener;
        switch (whichOption) {
            case EDIT_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        if (groupView != null) {
                            groupView.clearSelection();
                        }
                        // The student dialog receives both the student and the group, and reports
                        // under request code 2.
                        DialogFragment dialogFragment = StudentDlgFragment.newInstance(studentGroup.getStudent(), studentGroup.getGroup());
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 2);
                        dialogFragment.show(fragment.getFragmentManager(), "StudentDlgFragment");
                    }
                };

                break;

            case ICON_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        if (groupView != null) {
                            groupView.clearSelection();
                        }
                        // Icons for a student row report under request code 64, separate from the
                        // cell icon code 29.
                        DialogFragment dialogFragment = IconPickerDlgFragment.newInstance(studentGroup);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 64);
                        dialogFragment.show(fragment.getFragmentManager(), "IconPickerDlgFragment");
                    }
                };

                break;
            case SORT_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        if (groupView != null) {
                            groupView.clearSelection();
                        }
                        // Mode 1 here, while the column sort uses mode 2 with a tab offset.
                        DialogFragment dialogFragment = SortDlgFragment.newInstance(studentGroup.getGroup(), 1);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 28);
                        dialogFragment.show(fragment.getFragmentManager(), "SortDlgFragment");


                    }
                };

                break;

            case COMMUNICATIONS_MESSAGE_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        if (groupView != null) {
                            groupView.clearSelection();
                        }
                        // The send dialog is built for the one student row, under request code 134
                        // like the other message options.
                        DialogFragment dialogFragment = EdVoiceSendDlgFragment.newInstance(studentGroup);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 134);
                        dialogFragment.show(fragment.getFragmentManager(), "EdVoiceSendMessageDlgFragment");


                    }
                };

                break;
            case CREATE_NEW_WORK_GROUP:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // Each selected id is loaded through the group's DAO session in selection
                        // order before the work-group dialog opens with request code 151.
                        StudentGroupDao sgDao = group.getDaoSession().getStudentGroupDao();
                        ArrayList<StudentGroup> studentGroups = new ArrayList<StudentGroup>();
                        for (Long sgId : groupStudentsSelected.getStudents()) {
                            StudentGroup sg = sgDao.load(sgId);
                            studentGroups.add(sg);
                        }

                        DialogFragment dialogFragment = WorkGroupDlgFragment.newInstance(studentGroups, group);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 151);
                        dialogFragment.show(fragment.getFragmentManager(), "EditWorkGroupDlgFragment");


                        // Cleared last because the selection was needed to build the list above.
                        if (groupView != null) {
                            groupView.clearSelection();
                        }
                    }
                };
                break;

            default:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        if (groupView != null) {
                            groupView.clearSelection();
                        }
                    }
                };
        }
        return debouncedOnClickListener;
    }

    /**
     * The three group options are added with no read-only or login check.
     */
    private static void makeContextualMenuGroupType(View view) {
        AdditioContextualMenuDlgFragment.Builder contextualMenu
                = new AdditioContextualMenuDlgFragment.Builder(fm, view);

        String configure = String.format("%s ", context.getResources().getString(R.string.group_editItems));
        String importStudentsOption = String.format("%s ",
                context.getResources().getString(R.string.contextual_menu_import_students));
        String exportData = String.format("%s ", context.getResources().getString(R.string.group_exportData));

        contextualMenu.addOption(configure, selectClickListenerGroup(EDIT_CLICK_LISTENER));
        contextualMenu.addOption(importStudentsOption, selectClickListenerGroup(IMPORT_STUDENTS_CLICK_LISTENER));
        contextualMenu.addOption(exportData, selectClickListenerGroup(EXPORT_DATA_CLICK_LISTENER));

        contextualMenu.build();
    }

    /**
     * Group edit, student import and export report under request codes 1, 21 and 47.
     */
    private static DebouncedOnClickListener selectClickListenerGroup(int whichOption) {
        DebouncedOnClickListener debouncedOnClickListener;
        switch (whichOption) {
            case EDIT_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        DialogFragment dialogFragment = GroupDlgFragment.newInstance(group);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 1);
                        dialogFragment.show(fragment.getFragmentManager(), "GroupDlgFragment");
                    }
                };

                break;
            case IMPORT_STUDENTS_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        DialogFragment dialogFragment = StudentImportDlgFragment.newInstance(group);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 21);
                        dialogFragment.show(fragment.getFragmentManager(), "StudentImportDlgFragment");
                    }
                };

                break;
            case EXPORT_DATA_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        DialogFragment dialogFragment = ExportDlgFragment.newInstance(group);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 47);
                        dialogFragment.show(fragment.getFragmentManager(), "exportDialogFragment");
                    }
                };

                break;
            default:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {

                    }
                };
        }
        return debouncedOnClickListener;
    }

    /**
     * The copy option is shown only when a skill was stored; otherwise build() shows an empty
     * menu.
     */
    private static void makeContextualMenuGroupSkillType(View view) {
        AdditioContextualMenuDlgFragment.Builder contextualMenu
                = new AdditioContextualMenuDlgFragment.Builder(fm, view);

        if (groupSkill != null) {
            String copy = String.format("%s ", context.getResources().getString(R.string.copy));
            contextualMenu.addOption(copy, selectClickListenerGroupSkill(COPY_CLICK_LISTENER));
        }

        contextualMenu.build();
    }

    private static DebouncedOnClickListener selectClickListenerGroupSkill(int whichOption) {
        DebouncedOnClickListener debouncedOnClickListener;
        switch (whichOption) {
            case COPY_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        ((AppCommons) context.getApplicationContext()).getClipboardManager().copyItem(groupSkill);
                        ((AppCommons) context.getApplicationContext()).setCopyColumnConfig(null);

                        Toast.makeText(context, context.getText(R.string.msg_copy_column), Toast.LENGTH_SHORT).show();
                    }
                };

                break;
            default:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {

                    }
                };
        }
        return debouncedOnClickListener;
    }

    /**
     * Same as the skill menu, for the stored standard.
     */
    private static void makeContextualMenuGroupStandardType(View view) {
        AdditioContextualMenuDlgFragment.Builder contextualMenu
                = new AdditioContextualMenuDlgFragment.Builder(fm, view);

        if (groupStandard != null) {
            String copy = String.format("%s ", context.getResources().getString(R.string.copy));
            contextualMenu.addOption(copy, selectClickListenerGroupStandard(COPY_CLICK_LISTENER));
        }

        contextualMenu.build();
    }

    private static DebouncedOnClickListener selectClickListenerGroupStandard(int whichOption) {
        DebouncedOnClickListener debouncedOnClickListener;
        switch (whichOption) {
            case COPY_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        ((AppCommons) context.getApplicationContext()).getClipboardManager().copyItem(groupStandard);
                        ((AppCommons) context.getApplicationContext()).setCopyColumnConfig(null);

                        Toast.makeText(context, context.getText(R.string.msg_copy_column), Toast.LENGTH_SHORT).show();
                    }
                };

                break;
            default:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {

                    }
                };
        }
        return debouncedOnClickListener;
    }

    /**
     * skillAverageList is non-null only after newInstanceForSkillsAverage has run at least once.
     */
    private static void makeContextualMenuSkillAverageType(View view) {
        AdditioContextualMenuDlgFragment.Builder contextualMenu
                = new AdditioContextualMenuDlgFragment.Builder(fm, view);

        if (skillAverageList != null) {
            String copy = String.format("%s ", context.getResources().getString(R.string.copy));
            contextualMenu.addOption(copy, selectClickListenerSkillAverage(COPY_CLICK_LISTENER));
        }

        contextualMenu.build();
    }

    private static DebouncedOnClickListener selectClickListenerSkillAverage(int whichOption) {
        DebouncedOnClickListener debouncedOnClickListener;
        switch (whichOption) {
            case COPY_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // The type, group_id and data keys are exactly the ones the column menu's
                        // paste check requires, so this object makes paste available there.
                        JSONObject item = new JSONObject();
                        item.put("type", "SkillAverage");
                        item.put("group_id", group.getId());
                        item.put("data", skillAverageList);
                        ((AppCommons) context.getApplicationContext()).getClipboardManager().copyItem(item);
                        ((AppCommons) context.getApplicationContext()).setCopyColumnConfig(null);

                        Toast.makeText(context, context.getText(R.string.msg_copy_column), Toast.LENGTH_SHORT).show();
                    }
                };

                break;
            default:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {

                    }
                };
        }
        return debouncedOnClickListener;
    }

    private static void makeContextualMenuStandardAverageType(View view) {
        AdditioContextualMenuDlgFragment.Builder contextualMenu
                = new AdditioContextualMenuDlgFragment.Builder(fm, view);

        // standardAverageList is non-null only after newInstanceForStandardsAverage has run at
        // least once.
        if (standardAverageList != null) {
            String copy = String.format("%s ", context.getResources().getString(R.string.copy));
            contextualMenu.addOption(copy, selectClickListenerStandardAverage(COPY_CLICK_LISTENER));
        }

        contextualMenu.build();
    }

    private static DebouncedOnClickListener selectClickListenerStandardAverage(int whichOption) {
        DebouncedOnClickListener debouncedOnClickListener;
        switch (whichOption) {
            case COPY_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // Same shape as the skill average object, but with type StandardAverage.
                        JSONObject item = new JSONObject();
                        item.put("type", "StandardAverage");
                        item.put("group_id", group.getId());
                        item.put("data", standardAverageList);
                        ((AppCommons) context.getApplicationContext()).getClipboardManager().copyItem(item);
                        ((AppCommons) context.getApplicationContext()).setCopyColumnConfig(null);

                        Toast.makeText(context, context.getText(R.string.msg_copy_column), Toast.LENGTH_SHORT).show();
                    }
                };

                break;
            default:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {

                    }
                };
        }
        return debouncedOnClickListener;
    }



    /**
     * Builds a single configure option that opens the tab dialog for the static tab field.
     */
    private static void makeContextualMenuTabAssistanceType(View view) {
        AdditioContextualMenuDlgFragment.Builder contextualMenu
                = new AdditioContextualMenuDlgFragment.Builder(fm, view);

        String configure = String.format("%s ", context.getResources().getString(R.string.group_editItems));

        contextualMenu.addOption(configure, selectClickListenerTabAssistance(EDIT_CLICK_LISTENER));

        contextualMenu.build();
    }

    private static DebouncedOnClickListener selectClickListenerTabAssistance(int whichOption) {
        DebouncedOnClickListener debouncedOnClickListener;
        switch (whichOption) {
            case EDIT_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // Reports under request code 6.
                        DialogFragment dialogFragment = TabDlgFragment.newInstance(tab);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 6);
                        dialogFragment.show(fragment.getFragmentManager(), "TabDlgFragment");
                    }
                };

                break;
            default:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {

                    }
                };
        }
        return debouncedOnClickListener;
    }

    private static void makeContextualMenuSeatType(View view) {
        AdditioContextualMenuDlgFragment.Builder contextualMenu
                = new AdditioContextualMenuDlgFragment.Builder(fm, view);

        // A null hidden flag counts as visible, so the label offers to hide the student.
        String showHideStudent = (seat != null && seat.getHidden() != null && seat.getHidden()) ?
                String.format("%s ", context.getResources().getString(R.string.seatingPlan_showStudent)) :
                String.format("%s ", context.getResources().getString(R.string.seatingPlan_hideStudent));

        contextualMenu.addOption(showHideStudent, selectOnClickListenerSeat(SHOW_HIDE_STUDENT_CLICK_LISTENER));

        contextualMenu.build();
    }

    private static DebouncedOnClickListener selectOnClickListenerSeat(int selectedOption) {
        DebouncedOnClickListener debouncedOnClickListener;
        switch (selectedOption) {
            case SHOW_HIDE_STUDENT_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        // The listener does not change the seat itself; it hands the seat back
                        // under request code 27 and leaves the toggle to the fragment.
                        Intent returnIntent = new Intent();
                        Bundle returnBundle = new Bundle();
                        returnBundle.putSerializable("Seat", seat);
                        returnIntent.putExtras(returnBundle);

                        fragment.onActivityResult(27, Activity.RESULT_OK, returnIntent);
                    }
                };

                break;

            default:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {

                    }
                };
        }
        return debouncedOnClickListener;
    }

    /**
     * build() is called only when a rubric column or row is set, so otherwise no menu appears.
     */
    private static void makeContextualMenuRubricType(View view) {
        AdditioContextualMenuDlgFragment.Builder contextualMenu
                = new AdditioContextualMenuDlgFragment.Builder(fm, view);
        if (rubricColumn != null || rubricRow != null) {
            String deleteCriteria = String.format("%s ", context.getResources().getString(R.string.delete));
            contextualMenu.addOption(deleteCriteria, selectOnClickListenerRubricType(DELETE_CLICK_LISTENER));
            contextualMenu.build();
        }
    }

    /**
     * Deletion asks for confirmation first. For a row in a rubric without equal row weights whose
     * rows hold differing values, a second dialog asks whether to recalculate the weights:
     * positive resets them, negative keeps them. Every other row deletion resets them.
     */
    private static DebouncedOnClickListener selectOnClickListenerRubricType(int selectedOption) {
        DebouncedOnClickListener debouncedOnClickListener;
        switch (selectedOption) {
            case DELETE_CLICK_LISTENER:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {
                        DialogInterface.OnClickListener deleteObjectListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        if (rubricRow != null) {
                                            boolean equalWeight = rubricRow.getRubric().getUseEqualWeightInRows();
                                            boolean isCustomRubricRows = checkCustomRubricRowValues(rubricRow);
                                            if (!equalWeight && isCustomRubricRows) {
                                                DialogInterface.OnClickListener changeWeightListener = new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        switch (which) {
                                                            case DialogInterface.BUTTON_POSITIVE:
                                                                new RemoveRubricObject(dialogFragment, rubricRow, true).execute();
                                                                break;
                                                            case DialogInterface.BUTTON_NEGATIVE:
                                                                new RemoveRubricObject(dialogFragment, rubricRow, false).execute();
                                                                break;
                                                        }
                                                    }
                                                };
                                                CustomAlertDialog customAlertDialog = new CustomAlertDialog(dialogFragment, changeWeightListener);
                                                customAlertDialog.showConfirmDialog(dialogFragment.getString(R.string.alert),
                                                        dialogFragment.getString(R.string.rubric_rubricRow_calculateWeight));
                                            } else {
                                                new RemoveRubricObject(dialogFragment, rubricRow, true).execute();
                                            }
                                        } else {
                                            // Reached when rubricRow is null, so it relies on the
                                            // rubric overloads having set rubricColumn.
                                            new RemoveRubricObject(dialogFragment, rubricColumn).execute();
                                        }
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        };
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(dialogFragment, deleteObjectListener);
                        // The message is chosen by which item is set, and the column is checked
                        // before the row.
                        if (rubricColumn != null) {
                            customAlertDialog.showConfirmDialog(dialogFragment.getString(R.string.alert),
                                    dialogFragment.getString(R.string.rubric_delete_column));
                        } else if (rubricRow != null) {
                            customAlertDialog.showConfirmDialog(dialogFragment.getString(R.string.alert),
                                    dialogFragment.getString(R.string.rubric_delete_row));
                        }
                    }
                };
                break;

            default:
                debouncedOnClickListener = new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
                    @Override
                    public void onDebouncedClick(View view) {

                    }
                };
        }
        return debouncedOnClickListener;
    }

    /**
     * Compares the given row's text and numeric value with every other row of its rubric and stops
     * at the first difference. Rows where both sides have null text and null value are skipped,
     * and a rubric with only this row returns false.
     */
    private static boolean checkCustomRubricRowValues(RubricRow rubricRow) {
        boolean different = false;
        String text = rubricRow.getTextValue();
        Double value = rubricRow.getNumericValue();

        Rubric rubric = rubricRow.getRubric();

        for (RubricRow row : rubric.getRubricRowList()) {
            if(!(row.getId().equals(rubricRow.getId())))
            {
                // textNull and valueNull are true only when this row and the other row are both
                // null for that field.
                boolean textNull = (text == null) && (row.getTextValue() == null);
                boolean valueNull = (value == null) && (row.getNumericValue() == null);
                if(!(textNull && valueNull))

                {
                    // Two rows that are null in one field but not both fields, such as both texts
                    // null but a value set, count as different.
                    if (textNull != valueNull) {
                        different = true;
                    } else {
                        // Example: this row ("25", 25.0) against another row ("25", 25.0) gives no
                        // difference, while against ("30", 30.0) the text comparison differs and
                        // the loop stops with true.
                        boolean textDifferent = ((text == null) && (row.getTextValue() == null))
                                || ((text != null) && (row.getTextValue() == null))
                                || ((text == null) && (row.getTextValue() != null))
                                || ((text != null) && (row.getTextValue() != null) && text.compareTo(row.getTextValue()) != 0);
                        boolean valueDifferent = ((value == null) && (row.getNumericValue() == null))
                                || ((value != null) && (row.getNumericValue() == null))
                                || ((value == null) && (row.getNumericValue() != null))
                                || ((value != null) && (row.getNumericValue() != null) && value.compareTo(row.getNumericValue()) != 0);

                        if (textDifferent || valueDifferent) {
                            different = true;
                        }
                    }
                }
            }

            if(different){
                break;
            }
        }
        return different;
    }

    /**
     * Progress dialog on the UI thread, removal and optional reweighting in one transaction in the
     * background, then a result or error back on the UI thread through the owning dialog fragment.
     */
    private static class RemoveRubricObject extends AsyncTask<Void, Void, Boolean> {

        private DialogFragment dlgFragment;
        private RubricColumn rubricColumn;
        private RubricRow rubricRow;
        private ProgressDialog progressDialog;
        /**
         * Set to true only through the row constructor; the column constructor always leaves it
         * false.
         */
        boolean resetRubricRowValues = false;

        public RemoveRubricObject(DialogFragment dialogFragment, RubricColumn rubricColumn) {
            resetRubricRowValues = false;

            this.rubricColumn = rubricColumn;
            this.dlgFragment = dialogFragment;
        }

        public RemoveRubricObject(DialogFragment dialogFragment, RubricRow rubricRow, boolean resetRubricRowValues) {
            this.resetRubricRowValues = resetRubricRowValues;
            this.rubricRow = rubricRow;
            this.dlgFragment = dialogFragment;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be dismissed by touch or back, which blocks the UI until
            // onPostExecute or onCancelled closes it.
            progressDialog = new ProgressDialog(dlgFragment.getActivity(), R.style.ProgressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(dlgFragment.getString(R.string.loading));
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... unused) {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            Boolean result = true;

            // The removal and every row update share this transaction, so either all of them are
            // saved or none are.
            SQLiteDatabase db = ((AppCommons)dlgFragment.getActivity().getApplicationContext()).getDaoSession().getDatabase();
            db.beginTransaction();
            try {
                if (rubricColumn != null) {
                    rubricColumn.getRubric().removeRubricColumn(rubricColumn);
                } else if (rubricRow != null) {
                    rubricRow.getRubric().removeRubricRow(rubricRow);
                    // Only row deletion can reweight; the row list is read again after
                    // resetRubricRowList so the removed row is not counted.
                    if(resetRubricRowValues){
                        Rubric rubric = rubricRow.getRubric();
                        rubric.resetRubricRowList();
                        int size = rubric.getRubricRowList().size();
                        // Equal weight for every remaining row, in hundredths
                        double value = size > 0 ? Math.round (10000 / size) : 0;
                        // The text is built from the same quotient as the number, so both fields
                        // always match.
                        String text = (value / 100) + "";
                        value = value / 100;
                        for (RubricRow row : rubric.getRubricRowList()) {
                            row.setNumericValue(value);
                            row.setTextValue(text);
                            row.getDao(dlgFragment.getContext()).update(row);
                        }
                    }
                }
                // Reached only when no exception was thrown; without it endTransaction rolls
                // everything back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                result = false;
                // Any failure makes the result false and is sent to Crashlytics except in
                // development mode.
                if (!Constants.DEVELOPMENT_MODE) FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                db.endTransaction();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // On success the rubric is returned under request code 118 with Reload set to true, so
            // the dialog fragment can redraw it.
            if (result) {
                Intent returnIntent = new Intent();
                Bundle returnBundle = new Bundle();
                returnBundle.putBoolean("Reload", true);
                if (rubricColumn != null) {
                    returnBundle.putSerializable("Rubric", rubricColumn.getRubric());
                } else if (rubricRow != null) {
                    returnBundle.putSerializable("Rubric", rubricRow.getRubric());
                }
                returnIntent.putExtras(returnBundle);

                dlgFragment.onActivityResult(118, Activity.RESULT_OK, returnIntent);
            } else{
                // On failure the object that was being removed is refreshed before the generic
                // error warning is shown.
                if (rubricColumn != null) {
                    rubricColumn.refresh();
                } else if (rubricRow != null) {
                    rubricRow.refresh();
                }
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(dlgFragment, null);
                customAlertDialog.showWarningDialog(dlgFragment.getString(R.string.alert),
                        dlgFragment.getString(R.string.unknown_error));
            }

            // Checked so a dialog that is already closed is not dismissed again.
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            // Cancellation skips onPostExecute, so the progress dialog must be closed here as
            // well.
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            super.onCancelled();
        }
    }
}
