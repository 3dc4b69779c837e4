package com.melsavik.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.IconFilesView;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widget.planning.PlanningSectionActivitySubitemView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class RubricGridValueBinding {
    public View rootView;
    public IconFilesView filesView;
    public FloatLabeledEditText descriptionEdit;
    public View titleText;
    public TypefaceTextView standardsButton;
    public View titleEdit;
    public RelativeLayout addActivityButton;
    public FloatLabeledEditText valueInput;
    public EditText contentText;
    public TypefaceTextView txtDelete;
    public FloatLabeledEditText editNumericValue;
    public LinearLayout textContainer;
    public LinearLayout activityContainer;
    public LinearLayout notEvaluableList;
    public View divider;
    public RelativeLayout selectionLayout;
    public RelativeLayout addActivityAnchor;
    public LinearLayout notEvaluableContainer;
    public LinearLayout standardSkillsContainer;
    public LinearLayout evaluableContainer;
    public TypefaceTextView txtCancel;
    public View dividerDescription;
    public ImageView ivKeySkillsCaret;
    public ImageView ivSpecificSkillsCaret;
    public ImageView ivStandardsCaret;
    public View editTitle;
    /** The field a pasted planning section focuses (its title). */
    public EditText input;
    // The rubric row dialog's divider under the title and its key-skill / specific-skill selectors.
    public View dividerTitle;
    public TypefaceTextView keySkillsButton;
    public TypefaceTextView specificSkillsButton;
    // The planning section's evaluable activity list, its skills/standards rows and the handle its menu anchors to.
    public LinearLayout evaluableList;
    public PlanningSectionActivitySubitemView skillsView;
    public PlanningSectionActivitySubitemView standardsView;
    public View menuAnchor;

    /** Built by PlanningSectionView. */
    public RubricGridValueBinding(PlanningSectionView rootView, EditText etPlanningSectionContent, EditText etPlanningSectionTitle, LinearLayout planningSectionActivityContainer, LinearLayout planningSectionActivityEvaluableContainer, LinearLayout planningSectionActivityEvaluableList, LinearLayout planningSectionActivityNotEvaluableContainer, LinearLayout planningSectionActivityNotEvaluableList, PlanningSectionActivitySubitemView planningSectionActivitySkillsList, LinearLayout planningSectionActivityStandardSkillsContainer, PlanningSectionActivitySubitemView planningSectionActivityStandardsList, View planningSectionDivider, IconFilesView planningSectionFiles, View planningSectionHandler, LinearLayout planningSectionTextContainer, RelativeLayout rlAddPlanningSectionActivity) {
        this.filesView = planningSectionFiles;
        this.titleText = etPlanningSectionTitle;
        this.titleEdit = etPlanningSectionTitle;
        this.input = etPlanningSectionTitle;
        this.addActivityButton = rlAddPlanningSectionActivity;
        this.contentText = etPlanningSectionContent;
        this.textContainer = planningSectionTextContainer;
        this.notEvaluableList = planningSectionActivityNotEvaluableList;
        this.divider = planningSectionDivider;
        this.selectionLayout = rlAddPlanningSectionActivity;
        this.addActivityAnchor = rlAddPlanningSectionActivity;
        this.notEvaluableContainer = planningSectionActivityNotEvaluableContainer;
        this.standardSkillsContainer = planningSectionActivityStandardSkillsContainer;
        this.dividerDescription = planningSectionDivider;
        this.editTitle = etPlanningSectionTitle;
        this.rootView = rootView;
        this.activityContainer = planningSectionActivityContainer;
        this.evaluableContainer = planningSectionActivityEvaluableContainer;
        this.evaluableList = planningSectionActivityEvaluableList;
        this.skillsView = planningSectionActivitySkillsList;
        this.standardsView = planningSectionActivityStandardsList;
        this.menuAnchor = planningSectionHandler;
    }

    /** Built by RubricGridValueDialog. */
    public RubricGridValueBinding(RelativeLayout rootView, View dividerDescription, View dividerTitle, FloatLabeledEditText editDescription, FloatLabeledEditText editNumericValue, FloatLabeledEditText editTitle, ImageView ivRubricRowKeySkillsCaret, ImageView ivRubricRowSpecificSkillsCaret, ImageView ivRubricRowStandardsCaret, LinearLayout rubricRowSkillContainer, TypefaceTextView tvRubricRowKeySkills, TypefaceTextView tvRubricRowSpecificSkills, TypefaceTextView tvRubricRowStandards, TypefaceTextView txtCancel, TypefaceTextView txtDelete, TypefaceTextView txtSave, TypefaceTextView txtTitle) {
        this.titleText = txtTitle;
        this.titleEdit = editTitle;
        this.notEvaluableContainer = rubricRowSkillContainer;
        this.standardSkillsContainer = rubricRowSkillContainer;
        this.dividerDescription = dividerDescription;
        this.editTitle = editTitle;
        this.descriptionEdit = editDescription;
        this.standardsButton = tvRubricRowStandards;
        this.valueInput = editNumericValue;
        this.txtDelete = txtDelete;
        this.editNumericValue = editNumericValue;
        this.activityContainer = rubricRowSkillContainer;
        this.evaluableContainer = rubricRowSkillContainer;
        this.txtCancel = txtCancel;
        this.ivKeySkillsCaret = ivRubricRowKeySkillsCaret;
        this.ivSpecificSkillsCaret = ivRubricRowSpecificSkillsCaret;
        this.ivStandardsCaret = ivRubricRowStandardsCaret;
        this.dividerTitle = dividerTitle;
        this.keySkillsButton = tvRubricRowKeySkills;
        this.specificSkillsButton = tvRubricRowSpecificSkills;
        this.rootView = rootView;
    }
}
