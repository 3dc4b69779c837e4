/*
 * Handles list item clicks for many different screens through one AdapterView listener, choosing
 * the behaviour from the kind byte given at construction and casting target to the screen type
 * that kind expects. Most branches read the clicked row's view tag or the adapter position to find
 * a model object, then either send a Bundle with ResultCode RESULT_OK to the parent fragment
 * manager under a request key and dismiss the dialog, or change the owning screen's state and
 * checkboxes directly. Other branches open another dialog, save settings through the DAO session
 * or start an activity. The kind and target must match, because a mismatched pair fails with
 * ClassCastException at the first cast. Any kind without a case, such as 3 or 19, runs the default
 * branch, which treats target as the student name format screen.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.DrawerItem;
import com.melsavik.dto.UserBasic;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.Note;
import com.melsavik.model.Settings;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.FloatLabeledEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Holds no state beyond its two final fields, so each instance is tied to one screen object and
 * one branch, and the same class can serve unrelated lists.
 */
public final class OnItemClickDispatcher implements AdapterView.OnItemClickListener {

    /**
     * The screen, dialog, task or activity whose fields the chosen branch reads and writes; its
     * runtime type must be the type cast at the top of the branch for kind.
     */
    public final Object target;
    /**
     * Selects the switch branch in onItemClick; a value with no matching case falls through to the
     * default branch rather than being ignored.
     */
    public final byte kind;

    /**
     * Nothing is checked here, so a wrong target or kind only shows up as a ClassCastException or
     * NullPointerException when a row is clicked.
     */
    public OnItemClickDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * pos is the adapter position of the clicked row and v is the row view; depending on the
     * branch, the result comes from pos, from the holder object stored as v's tag, or from both.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // Each case casts v.getTag() to the holder type that its own adapter sets on rows, so the
        // kind must match the adapter that built the list as well as the target.
        switch (kind) {
            case 0:
                ActionBarOptionsDialog actionBarOptionsDialog = (ActionBarOptionsDialog) target;
                // optionPairs is indexed by row position, and each pair holds a label with the
                // action to run; a null pair or a pair without an action only closes the dialog.
                Pair<String, Runnable> pair = (Pair<String, Runnable>) actionBarOptionsDialog.optionPairs.get(pos);
                if (pair != null && pair.second != null) {
                    pair.second.run();
                }
                // Dismissal happens after the action returns, so the action still runs while the
                // options dialog is showing.
                actionBarOptionsDialog.dismiss();
                break;
            case 1:
                AnnotationGroupFragment groupListFragment = (AnnotationGroupFragment) target;
                // click on group
                GroupRowHolder groupTag = (GroupRowHolder) v.getTag();
                // Rows with no tag, or with a tag that has no group id, are ignored without
                // notifying anyone.
                if (groupTag != null && groupTag.id != null) {
                    // The id is resolved against the fragment's loadedGroups list, so an id that
                    // is not in that list gives null and the click is dropped.
                    Group group = (Group) AdditioSuperClass.findById(groupListFragment.loadedGroups, groupTag.id);
                    if (group != null) {
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("Group", group);

                        // Notify group selection to parents
                        if (groupListFragment.callback != null) {
                            // The selected group reaches the callback in a Bundle under key
                            // "Group"; with no callback set the click has no visible effect.
                            groupListFragment.callback.onCreate(arguments);
                        }
                    }
                }
                break;
            case 2:
                StudentSelectionFragment studentSelectionFragment = (StudentSelectionFragment) target;
                // click on student
                ListItemTag listItemTag = (ListItemTag) v.getTag();
                // As in the group list, a row without a tag or without a student group id is
                // ignored.
                if (listItemTag != null && listItemTag.studentGroupId != null) {
                    // The lookup runs over the student groups of the note's group, so note and its
                    // group must be set before any row is clicked, or the chain fails with
                    // NullPointerException.
                    StudentGroup studentGroup = (StudentGroup) AdditioSuperClass.findById(
                            studentSelectionFragment.note.getGroup().getStudentGroups(),
                            listItemTag.studentGroupId);
                    if (studentGroup != null) {
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("StudentGroup", studentGroup);

                        // Notify group selection to parents
                        if (studentSelectionFragment.callback != null) {
                            // The matching StudentGroup is passed under key "StudentGroup"; if the
                            // id is not found or there is no callback, nothing happens.
                            studentSelectionFragment.callback.onCreate(arguments);
                        }
                    }
                }
                break;
            case 4:
                DataLoadTask dataLoadTask = (DataLoadTask) target;
                // Here target is the loading task, and the backups screen is reached through the
                // task's own target field, so that field must hold a BackupsListFragment.
                BackupsListFragment backupsListFragment = (BackupsListFragment) dataLoadTask.target;
                LevelHolder holder = (LevelHolder) v.getTag();
                if (holder != null) {
                    boolean firstSyncDone = false;
                    // FirstSyncDone stays false when the preferences object is missing or the key
                    // was never written, which leads to the direct restore path below.
                    SharedPreferences preferences = AppFlags.getInstance().preferences;
                    if (preferences != null) {
                        firstSyncDone = preferences.getBoolean("FirstSyncDone", false);
                    }

                    // confirm restore backup data
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
                            backupsListFragment.self,
                            new DialogClickListener3(this, holder, (byte) 1));
                    // Once the first sync has been done, restoring needs the yes/no warning
                    // dialog; before that, confirmRestore is called straight away with the row
                    // position.
                    if (firstSyncDone) {
                        // After the first synchronization the restore is confirmed with a warning
                        alertDialogBuilder.showYesNoDialog(
                                backupsListFragment.getString(R.string.alert),
                                backupsListFragment.getString(R.string.dropbox_confirm_restoring_after_sync));
                    } else {
                        backupsListFragment.confirmRestore(pos);
                    }
                }
                break;
            case 5:
                CheckItemHolder valueHolder2 = (CheckItemHolder) v.getTag();
                CalculatedAttendanceDialog calculatedAttendanceDialog = (CalculatedAttendanceDialog) target;

