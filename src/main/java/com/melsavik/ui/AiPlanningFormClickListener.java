/*
 * Handles every click on the AI planning form, with the byte given at construction choosing the
 * action. Most actions read and write the owning fragment's binding and fields directly, so this
 * listener and AiGeneratePlanningFragment share the form state: selections, preset names, chip
 * item lists, the progress dialog and the isLoaded flag. Clearing a selector cascades downward,
 * from stage to course to subject. Cancel compares the form with its starting values and asks
 * before discarding. Submit checks the required fields, stores stage, course, subject and needs in
 * the group's autofill JSON, builds the request object and starts CreateWorkGroupTask.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AiPlanningFormClickListener extends DebouncedClickListener {
    /**
     * Bytes 0 to 10 select the cases below; any other value runs the default case, which clears
     * the educational stage.
     */
    public final byte action;
    /**
     * The fragment whose form is read and changed; its binding is read on every click, so it must
     * be set before any click arrives.
     */
    public final AiGeneratePlanningFragment owner;

    public AiPlanningFormClickListener(AiGeneratePlanningFragment owner, byte action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View view) {
        byte actionType = this.action;

        switch (actionType) {
            // Clears the course, but only when it has text. The selector is re-enabled and its
            // adapter filter is run with a null constraint so the full list shows again. The
            // dependent subject selector and selectedCourse are reset with it.
            case (byte) 0:
                if (!this.owner.binding.selectorCourse.getText().toString().isEmpty()) {
                    this.owner.binding.selectorCourse.setSelection("");
                    this.owner.binding.selectorCourse.setEnable(true);
                    ((ArrayAdapter) this.owner.binding.selectorCourse.getAutoCompleteTextView().getAdapter()).getFilter().filter(null);
                    this.owner.selectedCourse = null;
                    this.owner.resetSubjectSelector();
                    // isLoaded turns true after a failed submit, so from then on a field the user
                    // clears is marked red as missing at once.
                    if (this.owner.isLoaded) {
                        int missingDataColor = this.owner.activityContext.getColor(R.color.additio_red);
                        this.owner.binding.selectorCourse.setMandatoryHighlight(true);
                        this.owner.binding.selectorCourse.setHintTextColor(missingDataColor);
                        this.owner.binding.underlineCourse.setBackgroundColor(missingDataColor);
                    }
                }
                return;
            // Clears the subject the same way as the course, but resets no other selector.
            case (byte) 1:
                if (!this.owner.binding.selectorSubject.getText().toString().isEmpty()) {
                    this.owner.binding.selectorSubject.setSelection("");
                    this.owner.binding.selectorSubject.setEnable(true);
                    ((ArrayAdapter) this.owner.binding.selectorSubject.getAutoCompleteTextView().getAdapter()).getFilter().filter(null);
                    if (this.owner.isLoaded) {
                        int missingDataColor = this.owner.activityContext.getColor(R.color.additio_red);
                        this.owner.binding.selectorSubject.setMandatoryHighlight(true);
                        this.owner.binding.selectorSubject.setHintTextColor(missingDataColor);
                        this.owner.binding.underlineSubject.setBackgroundColor(missingDataColor);
                    }
                }
                return;
            // Opens the methodology list and turns the arrow up; action 4 does the same.
            case (byte) 2:
                this.owner.binding.selectorMethodology.showDropDown();
                this.owner.binding.ivMethodology.setImageResource(R.drawable.filled_arrow_up);
                return;
            // Cancel. The form counts as unchanged only if every field still equals its starting
            // value, and then it closes without asking for confirmation.
            case (byte) 3:
                // Null presets count as empty text. For example, with presetStageName null and an
                // empty stage field the test is "".equals("") and passes.
                String originalStageValue = this.owner.presetStageName == null ? "" : this.owner.presetStageName;
                String originalCourseValue = this.owner.presetCourseName == null ? "" : this.owner.presetCourseName;
                String originalSubjectValue = this.owner.presetSubjectName == null ? "" : this.owner.presetSubjectName;
                // Content and objective must be blank, and the session text must equal
                // sessionCountText. Methodology counts as unchanged when no methodologyName was
                // set; otherwise it must still equal selectedMethodology. All three chip lists
                // must be empty.
                boolean noChanges = this.owner.binding.selectorEducationalStage.getText().toString().trim().equals(originalStageValue)
                        && this.owner.binding.selectorCourse.getText().toString().trim().equals(originalCourseValue)
                        && this.owner.binding.selectorSubject.getText().toString().trim().equals(originalSubjectValue)
                        && AiGeneratePlanningFragment.isEditTextBlank(this.owner.binding.etContent)
                        && AiGeneratePlanningFragment.isEditTextBlank(this.owner.binding.etObjective)
                        && this.owner.binding.etSessions.getText().toString().trim().equals(this.owner.sessionCountText)
                        && (this.owner.methodologyName == null || this.owner.methodologyName.equals(this.owner.selectedMethodology))
                        && this.owner.initialItemsType0.isEmpty()
                        && this.owner.initialItemsType1.isEmpty()
                        && this.owner.initialItemsType2.isEmpty();
                // Diversity is unchanged when the checkbox state matches whether needs were
                // preset. Null or "" needs expect the box unchecked; any other text expects it
                // checked. The detail field must equal that text, or "" when the needs are null.
                boolean originalHasNeeds = this.owner.accommodationNeeds != null && !this.owner.accommodationNeeds.isEmpty();
                String originalNeedsValue = this.owner.accommodationNeeds != null ? this.owner.accommodationNeeds : "";
                boolean noChanges2 = (this.owner.binding.cbDiversity.isChecked() ? 1 : 0) == (originalHasNeeds ? 1 : 0)
                        && this.owner.binding.etDiversityDetail.getText().toString().trim().equals(originalNeedsValue)
                        && AiGeneratePlanningFragment.isEditTextBlank(this.owner.binding.etGroupingType)
                        && AiGeneratePlanningFragment.isEditTextBlank(this.owner.binding.etResourcesAndFacilities);
                // Both halves must hold. Any difference shows a yes/no dialog, and the answer goes
                // to the ConfirmListener built with action 0.
                if (noChanges && noChanges2) {
                    this.owner.dismiss();
                } else {
                    final AlertDialogBuilder confirmExit = new AlertDialogBuilder(this.owner.owner, new ConfirmListener(this, (byte) 0));
                    confirmExit.showYesNoDialog(this.owner.getString(R.string.alert),
                            this.owner.getString(R.string.planning_cancel));
                }
                return;
            case (byte) 4:
                this.owner.binding.selectorMethodology.showDropDown();
                this.owner.binding.ivMethodology.setImageResource(R.drawable.filled_arrow_up);
                return;
            // Actions 5, 6 and 7 open the item selector for lists 0, 1 and 2.
            case (byte) 5:
                this.owner.openItemsSelector(0);
                return;
            case (byte) 6:
                this.owner.openItemsSelector(1);
                return;
            case (byte) 7:
                this.owner.openItemsSelector(2);
                return;
            // Submit. Stage, course, subject, content and objective are required. The session
            // count is required only outside session mode, the only mode in which it is sent.
            case (byte) 8:
                if (!AiGeneratePlanningFragment.isViewTextBlank(this.owner.binding.selectorEducationalStage) &&
                        !AiGeneratePlanningFragment.isViewTextBlank(this.owner.binding.selectorCourse) &&
                        !AiGeneratePlanningFragment.isViewTextBlank(this.owner.binding.selectorSubject) &&
                        !AiGeneratePlanningFragment.isEditTextBlank(this.owner.binding.etContent) &&
                        !AiGeneratePlanningFragment.isEditTextBlank(this.owner.binding.etObjective) &&
                        (this.owner.isSessionMode || !AiGeneratePlanningFragment.isEditTextBlank(this.owner.binding.etSessions))) {
                    // Remembers the curriculum choice on the group before sending the request.
                    try {
                        // A null or empty autofill string starts a new object. Other keys of a
                        // stored object are kept, but text that fails to parse is replaced by an
                        // empty object, so its contents are lost on this write.
                        String existingFormat = this.owner.group.getAutofillData();
                        JSONObject existingJson;
                        if (existingFormat != null && !existingFormat.isEmpty()) {
                            try {
                                existingJson = new JSONObject(existingFormat);
                            } catch (JSONException e) {
                                existingJson = new JSONObject();
                            }
                        } else {
                            existingJson = new JSONObject();
                        }

                        JSONObject formData = new JSONObject();
                        formData.put("stage", this.owner.binding.selectorEducationalStage.getText().toString().trim());
                        formData.put("course", this.owner.binding.selectorCourse.getText().toString().trim());
                        formData.put("subject", this.owner.binding.selectorSubject.getText().toString().trim());
                        // accommodation_needs is stored only while the diversity box is checked;
                        // when it is unchecked, the key is absent from the saved form data.
                        if (this.owner.binding.cbDiversity.isChecked()) {
                            formData.put("accommodation_needs", this.owner.binding.etDiversityDetail.getText().toString().trim());
                        }

                        // Replaces any earlier ai_generate_form entry, then writes the group back
                        // through its DAO.
                        existingJson.put("ai_generate_form", formData);
                        this.owner.group.setAutofillData(existingJson.toString());
                        ((AppCommons) this.owner.activityContext.getApplicationContext()).getDaoSession().getGroupDao().update(this.owner.group);
                    } catch (JSONException e) {
                        // A JSON failure is only recorded; the request below is still built and
                        // sent.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    // The request body is a Gson object, separate from the org.json object saved
                    // above; all text values are trimmed.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("stage", this.owner.binding.selectorEducationalStage.getText().toString().trim());
                    jsonObject.addProperty("course", this.owner.binding.selectorCourse.getText().toString().trim());
                    jsonObject.addProperty("subject", this.owner.binding.selectorSubject.getText().toString().trim());
                    jsonObject.addProperty("topic", this.owner.binding.etContent.getText().toString().trim());
                    jsonObject.addProperty("objective", this.owner.binding.etObjective.getText().toString().trim());

                    if (!this.owner.isSessionMode) {
                        // Defaults to 1 when the trimmed text is not an integer. For example,
                        // "two" or "3.5" give 1, while " 4 " gives 4.
                        int numLessons = 1;

                        try {
                            numLessons = Integer.parseInt(this.owner.binding.etSessions.getText().toString().trim());
                        } catch (NumberFormatException e) {
                        }
                        jsonObject.addProperty("num_lessons", numLessons);
                    }
                    String[] methodologies = new String[]{"traditional", "cooperative", "project-based", "flipped-class"};

                    // sessionCounter indexes this four-entry table and must be 0 to 3, or an
                    // ArrayIndexOutOfBoundsException ends the click. For example, 1 sends
                    // "cooperative".
                    jsonObject.addProperty("methodology", methodologies[this.owner.sessionCounter]);
                    jsonObject.addProperty("grouping_type", this.owner.binding.etGroupingType.getText().toString().trim());
                    jsonObject.addProperty("resources_and_facilities_available", this.owner.binding.etResourcesAndFacilities.getText().toString().trim());
                    // The inclusive flag is always sent; the needs text is sent only when the flag
                    // is true.
                    jsonObject.addProperty("inclusive_activities", this.owner.binding.cbDiversity.isChecked());
                    if (this.owner.binding.cbDiversity.isChecked()) {
                        jsonObject.addProperty("accommodation_needs", this.owner.binding.etDiversityDetail.getText().toString().trim());
                    }

                    // Lists 0 and 1 go through toJsonArray. Standards are built by hand, because
                    // each one becomes an object holding both code and description.
                    jsonObject.add("key_skills", AiGeneratePlanningFragment.toJsonArray(this.owner.initialItemsType0));
                    jsonObject.add("specific_skills", AiGeneratePlanningFragment.toJsonArray(this.owner.initialItemsType1));
                    List standards = this.owner.initialItemsType2;
                    JsonArray standardsArray = new JsonArray();
                    Iterator standardsIterator = standards.iterator();

                    while (standardsIterator.hasNext()) {
                        // The list is raw, so each element is cast; an element that is not a
                        // ChipItem throws ClassCastException here.
                        ChipItem standard = (ChipItem) standardsIterator.next();
                        JsonObject standardObj = new JsonObject();
                        standardObj.addProperty("code", standard.code);
                        standardObj.addProperty("description", standard.description);
                        standardsArray.add(standardObj);
                    }

                    jsonObject.add("standards", standardsArray);
                    // The progress dialog is shown only when the activity exists and is not
                    // finishing. The old dialog is dismissed and the field cleared first, then a
                    // non-cancelable one replaces it.
                    if (this.owner.getActivity() != null && !this.owner.getActivity().isFinishing()) {
                        DialogUtils.dismissDialogSafely(this.owner.progressDialog);
                        this.owner.progressDialog = null;
                        this.owner.progressDialog = new ProgressDialog(this.owner.getActivity(), R.style.ProgressDialog);
                        this.owner.progressDialog.setMessage(this.owner.getString(R.string.loading));
                        this.owner.progressDialog.setCancelable(false);
                        this.owner.progressDialog.show();
                    }

                    // The task starts whether or not a dialog was shown.
                    CreateWorkGroupTask task = new CreateWorkGroupTask(this.owner, jsonObject, (byte) 0);
                    task.execute();
                } else {
                    // Marks the form as checked, so that later clears (actions 0, 1 and the
                    // default) highlight their field at once.
                    this.owner.isLoaded = true;
                    // Only blank fields are coloured; filled fields keep their look. Selectors get
                    // the mandatory highlight and a red hint, text fields a red title, and every
                    // blank field a red underline.
                    int missingDataColor = this.owner.activityContext.getColor(R.color.additio_red);
                    if (AiGeneratePlanningFragment.isViewTextBlank(this.owner.binding.selectorEducationalStage)) {
                        this.owner.binding.selectorEducationalStage.setMandatoryHighlight(true);
                        this.owner.binding.selectorEducationalStage.setHintTextColor(missingDataColor);
                        this.owner.binding.underlineEducationalStage.setBackgroundColor(missingDataColor);
                    }

                    if (AiGeneratePlanningFragment.isViewTextBlank(this.owner.binding.selectorCourse)) {
                        this.owner.binding.selectorCourse.setMandatoryHighlight(true);
                        this.owner.binding.selectorCourse.setHintTextColor(missingDataColor);
                        this.owner.binding.underlineCourse.setBackgroundColor(missingDataColor);
                    }

                    if (AiGeneratePlanningFragment.isViewTextBlank(this.owner.binding.selectorSubject)) {
                        this.owner.binding.selectorSubject.setMandatoryHighlight(true);
                        this.owner.binding.selectorSubject.setHintTextColor(missingDataColor);
                        this.owner.binding.underlineSubject.setBackgroundColor(missingDataColor);
                    }

                    if (AiGeneratePlanningFragment.isEditTextBlank(this.owner.binding.etContent)) {
                        this.owner.binding.tvTitleContent.setTextColor(missingDataColor);
                        this.owner.binding.underlineContent.setBackgroundColor(missingDataColor);
                    }

                    if (AiGeneratePlanningFragment.isEditTextBlank(this.owner.binding.etObjective)) {
                        this.owner.binding.tvTitleObjective.setTextColor(missingDataColor);
                        this.owner.binding.underlineObjective.setBackgroundColor(missingDataColor);
                    }

                    // Sessions count as missing only outside session mode, matching the submit
                    // check.
                    if (!this.owner.isSessionMode && AiGeneratePlanningFragment.isEditTextBlank(this.owner.binding.etSessions)) {
                        this.owner.binding.tvTitleSessions.setTextColor(missingDataColor);
                        this.owner.binding.underlineSessions.setBackgroundColor(missingDataColor);
                    }
                }
                return;
            // Flips the diversity checkbox, whose state decides whether accommodation needs are
            // saved and sent on submit.
            case (byte) 9:
                CompoundButton checkbox = this.owner.binding.cbDiversity;
                checkbox.setChecked(!checkbox.isChecked());
                return;
            // Toggles the curriculum section. With a preset selection, a collapsed section
            // (isFreeSelection false) stays closed and the click does nothing.
            case (byte) 10:
                if (this.owner.isPresetSelection && !this.owner.isFreeSelection) {
                    return;
                } else {
                    // isFreeSelection true means the section is open, so this branch collapses it.
                    // The summary line appears only when all three selectors have text, shown as
                    // stage, " > ", course, " > ", subject.
                    if (this.owner.isFreeSelection) {
                        this.owner.binding.llCurriculumConfigurationContent.setVisibility(View.GONE);
                        this.owner.binding.ivCurriculumConfigurationArrow.setImageDrawable(this.owner.activityContext.getDrawable(R.drawable.ic_arrow_down));
                        if (!AiGeneratePlanningFragment.isViewTextBlank(this.owner.binding.selectorEducationalStage) && !AiGeneratePlanningFragment.isViewTextBlank(this.owner.binding.selectorCourse) && !AiGeneratePlanningFragment.isViewTextBlank(this.owner.binding.selectorSubject)) {
                            this.owner.binding.tvHintCurriculumConfiguration.setVisibility(View.VISIBLE);
                            this.owner.binding.tvHintCurriculumConfiguration.setText(this.owner.binding.selectorEducationalStage.getText().toString().trim() + " > " + this.owner.binding.selectorCourse.getText().toString().trim() + " > " + this.owner.binding.selectorSubject.getText().toString().trim());
                        }
                    } else {
                        // Opening makes the summary INVISIBLE rather than GONE, so it keeps its
                        // space in the layout.
                        this.owner.binding.llCurriculumConfigurationContent.setVisibility(View.VISIBLE);
                        this.owner.binding.tvHintCurriculumConfiguration.setVisibility(View.INVISIBLE);
                        this.owner.binding.ivCurriculumConfigurationArrow.setImageDrawable(this.owner.activityContext.getDrawable(R.drawable.ic_arrow_up));
                        // 3 dp as whole pixels, truncated: density 2.0 gives 6, and density 1.5
                        // gives 4 (4.5 cut down).
                        float density = this.owner.activityContext.getResources().getDisplayMetrics().density;
                        int marginInPy = (int) (3.0F * density);
                        // Each width setter is posted to its underline's message queue to run
                        // later, not during this click; stage, course and subject get bytes 0, 1
                        // and 2.
                        this.owner.binding.underlineEducationalStage.post(new DropDownWidthSetter(this.owner, marginInPy, (byte) 0));
                        this.owner.binding.underlineCourse.post(new DropDownWidthSetter(this.owner, marginInPy, (byte) 1));
                        this.owner.binding.underlineSubject.post(new DropDownWidthSetter(this.owner, marginInPy, (byte) 2));
                    }

                    // Flipped after the branch, so the next click takes the opposite branch.
                    this.owner.isFreeSelection = !this.owner.isFreeSelection;
                    this.owner.binding.ivCurriculumConfigurationArrow.invalidate();
                }
                return;
            // Any other action clears the educational stage and, with it, the course and subject
            // that hang on it. The course selector is given an empty list through setupSelector.
            default:
                if (!this.owner.binding.selectorEducationalStage.getText().toString().isEmpty()) {
                    this.owner.binding.selectorEducationalStage.setSelection("");
                    this.owner.binding.selectorEducationalStage.setEnable(true);
                    ((ArrayAdapter) this.owner.binding.selectorEducationalStage.getAutoCompleteTextView().getAdapter()).getFilter().filter(null);
                    this.owner.selectedStage = null;
                    this.owner.binding.selectorCourse.setSelection("");
                    this.owner.binding.selectorCourse.setEnable(true);
                    this.owner.selectedCourse = null;
                    this.owner.setupSelector(this.owner.binding.selectorCourse, this.owner.binding.underlineCourse, new ArrayList<>());
                    this.owner.resetSubjectSelector();
                    if (this.owner.isLoaded) {
                        int missingDataColor = this.owner.activityContext.getColor(R.color.additio_red);
                        this.owner.binding.selectorEducationalStage.setMandatoryHighlight(true);
                        this.owner.binding.selectorEducationalStage.setHintTextColor(missingDataColor);
                        this.owner.binding.underlineEducationalStage.setBackgroundColor(missingDataColor);
                    }
                }

        }

    }
}
