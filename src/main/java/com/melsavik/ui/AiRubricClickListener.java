/*
 * Turns one debounced click in the AI rubric generation dialog into an action picked by the kind
 * byte fixed at construction. Every branch works directly on the dialog's binding views and on its
 * shared fields such as selectedStage, selectedCourse, customLevelsEnabled, performanceLevels,
 * progressDialog and stageEnabled. Clearing actions cascade down the stage, course and subject
 * chain. Other kinds toggle checkboxes, open the drop-down, open the levels or folder dialogs, or
 * close the dialog. The generate action validates first, then merges the form choices into the
 * group's autofill JSON, shows a progress dialog and hands a request to the generator view.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks in the AI rubric dialog. Kind selects the action: 0 to 2 clear the stage, course
 * or subject selectors, 8 validates and generates, and the default case toggles the form.
 */
public final class AiRubricClickListener extends DebouncedClickListener {

    /**
     * Picks the branch taken in onDebouncedClick. Explicit cases run from 0 to 11, and any other
     * value falls into the default form toggle.
     */
    public final byte kind;
    /**
     * The dialog whose views and fields each branch reads and changes.
     */
    public final AiRubricGenerateDialog dialog;

    public AiRubricClickListener(AiRubricGenerateDialog dialog, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onDebouncedClick(View view) {
        final AiRubricGenerateDialog self = dialog;
        switch (kind) {
            // Clearing the stage also clears the course and subject that depend on it. The course
            // options are reset to an empty list.
            case 0 -> {
                // An empty selector is left alone, so a second clear click does nothing.
                if (!self.binding.stageSelector.getText().toString().isEmpty()) {
                    self.binding.stageSelector.setSelection("");
                    // Re-enabling lets the user pick again. Filtering with null on the next line
                    // resets the adapter's filter, so the full option list shows once more.
                    self.binding.stageSelector.setEnable(true);
                    ((ArrayAdapter<?>) self.binding.stageSelector.getAutoCompleteTextView().getAdapter()).getFilter().filter(null);
                    self.selectedStage = null;
                    // The course selector is emptied and re-enabled here directly, while the
                    // subject goes through clearSubjectSelector.
                    self.binding.courseSelector.setSelection("");
                    self.binding.courseSelector.setEnable(true);
                    self.selectedCourse = null;
                    self.setupSelector(self.binding.courseSelector, self.binding.courseUnderline, new ArrayList<>());
                    self.clearSubjectSelector();
                    // The red mandatory hint appears only after a generate attempt has turned on
                    // customLevelsEnabled.
                    if (self.customLevelsEnabled) {
                        // Despite the name, this holds a resolved colour value from getColor, not
                        // a resource id, and it is passed straight to the colour setters.
                        final int resId = self.activity.getColor(R.color.additio_red);
                        self.binding.stageSelector.setMandatoryHighlight(true);
                        self.binding.stageSelector.setHintTextColor(resId);
                        self.binding.stageUnderline.setBackgroundColor(resId);
                    }
                }
            }
            case 1 -> {
                // Clearing the course also clears the subject, but the stage stays as it is.
                if (!self.binding.courseSelector.getText().toString().isEmpty()) {
                    self.binding.courseSelector.setSelection("");
                    self.binding.courseSelector.setEnable(true);
                    ((ArrayAdapter<?>) self.binding.courseSelector.getAutoCompleteTextView().getAdapter()).getFilter().filter(null);
                    // Only the course selection is dropped here. selectedStage and the course
                    // option list are kept, and the subject is handled by clearSubjectSelector.
                    self.selectedCourse = null;
                    self.clearSubjectSelector();
                    if (self.customLevelsEnabled) {
                        final int resId = self.activity.getColor(R.color.additio_red);
                        self.binding.courseSelector.setMandatoryHighlight(true);
                        self.binding.courseSelector.setHintTextColor(resId);
                        self.binding.courseUnderline.setBackgroundColor(resId);
                    }
                }
            }
            // The subject ends the chain, so nothing else is cleared. Unlike cases 0 and 1, no
            // selection field is set to null here.
            case 2 -> {
                if (!self.binding.subjectSelector.getText().toString().isEmpty()) {
                    self.binding.subjectSelector.setSelection("");
                    self.binding.subjectSelector.setEnable(true);
                    ((ArrayAdapter<?>) self.binding.subjectSelector.getAutoCompleteTextView().getAdapter()).getFilter().filter(null);
                    if (self.customLevelsEnabled) {
                        final int resId = self.activity.getColor(R.color.additio_red);
                        self.binding.subjectSelector.setMandatoryHighlight(true);
                        self.binding.subjectSelector.setHintTextColor(resId);
                        self.binding.subjectUnderline.setBackgroundColor(resId);
                    }
                }
            }
            // Closes the dialog, and no form data is saved on this path.
            case 3 -> {
                self.dismiss();
            }
            // Opens the performance levels dialog with the current column count, plus any levels
            // the dialog already holds so they can be edited.
            case 4 -> {
                androidx.fragment.app.FragmentManager ft = self.getParentFragmentManager();
                // The seek bar starts at 0, so progress 3 means 4 columns.
                int count = self.binding.columnsSeekBar.getProgress() + 1;

                final AiRubricLevelsDialog dialog = new AiRubricLevelsDialog();
                Bundle args = WindowUtils.intBundle(count, "columns_count");
                ArrayList<PerformanceLevel> currentLevels =
                        self.performanceLevels;
                if (currentLevels != null) {
                    args.putSerializable("saved_levels", currentLevels);
                }
                dialog.setArguments(args);

                // Registers for the levels result before the dialog is shown, so a result arriving
                // early is not lost.
                ft.setFragmentResultListener("RequestKeyAIRubricLevels", self.self, new CameraResultCallback(self, (byte) 5));

                // The dialog is shown on the parent fragment manager, the same one the result
                // listener was registered on.
                dialog.showSafely(ft);
            }
            // The rubric checkbox decides in case 8 whether the columns and levels are saved.
            case 5 -> {
                self.binding.rubricCheckBox.setChecked(!self.binding.rubricCheckBox.isChecked());
            }
            // Cases 6 and 7 do the same thing: they open the drop-down and flip the arrow icon to
            // point up.
            case 6 -> {
                self.binding.dropdownField.showDropDown();
                self.binding.dropdownArrow.setImageResource(R.drawable.filled_arrow_up);
            }
            case 7 -> {
                self.binding.dropdownField.showDropDown();
                self.binding.dropdownArrow.setImageResource(R.drawable.filled_arrow_up);
            }
            // Validation needs isFormValid and a non-blank prompt. For example, with resultType 2,
            // the extra box ticked and the extra field holding only spaces, the form fails.
            case 8 -> {
                // The extra field is required only when resultType is 2 and its checkbox is
                // ticked.
                final boolean formValidated = self.isFormValid()
                        && !self.binding.promptField.getText().toString().trim().isEmpty()
                        && (self.resultType != 2
                        || !self.binding.extraCheckBox.isChecked()
                        || !self.binding.extraField.getTextString().trim().isEmpty());
                if (!formValidated) {
                    // From this point on, clearing a selector also marks it as mandatory.
                    self.customLevelsEnabled = true;
                    // Each blank field gets its own highlight. Fields that are filled keep
                    // whatever colour they already have.
                    final int errorColor = self.activity.getColor(R.color.additio_red);
                    if (self.binding.stageSelector.getText().toString().trim().isEmpty()) {
                        self.binding.stageSelector.setMandatoryHighlight(true);
                        self.binding.stageSelector.setHintTextColor(errorColor);
                        self.binding.stageUnderline.setBackgroundColor(errorColor);
                    }
                    if (self.binding.courseSelector.getText().toString().trim().isEmpty()) {
                        self.binding.courseSelector.setMandatoryHighlight(true);
                        self.binding.courseSelector.setHintTextColor(errorColor);
                        self.binding.courseUnderline.setBackgroundColor(errorColor);
                    }
                    if (self.binding.subjectSelector.getText().toString().trim().isEmpty()) {
                        self.binding.subjectSelector.setMandatoryHighlight(true);
                        self.binding.subjectSelector.setHintTextColor(errorColor);
                        self.binding.subjectUnderline.setBackgroundColor(errorColor);
                    }
                    if (self.binding.promptField.getText().toString().trim().isEmpty()) {
                        self.binding.promptUnderline.setBackgroundColor(errorColor);
                    }
                    if (self.resultType == 2
                            && self.binding.extraCheckBox.isChecked()
                            && self.binding.extraField.getTextString().trim().isEmpty()) {
                        self.binding.extraUnderline.setBackgroundColor(errorColor);
                    }
                    // Nothing is saved or generated while any required field is blank.
                    return;
                }

                // Stops a second generation from starting while one is still running.
                if (self.binding.generatorView.busy) {
                    return;
                }

                // With no group, the form choices are not saved, but generation still goes ahead.
                if (null != self.group) {
                    try {
                        // The group's existing settings JSON is read and extended here, so keys
                        // other than the ones written below are kept.
                        final String groupJson = self.group.getAutofillData();
                        JSONObject json;
                        // Settings JSON that is missing or cannot be parsed is replaced by an
                        // empty object, so the saved form data still gets written.
                        if (null != groupJson && !groupJson.isEmpty()) {
                            try {
                                json = new JSONObject(groupJson);
                            } catch (JSONException ex) {
                                json = new JSONObject();
                            }
                        } else {
                            json = new JSONObject();
                        }
                        JSONObject formJson = new JSONObject();
                        // Stores the trimmed selector text and replaces any earlier
                        // ai_generate_form entry.
                        formJson.put("stage", self.binding.stageSelector.getText().toString().trim());
                        formJson.put("course", self.binding.courseSelector.getText().toString().trim());
                        formJson.put("subject", self.binding.subjectSelector.getText().toString().trim());
                        json.put("ai_generate_form", formJson);
                        // Rubric settings are written only when the rubric box is ticked. If it is
                        // not, an ai_rubric_generate_form entry already in the JSON is kept
                        // unchanged.
                        if (self.binding.rubricCheckBox.isChecked()) {
                            final JSONObject rubricJson = new JSONObject();
                            // This uses the same progress + 1 mapping as case 4, so progress 3
                            // saves 4 columns.
                            int columns = self.binding.columnsSeekBar.getProgress() + 1;
                            rubricJson.put("columns", columns);
                            final JSONArray rubricLevelsJson = new JSONArray();
                            // The saved levels are adjusted to match the current column count
                            // before they are stored.
                            final ArrayList<PerformanceLevel> currentLevels =
                                    AiRubricLevelsDialog.copyLevels(self.activity, self.performanceLevels, columns);
                            // Each level becomes an object holding its label and value, in list
                            // order.
                            for (final PerformanceLevel level : currentLevels) {
                                final JSONObject levelJson = new JSONObject();
                                levelJson.put("label", level.label);
                                levelJson.put("value", level.value);
                                rubricLevelsJson.put(levelJson);
                            }
                            rubricJson.put("performance_levels", rubricLevelsJson);
                            json.put("ai_rubric_generate_form", rubricJson);
                        }
                        // The merged JSON goes back onto the group, and the group is saved through
                        // the application's DAO session.
                        self.group.setAutofillData(json.toString());
                        ((AppCommons) self.activity.getApplicationContext())
                                .getDaoSession().getGroupDao().update(self.group);
                    } catch (JSONException ex) {
                        // A JSON error is only recorded. The progress dialog and generation below
                        // still run.
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                }

                // A progress dialog can be shown only while the activity is alive. Any earlier
                // dialog is dismissed first, so none is left behind.
                if (null != self.getActivity() && !self.getActivity().isFinishing()) {
                    DialogUtils.dismissDialogSafely(self.progressDialog);
                    self.progressDialog = null;
                    self.progressDialog = new ProgressDialog(self.getActivity(), R.style.ProgressDialog);
                    self.progressDialog.setMessage(self.getString(R.string.loading));
                    // Not cancelable, so back presses and outside taps leave it showing.
                    self.progressDialog.setCancelable(false);
                    self.progressDialog.show();
                }
                // Generation starts even when no progress dialog could be shown. The request is
                // built from the dialog itself.
                self.binding.generatorView.generate(new AiGenerationRequest(self));
            }
            // Opens the folder selector starting from the current folder. As in case 4, the result
            // listener is registered before the selector is shown.
            case 9 -> {
                androidx.fragment.app.FragmentManager ft = self.getParentFragmentManager();
                BaseDialogFragment selector =
                        FolderSelectorFragment.newInstance(self.selectedFolder, 2, null);
                ft.setFragmentResultListener("RequestKeyFolderSelector", self.self, new GalleryResultCallback(this, (byte) 5));
                selector.showSafely(ft);
            }
            // Cases 10 and 11 each flip their own checkbox.
            case 10 -> {
                self.binding.optionCheckBox.setChecked(!self.binding.optionCheckBox.isChecked());
            }
            case 11 -> {
                self.binding.extraCheckBox.setChecked(!self.binding.extraCheckBox.isChecked());
            }
            default -> {
                // Once a preset has been applied, the form can only be collapsed, never expanded
                // again.
                final boolean showStage = !self.presetApplied || self.stageEnabled;
                // For example, with presetApplied true and stageEnabled false, nothing happens.
                // With stageEnabled true, the form collapses and stageEnabled becomes false, so
                // later clicks do nothing.
                if (showStage) {
                    if (self.stageEnabled) {
                        // stageEnabled true means the form is currently shown, so this branch
                        // hides it.
                        self.binding.formContainer.setVisibility(View.GONE);
                        self.binding.expandArrow.setImageDrawable(self.activity.getDrawable(R.drawable.ic_arrow_down));
                        // The stage > course > subject summary appears only when the form is
                        // valid.
                        if (self.isFormValid()) {
                            self.binding.summaryText.setVisibility(View.VISIBLE);
                            self.binding.summaryText.setText(self.binding.stageSelector.getText().toString().trim()
                                    + " > " + self.binding.courseSelector.getText().toString().trim()
                                    + " > " + self.binding.subjectSelector.getText().toString().trim());
                        }
                    } else {
                        self.binding.formContainer.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the summary's space in the layout while
                        // the form is open.
                        self.binding.summaryText.setVisibility(View.INVISIBLE);
                        self.binding.expandArrow.setImageDrawable(self.activity.getDrawable(R.drawable.ic_arrow_up));
                        // 3 dp converted to pixels. At a density of 2.0 this gives 6 px.
                        final int pad = (int) (3 * self.activity.getResources().getDisplayMetrics().density);
                        // Posting waits until the underlines have been laid out before their
                        // padding changes.
                        self.binding.stageUnderline.post(new UnderlinePaddingTask(self, pad, (byte) 1));
                        self.binding.courseUnderline.post(new UnderlinePaddingTask(self, pad, (byte) 2));
                        self.binding.subjectUnderline.post(new UnderlinePaddingTask(self, pad, (byte) 3));
                    }
                    // Flipped after either branch, so the next click takes the other path.
                    self.stageEnabled = !self.stageEnabled;
                    self.binding.expandArrow.invalidate();
                }
            }
        }
    }
}