                CheckedChangeListener selectAllListener = calculatedAttendanceDialog.selectAllListener;
                ArrayList<CheckItem> attendanceItems = calculatedAttendanceDialog.attendanceItems;
                // The holder's selectedId is compared with each item id through equals, so the
                // comparison is by value between the two Long objects.
                Long selectedId = valueHolder2.selectedId;
                // Finds the clicked item and toggles it
                CheckItem clickedItem = null;
                // Linear search that stops at the first item whose id matches; if no item matches,
                // clickedItem stays null when it is toggled below.
                for (CheckItem item : attendanceItems) {
                    if (item.id.equals(selectedId)) {
                        clickedItem = item;
                        break;
                    }
                }
                // The model flag is flipped first and the row checkbox is then set from it, so the
                // view shows the new model state.
                boolean isChecked = !clickedItem.checked;
                clickedItem.checked = isChecked;
                ((CheckBox) valueHolder2.binding.checkBox).setChecked(isChecked);

                // ... and if all are checked, puts checked to the select all checkbox.
                if (isChecked) {
                    // A full scan is needed only when an item becomes checked, because only then
                    // can every item be checked; it stops at the first unchecked item.
                    boolean someNotSelected = false;
                    for (CheckItem item : attendanceItems) {
                        if (!item.checked) {
                            someNotSelected = true;
                            break;
                        }
                    }
                    // The listener is removed around setChecked so that this change does not reach
                    // selectAllListener, and it is put back right after. For example, with three
                    // items where two are checked, checking the third sets select-all to checked.
                    if (!someNotSelected) {
                        ((CheckBox) calculatedAttendanceDialog.binding.selectAllCheckBox).setOnCheckedChangeListener(null);
                        ((CheckBox) calculatedAttendanceDialog.binding.selectAllCheckBox).setChecked(true);
                        ((CheckBox) calculatedAttendanceDialog.binding.selectAllCheckBox).setOnCheckedChangeListener(selectAllListener);
                    }
                    // ...else, we uncheck the select all checkbox because one of list checkboxes is unchecked
                } else {
                    ((CheckBox) calculatedAttendanceDialog.binding.selectAllCheckBox).setOnCheckedChangeListener(null);
                    ((CheckBox) calculatedAttendanceDialog.binding.selectAllCheckBox).setChecked(false);
                    ((CheckBox) calculatedAttendanceDialog.binding.selectAllCheckBox).setOnCheckedChangeListener(selectAllListener);
                }
                // Unchecking any item always clears select-all with the same remove, set and
                // restore steps, as the else branch above shows.
                break;
            case 6:
                Bundle arguments6 = new Bundle();

                // The holder's itemId names the chosen mark type in the fragment's markTypes list.
                MarkViewHolder categoryItemTag = (MarkViewHolder) v.getTag();

                MarkTypePickerFragment categoryPickerFragment = (MarkTypePickerFragment) target;
                // If findById finds no match, the "MarkType" key is still stored, with a null
                // value, so the receiver has to handle null.
                arguments6.putSerializable("MarkType", (MarkType) AdditioSuperClass.findById(
                        categoryPickerFragment.markTypes, categoryItemTag.itemId));
                arguments6.putInt("ResultCode", Activity.RESULT_OK);
                // The parent fragment manager delivers the bundle to whatever listener is
                // registered for "RequestKeyCategoryPicker", and the dialog is closed right after.
                categoryPickerFragment.getParentFragmentManager().setFragmentResult("RequestKeyCategoryPicker", arguments6);

                // close dialog
                categoryPickerFragment.dismiss();
                break;
            case 7:
                ScriptHolder scriptHolder = (ScriptHolder) v.getTag();

                String scriptCode = scriptHolder.name;

                // Change language
                LanguageDialogFragment languageDialogFragment = (LanguageDialogFragment) target;
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(languageDialogFragment.appContext);
                SharedPreferences.Editor editor = sharedPref.edit();
                // The row position is saved as the "language" preference, not the language code,
                // so the saved value only keeps its meaning while the languages list keeps its
                // order.
                editor.putInt("language", pos);
                // commit writes synchronously, so the preference is on disk before the locale is
                // applied and the result is sent.
                editor.commit();
                // The code of the language at the same position is applied to the resources of the
                // activity's base context; getActivity must not be null at this point.
                LocaleHelper.applyLocale(
                        languageDialogFragment.getActivity().getBaseContext().getResources(),
                        languageDialogFragment.languages.get(pos).code);

                // close dialog
                Bundle bundle = new Bundle();
                bundle.putInt("ResultCode", Activity.RESULT_OK);
                // An empty result carrying only ResultCode tells the parent that the language
                // changed, and it then has to redraw with the new locale.
                languageDialogFragment.getParentFragmentManager().setFragmentResult("RequestKeyChangeLanguage", bundle);
                languageDialogFragment.dismiss();
                break;
            case 8:
                ColorPickerDialog colorPickerDialog = (ColorPickerDialog) target;

                // The result goes into the dialog's own arguments bundle, so any keys already
                // there travel with ColorIndex; the position is autoboxed to Integer and stored as
                // Serializable.
                colorPickerDialog.arguments.putSerializable("ColorIndex", pos);
                colorPickerDialog.arguments.putInt("ResultCode", Activity.RESULT_OK);
                // The same arguments object is handed to setFragmentResult and then the dialog is
                // dismissed.
                colorPickerDialog.getParentFragmentManager().setFragmentResult("RequestKeyColorPicker", colorPickerDialog.arguments);

                // close dialog
                colorPickerDialog.dismiss();
                break;
            case 9:
                ContactStudentsFragment contactStudentsFragment = (ContactStudentsFragment) target;

                CheckedChangeListener checkedChangeListener = contactStudentsFragment.onCheckedChangeListener;

