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
import com.melsavik.widget.TypefaceTextView;

import com.melsavik.additio.R;

/**
 * Views of layout dlgfragment_user_profile, bound from its root.
 */
public final class UserProfileBinding {
    private final View rootView;
    public final FloatLabeledAutoCompleteTextView actvRegionTablet;
    public final FloatLabeledAutoCompleteTextView actvRegionMobile;
    public final FloatLabeledAutoCompleteTextView actvRole;
    public final FloatLabeledAutoCompleteTextView actvSchoolType;
    public final FloatLabeledAutoCompleteTextView actvCountry;
    public final EditText editLicensePaymentSource;
    public final EditText editLicenseType;
    public final EditText editLicenseEndDate;
    public final LinearLayout llSocialAccounts;
    public final LinearLayout btnLoginGoogle;
    public final EditText editUserEmail;
    public final TypefaceTextView tvSubjectsHint;
    public final EditText editUserName;
    public final EditText editUserSurname;
    public final LinearLayout llAiUpgradeCard;
    public final RelativeLayout rlOnboardingSelectorStages;
    public final AppCompatImageView ivStagesSelectorClean;
    public final RelativeLayout rlOnboardingSelectorSubjects;
    public final AppCompatImageView ivSubjectsSelectorClean;
    public final TypefaceTextView tvStagesHint;
    public final LinearLayout llUserProfileRegionLayoutTablet;
    public final LinearLayout llUserProfileRegionLayoutMobile;
    public final TypefaceTextView txtNoSocialAccounts;
    public final TypefaceTextView tvAiUpgradeBadge;
    public final Button btnAiUpgradeSeeMore;
    public final TypefaceTextView txtCancel;
    public final TypefaceTextView txtSave;
    public final View dividerRole;
    public final View dividerSchoolType;
    public final FlexboxLayout flStagesChips;
    public final FlexboxLayout flSubjectsChips;
    public final View dividerCountry;
    public final AppCompatImageView ivRoleSelectorArrow;
    public final AppCompatImageView ivSchoolTypeSelectorArrow;
    public final AppCompatImageView ivStagesSelectorArrow;
    public final AppCompatImageView ivSubjectsSelectorArrow;
    public final AppCompatImageView ivCountrySelectorArrow;
    public final ImageView ivRegionSelectorTabletArrow;
    public final ImageView ivRegionSelectorMobileArrow;
    public final LinearLayout btnLoginMicrosoft;
    public final TypefaceTextView txtActions;
    public final View dividerRegionTablet;
    public final View dividerRegionMobile;
    public final FloatLabeledAutoCompleteTextView roleInput;
    public final FloatLabeledAutoCompleteTextView schoolTypeInput;
    public final EditText firstNameInput;
    public final EditText lastNameInput;
    public final LinearLayout googleButton;
    public final LinearLayout microsoftButton;

    private UserProfileBinding(View rootView) {
        this.rootView = rootView;
        this.actvRegionTablet = required(rootView, R.id.actv_region_tablet);
        this.actvRegionMobile = required(rootView, R.id.actv_region_mobile);
        this.actvRole = required(rootView, R.id.actv_role);
        this.actvSchoolType = required(rootView, R.id.actv_school_type);
        this.actvCountry = required(rootView, R.id.actv_country);
        this.editLicensePaymentSource = required(rootView, R.id.edit_license_payment_source);
        this.editLicenseType = required(rootView, R.id.edit_license_type);
        this.editLicenseEndDate = required(rootView, R.id.edit_license_end_date);
        this.llSocialAccounts = required(rootView, R.id.ll_social_accounts);
        this.btnLoginGoogle = required(rootView, R.id.btn_login_google);
        this.editUserEmail = required(rootView, R.id.edit_user_email);
        this.tvSubjectsHint = required(rootView, R.id.tv_subjects_hint);
        this.editUserName = required(rootView, R.id.edit_user_name);
        this.editUserSurname = required(rootView, R.id.edit_user_surname);
        this.llAiUpgradeCard = required(rootView, R.id.ll_ai_upgrade_card);
        this.rlOnboardingSelectorStages = required(rootView, R.id.rl_onboarding_selector_stages);
        this.ivStagesSelectorClean = required(rootView, R.id.iv_stages_selector_clean);
        this.rlOnboardingSelectorSubjects = required(rootView, R.id.rl_onboarding_selector_subjects);
        this.ivSubjectsSelectorClean = required(rootView, R.id.iv_subjects_selector_clean);
        this.tvStagesHint = required(rootView, R.id.tv_stages_hint);
        this.llUserProfileRegionLayoutTablet = required(rootView, R.id.ll_user_profile_region_layout_tablet);
        this.llUserProfileRegionLayoutMobile = required(rootView, R.id.ll_user_profile_region_layout_mobile);
        this.txtNoSocialAccounts = required(rootView, R.id.txt_no_social_accounts);
        this.tvAiUpgradeBadge = required(rootView, R.id.tv_ai_upgrade_badge);
        this.btnAiUpgradeSeeMore = required(rootView, R.id.btn_ai_upgrade_see_more);
        this.txtCancel = required(rootView, R.id.txt_cancel);
        this.txtSave = required(rootView, R.id.txt_save);
        this.dividerRole = required(rootView, R.id.divider_role);
        this.dividerSchoolType = required(rootView, R.id.divider_school_type);
        this.flStagesChips = required(rootView, R.id.fl_stages_chips);
        this.flSubjectsChips = required(rootView, R.id.fl_subjects_chips);
        this.dividerCountry = required(rootView, R.id.divider_country);
        this.ivRoleSelectorArrow = required(rootView, R.id.iv_role_selector_arrow);
        this.ivSchoolTypeSelectorArrow = required(rootView, R.id.iv_school_type_selector_arrow);
        this.ivStagesSelectorArrow = required(rootView, R.id.iv_stages_selector_arrow);
        this.ivSubjectsSelectorArrow = required(rootView, R.id.iv_subjects_selector_arrow);
        this.ivCountrySelectorArrow = required(rootView, R.id.iv_country_selector_arrow);
        this.ivRegionSelectorTabletArrow = required(rootView, R.id.iv_region_selector_tablet_arrow);
        this.ivRegionSelectorMobileArrow = required(rootView, R.id.iv_region_selector_mobile_arrow);
        this.btnLoginMicrosoft = required(rootView, R.id.btn_login_microsoft);
        this.txtActions = required(rootView, R.id.txt_actions);
        this.dividerRegionTablet = required(rootView, R.id.divider_region_tablet);
        this.dividerRegionMobile = required(rootView, R.id.divider_region_mobile);
        this.roleInput = actvRole;
        this.schoolTypeInput = actvSchoolType;
        this.firstNameInput = editUserName;
        this.lastNameInput = editUserSurname;
        this.googleButton = btnLoginGoogle;
        this.microsoftButton = btnLoginMicrosoft;
    }

    public View getRoot() {
        return rootView;
    }

    /** Binds the views of dlgfragment_user_profile under rootView; throws NullPointerException naming the first one missing. */
    public static UserProfileBinding bind(View rootView) {
        return new UserProfileBinding(rootView);
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
