package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.appcompat.widget.AppCompatImageView;
import com.melsavik.widget.AIAttachmentsView;
import com.melsavik.widget.AdditioAutoComplete;
import com.melsavik.widget.AdditioSeekBar;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class AiRubricGenerateBinding {
    public LinearLayout rootView;
    public AIAttachmentsView aiAttachments;
    public CheckBox cbCustomLevels;
    public CheckBox cbEqualWeight;
    public CheckBox cbUseMaxValue;
    public FloatLabeledEditText editMaxValue;
    public EditText etTopic;
    public AppCompatImageView ivCourseClean;
    public AppCompatImageView ivCurriculumConfigurationArrow;
    public AppCompatImageView ivEducationalStageClean;
    public AppCompatImageView ivResultType;
    public AppCompatImageView ivSubjectClean;
    public LinearLayout llCurriculumConfigurationContent;
    public LinearLayout llCurriculumConfigurationHeader;
    public LinearLayout llCustomLevels;
    public LinearLayout llEqualWeight;
    public LinearLayout llLevelsConfig;
    public LinearLayout llMaxValue;
    public LinearLayout llSelectFolder;
    public LinearLayout llUseMaxValue;
    public LinearLayout noOnboardingCompleted;
    public View overlayDisabled;
    public AdditioSeekBar sbCriteria;
    public AdditioSeekBar sbPerformance;
    public ScrollView scrollview;
    public FloatLabeledAutoCompleteTextView selectorCourse;
    public FloatLabeledAutoCompleteTextView selectorEducationalStage;
    public AdditioAutoComplete selectorResultType;
    public FloatLabeledAutoCompleteTextView selectorSubject;
    public TypefaceTextView tvCancel;
    public TypefaceTextView tvCriteriaValue;
    public TypefaceTextView tvFolderName;
    public TypefaceTextView tvGenerate;
    public TypefaceTextView tvHintCurriculumConfiguration;
    public TypefaceTextView tvPerformanceValue;
    public View underlineCourse;
    public View underlineEducationalStage;
    public View underlineMaxValue;
    public View underlineResultType;
    public View underlineSubject;
    public View underlineTopic;
    public FloatLabeledAutoCompleteTextView stageSelector;
    public FloatLabeledAutoCompleteTextView courseSelector;
    public View courseUnderline;
    public View stageUnderline;
    public FloatLabeledAutoCompleteTextView subjectSelector;
    public View subjectUnderline;
    public FloatLabeledEditText extraField;
    public AppCompatImageView expandArrow;
    public AppCompatImageView dropdownArrow;
    public FloatLabeledAutoCompleteTextView courseInput;
    public FloatLabeledAutoCompleteTextView subjectInput;
    public AppCompatImageView arrow;
    public FloatLabeledAutoCompleteTextView stageInput;

    /** Built by AiRubricGenerateDialog from the views it has found. */
    public AiRubricGenerateBinding(LinearLayout rootView, AIAttachmentsView aiAttachments, CheckBox cbCustomLevels, CheckBox cbEqualWeight, CheckBox cbUseMaxValue, FloatLabeledEditText editMaxValue, EditText etTopic, AppCompatImageView ivCourseClean, AppCompatImageView ivCurriculumConfigurationArrow, AppCompatImageView ivEducationalStageClean, AppCompatImageView ivResultType, AppCompatImageView ivSubjectClean, LinearLayout llCurriculumConfigurationContent, LinearLayout llCurriculumConfigurationHeader, LinearLayout llCustomLevels, LinearLayout llEqualWeight, LinearLayout llLevelsConfig, LinearLayout llMaxValue, LinearLayout llSelectFolder, LinearLayout llUseMaxValue, LinearLayout noOnboardingCompleted, View overlayDisabled, AdditioSeekBar sbCriteria, AdditioSeekBar sbPerformance, ScrollView scrollview, FloatLabeledAutoCompleteTextView selectorCourse, FloatLabeledAutoCompleteTextView selectorEducationalStage, AdditioAutoComplete selectorResultType, FloatLabeledAutoCompleteTextView selectorSubject, TypefaceTextView tvCancel, TypefaceTextView tvCriteriaValue, TypefaceTextView tvFolderName, TypefaceTextView tvGenerate, TypefaceTextView tvHintCurriculumConfiguration, TypefaceTextView tvPerformanceValue, View underlineCourse, View underlineEducationalStage, View underlineMaxValue, View underlineResultType, View underlineSubject, View underlineTopic) {
        this.rootView = rootView;
        this.aiAttachments = aiAttachments;
        this.cbCustomLevels = cbCustomLevels;
        this.cbEqualWeight = cbEqualWeight;
        this.cbUseMaxValue = cbUseMaxValue;
        this.editMaxValue = editMaxValue;
        this.etTopic = etTopic;
        this.ivCourseClean = ivCourseClean;
        this.ivCurriculumConfigurationArrow = ivCurriculumConfigurationArrow;
        this.ivEducationalStageClean = ivEducationalStageClean;
        this.ivResultType = ivResultType;
        this.ivSubjectClean = ivSubjectClean;
        this.llCurriculumConfigurationContent = llCurriculumConfigurationContent;
        this.llCurriculumConfigurationHeader = llCurriculumConfigurationHeader;
        this.llCustomLevels = llCustomLevels;
        this.llEqualWeight = llEqualWeight;
        this.llLevelsConfig = llLevelsConfig;
        this.llMaxValue = llMaxValue;
        this.llSelectFolder = llSelectFolder;
        this.llUseMaxValue = llUseMaxValue;
        this.noOnboardingCompleted = noOnboardingCompleted;
        this.overlayDisabled = overlayDisabled;
        this.sbCriteria = sbCriteria;
        this.sbPerformance = sbPerformance;
        this.scrollview = scrollview;
        this.selectorCourse = selectorCourse;
        this.selectorEducationalStage = selectorEducationalStage;
        this.selectorResultType = selectorResultType;
        this.selectorSubject = selectorSubject;
        this.tvCancel = tvCancel;
        this.tvCriteriaValue = tvCriteriaValue;
        this.tvFolderName = tvFolderName;
        this.tvGenerate = tvGenerate;
        this.tvHintCurriculumConfiguration = tvHintCurriculumConfiguration;
        this.tvPerformanceValue = tvPerformanceValue;
        this.underlineCourse = underlineCourse;
        this.underlineEducationalStage = underlineEducationalStage;
        this.underlineMaxValue = underlineMaxValue;
        this.underlineResultType = underlineResultType;
        this.underlineSubject = underlineSubject;
        this.underlineTopic = underlineTopic;
        this.stageSelector = selectorEducationalStage;
        this.courseSelector = selectorCourse;
        this.courseUnderline = underlineCourse;
        this.stageUnderline = underlineEducationalStage;
        this.subjectSelector = selectorSubject;
        this.subjectUnderline = underlineSubject;
        this.extraField = editMaxValue;
        this.expandArrow = ivCurriculumConfigurationArrow;
        this.dropdownArrow = ivCurriculumConfigurationArrow;
        this.courseInput = selectorCourse;
        this.subjectInput = selectorSubject;
        this.arrow = ivCurriculumConfigurationArrow;
        this.stageInput = selectorEducationalStage;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