                ListItemTag listItemTag9 = (ListItemTag) v.getTag();
                // Only rows whose checkbox is visible can be toggled; clicks on rows with a hidden
                // checkbox are ignored.
                if (listItemTag9.checkBox.getVisibility() == View.VISIBLE) {
                    // The selection entry is found by the row's studentId in studentItems, and its
                    // selected flag drives the checkbox, so model and view stay in step.
                    StudentSelection selection = StudentSelection.find(contactStudentsFragment.studentItems,
                            listItemTag9.studentId);
                    selection.selected = !selection.selected;
                    listItemTag9.checkBox.setChecked(selection.selected);

                    // If the checkbox is checked, finds all the checked item...
                    if (selection.selected) {
                        // As in the attendance dialog, the list is scanned only after a check,
                        // stopping at the first unselected student.
                        boolean someNotSelected = false;
                        for (StudentSelection item : contactStudentsFragment.studentItems) {
                            if (!item.selected) {
                                someNotSelected = true;
                                break;
                            }
                        }
                        // select-all is set to checked with its listener removed so that
                        // checkedChangeListener does not run for this change; any uncheck clears
                        // select-all the same way.
                        if (!someNotSelected) {
                            ((CheckBox) contactStudentsFragment.binding.selectAllCheckBox).setOnCheckedChangeListener(null);
                            ((CheckBox) contactStudentsFragment.binding.selectAllCheckBox).setChecked(true);
                            ((CheckBox) contactStudentsFragment.binding.selectAllCheckBox).setOnCheckedChangeListener(
                                    checkedChangeListener);
                        }
                        // If we have unchecked some item, we also uncheck the select all checkbox
                    } else {
                        ((CheckBox) contactStudentsFragment.binding.selectAllCheckBox).setOnCheckedChangeListener(null);
                        ((CheckBox) contactStudentsFragment.binding.selectAllCheckBox).setChecked(false);
                        ((CheckBox) contactStudentsFragment.binding.selectAllCheckBox).setOnCheckedChangeListener(
                                checkedChangeListener);
                    }
                }
                break;
            case 10:
                FileStorageDialogFragment fileStorageDialogFragment = (FileStorageDialogFragment) target;
                ToggleHolder toggleHolder = (ToggleHolder) v.getTag();
                // The storage directory path is resolved for "AdditioFiles" before any setting is
                // written, and it is returned to the caller under
                // "SETTINGS_FILE_DIRECTORY_HAS_CHANGED".
                String fileDirectory = CollectionUtils.getStorageDirectory(
                        fileStorageDialogFragment.getContext(), "AdditioFiles");

                Bundle bundle10 = new Bundle();
                bundle10.putSerializable("SETTINGS_FILE_DIRECTORY_HAS_CHANGED", fileDirectory);

                // A row whose label equals the internal storage string gives value "1"; any other
                // label gives "2".
                if (toggleHolder.label.equals(
                        fileStorageDialogFragment.getContext().getString(R.string.settings_internal_storage))) {
                    fileStorageDialogFragment.settings.setValue("1");
                } else {
                    fileStorageDialogFragment.settings.setValue("2");
                }

                // Clears the stored files directory and saves the selected storage
                Settings settingsReload = Settings.getFilesDirectorySetting(
                        ((AppCommons) fileStorageDialogFragment.getContext().getApplicationContext()).getDaoSession());
                // The stored files directory is set to empty and saved first, then the updated
                // storage choice is saved, as two separate DAO updates.
                settingsReload.setValue("");
                ((AppCommons) fileStorageDialogFragment.getContext().getApplicationContext())
                        .getDaoSession().getSettingsDao().update(settingsReload);
                ((AppCommons) fileStorageDialogFragment.getContext().getApplicationContext())
                        .getDaoSession().getSettingsDao().update(
                                fileStorageDialogFragment.settings);

                bundle10.putInt("ResultCode", Activity.RESULT_OK);
                // The parent gets the bundle with the directory path and RESULT_OK, and the dialog
                // is then dismissed.
                fileStorageDialogFragment.getParentFragmentManager().setFragmentResult("RequestKeyFileStorage", bundle10);

                // close dialog
                fileStorageDialogFragment.dismiss();
                break;
            case 11:
                FormulaFxTabsFragment formulaFxTabsFragment = (FormulaFxTabsFragment) target;
                BaseFragment2 ownerFragment = formulaFxTabsFragment.self;
                // The clicked column comes from the tab's columns list at the row position.
                ColumnConfig columnConfig = formulaFxTabsFragment.columns.get(pos).column;

                // A column is pending when a column with the same guid is in pendingColumns;
                // clicks on pending columns end the branch with no message.
                boolean isPending = false;
                if (formulaFxTabsFragment.pendingColumns != null && !formulaFxTabsFragment.pendingColumns.isEmpty()) {
                    for (int i = 0; i < formulaFxTabsFragment.pendingColumns.size(); i++) {
                        ColumnConfig pendingColumn = formulaFxTabsFragment.pendingColumns.get(i).column;
                        if (pendingColumn.getGuid().equals(columnConfig.getGuid())) {
                            isPending = true;
                            break;
                        }
                    }
                }

