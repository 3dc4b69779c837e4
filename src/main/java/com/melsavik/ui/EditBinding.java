package com.melsavik.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class EditBinding {
    public View rootView;
    public EditText editStartdate;
    public EditText repeatEndInput;
    public View editTitle;
    public EditText editStarttime;
    public EditText etVisibility;
    public EditText editEndtime;
    public EditText etAlarm;
    public LinearLayout layoutEditAnnotation;
    public LinearLayout layoutOpenGroup;
    public TypefaceTextView dateText;
    public TypefaceTextView startTimeText;
    public EditText endTimeInput;
    public EditText etRepeatEndDate;
    public TypefaceTextView txtSave;
    public TypefaceTextView txtActions;
    public LinearLayout layoutEditResource;
    public TypefaceTextView titleText;
    public Button sendButton;
    public EditText dateInput;
    public TypefaceTextView repeatEndLabel;
    public AppCompatImageView regionArrow;
    public LinearLayout regionLayout;
    public TypefaceTextView txtTitle;
    public EditText etRepeat;
    public LinearLayout llVisibility;
    public TypefaceTextView titleStartDate;
    public TypefaceTextView titleStartTime;
    public TypefaceTextView titleEndTime;
    public TypefaceTextView etAnnotation;
    public ImageView icAnnotation;
    public ImageView icResource;
    public ImageView icGroup;
    public TypefaceTextView alarmText;
    public LinearLayout portraitImages;
    public LinearLayout landscapeImages;
    public View rootLayout;
    public TypefaceTextView closeText;
    public EditText alarmInput;
    public EditText visibilityInput;
    public FloatLabeledAutoCompleteTextView regionInput;
    public FloatLabeledEditText titleInput;
    public LinearLayout llRepeat;
    public TypefaceTextView txtCancel;
    public TypefaceTextView txtAlarm;
    public TypefaceTextView txtRepeat;
    public TypefaceTextView txtRepeatEndDate;
    public TypefaceTextView txtVisibility;
    public TypefaceTextView etResource;
    public TypefaceTextView txtGroup;
    public View roleDivider;
    public View schoolTypeDivider;
    public View countryDivider;
    public AppCompatImageView countryArrow;
    public AppCompatImageView roleArrow;
    public AppCompatImageView schoolTypeArrow;
    public View regionDivider;

    /** Built by OnboardingDialogFragment. */
    public EditBinding(LinearLayout rootView, FloatLabeledAutoCompleteTextView actvCountry, FloatLabeledAutoCompleteTextView actvRegion, FloatLabeledAutoCompleteTextView actvRole, FloatLabeledAutoCompleteTextView actvSchoolType, Button btnSendOnboarding, View dividerCountry, View dividerRegion, View dividerRole, View dividerSchoolType, View dividerStages, View dividerSubjects, FlexboxLayout flStagesChips, FlexboxLayout flSubjectsChips, AppCompatImageView ivCountrySelectorArrow, AppCompatImageView ivRegionSelectorArrow, AppCompatImageView ivRoleSelectorArrow, AppCompatImageView ivSchoolTypeSelectorArrow, AppCompatImageView ivStagesSelectorArrow, AppCompatImageView ivStagesSelectorClean, AppCompatImageView ivSubjectsSelectorArrow, AppCompatImageView ivSubjectsSelectorClean, LinearLayout llOnboardingLandscapeImg, LinearLayout llOnboardingPortraitImg, LinearLayout llRegionSelector, RelativeLayout rlOnboardingSelectorStages, RelativeLayout rlOnboardingSelectorSubjects, TypefaceTextView tvOnboardingClose, TypefaceTextView tvOnboardingTitle, TypefaceTextView tvStagesHint, TypefaceTextView tvSubjectsHint) {
        this.editTitle = tvOnboardingTitle;
        this.titleText = tvOnboardingTitle;
        this.sendButton = btnSendOnboarding;
        this.regionArrow = ivRegionSelectorArrow;
        this.regionLayout = llRegionSelector;
        this.txtTitle = tvOnboardingTitle;
        this.titleStartDate = tvOnboardingTitle;
        this.titleStartTime = tvOnboardingTitle;
        this.titleEndTime = tvOnboardingTitle;
        this.portraitImages = llOnboardingPortraitImg;
        this.landscapeImages = llOnboardingLandscapeImg;
        this.rootLayout = rootView;
        this.closeText = tvOnboardingClose;
        this.regionInput = actvRegion;
        this.roleDivider = dividerRole;
        this.schoolTypeDivider = dividerSchoolType;
        this.countryDivider = dividerCountry;
        this.countryArrow = ivCountrySelectorArrow;
        this.roleArrow = ivRoleSelectorArrow;
        this.schoolTypeArrow = ivSchoolTypeSelectorArrow;
        this.regionDivider = dividerRegion;
        this.rootView = rootView;
    }

    /** Built by EventDialogFragment. */
    public EditBinding(RelativeLayout rootView, EditText editEndtime, EditText editStartdate, EditText editStarttime, FloatLabeledEditText editTitle, EditText etAlarm, TypefaceTextView etAnnotation, EditText etRepeat, EditText etRepeatEndDate, TypefaceTextView etResource, EditText etVisibility, ImageView icAnnotation, ImageView icGroup, ImageView icResource, LinearLayout layoutEditAnnotation, LinearLayout layoutEditResource, LinearLayout layoutOpenGroup, LinearLayout llRepeat, LinearLayout llVisibility, TypefaceTextView titleEndTime, TypefaceTextView titleStartDate, TypefaceTextView titleStartTime, TypefaceTextView txtActions, TypefaceTextView txtAlarm, TypefaceTextView txtCancel, TypefaceTextView txtGroup, TypefaceTextView txtRepeat, TypefaceTextView txtRepeatEndDate, TypefaceTextView txtSave, TypefaceTextView txtTitle, TypefaceTextView txtVisibility) {
        this.editTitle = editTitle;
        this.titleText = txtTitle;
        this.txtTitle = txtTitle;
        this.titleStartDate = titleStartDate;
        this.titleStartTime = titleStartTime;
        this.titleEndTime = titleEndTime;
        this.rootLayout = rootView;
        this.editStartdate = editStartdate;
        this.repeatEndInput = etRepeatEndDate;
        this.editStarttime = editStarttime;
        this.etVisibility = etVisibility;
        this.editEndtime = editEndtime;
        this.etAlarm = etAlarm;
        this.layoutEditAnnotation = layoutEditAnnotation;
        this.layoutOpenGroup = layoutOpenGroup;
        this.dateText = txtRepeatEndDate;
        this.startTimeText = titleStartTime;
        this.endTimeInput = etRepeatEndDate;
        this.etRepeatEndDate = etRepeatEndDate;
        this.txtSave = txtSave;
        this.txtActions = txtActions;
        this.layoutEditResource = layoutEditResource;
        this.dateInput = etRepeatEndDate;
        this.repeatEndLabel = txtRepeatEndDate;
        this.etRepeat = etRepeat;
        this.llVisibility = llVisibility;
        this.etAnnotation = etAnnotation;
        this.icAnnotation = icAnnotation;
        this.icResource = icResource;
        this.icGroup = icGroup;
        this.alarmText = txtAlarm;
        this.alarmInput = etAlarm;
        this.visibilityInput = etVisibility;
        this.titleInput = editTitle;
        this.llRepeat = llRepeat;
        this.txtCancel = txtCancel;
        this.txtAlarm = txtAlarm;
        this.txtRepeat = txtRepeat;
        this.txtRepeatEndDate = txtRepeatEndDate;
        this.txtVisibility = txtVisibility;
        this.etResource = etResource;
        this.txtGroup = txtGroup;
        this.rootView = rootView;
    }
}
