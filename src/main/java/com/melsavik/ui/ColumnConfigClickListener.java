/*
 * Handles taps on the column configuration dialog, using the byte actionId fixed at construction
 * to pick which action runs against the host dialog. The save action validates the entered fields
 * and copies the views into the column config. It then closes, saves directly, or opens a yes/no
 * dialog whose ConfirmCallback code tells the host which change was confirmed. The other actions
 * cancel, delete, toggle the options or advanced panels, open a date picker whose result arrives
 * under the "RequestKeyDatePicker" key, or open a URL stored as an extra value. Taps arrive
 * through DebouncedClickListener's onDebouncedClick.
 */
package com.melsavik.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.model.MarkType;

import java.util.Objects;

public final class ColumnConfigClickListener extends DebouncedClickListener {
    /**
     * Selects the branch in onDebouncedClick: values 0 to 9 each have their own case, and any
     * other value toggles the advanced section.
     */
    public final byte actionId;
    /**
     * The dialog whose fields, bindings and column config every action reads or changes.
     */
    public final ColumnConfigDialog host;

    /**
     * Calls the superclass's no-argument constructor, while the three-argument form passes 999L to
     * it.
     */
    public ColumnConfigClickListener(ColumnConfigDialog ColumnConfigDialog, byte actionId) {
        super();
        this.actionId = actionId;
        this.host = ColumnConfigDialog;
    }