                if (isPending) {
                    break;
                }
                // A column whose mark type has type 2 is refused with the open-text message;
                // Integer.valueOf(2).equals avoids unboxing a null type.
                if (columnConfig.getMarkType() != null
                        && Integer.valueOf(2).equals(columnConfig.getMarkType().getType())) {
                    // Show dialog that the selected column is text column
                    new AlertDialogBuilder(
                            ownerFragment,
                            null).showMessage(formulaFxTabsFragment
                            .getString(R.string.formula_generator_can_not_select_open_text_column));

                } else if (columnConfig.isCalculated() && !formulaFxTabsFragment.matchesColumn(columnConfig)) {
                    // Show dialog that selected column has circular references
                    new AlertDialogBuilder(ownerFragment,
                            null).showMessage(formulaFxTabsFragment
                            .getString(R.string.formula_generator_circular_references));

                } else {

                    // The owner fragment's parent must be the formula dialog, and its generalPage
                    // holds the list of columns that have been chosen.
                    FormulaFxDialogFragment formulaFxDialogFragment = (FormulaFxDialogFragment) ownerFragment.getParentFragment();

                    // add column to list
                    FormulaItem formulaItem = formulaFxTabsFragment.columns.get(pos);
                    FormulaFxColumnsFragment columnsFragment = formulaFxDialogFragment.generalPage;
                    // The chosen item is appended to the general page list before its weight is
                    // set, so the size used below already counts it.
                    columnsFragment.columns.add(formulaItem);
                    // A null or true hasChanges gives the new item weight 0; otherwise fxMode
                    // decides whether all weights are spread evenly.
                    if (columnsFragment.hasChanges == null || columnsFragment.hasChanges) {
                        formulaItem.weight = 0.0;
                    } else {
                        int fxMode = ((FormulaFxDialogFragment) columnsFragment.self.getParentFragment()).fxMode;
                        if (fxMode == 2 || fxMode == 6) {
                            // The size is at least 1 after the add, so the division is safe; for
                            // example, with 4 columns every item gets 100 / 4 = 25.0, and with 3
                            // columns each gets 33.33.
                            double weight = 100 / (double) columnsFragment.columns.size();

                            for (FormulaItem formulaItem2 : (java.util.List<FormulaItem>) columnsFragment.columns) {
                                formulaItem2.weight = weight;
                            }
                        } else {
                            // For any other fxMode only the new item is set to 0, and the weights
                            // of existing items are left unchanged.
                            formulaItem.weight = 0.0;
                        }
                    }

                    // hasSelection is set before refreshUi so the redraw can see that a column was
                    // added.
                    columnsFragment.hasSelection = true;
                    columnsFragment.refreshUi();

                    ((SwipeListView) columnsFragment.binding.swipeListView).post(
                            new ActionRunnable3(columnsFragment, (byte) 5));

                    // Goes back to the first page, where the newly added column is listed.
                    formulaFxDialogFragment.showPage(0, null);
                }
                break;
            case 12:
                ValueHolder5 valueHolder5 = (ValueHolder5) v.getTag();
                GroupSelectFragment groupSelectFragment = (GroupSelectFragment) target;
                // The tab is found by the row holder's timestamp in the groups list.
                TabItem tabItem = TabItem.find(groupSelectFragment.groups,
                        valueHolder5.timestamp);
                // Only a selected tab that has at least one column config is passed on, through
                // updateSelectionState(2, null, tab), to the parent copy dialog; any other click
                // does nothing.
                if (tabItem != null && tabItem.selected && tabItem.tab != null
                        && !tabItem.tab.getColumnConfigs().isEmpty()) {
                    ((CopyStructureDialog) groupSelectFragment.getParentFragment()).updateSelectionState(2, null, tabItem);
                }
                break;
            case 13:
                IconPickerDialog iconPickerDialog = (IconPickerDialog) target;
                Bundle arguments13 = new Bundle();
                // The icon name comes from the array at the row position, and RowIndex comes from
                // a static field on IconPickerDialog, so it is shared by all instances of that
                // dialog.
                arguments13.putSerializable("IconName", iconPickerDialog.icons[pos]);
                arguments13.putSerializable("IconIndex", pos);
                arguments13.putSerializable("RowIndex",
                        IconPickerDialog.rowIndex);
                // ColumnValue, ColumnConfig and StudentGroup are only added when set, so the
                // receiver must handle each key being absent.
                if (iconPickerDialog.columnValue != null) {
                    arguments13.putSerializable("ColumnValue", iconPickerDialog.columnValue);
                }
                if (iconPickerDialog.columnConfig != null) {
                    arguments13.putSerializable("ColumnConfig", iconPickerDialog.columnConfig);
                }
                if (iconPickerDialog.studentGroup != null) {
                    arguments13.putSerializable("StudentGroup", iconPickerDialog.studentGroup);
                }
                // binding.container is cast to CheckBox, and its checked state tells the receiver
                // whether to move on to the next student.
                boolean jumpToNextCell = ((CheckBox) iconPickerDialog.binding.container).isChecked();
                arguments13.putBoolean("jumpToNextStudent", jumpToNextCell);
                arguments13.putInt("ResultCode", Activity.RESULT_OK);
                // The result goes to the listener for "RequestKeyIconPicker", and the dialog is
                // closed right after.
                iconPickerDialog.getParentFragmentManager().setFragmentResult("RequestKeyIconPicker", arguments13);

                // close dialog
                iconPickerDialog.dismiss();
                break;
            case 14:
                ListItemSharedStructureWrapper importItemHolder = (ListItemSharedStructureWrapper) v.getTag();
                BaseImportFragment baseImportFragment = (BaseImportFragment) target;

                // The import uses the code of the ImportRequest at the clicked position; the row's
                // tag takes no part in it.
                baseImportFragment.importByCode(((ImportRequest) baseImportFragment.structures.get(pos)).code);
                break;
            case 15:
                Bundle arguments15 = new Bundle();
                MarkTypeIconPickerDialog markTypeIconPickerDialog = (MarkTypeIconPickerDialog) target;
                // The icon name comes from iconNames at the row position, with the position also
                // stored as IconIndex.
                arguments15.putSerializable("IconName", markTypeIconPickerDialog.iconNames[pos]);
                arguments15.putSerializable("IconIndex", pos);
                // RowIndex is stored as an explicit null, so the key exists with a null value,
                // unlike the icon picker above, which reads it from a static field.
                arguments15.putSerializable("RowIndex", null);
                arguments15.putSerializable("MarkType", markTypeIconPickerDialog.markType);
                arguments15.putSerializable("MagicBoxColumnValue",
                        markTypeIconPickerDialog.magicBoxColumnValue);

                // Here the jump checkbox is reached through the views field rather than binding.
                boolean jumpToNextCell15 = ((CheckBox) markTypeIconPickerDialog.views.container).isChecked();
                arguments15.putBoolean("jumpToNextStudent", jumpToNextCell15);

                arguments15.putInt("ResultCode", Activity.RESULT_OK);
                // The result goes to "RequestKeyMagicBoxIconPicker", and the dialog is then
                // dismissed.
                markTypeIconPickerDialog.getParentFragmentManager().setFragmentResult("RequestKeyMagicBoxIconPicker", arguments15);

                // close DialogFragment
                markTypeIconPickerDialog.dismiss();
                break;
            case 16:
                MarkTypeHolder markTypeHolder = (MarkTypeHolder) v.getTag();

