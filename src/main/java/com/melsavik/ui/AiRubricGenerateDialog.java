/*
 * Builds a dialog that collects the settings for an AI-generated rubric: curriculum stage, course
 * and subject, the table size, custom performance levels, the result type, an optional max value,
 * attachments and a target folder. onCreateView finds every view and wraps them in a binding. It
 * then restores earlier answers from the group's saved JSON and attaches listener objects to the
 * views; most of these get this dialog and a byte tag. The helper methods below work on the shared
 * fields binding, activity, stages, subjects and the selected stage and course. They can run only
 * after onCreateView has set those fields. On phones the dialog holds portrait orientation from
 * resume until dismiss.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.curriculum.Course;
import com.melsavik.dto.curriculum.Stage;
import com.melsavik.dto.curriculum.Subject;
import com.melsavik.helper.onboarding.OnboardingData;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.widget.AIAttachmentsView;
import com.melsavik.widget.AdditioAutoComplete;
import com.melsavik.widget.AdditioSeekBar;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Runs as a fragment dialog. Its form state lives in public fields so the separate listener and
 * task objects, which each receive this instance, can read and change it.
 */
public class AiRubricGenerateDialog extends BaseDialogFragment {

    /**
     * Lets code hand this dialog on as a fragment, as setFragment on the attachments view does
     * below.
     */
    public final AiRubricGenerateDialog self = this;

    /**
     * Null until onCreateView has found every required view; every helper method below
     * dereferences it.
     */
    public AiRubricGenerateBinding binding;
    public LinearLayout rootLayout;
    public FragmentActivity activity;

    /**
     * Supplies the onboarding data and completion flag that decide the folder lookup, the preset
     * path and whether Generate is enabled.
     */
    public AppFlags sessionManager;
    public ProgressDialog progressDialog;

    public Group group;
    /**
     * Stays 0 when the "group_id" argument is absent, and 0 means no group is loaded, so no saved
     * answers are restored.
     */
    public long groupId = 0L;
    /**
     * The three preset names come from the "ai_generate_form" object of the saved JSON; any of
     * them may be null.
     */
    public String presetStageName = null;
    public String presetCourseName = null;
    public String presetSubjectName = null;
    public String folderName = null;
    /**
     * Raw lists; findStage and findSubject cast their entries to Stage and Subject, so they must
     * hold only those types.
     */
    public ArrayList stages = new ArrayList();
    public ArrayList subjects = new ArrayList();
    /**
     * Cleared only when all three preset names exist and the curriculum section starts collapsed.
     */
    public boolean stageEnabled = true;
    /**
     * Set true with the collapsed header; applyPresetSelection sets it back to false only once it
     * reaches the subject preset.
     */
    public boolean presetApplied = false;

    public Stage selectedStage = null;
    public Course selectedCourse = null;
    public Folder selectedFolder = null;

    public int resultType = 0; // 0: Sum, 1: Percent, 2: Mean

    // Form state restored from the group's saved settings
    public boolean customLevelsEnabled = false;
    /**
     * Left null unless the saved array yields at least one object entry, so null means "no saved
     * levels" rather than an empty list.
     */
    public ArrayList performanceLevels = null;
    /**
     * -1 means no saved value; only 1 to 10 is accepted when the performance seek bar is set up.
     */
    public int columns = -1;
    /**
     * True when the saved JSON has an "ai_rubric_generate_form" object, even an empty one; it
     * decides the initial state of the custom-levels checkbox.
     */
    public boolean rubricFormFound = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is suppressed here, and again on the window in onCreateDialog.
        this.setStyle(STYLE_NO_TITLE, R.style.LoginDefaultDialog);
        // Back presses don't close the dialog; onCreateDialog also blocks outside touches, so it
        // closes only through its own controls.
        this.setCancelable(false);

