package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.melsavik.widget.AdditioAutoComplete;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class AiPlanningBinding {
    public LinearLayout rootView;
    public CheckBox cbDiversity;
    public EditText etContent;
    public EditText etDiversityDetail;
    public EditText etGroupingType;
    public EditText etObjective;
    public EditText etResourcesAndFacilities;
    public EditText etSessions;
    public FlexboxLayout flEvaluationCriteriaChips;
    public FlexboxLayout flKeySkillsChips;
    public FlexboxLayout flSpecificSkillsChips;
    public AppCompatImageView ivCourseClean;
    public AppCompatImageView ivCurriculumConfigurationArrow;
    public AppCompatImageView ivEducationalStageClean;
    public AppCompatImageView ivMethodology;
    public AppCompatImageView ivSubjectClean;
    public LinearLayout llCurriculumConfigurationContent;
    public LinearLayout llCurriculumConfigurationHeader;
    public LinearLayout llDiversity;
    public LinearLayout llDiversityDetail;
    public LinearLayout llSessionsContainer;
    public LinearLayout noOnboardingCompleted;
    public View overlayDisabled;
    public RelativeLayout rlEvaluationCriteriaSelector;
    public RelativeLayout rlKeySkillsSelector;
    public RelativeLayout rlSpecificSkillsSelector;
    public FloatLabeledAutoCompleteTextView selectorCourse;
    public FloatLabeledAutoCompleteTextView selectorEducationalStage;
    public AdditioAutoComplete selectorMethodology;
    public FloatLabeledAutoCompleteTextView selectorSubject;
    public TypefaceTextView tvCancel;
    public TypefaceTextView tvGenerate;
    public TypefaceTextView tvHintCurriculumConfiguration;
    public TypefaceTextView tvHintEvaluationCriteria;
    public TypefaceTextView tvHintKeySkills;
    public TypefaceTextView tvHintSpecificSkills;
    public TypefaceTextView tvMaxSessions;
    public TypefaceTextView tvTitleContent;
    public TypefaceTextView tvTitleObjective;
    public TypefaceTextView tvTitleSessions;
    public TypefaceTextView tvUnitInfoTitle;
    public TypefaceTextView txtTitle;
    public View underlineContent;
    public View underlineCourse;
    public View underlineEducationalStage;
    public View underlineGroupingType;
    public View underlineMethodology;
    public View underlineObjective;
    public View underlineResourcesAndFacilities;
    public View underlineSessions;
    public View underlineSubject;
    public CheckBox a;
    public FloatLabeledAutoCompleteTextView stageSelector;
    public FloatLabeledAutoCompleteTextView courseSelector;
    public AppCompatImageView dropdownArrow;

    /** Built by AiGeneratePlanningFragment from the views it has found. */
    public AiPlanningBinding(LinearLayout rootView, CheckBox cbDiversity, EditText etContent, EditText etDiversityDetail, EditText etGroupingType, EditText etObjective, EditText etResourcesAndFacilities, EditText etSessions, FlexboxLayout flEvaluationCriteriaChips, FlexboxLayout flKeySkillsChips, FlexboxLayout flSpecificSkillsChips, AppCompatImageView ivCourseClean, AppCompatImageView ivCurriculumConfigurationArrow, AppCompatImageView ivEducationalStageClean, AppCompatImageView ivMethodology, AppCompatImageView ivSubjectClean, LinearLayout llCurriculumConfigurationContent, LinearLayout llCurriculumConfigurationHeader, LinearLayout llDiversity, LinearLayout llDiversityDetail, LinearLayout llSessionsContainer, LinearLayout noOnboardingCompleted, View overlayDisabled, RelativeLayout rlEvaluationCriteriaSelector, RelativeLayout rlKeySkillsSelector, RelativeLayout rlSpecificSkillsSelector, FloatLabeledAutoCompleteTextView selectorCourse, FloatLabeledAutoCompleteTextView selectorEducationalStage, AdditioAutoComplete selectorMethodology, FloatLabeledAutoCompleteTextView selectorSubject, TypefaceTextView tvCancel, TypefaceTextView tvGenerate, TypefaceTextView tvHintCurriculumConfiguration, TypefaceTextView tvHintEvaluationCriteria, TypefaceTextView tvHintKeySkills, TypefaceTextView tvHintSpecificSkills, TypefaceTextView tvMaxSessions, TypefaceTextView tvTitleContent, TypefaceTextView tvTitleObjective, TypefaceTextView tvTitleSessions, TypefaceTextView tvUnitInfoTitle, TypefaceTextView txtTitle, View underlineContent, View underlineCourse, View underlineEducationalStage, View underlineGroupingType, View underlineMethodology, View underlineObjective, View underlineResourcesAndFacilities, View underlineSessions, View underlineSubject) {
        this.rootView = rootView;
        this.cbDiversity = cbDiversity;
        this.etContent = etContent;
        this.etDiversityDetail = etDiversityDetail;
        this.etGroupingType = etGroupingType;
        this.etObjective = etObjective;
        this.etResourcesAndFacilities = etResourcesAndFacilities;
        this.etSessions = etSessions;
        this.flEvaluationCriteriaChips = flEvaluationCriteriaChips;
        this.flKeySkillsChips = flKeySkillsChips;
        this.flSpecificSkillsChips = flSpecificSkillsChips;
        this.ivCourseClean = ivCourseClean;
        this.ivCurriculumConfigurationArrow = ivCurriculumConfigurationArrow;
        this.ivEducationalStageClean = ivEducationalStageClean;
        this.ivMethodology = ivMethodology;
        this.ivSubjectClean = ivSubjectClean;
        this.llCurriculumConfigurationContent = llCurriculumConfigurationContent;
        this.llCurriculumConfigurationHeader = llCurriculumConfigurationHeader;
        this.llDiversity = llDiversity;
        this.llDiversityDetail = llDiversityDetail;
        this.llSessionsContainer = llSessionsContainer;
        this.noOnboardingCompleted = noOnboardingCompleted;
        this.overlayDisabled = overlayDisabled;
        this.rlEvaluationCriteriaSelector = rlEvaluationCriteriaSelector;
        this.rlKeySkillsSelector = rlKeySkillsSelector;
        this.rlSpecificSkillsSelector = rlSpecificSkillsSelector;
        this.selectorCourse = selectorCourse;
        this.selectorEducationalStage = selectorEducationalStage;
        this.selectorMethodology = selectorMethodology;
        this.selectorSubject = selectorSubject;
        this.tvCancel = tvCancel;
        this.tvGenerate = tvGenerate;
        this.tvHintCurriculumConfiguration = tvHintCurriculumConfiguration;
        this.tvHintEvaluationCriteria = tvHintEvaluationCriteria;
        this.tvHintKeySkills = tvHintKeySkills;
        this.tvHintSpecificSkills = tvHintSpecificSkills;
        this.tvMaxSessions = tvMaxSessions;
        this.tvTitleContent = tvTitleContent;
        this.tvTitleObjective = tvTitleObjective;
        this.tvTitleSessions = tvTitleSessions;
        this.tvUnitInfoTitle = tvUnitInfoTitle;
        this.txtTitle = txtTitle;
        this.underlineContent = underlineContent;
        this.underlineCourse = underlineCourse;
        this.underlineEducationalStage = underlineEducationalStage;
        this.underlineGroupingType = underlineGroupingType;
        this.underlineMethodology = underlineMethodology;
        this.underlineObjective = underlineObjective;
        this.underlineResourcesAndFacilities = underlineResourcesAndFacilities;
        this.underlineSessions = underlineSessions;
        this.underlineSubject = underlineSubject;
        this.a = cbDiversity;
        this.stageSelector = selectorEducationalStage;
        this.courseSelector = selectorCourse;
        this.dropdownArrow = ivCurriculumConfigurationArrow;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