                MarkTypePickerDialog markTypePickerDialog = (MarkTypePickerDialog) target;
                // The value is looked up by id first; if no pending item has that id, it is looked
                // up again by the dialog's mark type id and the row's value.
                MarkTypeValue markTypeValue16 = (MarkTypeValue) AdditioSuperClass.findById(
                        markTypePickerDialog.pendingItems, markTypeHolder.markTypeValueId);
                if (markTypeValue16 == null) {
                    markTypeValue16 = MarkTypeValue.find(markTypePickerDialog.pendingItems,
                            markTypePickerDialog.markType.getId(), markTypeHolder.value);
                }

                // When neither lookup finds a value, no result is sent and the dialog stays open.
                if (markTypeValue16 != null) {
                    Bundle arguments16 = new Bundle();

                    arguments16.putSerializable("MagicBoxColumnValue",
                            markTypePickerDialog.columnValue);

                    arguments16.putSerializable("MarkTypeValue", markTypeValue16);

                    boolean jumpToNextCell16 = ((CheckBox) markTypePickerDialog.binding.container).isChecked();
                    arguments16.putBoolean("jumpToNextStudent", jumpToNextCell16);

                    arguments16.putSerializable("MarkTypeIndex", pos);

                    arguments16.putInt("ResultCode", Activity.RESULT_OK);
                    // The result goes to "RequestKeyMagicBoxMarkTypePickerType", carrying the
                    // magic box column value, the chosen value, the jump flag and the row
                    // position.
                    markTypePickerDialog.getParentFragmentManager().setFragmentResult("RequestKeyMagicBoxMarkTypePickerType", arguments16);

                    // resultDelivered is set after the result is sent and before closing,
                    // recording on the dialog that a result was delivered.
                    markTypePickerDialog.resultDelivered = true;

                    // close DialogFragment
                    markTypePickerDialog.fragment.dismiss();
                }
                break;
            case 17:
                MainActivity mainActivity = (MainActivity) target;
                // The drawer entry comes from visibleDrawerItems at the row position, and its own
                // index, not the position, decides the screen; a negative index ignores the click.
                DrawerItem item17 = (DrawerItem) mainActivity.visibleDrawerItems.get(pos);
                int index = item17.getIndex();
                if (index >= 0) {
                    // The schedule and the calendar can be disabled by the integration configuration
                    boolean functionalityDisabled = false;

                    // Index 3 checks the "schedule" entry of the integration config; index 6,
                    // further down, checks "calendar".
                    if (index == 3) {
                        String integrationConfig = null;
                        // The config comes from whichever integration flag is checked first and
                        // found true; if neither is enabled, or preferences are missing, the
                        // config stays null and the screen stays enabled.
                        if (AppFlags.getInstance().getEducamosIntegrationEnabled()) {
                            SharedPreferences preferences = AppFlags.getInstance().preferences;
                            if (preferences != null) {
                                integrationConfig = preferences
                                        .getString(
                                                "educamosIntegrationConfig",
                                                null);
                            }
                        } else if (AppFlags.getInstance().getPolpIntegrationEnabled()) {
                            SharedPreferences preferences = AppFlags.getInstance().preferences;
                            if (preferences != null) {
                                integrationConfig = preferences
                                        .getString(
                                                "polpIntegrationConfig",
                                                null);
                            }
                        }
                        if (integrationConfig != null) {
                            try {
                                Gson gson = new Gson();
                                JsonObject jsonTeacherSettings = gson.fromJson(
                                        integrationConfig,
                                        JsonObject.class);
                                // For example, {"functionalities":{"schedule":0}} disables the
                                // screen, while a value of 1 leaves it enabled.
                                functionalityDisabled = jsonTeacherSettings
                                        .getAsJsonObject()
                                        .get("functionalities")
                                        .getAsJsonObject()
                                        .get("schedule")
                                        .getAsInt() == 0;
                            } catch (Exception e) {
                                // A missing key, a non-object or a non-number value, or JSON that
                                // does not parse throws inside the chain, and the screen is then
                                // treated as enabled.
                                functionalityDisabled = false;
                            }
                        }
                    }

                    // Runs the same lookup for the calendar entry, reading the "calendar" value
                    // instead of "schedule".
                    if (!functionalityDisabled && index == 6) {
                        String integrationConfig = null;
                        if (AppFlags.getInstance().getEducamosIntegrationEnabled()) {
                            SharedPreferences preferences = AppFlags.getInstance().preferences;
                            if (preferences != null) {
                                integrationConfig = preferences
                                        .getString(
                                                "educamosIntegrationConfig",
                                                null);
                            }
                        } else if (AppFlags.getInstance().getPolpIntegrationEnabled()) {
                            SharedPreferences preferences = AppFlags.getInstance().preferences;
                            if (preferences != null) {
                                integrationConfig = preferences
                                        .getString(
                                                "polpIntegrationConfig",
                                                null);
                            }
                        }
                        if (integrationConfig != null) {
                            try {
                                Gson gson = new Gson();
                                JsonObject jsonTeacherSettings = gson.fromJson(integrationConfig,
                                        JsonObject.class);
                                functionalityDisabled = jsonTeacherSettings
                                        .getAsJsonObject()
                                        .get("functionalities")
                                        .getAsJsonObject()
                                        .get("calendar")
                                        .getAsInt() == 0;
                            } catch (Exception e) {
                                functionalityDisabled = false;
                            }
                        }
                    }

                    // A disabled screen shows a message instead of opening; the message text
                    // depends on which integration flag is enabled.
                    if (functionalityDisabled) {
                        AlertDialogBuilder alertDialog = new AlertDialogBuilder(
                                (Context) mainActivity.activity, (DialogInterface.OnClickListener) null);
                        if (AppFlags.getInstance().getPolpIntegrationEnabled()) {
                            alertDialog.showMessage(
                                    mainActivity
                                            .getString(R.string.polp_action_only_for_polp));
                        } else {
                            alertDialog.showMessage(
                                    mainActivity
                                            .getString(R.string.educamos_action_only_for_educamos));
                        }
                    } else {
                        // Opens the drawer screen for this index when no integration config has
                        // disabled it.
                        mainActivity.selectDrawerItem(index);
                    }
                }
                break;
            case 18:
                MarkTypeValuePickerDialog markTypePickerDialog18 = (MarkTypeValuePickerDialog) target;
                MarkTypeHolder markTypeHolder18 = (MarkTypeHolder) v.getTag();
                // Same lookup order as the magic box picker: by id in values first, then by mark
                // type id and the row's value.
                MarkTypeValue markTypeValue18 = (MarkTypeValue) AdditioSuperClass.findById(
                        markTypePickerDialog18.values, markTypeHolder18.markTypeValueId);
                if (markTypeValue18 == null) {
                    markTypeValue18 = MarkTypeValue.find(markTypePickerDialog18.values,
                            markTypePickerDialog18.markType.getId(), markTypeHolder18.value);
                }