        if (getArguments() != null) {
            // Read in onCreate so the id is known before onCreateView decides whether to load a
            // group.
            groupId = getArguments().getLong("group_id", 0L);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of this layout must be a LinearLayout, because both the binding and rootLayout
        // cast it to one.
        View view = inflater.inflate(R.layout.dlgfragment_ai_generate_rubric, container, false);
        // Set before each lookup, so after a break it holds the id of the view that was missing.
        int missingId;
        // Looks up every view of the layout and stops at the first one that is missing
        bindViews:
        {
            // Each lookup pairs a missingId update with a null check; a new view must follow the
            // same pattern, or a failure would be reported under the wrong id.
            missingId = R.id.ai_attachments;
            AIAttachmentsView aiAttachments = (AIAttachmentsView) ViewLookup.findChildViewById(view, R.id.ai_attachments);
            if (aiAttachments == null) {
                break bindViews;
            }
            missingId = R.id.cb_custom_levels;
            CheckBox cbCustomLevels = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_custom_levels);
            if (cbCustomLevels == null) {
                break bindViews;
            }
            missingId = R.id.cb_equal_weight;
            CheckBox cbEqualWeight = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_equal_weight);
            if (cbEqualWeight == null) {
                break bindViews;
            }
            missingId = R.id.cb_use_max_value;
            CheckBox cbUseMaxValue = (CheckBox) ViewLookup.findChildViewById(view, R.id.cb_use_max_value);
            if (cbUseMaxValue == null) {
                break bindViews;
            }
            missingId = R.id.edit_max_value;
            FloatLabeledEditText editMaxValue = (FloatLabeledEditText) ViewLookup.findChildViewById(view, R.id.edit_max_value);
            if (editMaxValue == null) {
                break bindViews;
            }
            missingId = R.id.et_topic;
            EditText etTopic = (EditText) ViewLookup.findChildViewById(view, R.id.et_topic);
            if (etTopic == null) {
                break bindViews;
            }
            missingId = R.id.iv_course_clean;
            AppCompatImageView ivCourseClean = (AppCompatImageView) ViewLookup.findChildViewById(view, R.id.iv_course_clean);
            if (ivCourseClean == null) {
                break bindViews;
            }
            missingId = R.id.iv_curriculum_configuration_arrow;
            AppCompatImageView ivCurriculumConfigurationArrow = (AppCompatImageView) ViewLookup.findChildViewById(view,
                    R.id.iv_curriculum_configuration_arrow);
            if (ivCurriculumConfigurationArrow == null) {
                break bindViews;
            }
            missingId = R.id.iv_educational_stage_clean;
            AppCompatImageView ivEducationalStageClean = (AppCompatImageView) ViewLookup.findChildViewById(view,
                    R.id.iv_educational_stage_clean);
            if (ivEducationalStageClean == null) {
                break bindViews;
            }
            missingId = R.id.iv_result_type;
            AppCompatImageView ivResultType = (AppCompatImageView) ViewLookup.findChildViewById(view, R.id.iv_result_type);
            if (ivResultType == null) {
                break bindViews;
            }
            missingId = R.id.iv_subject_clean;
            AppCompatImageView ivSubjectClean = (AppCompatImageView) ViewLookup.findChildViewById(view, R.id.iv_subject_clean);
            if (ivSubjectClean == null) {
                break bindViews;
            }
            missingId = R.id.ll_curriculum_configuration_content;
            LinearLayout llCurriculumConfigurationContent = (LinearLayout) ViewLookup.findChildViewById(view,
                    R.id.ll_curriculum_configuration_content);
            if (llCurriculumConfigurationContent == null) {
                break bindViews;
            }
            missingId = R.id.ll_curriculum_configuration_header;
            LinearLayout llCurriculumConfigurationHeader = (LinearLayout) ViewLookup.findChildViewById(view,
                    R.id.ll_curriculum_configuration_header);
            if (llCurriculumConfigurationHeader == null) {
                break bindViews;
            }
            missingId = R.id.ll_custom_levels;
            LinearLayout llCustomLevels = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_custom_levels);
            if (llCustomLevels == null) {
                break bindViews;
            }
            missingId = R.id.ll_equal_weight;
            LinearLayout llEqualWeight = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_equal_weight);
            if (llEqualWeight == null) {
                break bindViews;
            }
            missingId = R.id.ll_levels_config;
            LinearLayout llLevelsConfig = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_levels_config);
            if (llLevelsConfig == null) {
                break bindViews;
            }
            missingId = R.id.ll_max_value;
            LinearLayout llMaxValue = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_max_value);
            if (llMaxValue == null) {
                break bindViews;
            }
            missingId = R.id.ll_select_folder;
            LinearLayout llSelectFolder = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_select_folder);
            if (llSelectFolder == null) {
                break bindViews;
            }
            missingId = R.id.ll_use_max_value;
            LinearLayout llUseMaxValue = (LinearLayout) ViewLookup.findChildViewById(view, R.id.ll_use_max_value);
            if (llUseMaxValue == null) {
                break bindViews;
            }
            missingId = R.id.no_onboarding_completed;
            LinearLayout noOnboardingCompleted = (LinearLayout) ViewLookup.findChildViewById(view,
                    R.id.no_onboarding_completed);
            if (noOnboardingCompleted == null) {
                break bindViews;
            }
            missingId = R.id.overlay_disabled;
            View overlayDisabled = ViewLookup.findChildViewById(view, R.id.overlay_disabled);
            if (overlayDisabled == null) {
                break bindViews;
            }
            missingId = R.id.sb_criteria;
            AdditioSeekBar sbCriteria = (AdditioSeekBar) ViewLookup.findChildViewById(view, R.id.sb_criteria);
            if (sbCriteria == null) {
                break bindViews;
            }
            missingId = R.id.sb_performance;
            AdditioSeekBar sbPerformance = (AdditioSeekBar) ViewLookup.findChildViewById(view, R.id.sb_performance);
            if (sbPerformance == null) {
                break bindViews;
            }
            missingId = R.id.scrollview;
            ScrollView scrollview = (ScrollView) ViewLookup.findChildViewById(view, R.id.scrollview);
            if (scrollview == null) {
                break bindViews;
            }
            missingId = R.id.selector_course;
            FloatLabeledAutoCompleteTextView selectorCourse = (FloatLabeledAutoCompleteTextView) ViewLookup
                    .findChildViewById(view, R.id.selector_course);
            if (selectorCourse == null) {
                break bindViews;
            }
            missingId = R.id.selector_educational_stage;
            FloatLabeledAutoCompleteTextView selectorEducationalStage = (FloatLabeledAutoCompleteTextView) ViewLookup
                    .findChildViewById(view, R.id.selector_educational_stage);
            if (selectorEducationalStage == null) {
                break bindViews;
            }
            missingId = R.id.selector_result_type;
            AdditioAutoComplete selectorResultType = (AdditioAutoComplete) ViewLookup.findChildViewById(view,
                    R.id.selector_result_type);
            if (selectorResultType == null) {
                break bindViews;
            }
            missingId = R.id.selector_subject;
            FloatLabeledAutoCompleteTextView selectorSubject = (FloatLabeledAutoCompleteTextView) ViewLookup
                    .findChildViewById(view, R.id.selector_subject);
            if (selectorSubject == null) {
                break bindViews;
            }
            missingId = R.id.tv_cancel;
            TypefaceTextView tvCancel = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_cancel);
            if (tvCancel == null) {
                break bindViews;
            }
            missingId = R.id.tv_criteria_value;
            TypefaceTextView tvCriteriaValue = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_criteria_value);
            if (tvCriteriaValue == null) {
                break bindViews;
            }
            missingId = R.id.tv_folder_name;
            TypefaceTextView tvFolderName = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_folder_name);
            if (tvFolderName == null) {
                break bindViews;
            }
            missingId = R.id.tv_generate;
            TypefaceTextView tvGenerate = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.tv_generate);
            if (tvGenerate == null) {
                break bindViews;
            }
            missingId = R.id.tv_hint_curriculum_configuration;
            TypefaceTextView tvHintCurriculumConfiguration = (TypefaceTextView) ViewLookup.findChildViewById(view,
                    R.id.tv_hint_curriculum_configuration);
            if (tvHintCurriculumConfiguration == null) {
                break bindViews;
            }
            missingId = R.id.tv_performance_value;
            TypefaceTextView tvPerformanceValue = (TypefaceTextView) ViewLookup.findChildViewById(view,
                    R.id.tv_performance_value);
            if (tvPerformanceValue == null) {
                break bindViews;
            }
            missingId = R.id.txt_title;
            // The title is checked for presence but not kept, because the binding has no slot for
            // it.
            if (ViewLookup.findChildViewById(view, R.id.txt_title) == null) {
                break bindViews;
            }
            missingId = R.id.underline_course;
            View underlineCourse = ViewLookup.findChildViewById(view, R.id.underline_course);
            if (underlineCourse == null) {
                break bindViews;
            }
            missingId = R.id.underline_educational_stage;
            View underlineEducationalStage = ViewLookup.findChildViewById(view, R.id.underline_educational_stage);
            if (underlineEducationalStage == null) {
                break bindViews;
            }
            missingId = R.id.underline_max_value;
            View underlineMaxValue = ViewLookup.findChildViewById(view, R.id.underline_max_value);
            if (underlineMaxValue == null) {
                break bindViews;
            }
            missingId = R.id.underline_result_type;
            View underlineResultType = ViewLookup.findChildViewById(view, R.id.underline_result_type);
            if (underlineResultType == null) {
                break bindViews;
            }
            missingId = R.id.underline_subject;
            View underlineSubject = ViewLookup.findChildViewById(view, R.id.underline_subject);
            if (underlineSubject == null) {
                break bindViews;
            }
            missingId = R.id.underline_topic;
            View underlineTopic = ViewLookup.findChildViewById(view, R.id.underline_topic);
            if (underlineTopic == null) {
                break bindViews;
            }

            // Built only when every lookup succeeded. The argument order must match the binding's
            // constructor.
            binding = new AiRubricGenerateBinding((LinearLayout) view,
                    aiAttachments, cbCustomLevels, cbEqualWeight, cbUseMaxValue, editMaxValue, etTopic,
                    ivCourseClean, ivCurriculumConfigurationArrow, ivEducationalStageClean, ivResultType, ivSubjectClean,
                    llCurriculumConfigurationContent, llCurriculumConfigurationHeader, llCustomLevels, llEqualWeight,
                    llLevelsConfig, llMaxValue, llSelectFolder, llUseMaxValue,
                    noOnboardingCompleted, overlayDisabled, sbCriteria, sbPerformance, scrollview, selectorCourse,
                    selectorEducationalStage, selectorResultType, selectorSubject, tvCancel,
                    tvCriteriaValue, tvFolderName, tvGenerate, tvHintCurriculumConfiguration, tvPerformanceValue,
                    underlineCourse, underlineEducationalStage, underlineMaxValue, underlineResultType, underlineSubject,
                    underlineTopic);
            rootLayout = (LinearLayout) view;
            activity = getActivity();
            // Fetched after the binding exists; the onboarding checks below and the presets depend
            // on it.
            sessionManager = AppFlags.getInstance2();

            // Loads the group through the application's DAO session, which assumes the application
            // context is an AppCommons.
            if (groupId > 0L) {
                group = ((AppCommons) activity.getApplicationContext()).getDaoSession().getGroupDao().load(groupId);
            }

            // Restore saved form values from the group settings
            if (group != null) {
                // Saved answers are a JSON string on the group. Null or empty text skips
                // restoring, and the fields keep their defaults.
                String aiFormJson = group.getAutofillData();
                if (aiFormJson != null && !aiFormJson.isEmpty()) {
                    try {
                        JSONObject json = new JSONObject(aiFormJson);
                        // optJSONObject gives null for a missing or non-object key, so an absent
                        // form leaves the presets null without any error.
                        JSONObject aiGenerateForm = json.optJSONObject("ai_generate_form");
                        if (aiGenerateForm != null) {
                            String selectedStage = DialogUtils.getStringOrNull(aiGenerateForm, "stage");
                            String selectedCourse = DialogUtils.getStringOrNull(aiGenerateForm, "course");
                            String selectedSubject = DialogUtils.getStringOrNull(aiGenerateForm, "subject");
                            presetStageName = selectedStage;
                            presetCourseName = selectedCourse;
                            presetSubjectName = selectedSubject;
                        }

                        // Parsed on its own, so rubric settings can be restored even when the
                        // curriculum form is absent, and the reverse.
                        JSONObject rubricForm = json.optJSONObject("ai_rubric_generate_form");
                        if (rubricForm != null) {
                            rubricFormFound = true;
                            // Example: {"columns": 7} gives 7; a missing key or a non-number gives
                            // -1 and later falls back to 5.
                            columns = rubricForm.optInt("columns", -1);
                            // Only a non-empty array is read. An empty one leaves
                            // performanceLevels null, which counts the same as a missing array.
                            JSONArray levelsArray = rubricForm.optJSONArray("performance_levels");
                            if (levelsArray != null && levelsArray.length() > 0) {
                                ArrayList levels = new ArrayList();
                                for (int i = 0; i < levelsArray.length(); i++) {
                                    JSONObject levelObj = levelsArray.optJSONObject(i);
                                    if (levelObj != null) {
                                        // Entries that are not objects are skipped, and missing
                                        // keys become "". For example, [{"value":"4"}, 3] gives
                                        // one level with value "4" and label "".
                                        levels.add(new PerformanceLevel(
                                                levelObj.optString("value", ""),
                                                levelObj.optString("label", "")));
                                    }
                                }
                                // Guards against an array that held only non-object entries, so
                                // the field never becomes an empty list.
                                if (!levels.isEmpty()) {
                                    performanceLevels = levels;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Only the JSONObject constructor can throw here, because the opt methods
                        // don't. Bad JSON therefore skips both forms, is recorded as a non-fatal
                        // report, and the dialog opens with its defaults.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }

            // A non-null region id stores the folder name and starts a background task. The same
            // check further down then skips applyPresetSelection.
            OnboardingData onboardingData = sessionManager.getOnboardingData();
            if (onboardingData.getRegionId() != null) {
                folderName = onboardingData.getRegionId();
                new AsyncDataTask(this, (byte) 1).execute();
            }

            // Lets the attachments view act through this fragment.
            binding.aiAttachments.setFragment(self);

            // Cancel, Generate and the curriculum header share one click-listener class, told
            // apart by the byte tag each instance gets.
            binding.tvCancel.setOnClickListener(new AiRubricClickListener(this, (byte) 3));
            binding.tvGenerate.setOnClickListener(new AiRubricClickListener(this, (byte) 8));
            binding.llCurriculumConfigurationHeader.setOnClickListener(new AiRubricClickListener(this, (byte) 12));

            // Stage selector
            setupSelector(binding.selectorEducationalStage, binding.underlineEducationalStage, new ArrayList());
            // The stage, course and subject selectors are wired identically. Each starts with an
            // empty list and gets a focus listener, an item listener, a clear-icon listener and a
            // text watcher, with different tags.
            binding.selectorEducationalStage.setOnFocusChangeListener(new FocusChangeAction(this, (byte) 4));
            binding.selectorEducationalStage.setOnItemClickListener(new DialogItemClickListener(this, (byte) 0));
            binding.ivEducationalStageClean.setOnClickListener(new AiRubricClickListener(this, (byte) 0));

            FloatLabeledAutoCompleteTextView etStage = binding.selectorEducationalStage;
            View underlineStage = binding.underlineEducationalStage;
            AppCompatImageView clearStage = binding.ivEducationalStageClean;
            // The watcher receives the clear icon, the field and its underline, so it can act on
            // them as the text changes.
            etStage.addTextWatcher(new ClearButtonListener(this, clearStage, etStage, underlineStage, (byte) 1));

            // Course selector
            setupSelector(binding.selectorCourse, binding.underlineCourse, new ArrayList());
            binding.selectorCourse.setOnFocusChangeListener(new FocusChangeAction(this, (byte) 0));
            binding.selectorCourse.setOnItemClickListener(new DialogItemClickListener(this, (byte) 1));
            binding.ivCourseClean.setOnClickListener(new AiRubricClickListener(this, (byte) 1));

            FloatLabeledAutoCompleteTextView etCourse = binding.selectorCourse;
            View underlineCourseView = binding.underlineCourse;
            AppCompatImageView clearCourse = binding.ivCourseClean;
            etCourse.addTextWatcher(new ClearButtonListener(this, clearCourse, etCourse, underlineCourseView, (byte) 1));

            // Subject selector
            setupSelector(binding.selectorSubject, binding.underlineSubject, new ArrayList());
            binding.selectorSubject.setOnFocusChangeListener(new FocusChangeAction(this, (byte) 1));
            binding.selectorSubject.setOnItemClickListener(new DialogItemClickListener(this, (byte) 2));
            binding.ivSubjectClean.setOnClickListener(new AiRubricClickListener(this, (byte) 2));

            FloatLabeledAutoCompleteTextView etSubject = binding.selectorSubject;
            View underlineSubjectView = binding.underlineSubject;
            AppCompatImageView clearSubject = binding.ivSubjectClean;
            etSubject.addTextWatcher(new ClearButtonListener(this, clearSubject, etSubject, underlineSubjectView, (byte) 1));

            // Table size seek bars
            int aiColor = activity.getColor(R.color.ai_primary_color);
            binding.sbPerformance.setThumbColor(aiColor);
            binding.sbPerformance.setProgressColor(aiColor);
            binding.sbCriteria.setThumbColor(aiColor);
            binding.sbCriteria.setProgressColor(aiColor);

            // Maps the saved column count to the slider. For example, 7 gives progress 6 and label
            // "7"; -1 or 12 falls back to 5, giving progress 4 and label "5".
            int criteriaProgress = (columns >= 1 && columns <= 10) ? columns : 5;
            // A maximum of 9 gives positions 0 to 9, which show as 1 to 10 through the offset of
            // one used on the next lines.
            binding.sbPerformance.setMax(9);
            binding.sbPerformance.setProgress(criteriaProgress - 1);
            binding.tvPerformanceValue.setText(String.format("%d", criteriaProgress));
            binding.sbPerformance.setOnSeekChangeListener(new AiGenerationRequest(this));

            // Positions 0 to 19 with a starting progress of 9 and a label of "10", so the label
            // again runs one above the progress.
            binding.sbCriteria.setMax(19);
            binding.sbCriteria.setProgress(9);
            binding.tvCriteriaValue.setText(String.format("%d", 10));
            binding.sbCriteria.setOnSeekChangeListener(new CriteriaSeekListener(this));

            // Custom performance levels
            binding.llLevelsConfig.setOnClickListener(new AiRubricClickListener(this, (byte) 4));
            // Wired before setChecked below. The change listener then sees the restored state, but
            // only if that state differs from the checkbox's current one.
            binding.cbCustomLevels.setOnCheckedChangeListener(new SwitchToggleListener(this, (byte) 0));
            binding.llCustomLevels.setOnClickListener(new AiRubricClickListener(this, (byte) 5));

            // Custom levels start switched on whenever a saved rubric form existed; updateAiTint
            // then colours the checkbox and shows the levels row to match.
            binding.cbCustomLevels.setChecked(rubricFormFound);
            updateAiTint(rubricFormFound);

            // Result type dropdown setup
            ArrayList resultOptions = new ArrayList();
            resultOptions.add(getString(R.string.rubric_result_type_sum));
            resultOptions.add(getString(R.string.rubric_result_type_percent));
            resultOptions.add(getString(R.string.rubric_result_type_mean));
            // The option order must stay Sum, Percent, Mean, because resultType uses the indexes
            // 0, 1 and 2 for them.
            AiDropdownAdapter resultAdapter = new AiDropdownAdapter(this, activity, resultOptions);
            binding.selectorResultType.setEnabled(true);
            binding.selectorResultType.setModernDropDown(true);
            binding.selectorResultType.setDropDownBackgroundResource(R.drawable.bg_dropdown_ai);
            binding.selectorResultType.setAdapter(resultAdapter);
            // With no key listener the field can't be typed into. It stays focusable so its focus
            // listener still fires.
            binding.selectorResultType.setKeyListener(null);
            binding.selectorResultType.setFocusable(true);
            binding.selectorResultType.setFocusableInTouchMode(true);
            binding.selectorResultType.setOnClickListener(new AiRubricClickListener(this, (byte) 6));
            // The false flag turns off filtering, so setting the first option doesn't filter the
            // list or pop it up. resultType is then set to 0 to match.
            binding.selectorResultType.setText((CharSequence) resultOptions.get(0), false);
            resultType = 0;
            binding.selectorResultType.setOnItemClickListener(new DialogItemClickListener(this, (byte) 3));
            binding.selectorResultType.setOnFocusChangeListener(new FocusChangeAction(this, (byte) 2));

            // Anchors the dropdown to the underline, so the list opens below the line rather than
            // below the text field.
            binding.selectorResultType.setDropDownAnchor(binding.underlineResultType.getId());
            float density = activity.getResources().getDisplayMetrics().density;
            // Converts 3 dp to pixels, truncating. For example, a density of 2.75 gives 8.25,
            // which becomes 8 px.
            int dp3 = (int) (density * 3.0F);
            binding.selectorResultType.setDropDownHorizontalOffset(dp3);
            binding.selectorResultType.setDropDownVerticalOffset(dp3);
            // Posted so it runs on the UI thread after this method returns, once the underline has
            // been attached and laid out.
            binding.underlineResultType.post(new DropDownLayoutRunnable(this, dp3, (byte) 0));

            binding.ivResultType.setOnClickListener(new AiRubricClickListener(this, (byte) 7));
            binding.selectorResultType.setOnDismissListener(new DropDownDismissListener(this, (byte) 1));

            binding.llSelectFolder.setOnClickListener(new AiRubricClickListener(this, (byte) 9));

            // Equal weight checkbox
            binding.cbEqualWeight.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.ai_primary_color)));
            // Equal weight is always tinted in the AI colour, while the max-value checkbox below
            // starts grey.
            binding.cbEqualWeight.setOnCheckedChangeListener(new SwitchToggleListener(this, (byte) 1));
            binding.llEqualWeight.setOnClickListener(new AiRubricClickListener(this, (byte) 10));

            // Max value checkbox
            binding.cbUseMaxValue.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.text_color_medium_gray)));
            // Each checkbox row also has its own click listener, so taps on the whole row, not
            // just the box, are handled.
            binding.cbUseMaxValue.setOnCheckedChangeListener(new SwitchToggleListener(this, (byte) 2));
            binding.llUseMaxValue.setOnClickListener(new AiRubricClickListener(this, (byte) 11));

            // Max value field
            binding.editMaxValue.setOuterOnFocusChangeListener(new FocusChangeAction(this, (byte) 3));

            // Max value section visibility
            updateCurriculumVisibility();

            // Show the saved curriculum selection in the collapsed header
            if (presetStageName != null && presetCourseName != null && presetSubjectName != null) {
                // Only a complete saved path collapses the section. A partial preset leaves it
                // open and leaves stageEnabled true.
                binding.llCurriculumConfigurationContent.setVisibility(View.GONE);
                binding.ivCurriculumConfigurationArrow.setImageDrawable(activity.getDrawable(R.drawable.ic_arrow_down));
                binding.tvHintCurriculumConfiguration.setVisibility(View.VISIBLE);
                // Shows the path joined by " > ", for example "Primary > Year 3 > Maths".
                binding.tvHintCurriculumConfiguration.setText(presetStageName + " > " + presetCourseName + " > " + presetSubjectName);
                stageEnabled = false;
                presetApplied = true;
            }

            // Apply preset to the selection fields
            if (sessionManager.getOnboardingData().getRegionId() == null) {
                // Runs only when there is no region id, the case in which no folder task was
                // started above.
                applyPresetSelection();
            }

            // Without completed onboarding the form stays visible but covered: the notice and
            // overlay show, and Generate is disabled and greyed.
            if (!sessionManager.isOnboardingCompleted()) {
                binding.noOnboardingCompleted.setVisibility(View.VISIBLE);
                binding.overlayDisabled.setVisibility(View.VISIBLE);
                binding.tvGenerate.setEnabled(false);
                binding.tvGenerate.setTextColor(activity.getColor(R.color.additio_new_dark_gray));
            }

            // Reached only after every view was found and wired.
            return rootLayout;
        }
        // Reports the resource name of the first missing view, for example ".../id:tv_generate".
        // The return after it runs only if that call returns.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Adjusts the window of the dialog the base class built, rather than creating a new one.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The window resizes for the keyboard, and the keyboard stays hidden when the dialog
        // opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A transparent window background lets the layout's own background and rounded shape show
        // without a frame around them.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // This must run before the dialog's content is set, as Window.requestFeature requires, so
        // it belongs here and not in onStart or later.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing these flags lets the text fields take focus and bring up the keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Together with setCancelable(false) in onCreate, this keeps the dialog open until one of
        // its own controls closes it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The isTablet resource flag decides the lock: phones are held in portrait, and tablets
        // keep free rotation.
        if (this.getActivity() != null && !getResources().getBoolean(R.bool.isTablet)) {
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public final void applyDialogSize() {
        // Size comes from the base class's medium preset, applied through this hook.
        setMediumDialogSize();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The progress dialog is closed and dropped on dismiss, so it can't outlive this dialog or
        // be shown again.
        DialogUtils.dismissDialogSafely(progressDialog);
        progressDialog = null;
        if (this.getActivity() != null && !getResources().getBoolean(R.bool.isTablet)) {
            // Releases the portrait lock set in onResume, so the activity can rotate again after
            // the dialog closes.
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Replaces the field's adapter with a new one over the given items; passing an empty list
     * empties the dropdown.
     */
    public final void setupSelector(FloatLabeledAutoCompleteTextView editText, View underline, ArrayList courses) {
        DropdownAdapter adapter = new DropdownAdapter(this, activity, courses, editText);
        // Applies the AI colours, cursor and dropdown background, so all three curriculum
        // selectors look alike.
        editText.setupDropDown(adapter, underline, R.color.ai_primary_color, R.color.ai_black, R.color.ai_black, R.drawable.cursor_ai_primary, R.drawable.bg_dropdown_ai);
    }

    /**
     * Resets the subject selector to empty and editable, which undoes a locked preset.
     */
    public final void clearSubjectSelector() {
        binding.selectorSubject.setSelection("");
        binding.selectorSubject.setEnable(true);
        // Clears the cached subjects before the empty adapter replaces the old one, so findSubject
        // finds nothing afterwards.
        subjects.clear();
        setupSelector(binding.selectorSubject, binding.underlineSubject, new ArrayList());
    }

    /**
     * Called with the custom-levels state: when checked the box is tinted in the AI colour and the
     * levels row is shown; when unchecked the box is grey and the row is hidden.
     */
    public final void updateAiTint(boolean isChecked) {
        int iconColor = activity.getColor(isChecked ? R.color.ai_primary_color : R.color.text_color_medium_gray);
        binding.cbCustomLevels.setBackgroundTintList(ColorStateList.valueOf(iconColor));
        binding.llLevelsConfig.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Trims before checking, so a field with only spaces counts as empty and makes the form
     * invalid.
     */
    public final boolean isFormValid() {
        return !binding.selectorEducationalStage.getText().toString().trim().isEmpty()
                && !binding.selectorCourse.getText().toString().trim().isEmpty()
                && !binding.selectorSubject.getText().toString().trim().isEmpty();
    }

    /**
     * Linear search over stages; it returns null for an empty list or a name with no match.
     */
    public final Stage findStage(String stageName) {
        for (int i = 0; i < stages.size(); i++) {
            Stage stage = (Stage) stages.get(i);
            // Exact, case-sensitive match; with duplicate names the first stage in the list wins.
            if (stage.getName().equals(stageName)) {
                return stage;
            }
        }
        return null;
    }

    /**
     * Returns null without a selected stage, because courses are looked up only inside that stage.
     */
    public final Course findCourse(String courseName) {
        if (selectedStage == null) {
            return null;
        }
        // Iterates over a copy of the stage's courses; the first course with an exactly equal name
        // is returned.
        ArrayList courses = new ArrayList(selectedStage.getCourses());
        for (int i = 0; i < courses.size(); i++) {
            Course course = (Course) courses.get(i);
            if (course.getName().equals(courseName)) {
                return course;
            }
        }
        return null;
    }

    /**
     * Walks the cached subjects and stops at the first exact name match. It returns nothing and
     * changes no field.
     */
    public final void findSubject(String subjectName) {
        for (int i = 0; i < subjects.size(); i++) {
            Subject subject = (Subject) subjects.get(i);
            if (subject.getName().equals(subjectName)) {
                return;
            }
        }
    }

    /**
     * Static, so it depends only on its argument. A null stage gives an empty list, and names keep
     * the order of the stage's courses.
     */
    public static ArrayList getCourseNames(Stage selectedStage) {
        ArrayList courseNames = new ArrayList();
        if (selectedStage != null) {
            Iterator courseIterator = selectedStage.getCourses().iterator();
            while (courseIterator.hasNext()) {
                Course course = (Course) courseIterator.next();
                courseNames.add(course.getName());
            }
        }
        return courseNames;
    }

    /**
     * Shows or hides the max-value controls from resultType. It runs at creation, and the field is
     * hidden then, because resultType starts at 0.
     */
    public final void updateCurriculumVisibility() {
        // The max-value option appears only for Mean (2); any other type hides and resets it.
        if (resultType == 2) {
            binding.llUseMaxValue.setVisibility(View.VISIBLE);
            boolean topicChecked = binding.cbUseMaxValue.isChecked();
            // The field is shown only while its checkbox is checked; a scroll runnable is then
            // posted for after the layout change.
            if (topicChecked) {
                binding.llMaxValue.setVisibility(View.VISIBLE);
                binding.scrollview.post(new DialogScrollRunnable(this, (byte) 0));
            } else {
                // Unchecking clears the typed value, so a hidden field never keeps an old max.
                binding.editMaxValue.setText("");
                binding.llMaxValue.setVisibility(View.GONE);
            }
        } else {
            // setChecked(false) fires the checkbox's change listener only if the box was checked,
            // so repeated calls are harmless.
            binding.cbUseMaxValue.setChecked(false);
            binding.editMaxValue.setText("");
            binding.llUseMaxValue.setVisibility(View.GONE);
            binding.llMaxValue.setVisibility(View.GONE);
        }
    }

    public final void hideKeyboard() {
        // Uses rootLayout's window token, so this works whichever field has focus, but only after
        // onCreateView has set rootLayout.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A keyboard opened explicitly by the user stays open.
        imm.hideSoftInputFromWindow(rootLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Applies the saved presets in order stage, course, subject. Each found field is filled and
     * locked, and each later step depends on the earlier one having resolved.
     */
    public final void applyPresetSelection() {
        // Nothing was saved, so all three fields stay editable.
        if (presetStageName == null && presetCourseName == null && presetSubjectName == null) {
            return;
        }

        if (presetStageName != null) {
            // The stage text is filled and locked even when no stage with that name is in stages;
            // only a match sets selectedStage and fills the course list.
            binding.selectorEducationalStage.setSelection(presetStageName);
            binding.selectorEducationalStage.setEnable(false);
            Stage stage = findStage(presetStageName);
            if (stage != null) {
                selectedStage = stage;
                setupSelector(binding.selectorCourse, binding.underlineCourse, getCourseNames(stage));
            }
        }

        // The course text is filled and locked; its lookup runs only when the stage preset
        // resolved.
        if (presetCourseName != null) {
            binding.selectorCourse.setSelection(presetCourseName);
            binding.selectorCourse.setEnable(false);
            if (selectedStage != null) {
                Course course = findCourse(presetCourseName);
                if (course != null) {
                    selectedCourse = course;
                    String courseId = course.getId();
                    // Starts a background task for the resolved course, passing its id.
                    new BackgroundTask3(this, courseId, (byte) 1).execute();
                    // Returns early, so the subject preset is not applied here and presetApplied
                    // stays true.
                    return;
                }
            }
        }

        // Reached when there is no course preset or the course didn't resolve; the subject name is
        // then filled and locked directly.
        if (presetSubjectName != null) {
            binding.selectorSubject.setSelection(presetSubjectName);
            binding.selectorSubject.setEnable(false);
            // Marks the preset sequence as finished, undoing the true set when the header was
            // collapsed.
            presetApplied = false;
        }
    }

    public final void showError(Exception exception) {
        // Uses the exception's message when it has text; a null or empty message falls back to the
        // generic server error string.
        String errorMessage = (exception.getMessage() == null || exception.getMessage().isEmpty())
                ? activity.getString(R.string.error_server)
                : exception.getMessage();
        // The alert has no click listener, so closing it triggers nothing further.
        new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null).showTwoLineMessage(activity.getString(R.string.alert), errorMessage);
    }

    public final void showRetrofitError(RetrofitError error) {
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);
        // Only the NETWORK kind gets the no-connection text; every other kind, such as HTTP or
        // conversion errors, shows the generic server error.
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            builder.showTwoLineMessage(activity.getString(R.string.alert), activity.getString(R.string.no_internet_connection));
        } else {
            builder.showTwoLineMessage(activity.getString(R.string.alert), activity.getString(R.string.error_server));
        }
    }
}
