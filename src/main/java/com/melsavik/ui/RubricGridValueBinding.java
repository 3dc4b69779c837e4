package com.melsavik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class RubricGridValueBinding {
    public RelativeLayout rootView;
    public FloatLabeledEditText descriptionEdit;
    public TypefaceTextView titleText;
    public FloatLabeledEditText titleEdit;
    public FloatLabeledEditText valueInput;
    public TypefaceTextView txtDelete;
    public FloatLabeledEditText editNumericValue;
    public LinearLayout activityContainer;
    public LinearLayout notEvaluableContainer;
    public LinearLayout standardSkillsContainer;
    public LinearLayout evaluableContainer;
    public LinearLayout skillsView;
    public TypefaceTextView txtCancel;
    public View dividerDescription;
    public ImageView ivKeySkillsCaret;
    public ImageView ivSpecificSkillsCaret;
    public FloatLabeledEditText editTitle;

    /** Built by RubricGridValueDialog. */
    public RubricGridValueBinding(RelativeLayout rootView, View dividerDescription, View dividerTitle, FloatLabeledEditText editDescription, FloatLabeledEditText editNumericValue, FloatLabeledEditText editTitle, ImageView ivRubricRowKeySkillsCaret, ImageView ivRubricRowSpecificSkillsCaret, ImageView ivRubricRowStandardsCaret, LinearLayout rubricRowSkillContainer, TypefaceTextView tvRubricRowKeySkills, TypefaceTextView tvRubricRowSpecificSkills, TypefaceTextView tvRubricRowStandards, TypefaceTextView txtCancel, TypefaceTextView txtDelete, TypefaceTextView txtSave, TypefaceTextView txtTitle) {
        this.descriptionEdit = editDescription;
        this.titleText = txtTitle;
        this.titleEdit = editTitle;
        this.valueInput = editNumericValue;
        this.txtDelete = txtDelete;
        this.editNumericValue = editNumericValue;
        this.activityContainer = rubricRowSkillContainer;
        this.notEvaluableContainer = rubricRowSkillContainer;
        this.standardSkillsContainer = rubricRowSkillContainer;
        this.evaluableContainer = rubricRowSkillContainer;
        this.skillsView = rubricRowSkillContainer;
        this.txtCancel = txtCancel;
        this.dividerDescription = dividerDescription;
        this.ivKeySkillsCaret = ivRubricRowKeySkillsCaret;
        this.ivSpecificSkillsCaret = ivRubricRowSpecificSkillsCaret;
        this.editTitle = editTitle;
        this.rootView = rootView;
    }
}