                if (markTypeValue18 != null) {
                    Bundle arguments18 = new Bundle();
                    // Optional ColumnValue and ColumnConfig are only added when set, and the
                    // result uses "RequestKeyMarkTypePickerType" instead of the magic box key.
                    if (markTypePickerDialog18.columnValue != null) {
                        arguments18.putSerializable("ColumnValue",
                                markTypePickerDialog18.columnValue);
                    }
                    if (markTypePickerDialog18.columnConfig != null) {
                        arguments18.putSerializable("ColumnConfig",
                                markTypePickerDialog18.columnConfig);
                    }
                    arguments18.putSerializable("MarkTypeValue", markTypeValue18);

                    boolean jumpToNextCell18 = ((CheckBox) markTypePickerDialog18.binding.container).isChecked();
                    arguments18.putBoolean("jumpToNextStudent", jumpToNextCell18);

                    arguments18.putSerializable("MarkTypeIndex", pos);

                    arguments18.putInt("ResultCode", Activity.RESULT_OK);
                    markTypePickerDialog18.getParentFragmentManager().setFragmentResult("RequestKeyMarkTypePickerType", arguments18);

                    // resultDelivered is set before this dialog dismisses itself directly, unlike
                    // the magic box picker, which dismisses through its fragment field.
                    markTypePickerDialog18.resultDelivered = true;

                    // close DialogFragment
                    markTypePickerDialog18.dismiss();
                }
                break;
            case 20:
                OnboardingChipInput chipInput = (OnboardingChipInput) target;
                // The adapter item at the position is cast to String; a null item adds no chip,
                // but the popup is still dismissed.
                String selectedEmail = (String) chipInput.adapter.getItem(pos);
                if (selectedEmail != null) {
                    chipInput.addChip(selectedEmail, true);
                }
                chipInput.popup.dismiss();
                break;
            case 21:
                SeatingPlanColumnSelectorFragment columnSelectorDialog = (SeatingPlanColumnSelectorFragment) target;
                // The clicked entry must be a FormulaItem; only its column config and the dialog's
                // refreshNeeded flag are sent back.
                FormulaItem formulaItem21 = (FormulaItem) columnSelectorDialog.columns.get(pos);
                // given column
                ColumnConfig columnConfig21 = formulaItem21.column;

                Bundle arguments21 = new Bundle();
                arguments21.putSerializable("ColumnConfig", columnConfig21);
                arguments21.putBoolean("refresh", columnSelectorDialog.refreshNeeded);
                arguments21.putInt("ResultCode", Activity.RESULT_OK);
                // The result goes to "RequestKeySeatingPlanColumnSelector", and the selector
                // dialog is then dismissed.
                columnSelectorDialog.getParentFragmentManager().setFragmentResult("RequestKeySeatingPlanColumnSelector", arguments21);

                // dismiss dialog
                columnSelectorDialog.dismiss();
                break;
            case 22:
                SeatingPlanListDialog seatingPlanListDialog = (SeatingPlanListDialog) target;

                if (!seatingPlanListDialog.firstRun) {
                    DataHolder2 dataHolder2 = (DataHolder2) v.getTag();
                }

                break;
            case 23:
                ShareGroupDialogFragment shareGroupFragment = (ShareGroupDialogFragment) target;

                // Closing suggestions list view after selecting an item
                ((AutoCompleteTextView) shareGroupFragment.binding.emailInput).dismissDropDown();

                // The holder's position value is compared with each suggestion's id; the loop does
                // not stop early, so the last matching suggestion is kept.
                ItemHolder itemHolder23 = (ItemHolder) v.getTag();
                UserBasic userBasic23 = null;

                for (final UserBasic userT : (java.util.List<UserBasic>) shareGroupFragment.emailSuggestions) {
                    if (userT.getId() == itemHolder23.position.intValue()) {
                        userBasic23 = userT;
                    }
                }

                // A shared user with the same id as the picked one counts as already added; when
                // no suggestion matched, the branch below shows the alert.
                boolean userExistInTeams = false;
                for (UserBasic userT : (java.util.List<UserBasic>) shareGroupFragment.sharedUsers) {
                    if (userBasic23 == null || userBasic23.getId() == userT.getId()) {
                        userExistInTeams = true;
                        break;
                    }
                }

                if (!userExistInTeams && userBasic23 != null) {
                    // A new user gets role 3 before being added to sharedUsers.
                    userBasic23.setRole(3);
                    shareGroupFragment.sharedUsers.add(userBasic23);
                } else {
                    new AlertDialogBuilder(shareGroupFragment.dialog,
                            new MessageProvider((byte) 5))
                            .showMessageWithButton(
                                    shareGroupFragment.getString(R.string.alert),
                                    shareGroupFragment.getString(R.string.group_share_user_already_exists),
                                    shareGroupFragment.getString(R.string.ok));
                }

                ((AutoCompleteTextView) shareGroupFragment.binding.emailInput).setText("");

                // The input is cleared and the adapter is refreshed in both outcomes, whether the
                // user was added or the alert was shown.
                shareGroupFragment.userAdapter.notifyDataSetChanged();
                break;
            case 24:
                ValueHolder5 valueHolder24 = (ValueHolder5) v.getTag();