    @Override
    public final void onDebouncedClick(View view) {
        int id = actionId;
        ColumnConfigDialog columnConfigScreen = this.host;
        switch (id) {
            case 0:
                // Action 0 only forwards true to updateLockDateFields.
                columnConfigScreen.updateLockDateFields(true);
                return;
            case 1: {
                ColumnConfigDialog hostFragment = columnConfigScreen;
                // The keyboard is hidden before any check runs, so it goes away whether the save
                // completes or stops on an error.
                NetworkUtils.hideKeyboard(columnConfigScreen.context, columnConfigScreen.rootLayout);
                // calculated columns with children skip the field validation
                if (!columnConfigScreen.columnConfig.isCalculated() || (columnConfigScreen.columnConfig.getChildColumns().isEmpty() && columnConfigScreen.columnConfig.getSkillLinks().isEmpty())) {
                    // Writes the trimmed text back into the field, so the checks below and the
                    // later copy into the config both see the trimmed value.
                    if (!StringUtils.isEmpty(columnConfigScreen.binding.notesInput)) {
                        columnConfigScreen.binding.notesInput.setText(columnConfigScreen.binding.notesInput.getText().toString().trim());
                    }
                    boolean valid;
                    // Each failing check shows its own code through showErrorForCode, sets valid
                    // to false and breaks out of this block, so only the first failure is
                    // reported; reaching the end sets valid to true.
                    validation:
                    {
                        // Code -1 means the notes input or label5 is empty.
                        if (StringUtils.isEmpty(columnConfigScreen.binding.notesInput) || columnConfigScreen.binding.label5.getText().toString().isEmpty()) {
                            columnConfigScreen.showErrorForCode(-1);
                            valid = false;
                            break validation;
                        }
                        MarkType markType = columnConfigScreen.markType;
                        if (markType != null) {
                            switch (markType.getType()) {
                                case 6:
                                    // Mark type 6 needs a nonzero number: empty text, or text that
                                    // parseDoubleOrZero turns into 0.0 such as "0", fails with -2.
                                    if (columnConfigScreen.binding.phoneInput.getTextString().isEmpty() || DialogUtils.parseDoubleOrZero(columnConfigScreen.binding.phoneInput.getTextString()) == 0.0) {
                                        columnConfigScreen.showErrorForCode(-2);
                                        valid = false;
                                        break validation;
                                    }
                                    break;
                                case 7:
                                    // Calculated attendance (mark types 7-9): type 7 needs its dates, initial value,
                                    // minimum and maximum (as CalculatedAttendanceDialog asks); 8 and 9 only the dates.
                                    if (columnConfigScreen.columnConfig == null || columnConfigScreen.columnConfig.getCalculatedAttendanceStartDate() == null || columnConfigScreen.columnConfig.getCalculatedAttendanceEndDate() == null || columnConfigScreen.columnConfig.getDefaultValue() == null || columnConfigScreen.columnConfig.getCalculatedAttendanceMinValue() == null || columnConfigScreen.columnConfig.getCalculatedAttendanceMaxValue() == null) {
                                        columnConfigScreen.showErrorForCode(-3);
                                        valid = false;
                                        break validation;
                                    }
                                    break;
                                case 8:
                                case 9:
                                    // Codes -3 here and for type 7 also cover a null columnConfig,
                                    // which the short-circuit checks before any getter runs.
                                    if (columnConfigScreen.columnConfig == null || columnConfigScreen.columnConfig.getCalculatedAttendanceStartDate() == null || columnConfigScreen.columnConfig.getCalculatedAttendanceEndDate() == null) {
                                        columnConfigScreen.showErrorForCode(-3);
                                        valid = false;
                                        break validation;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The numeric field is checked only while row7 is shown: empty or
                        // unparsable text gives -4, and a parsed value equal to 0.0 gives -5, so
                        // "0.00" gives -5 and "x" throws and gives -4.
                        if (columnConfigScreen.binding.row7.getVisibility() == View.VISIBLE) {
                            if (StringUtils.isEmpty(columnConfigScreen.binding.nameInput)) {
                                columnConfigScreen.showErrorForCode(-4);
                                valid = false;
                                break validation;
                            }
                            try {
                                if (Double.valueOf(columnConfigScreen.binding.nameInput.getText().toString()).equals(0.0)) {
                                    columnConfigScreen.showErrorForCode(-5);
                                    valid = false;
                                    break validation;
                                }
                            } catch (Exception ignore) {
                                columnConfigScreen.showErrorForCode(-4);
                                valid = false;
                                break validation;
                            }
                        }
                        valid = true;
                    }
                    // On failure the method returns before the views are copied into the config,
                    // so the column config keeps its earlier values.
                    if (!valid) {
                        return;
                    }
                }
                // Copying the views first lets hasUnsavedChanges and the comparisons with
                // originalColumnConfig below see the edited values.
                columnConfigScreen.applyViewsToConfig(columnConfigScreen.columnConfig);
                if (!columnConfigScreen.hasUnsavedChanges()) {
                    // With nothing changed, the dialog refreshes and closes without saving.
                    columnConfigScreen.refreshAndClose();
                } else {
                    // "Use the conditional value in formulas" with no value ranges left is cleared before saving.
                    if (columnConfigScreen.columnConfig.getUseConditionalValueInFormula() != null && columnConfigScreen.columnConfig.getUseConditionalValueInFormula() && columnConfigScreen.valueRangeList.isEmpty()) {
                        columnConfigScreen.columnConfig.setUseConditionalValueInFormula(false);
                    }
                    // A new column is saved at once with no confirmation.
                    if (columnConfigScreen.isNewColumn) {
                        columnConfigScreen.saveColumn(Boolean.valueOf(false));
                    } else if (columnConfigScreen.columnConfig.getRubric() != null && !Objects.equals(columnConfigScreen.columnConfig.getRubric(), columnConfigScreen.originalColumnConfig.getRubric())) {
                        ConfirmCallback confirmCallback = new ConfirmCallback(columnConfigScreen, (byte) 1);
                        new AlertDialogBuilder(hostFragment, confirmCallback).showYesNoDialog(columnConfigScreen.getString(R.string.alert), columnConfigScreen.getString(R.string.rubric_ask_for_change_to_rubric));
                    } else if (columnConfigScreen.columnConfig.isFormula() && (!columnConfigScreen.originalColumnConfig.isFormula() || !Objects.equals(columnConfigScreen.columnConfig.getMarkTypeId(), columnConfigScreen.originalColumnConfig.getMarkTypeId()) || !Objects.equals(columnConfigScreen.columnConfig.getCalculationRule(), columnConfigScreen.originalColumnConfig.getCalculationRule()))) {
                        ConfirmCallback confirmCallback = new ConfirmCallback(columnConfigScreen, (byte) 3);
                        new AlertDialogBuilder(hostFragment, confirmCallback).showYesNoDialog(columnConfigScreen.getString(R.string.alert), columnConfigScreen.getString(R.string.column_config_ask_for_change_from_or_to_calculated_column));
                    } else {
                        // Between two non-formula mark types, a switch where the initial or the
                        // new type is 4 asks with code 2 and returns, so the later branches do not
                        // run.
                        if (columnConfigScreen.columnConfig.getMarkTypeId() != null && !columnConfigScreen.columnConfig.isFormula() && columnConfigScreen.originalColumnConfig.getMarkTypeId() != null && !columnConfigScreen.originalColumnConfig.isFormula() && !Objects.equals(columnConfigScreen.columnConfig.getMarkTypeId(), columnConfigScreen.originalColumnConfig.getMarkTypeId())) {
                            MarkType initialMarkType = columnConfigScreen.initialMarkType;
                            if (initialMarkType != null && (initialMarkType.getType().intValue() == 4 || columnConfigScreen.markType.getType().intValue() == 4)) {
                                ConfirmCallback confirmCallback = new ConfirmCallback(columnConfigScreen, (byte) 2);
                                new AlertDialogBuilder(hostFragment, confirmCallback).showYesNoDialog(columnConfigScreen.getString(R.string.alert), columnConfigScreen.getString(R.string.mark_type_ask_for_change_to_icon));
                                return;
                            }
                        }
                        // A changed mark type whose column kind from WindowUtils.getKind is 4 also
                        // asks with code 2.
                        if (columnConfigScreen.columnConfig.getMarkTypeId() != null && WindowUtils.getKind(columnConfigScreen.columnConfig) == 4 && !columnConfigScreen.columnConfig.isFormula() && !Objects.equals(columnConfigScreen.columnConfig.getMarkTypeId(), columnConfigScreen.originalColumnConfig.getMarkTypeId())) {
                            ConfirmCallback confirmCallback = new ConfirmCallback(columnConfigScreen, (byte) 2);
                            new AlertDialogBuilder(hostFragment, confirmCallback).showYesNoDialog(columnConfigScreen.getString(R.string.alert), columnConfigScreen.getString(R.string.mark_type_ask_for_change_to_icon));
                        } else if (columnConfigScreen.columnConfig.getMarkTypeId() != null && !columnConfigScreen.columnConfig.isFormula() && columnConfigScreen.originalColumnConfig.isFormula()) {
                            columnConfigScreen.confirmDeleteOldValues();
                        } else if (columnConfigScreen.columnConfig.getMarkTypeId() != null && !columnConfigScreen.columnConfig.isFormula() && columnConfigScreen.originalColumnConfig.getRubric() != null) {
                            columnConfigScreen.confirmDeleteOldValues();
                        } else if (columnConfigScreen.columnConfig.getMarkTypeId() != null && !columnConfigScreen.columnConfig.isFormula() && columnConfigScreen.originalColumnConfig.getMarkTypeId() != null && !columnConfigScreen.originalColumnConfig.isFormula() && !Objects.equals(columnConfigScreen.columnConfig.getMarkTypeId(), columnConfigScreen.originalColumnConfig.getMarkTypeId())) {
                            columnConfigScreen.confirmDeleteOldValues();
                        } else {
                            columnConfigScreen.saveColumn(Boolean.valueOf(false));
                        }
                    }
                }
                return;
            }
            case 2:
                // Action 2 hides the keyboard and closes without saving.
                NetworkUtils.hideKeyboard(columnConfigScreen.context, columnConfigScreen.rootLayout);
                columnConfigScreen.cancelAndClose();
                return;
            case 3:
                NetworkUtils.hideKeyboard(columnConfigScreen.context, columnConfigScreen.rootLayout);
                // A column linked to a planning activity gets an extra confirmation, routed to
                // this listener with ConfirmListener code 9; other columns go straight to
                // onDeleteClicked.
                if (columnConfigScreen.columnConfig.getPlanningActivityId() != null) {
                    ConfirmListener confirmCallback2 = new ConfirmListener(this, (byte) 9);
                    new AlertDialogBuilder(columnConfigScreen, confirmCallback2).showYesNoDialog(columnConfigScreen.getString(R.string.alert), columnConfigScreen.getString(R.string.planning_section_activity_column_config_delete_message));
                    return;
                }
                columnConfigScreen.onDeleteClicked();
                return;
            case 4:
                // Action 4 passes true when llOptions is not currently visible, so each tap flips
                // the options panel.
                columnConfigScreen.setOptionsVisible(columnConfigScreen.binding.llOptions.getVisibility() != View.VISIBLE);
                return;
            case 5:
                // The picker starts at the column's title date, or at now when none is set, and
                // the listener is registered on the parent fragment manager with the host as
                // lifecycle owner before the picker is shown, so the result reaches ResultWrapper
                // code 0.
                DatePickerDialog fragmentDialog = DatePickerDialog.newInstance(columnConfigScreen.columnConfig.getTitleDate() != null ? columnConfigScreen.columnConfig.getTitleDate() : new java.util.Date(), null, null, false);
                androidx.fragment.app.FragmentManager childFragmentManager = columnConfigScreen.getParentFragmentManager();
                childFragmentManager.setFragmentResultListener("RequestKeyDatePicker", columnConfigScreen, new ResultWrapper(this, (byte) 0));
                fragmentDialog.showSafely(childFragmentManager);
                return;
            case 6:
                fragmentDialog = DatePickerDialog.newInstance(columnConfigScreen.columnConfig.getTitleDate() != null ? columnConfigScreen.columnConfig.getTitleDate() : new java.util.Date(), null, null, false);
                childFragmentManager = columnConfigScreen.getParentFragmentManager();
                // Action 6 uses the same key but routes the result to GalleryResultCallback code
                // 25; a FragmentManager keeps one listener per key, so the latest registration
                // replaces the earlier one.
                childFragmentManager.setFragmentResultListener("RequestKeyDatePicker", columnConfigScreen, new GalleryResultCallback(this, (byte) 25));
                fragmentDialog.showSafely(childFragmentManager);
                return;
            case 7:
                // Actions 7, 8 and 9 open extra values 1, 5 and 9 with ACTION_VIEW, and a null or
                // empty value does nothing.
                if (!(columnConfigScreen.columnConfig.getExtraValue(Integer.valueOf(1)) == null || columnConfigScreen.columnConfig.getExtraValue(Integer.valueOf(1)).isEmpty())) {
                    columnConfigScreen.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(columnConfigScreen.columnConfig.getExtraValue(Integer.valueOf(1)))));
                    return;
                }
                return;
            case 8:
                if (!(columnConfigScreen.columnConfig.getExtraValue(Integer.valueOf(5)) == null || columnConfigScreen.columnConfig.getExtraValue(Integer.valueOf(5)).isEmpty())) {
                    columnConfigScreen.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(columnConfigScreen.columnConfig.getExtraValue(Integer.valueOf(5)))));
                    return;
                }
                return;
            case 9:
                if (!(columnConfigScreen.columnConfig.getExtraValue(Integer.valueOf(9)) == null || columnConfigScreen.columnConfig.getExtraValue(Integer.valueOf(9)).isEmpty())) {
                    columnConfigScreen.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(columnConfigScreen.columnConfig.getExtraValue(Integer.valueOf(9)))));
                    return;
                }
                return;
            default:
                // Any other action toggles the advanced section and swaps its caret icon,
                // reapplying the group colour with MULTIPLY after each swap.
                if (columnConfigScreen.binding.advancedLayout.getVisibility() == View.VISIBLE) {
                    columnConfigScreen.binding.advancedLayout.setVisibility(View.GONE);
                    columnConfigScreen.binding.advancedCaret.setImageResource(R.drawable.ic_caret_white);
                } else {
                    columnConfigScreen.binding.advancedLayout.setVisibility(View.VISIBLE);
                    columnConfigScreen.binding.advancedCaret.setImageResource(R.drawable.ic_caret_down_white);
                }
                columnConfigScreen.binding.advancedCaret.setColorFilter(columnConfigScreen.group.getColorInt(), PorterDuff.Mode.MULTIPLY);
                return;
        }
    }

    /**
     * Matches the two-argument constructor except that 999L is passed to the superclass.
     */
    public ColumnConfigClickListener(ColumnConfigDialog ColumnConfigDialog, byte b, boolean z) {
        super(999L);
        this.actionId = b;
        this.host = ColumnConfigDialog;
    }
}