                GroupTabsFragment groupTabsFragment = (GroupTabsFragment) target;
                // The tab is found by timestamp in colorItems and passed to page 1 of the share
                // screen only when the options dialog exists and the tab is selected and has
                // columns.
                TabItem tabItem24 = TabItem.find(groupTabsFragment.colorItems, valueHolder24.timestamp);
                if (tabItem24 != null && tabItem24.selected && tabItem24.tab != null
                        && !tabItem24.tab.getColumnConfigs().isEmpty()) {
                    if (groupTabsFragment.optionsDialog != null) {
                        ((GroupStructureShareFragment) groupTabsFragment.optionsDialog.delegate)
                                .onPageChanged(1, tabItem24);
                    }
                }
                // Runs even when the tab check above failed, as long as a tab was found.
                if (tabItem24 != null && tabItem24.tab != null) {
                    tabItem24.tab.clearColumnConfigCache();
                }
                break;
            case 25:
                SpinnerDialogFragment spinnerDialogFragment = (SpinnerDialogFragment) target;
                // The position is written into the dialog's own arguments bundle, so the keys it
                // already holds are returned with "itemPosition".
                spinnerDialogFragment.arguments.putInt("itemPosition", pos);
                spinnerDialogFragment.arguments.putInt("ResultCode", Activity.RESULT_OK);
                spinnerDialogFragment.getParentFragmentManager().setFragmentResult("RequestKeySpinner", spinnerDialogFragment.arguments);

                // close dialog
                spinnerDialogFragment.dismiss();
                break;
            case 26:
                TimestampHolder timestampHolder = (TimestampHolder) v.getTag();
                AnnotationsFragment annotationsFragment = (AnnotationsFragment) target;
                // The note DAO is taken from the session when it is not yet set.
                if (annotationsFragment.noteDao == null) {
                    annotationsFragment.noteDao = ((AppCommons) annotationsFragment.context.getApplicationContext()).getDaoSession().getNoteDao();
                }
                // The note is loaded using the holder's timestamp as its key, then refreshed so
                // its fields match the database before the dialog opens.
                Note note = (Note) annotationsFragment.noteDao.load(timestampHolder.timestamp);
                annotationsFragment.noteDao.refresh(note);

                BaseDialogFragment dialog = GroupScreen.newInstance(note, true, true);
                androidx.fragment.app.FragmentManager fragmentTransaction = annotationsFragment.getParentFragmentManager();
                SkillItemBuilder resultListener = new SkillItemBuilder(this, (byte) 8);
                // The listener for "RequestKeyAnnotation" is registered on the parent fragment
                // manager, with annotationsFragment.self as lifecycle owner, before the dialog is
                // shown, so its result reaches SkillItemBuilder in mode 8.
                fragmentTransaction.setFragmentResultListener("RequestKeyAnnotation", annotationsFragment.self, resultListener);
                dialog.showSafely(fragmentTransaction);
                break;
            case 27:
                StudentFilesFragment studentFilesFragment = (StudentFilesFragment) target;
                EntryViewHolder fileItemTag = (EntryViewHolder) v.getTag();
                if (fileItemTag != null) {
                    // The file record is loaded by the holder's itemId, and isLocal decides
                    // whether it is opened from disk or by URL.
                    File openingFile = (File) studentFilesFragment.daoSession.getFileDao().load(fileItemTag.itemId);

                    StudentFilesFragment fileFragmentParent = studentFilesFragment.self;
                    if (openingFile.isLocal()) {

                        // An empty or null path shows the not-exists alert; a path whose file
                        // cannot be found on disk does nothing.
                        if (openingFile.getPath() != null && !openingFile.getPath().isEmpty()) {
                            java.io.File sourceFile = CollectionUtils.getLocalFile(openingFile.getPath());
                            if (sourceFile != null && sourceFile.exists()) {
                                String fileName = openingFile.getName();
                                String mime = openingFile.getMimeType();

                                // open local file
                                CollectionUtils.openLocalFile(studentFilesFragment.context,
                                        fileFragmentParent, sourceFile, fileName, mime);
                            }
                        } else {
                            new AlertDialogBuilder(fileFragmentParent,
                                    null).showTwoLineMessage(
                                    studentFilesFragment.getString(R.string.alert),
                                    studentFilesFragment.getString(R.string.file_not_exists));
                        }
                    } else {

                        if (openingFile.getUrl() != null) {
                            // open remote file
                            Intent intent = new Intent();
                            // Remote files are opened with ACTION_VIEW on the parsed URL in a new
                            // task, and a null URL shows the same not-exists alert.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(openingFile.getUrl()));
                            studentFilesFragment.startActivity(intent);
                        } else {
                            new AlertDialogBuilder(fileFragmentParent,
                                    null).showTwoLineMessage(
                                    studentFilesFragment.getString(R.string.alert),
                                    studentFilesFragment.getString(R.string.file_not_exists));
                        }
                    }
                }
                break;
            case 28:
                StudentViewHolder studentTag = (StudentViewHolder) v.getTag();
                StudentPersonalFragment studentPersonalFragment = (StudentPersonalFragment) target;
                // The student is loaded by the holder's id, and its name is put into the name
                // field before the group checks.
                Student student28 = (Student) ((AppCommons) studentPersonalFragment.context.getApplicationContext())
                        .getDaoSession().getStudentDao().load(studentTag.studentId);

                ((FloatLabeledAutoCompleteTextView) studentPersonalFragment.binding.nameInput)
                        .getAutoCompleteTextView().setText(student28.getName());

                // Everything else, including the student dialog updates, only runs when this
                // personal fragment has a group.
                if (studentPersonalFragment.group != null) {
                    ArrayList<Group> studentGroups = student28.getGroups(((AppCommons) studentPersonalFragment.context.getApplicationContext()).getDaoSession());
                    if (!studentGroups.isEmpty()) {
                        // Only the student's first group is compared with the fragment's group
                        // role.
                        Group studentGroup = studentGroups.get(0);
                        boolean isMainGroup = studentGroup != null
                                && studentGroup.getRole() != null
                                && studentGroup.getRole().intValue()
                                == 0;

                        boolean isMainGroupGuidance = studentPersonalFragment.group.getRole() != null
                                && studentPersonalFragment.group.getRole().intValue() == 0;

                        // This is an existing student from database, so it is an instance from
                        // database,
                        // then we copy data into a new detached student in order to use it
                        // to edit.
                        if (!isMainGroup || !isMainGroupGuidance) {
                            // The database instance is kept only when both the student's first
                            // group and the fragment's group have role 0; in every other case a
                            // detached copy is edited instead.
                            student28 = Student.copyOf(student28);
                        }

                        // If the fragment's group has no school id, it takes the student group's
                        // school id and is saved.
                        if (studentPersonalFragment.group.getSchoolId() == null && studentGroup != null
                                && studentGroup.getSchoolId() != null) {
                            studentPersonalFragment.group.setSchoolId(studentGroup.getSchoolId());
                            studentPersonalFragment.group.update();
                        }
                    }

                    StudentDialogFragment studentDialogFragment
                            = (StudentDialogFragment) studentPersonalFragment.self.getParentFragment();

                    // The chosen student is set on the parent dialog and then on each of its child
                    // fragments, so all tabs show the same student.
                    studentDialogFragment.self.student = student28;

                    StudentGroup studentGroup = student28
                            .getStudentGroup(studentDialogFragment.group);

                    // The dialog's personalFragment gets the student, and its input fields are
                    // filled from it; a null birthday gives a null text instead of formatting it.
                    StudentPersonalFragment studentPersonalFragmentNew = studentDialogFragment.personalFragment;
                    studentPersonalFragmentNew.student = student28;
                    ((FloatLabeledAutoCompleteTextView) studentPersonalFragmentNew.binding.nameInput)
                            .setText(student28.getName());

                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.surnameInput)
                            .setText(studentPersonalFragmentNew.student.getSurname());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.emailInput)
                            .setText(studentPersonalFragmentNew.student.getEmail());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.surnameInput)
                            .setText(studentPersonalFragmentNew.student.getSurname());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.addressInput)
                            .setText(studentPersonalFragmentNew.student.getAddress());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.phoneInput)
                            .setText(studentPersonalFragmentNew.student.getPhone());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.idNumberInput)
                            .setText(studentPersonalFragmentNew.student.getIdent());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.birthdayInput)
                            .setText(studentPersonalFragmentNew.student.getBirthday() != null ?
                                    studentPersonalFragmentNew.dateFormat.format(
                                            studentPersonalFragmentNew.student.getBirthday())
                                    : null);
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.birthPlaceInput)
                            .setText(studentPersonalFragmentNew.student.getBirthPlace());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.contact1EmailInput)
                            .setText(studentPersonalFragmentNew.student.getResponsible1Email());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.firstContactSurnameInput)
                            .setText(studentPersonalFragmentNew.student.getResponsible1Surname());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.contact1PhoneInput)
                            .setText(studentPersonalFragmentNew.student.getResponsible1Phone());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.contact1NameInput)
                            .setText(studentPersonalFragmentNew.student.getResponsible1Name());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.contact2EmailInput)
                            .setText(studentPersonalFragmentNew.student.getResponsible2Email());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.secondContactSurnameInput)
                            .setText(studentPersonalFragmentNew.student.getResponsible2Surname());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.contact2PhoneInput)
                            .setText(studentPersonalFragmentNew.student.getResponsible2Phone());
                    ((FloatLabeledEditText) studentPersonalFragmentNew.binding.contact2NameInput)
                            .setText(studentPersonalFragmentNew.student.getResponsible2Name());

                    // Runs after all fields are filled, so editable state is set from the new
                    // student's data.
                    studentPersonalFragmentNew.updateEditableFields();

                    StudentGroupsFragment studentGroupsFragment = studentDialogFragment.groupsFragment;
                    studentGroupsFragment.student = student28;

                    // The group lists are only cleared and reloaded in the background when both
                    // lists exist; the adapter is told about the change before the reload starts.
                    if (studentGroupsFragment.selectedGroups != null
                            && studentGroupsFragment.groups != null) {
                        studentGroupsFragment.selectedGroups.clear();
                        studentGroupsFragment.groups.clear();
                        if (studentGroupsFragment.groupsAdapter != null) {
                            studentGroupsFragment.groupsAdapter.notifyDataSetChanged();
                        }
                        new BackgroundTask6(studentGroupsFragment).execute();
                    }

                    // Set the new student in the events fragment
                    studentDialogFragment.eventsFragment.student = student28;

                    // Set the new student in the annotations fragment
                    studentDialogFragment.annotationsFragment.student = student28;

                    // Set the new student in the guidance fragment (its page is addressed by the student guid)
                    studentDialogFragment.guidanceFragment.studentGuid = student28.getGuid();

                    // Called once all child fragments point at the new student.
                    studentDialogFragment.updateBadge();

                    // Store modified state
                    studentPersonalFragment.modified = true;
                }
                break;
            default:
                // The clicked row's text decides the format: the first-name-last-name label saves
                // "2", and any other text saves "1".
                OptionViewHolder labelledProvider = (OptionViewHolder) v.getTag();
                String fullName = labelledProvider.text;

                StudentNameFormatFragment studentNameFormatFragment = (StudentNameFormatFragment) target;
                if (fullName.equals(studentNameFormatFragment.context.getString(
                        R.string.settings_students_first_name_last_name))) {
                    studentNameFormatFragment.settings.setValue("2");
                } else {
                    studentNameFormatFragment.settings.setValue("1");
                }

                ((AppCommons) studentNameFormatFragment.context.getApplicationContext()).getDaoSession()
                        .getSettingsDao().update(studentNameFormatFragment.settings);

                Bundle resultBundle = new Bundle();
                resultBundle.putInt("ResultCode", Activity.RESULT_OK);
                // The setting is saved before the result is sent, so the parent can read the new
                // format when "RequestKeyStudentFullName" arrives.
                studentNameFormatFragment.getParentFragmentManager().setFragmentResult("RequestKeyStudentFullName", resultBundle);
                studentNameFormatFragment.dismiss();
                break;
        }
    }
}
