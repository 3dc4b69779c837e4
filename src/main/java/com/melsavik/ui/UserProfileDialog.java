/*
 * Shows the signed-in user's profile in a dialog and lets the user fill in onboarding choices.
 * onCreate reads optional selection dependencies from the arguments. onCreateView fills read-only
 * email and license fields from the shared AppFlags session, wires the role, school type, stage,
 * subject, country and region pickers through SelectItemsViews, and restores saved onboarding
 * answers. Choosing a country drives the region picker: onCountrySelected resets the region and
 * shows or hides the tablet or mobile region layout, so a region is restored only after a country
 * with regions has been chosen. Fields such as session, binding, activity and layoutInflater are
 * set in onCreateView, and the other methods assume it has already run.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.SocialAccount;
import com.melsavik.helper.onboarding.OnboardingCountry;
import com.melsavik.helper.onboarding.OnboardingData;
import com.melsavik.helper.onboarding.OnboardingDependencies;
import com.melsavik.helper.onboarding.OnboardingRegion;
import com.melsavik.helper.onboarding.OnboardingRole;
import com.melsavik.helper.onboarding.OnboardingSchoolType;
import com.melsavik.helper.onboarding.OnboardingStage;
import com.melsavik.helper.onboarding.OnboardingSubject;
import com.melsavik.helper.onboarding.UserExt;
import com.melsavik.synchronization.dto.SubscriptionInfo;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.TypefaceTextView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * Dialog fragment whose fields are all public; the helper listeners below each receive this
 * instance, so its state can be read and changed from those classes.
 */
public class UserProfileDialog extends BaseDialogFragment {

    public static final String[] SCOPES = new String[]{"User.Read"};

    // ── UI pre-existente ──────────────────────────────────────────────────
    public FragmentActivity activity;
    /**
     * Inflater saved in onCreateView and reused by populateSocialAccounts to build one row per
     * linked account; it stays null until onCreateView runs.
     */
    public LayoutInflater layoutInflater;
    /**
     * Shared AppFlags singleton, taken in onCreateView, that supplies user names, email, license
     * state, social accounts and the stored onboarding data.
     */
    public AppFlags session;
    /**
     * Root of the inflated binding; it is both returned from onCreateView and handed to
     * SelectItemsViews as the container.
     */
    public ViewGroup rootLayout;

    /**
     * Saved onboarding answers read from the session; when null, onCreateView restores nothing
     * into the pickers.
     */
    public OnboardingData onboardingData;
    /**
     * Builds the dropdowns and chip selectors, and looks up roles, school types, countries and
     * regions by name, code or index.
     */
    public SelectItemsViews onboardingHelper;
    /**
     * Multi-select chip input for stages, created in onCreateView; its selectedItems decide
     * whether the clear icon and hint appear after a restore.
     */
    public OnboardingChipInput stagesChips;
    public OnboardingChipInput subjectsChips;
    /**
     * Read from the application context in onCreateView; it chooses between the tablet and mobile
     * region views wherever regions are handled.
     */
    public boolean isTablet;

    // ── Dependencias de selección (passed in via Bundle) ──────────────────
    public OnboardingDependencies dependencies;

    // ── State: separate role vs school type, track country + region ───────
    public OnboardingRole selectedRole;
    /**
     * Set when a stored school type code matches a known type during restore.
     */
    public OnboardingSchoolType selectedSchoolType;
    /**
     * Set only by onCountrySelected; the region restore is skipped while it is null or its country
     * has no regions.
     */
    public OnboardingCountry selectedCountry;
    /**
     * Reset to OnboardingRegion.AllRegions on every country choice, and replaced only when a
     * region is picked or restored.
     */
    public OnboardingRegion selectedRegion;

    // ── ViewBinding ──────────────────────────────────────────────────────
    public UserProfileBinding binding;

    // ── Listeners de los chips (the byte selects the listener's action) ──
    public final ChipSelectionListener stageChangeListener = new ChipSelectionListener(this, (byte) 18);

    /**
     * Attached to subjectsChips in onCreateView, just as stageChangeListener is attached to
     * stagesChips.
     */
    public final ChipSelectionListener subjectChangeListener = new ChipSelectionListener(this, (byte) 3);

    /**
     * Alias of this; methods use self and this interchangeably.
     */
    public final UserProfileDialog self = this;
    /**
     * Gates sendResultIfGooglePending and sendResultIfSocialPending; while a flag is false, its
     * method does nothing. Both start as false.
     */
    public boolean googleResultPending = false, socialResultPending = false;

    // ── Animación genérica ───────────────────────────────────────────────
    public static void animateViewVisibility(boolean visible, TypefaceTextView view) {
        // An animation is built only when the requested state differs from the current visibility,
        // so calling again with the same flag does nothing. Showing slides up from one eighth of
        // the height while fading in, and hiding does the reverse. The eighth uses integer
        // division: a 40 px view starts at translationY 5, a 12 px view at 1.
        AnimatorSet transitionSet = null;
        if (visible && view.getVisibility() != View.VISIBLE) {
            transitionSet = new AnimatorSet();
            transitionSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", view.getHeight() / 8, 0f),
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
        } else if (!visible && view.getVisibility() == View.VISIBLE) {
            transitionSet = new AnimatorSet();
            transitionSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight() / 8),
                    ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
        }
        // Only a set that was built gets the listener, which is given the view and the target
        // flag, and is then started.
        if (transitionSet != null) {
            transitionSet.addListener(new VisibilityAnimationListener(view, visible, (byte) 1));
            transitionSet.start();
        }
    }

    /**
     * Applies the login dialog style and reads the serialized OnboardingDependencies when present;
     * without that argument, dependencies stays null and is passed to SelectItemsViews as null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.LoginDefaultDialog);
        Bundle arguments = self.getArguments();
        if (arguments != null && arguments.containsKey("onboardingDependencies")) {
            // getArguments is called a second time here and returns the same Bundle that was just
            // checked.
            dependencies = (OnboardingDependencies) self.getArguments().getSerializable("onboardingDependencies");
        }
    }

    /**
     * Acts only on OK results for request codes 92, 94 and 125, plus a cancelled 125; any other
     * combination is ignored after the super call.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 92:
                    // A successful 92 result only closes the profile dialog.
                    dismiss();
                    break;
                case 94:
                    // With a valid license, the license fields are refreshed and a two-line
                    // message shows the end date, falling back to today's date when the session
                    // stores none.
                    if (session.isLicenseValid()) {
                        updateLicenseInfo();
                        Date licenseEndDate = self.session.getLicenseEndDate();
                        Calendar licf = Calendar.getInstance();
                        java.text.DateFormat dateFormat = DateFormat.getDateFormat(self.getActivity());
                        String licenseEndDateText = !Objects.isNull(licenseEndDate) ? dateFormat.format(licenseEndDate) :
                                dateFormat.format(licf.getTime());

                        AlertDialogBuilder alertDialog = new AlertDialogBuilder(self, null);
                        alertDialog.showTwoLineMessage(getString(R.string.title_subscription), getString(R.string.settings_license_info, licenseEndDateText));
                    } else {
                        // Otherwise the profile closes first and, if license dialogs are enabled,
                        // one of two dialogs opens in the parent fragment manager. The
                        // expired-license dialog needs a non-null, positive default subscription
                        // count and a true customer check in the session; every other case opens
                        // the new-license dialog.
                        dismiss();
                        if (AppCommons.showLicenseDialogs) {
                            androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
                            if (session.getDefaultSubscriptionCount() != null && session.getDefaultSubscriptionCount() > 0 && session.isAdditioCustomer()) {
                                session.showExpiredLicenseDialog(fm, Boolean.FALSE);
                            } else {
                                session.showNewLicenseDialog(fm);
                            }
                        }
                    }
                    break;
                case 125:
                    // The Google button is re-enabled before the result is parsed, so it is usable
                    // again whatever the outcome.
                    binding.btnLoginGoogle.setEnabled(true);
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    try {
                        // getResult throws ApiException when sign-in failed; that case only logs
                        // the status code and still falls through to the analytics event below.
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        if (account != null) {
                            // With an account, a SocialAccountLinkTask starts with two
                            // DelayedActionRunnable callbacks: the one built with byte 1 goes in
                            // the success position and the one built with byte 0 in the error
                            // position.
                            AppFlags.initialized = true;
                            DelayedActionRunnable onLinkError = new DelayedActionRunnable(this, (byte) 0);
                            DelayedActionRunnable onLinkSuccess = new DelayedActionRunnable(this, (byte) 1);
                            new SocialAccountLinkTask(self, account, onLinkSuccess, onLinkError).execute();
                        } else {
                            // A null account ends the flow through sendResultIfGooglePending,
                            // which does nothing unless googleResultPending is set.
                            sendResultIfGooglePending();
                        }
                    } catch (ApiException e) {
                        Log.w("TAG_LOGIN_GOOGLE", "signInResult:failed code=" + e.getStatusCode());
                    }
                    // The link attempt is tracked with provider google for every OK 125 result,
                    // including a failed sign-in and a null account.
                    HashMap<String, Object> paramsGoogleSSO = Analytics.buildBaseParams(activity, session);
                    paramsGoogleSSO.put("provider", "google");
                    Analytics.trackEvent("socialAccountLink-Action", paramsGoogleSSO);
                    break;
            }
        } else if (requestCode == 125 && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled Google sign-in re-enables the button and may send the pending result;
            // cancelled results for other codes are ignored.
            binding.btnLoginGoogle.setEnabled(true);
            sendResultIfGooglePending();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // inflating the layout.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Clearing these two flags lets the dialog's text fields take focus and bring up the soft
        // keyboard.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Color 0 is fully transparent ARGB, so only the inflated layout draws a background.
        WindowUtils.setBackgroundColor(0, getDialog().getWindow());

        View view = inflater.inflate(R.layout.dlgfragment_user_profile, container, false);
        binding = UserProfileBinding.bind(view);
        rootLayout = (ViewGroup) binding.getRoot();

        // The fields set from here on are the shared state that the other methods rely on;
        // SelectItemsViews receives the dependencies exactly as onCreate read them.
        activity = getActivity();
        self.layoutInflater = inflater;
        AppCommons appCommons = (AppCommons) activity.getApplicationContext();
        isTablet = appCommons.isTablet();
        session = AppFlags.getInstance();
        onboardingData = session.getOnboardingData();
        onboardingHelper = new SelectItemsViews(activity, rootLayout, dependencies);

        // Name and surname stay null unless preferences exist and the user is logged in; a
        // logged-in user with no stored value gets an empty string. Both checks use the same
        // condition.
        String nombre = null;
        String apellidos = null;
        if (session.preferences != null && session.isLoggedIn()) {
            nombre = session.preferences.getString("userLoggedName","");
        }
        if (session.preferences != null && session.isLoggedIn()) {
            apellidos = session.preferences.getString("userLoggedSurname","");
        }
        String email = session.getUserEmail();

        // A null or unknown plan number gives an empty label.
        String planName = getLicenseLabel(session.getLicensePlan());

        Date licenseEndDate = session.getLicenseEndDate();
        Calendar licf = Calendar.getInstance();
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(getActivity());

        String licenseEndDateText = !Objects.isNull(licenseEndDate) ? dateFormat.format(licenseEndDate) : dateFormat.format(licf.getTime());
        // Email, license type and payment source are shown disabled and in medium gray; name and
        // surname remain editable.
        binding.editUserEmail.setText(email);
        binding.editUserEmail.setEnabled(false);
        binding.editUserEmail.setTextColor(requireContext().getColor(R.color.text_color_medium_gray));
        binding.editUserName.setText(nombre);
        binding.editUserName.clearFocus();
        binding.editUserSurname.setText(apellidos);
        binding.editUserSurname.clearFocus();

        binding.editLicenseType.setText(planName);
        binding.editLicenseType.setEnabled(false);
        binding.editLicenseType.setTextColor(requireContext().getColor(R.color.text_color_medium_gray));

        binding.editLicensePaymentSource.setEnabled(false);
        binding.editLicensePaymentSource.setTextColor(requireContext().getColor(R.color.text_color_medium_gray));
        // Sets the plan label again and also fills the end date field and the payment source
        // field.
        updateLicenseInfo();

        // Upgrade card only for plans 1, 5 and 8
        Integer activePlan = session.getLicensePlan();
        // A null plan hides the card as well.
        if (activePlan != null && (activePlan == 1 || activePlan == 5 || activePlan == 8)) {
            binding.llAiUpgradeCard.setVisibility(View.VISIBLE);
            float density = getResources().getDisplayMetrics().density;
            int colorStart = requireContext().getColor(R.color.ai_old_primary_color);
            int colorEnd = requireContext().getColor(R.color.ai_old_secondary_color);
            // The badge gradient takes two values scaled by screen density; at a density of 2 they
            // become 3 px and 20 px.
            binding.tvAiUpgradeBadge.setBackground(new AiGradientDrawable(
                    new int[]{colorStart, colorEnd},
                    1.5f * density, density * 10f));
            ProfileClickListener upgradeClickListener = new ProfileClickListener(this, (byte) 2);
            binding.btnAiUpgradeSeeMore.setOnClickListener(upgradeClickListener);
        } else {
            binding.llAiUpgradeCard.setVisibility(View.GONE);
        }

        // Cancel and save use the constructor with an extra false argument, as do the social login
        // buttons and the actions link below.
        binding.txtCancel.setOnClickListener(new ProfileClickListener(this, (byte) 10, false));
        binding.txtSave.setOnClickListener(new ProfileClickListener(this, (byte) 11, false));

        // ── Role dropdown ────────────────────────────────────────────────
        onboardingHelper.setupAutoComplete(binding.actvRole, binding.dividerRole, 0, true);
        // Each picker passes the same int to setupAutoComplete and to its
        // AutocompleteItemClickListener: 0 for role, 1 for school type, 4 for country and 5 for
        // region, while 2 and 3 go to the stage and subject chip selectors.
        binding.actvRole.setOnItemClickListener(new AutocompleteItemClickListener(this, binding.actvRole, 0, (byte) 1));

        // ── School type dropdown (separate from role) ────────────────────
        onboardingHelper.setupAutoComplete(binding.actvSchoolType, binding.dividerSchoolType, 1, true);
        binding.actvSchoolType.setOnItemClickListener(new AutocompleteItemClickListener(this, binding.actvSchoolType, 1, (byte) 1));

        // ── Stages: use OnboardingChipInput ──────────────────────────────
        stagesChips = onboardingHelper.setupMultiSelect(
                binding.flStagesChips, binding.rlOnboardingSelectorStages, binding.ivStagesSelectorClean, 2);
        // The listener is attached before the restore block below, so stages restored there are
        // selected with stageChangeListener already in place.
        stagesChips.listener = stageChangeListener;
        binding.rlOnboardingSelectorStages.setOnClickListener(new ProfileClickListener(this, (byte) 0));

        subjectsChips = onboardingHelper.setupMultiSelect(
                binding.flSubjectsChips, binding.rlOnboardingSelectorSubjects, binding.ivSubjectsSelectorClean, 3);
        subjectsChips.listener = subjectChangeListener;
        binding.rlOnboardingSelectorSubjects.setOnClickListener(new ProfileClickListener(this, (byte) 1));

        // ── Country dropdown ─────────────────────────────────────────────
        onboardingHelper.setupAutoComplete(binding.actvCountry, binding.dividerCountry, 4, true);
        binding.actvCountry.setOnItemClickListener(new AutocompleteItemClickListener(this, binding.actvCountry, 4, (byte) 1));

        // ── Region dropdown ──────────────────────────────────────────────
        if (isTablet) {
            // Only the region view for this device type gets a listener; onCountrySelected fills
            // its adapter later.
            binding.actvRegionTablet.setOnItemClickListener(new AutocompleteItemClickListener(this, binding.actvRegionTablet, 5, (byte) 1));
        } else {
            binding.actvRegionMobile.setOnItemClickListener(new AutocompleteItemClickListener(this, binding.actvRegionMobile, 5, (byte) 1));
        }

        // Each arrow gets its own listener action byte, from 3 for role to 9 for the mobile
        // region.
        binding.ivRoleSelectorArrow.setOnClickListener(new ProfileClickListener(this, (byte) 3));
        binding.ivSchoolTypeSelectorArrow.setOnClickListener(new ProfileClickListener(this, (byte) 4));
        binding.ivStagesSelectorArrow.setOnClickListener(new ProfileClickListener(this, (byte) 5));
        binding.ivSubjectsSelectorArrow.setOnClickListener(new ProfileClickListener(this, (byte) 6));
        binding.ivCountrySelectorArrow.setOnClickListener(new ProfileClickListener(this, (byte) 7));
        binding.ivRegionSelectorTabletArrow.setOnClickListener(new ProfileClickListener(this, (byte) 8));
        binding.ivRegionSelectorMobileArrow.setOnClickListener(new ProfileClickListener(this, (byte) 9));
        binding.btnLoginGoogle.setOnClickListener(new ProfileClickListener(this, (byte) 12, false));
        binding.btnLoginMicrosoft.setOnClickListener(new ProfileClickListener(this, (byte) 13, false));

        // show
        populateSocialAccounts();

        binding.txtActions.setOnClickListener(new ProfileClickListener(this, (byte) 14, false));

        // ── Restore pre-filled data ──────────────────────────────────────
        if (onboardingData != null) {
            // Roles
            UserExt profile = onboardingData.getUserExt();
            // Restore runs only when the session has onboarding data, and each part is skipped
            // when its stored value is null.
            if (profile != null) {
                if (profile.getRole() != null) {
                    String ulrole = onboardingHelper.getRoleNameById(profile.getRole());
                    // The role is restored only if its id appears in the dependencies' role list
                    // and also resolves to a name. The list position then indexes the dropdown
                    // adapter, so the adapter order must match getRoles. For example, a stored id
                    // at index 2 of getRoles selects adapter item 2, and the dropdown is then
                    // disabled.
                    int roleId = profile.getRole();
                    // Position of the stored role in the dependencies list
                    OnboardingDependencies deps = (OnboardingDependencies) onboardingHelper.dependencies;
                    // A value of -1 means the id was not found, which skips the restore.
                    int pos = -1;
                    for (OnboardingRole role : deps.getRoles()) {
                        if (role.getId().intValue() == roleId) {
                            pos = deps.getRoles().indexOf(role);
                            break;
                        }
                    }
                    if (ulrole != null && pos >= 0) {
                        binding.actvRole.setSelection(ulrole);
                        selectedRole = onboardingHelper.findRoleByName(
                                (String) binding.actvRole.getAdapter().getItem(pos));
                        binding.actvRole.setEnable(false);
                    }
                }

                // School types
                if (profile.getSchoolTypeCode() != null) {
                    // A school type found by its code is selected and locked, and the view's
                    // second label is forced visible at full alpha without animating.
                    OnboardingSchoolType st = onboardingHelper.findSchoolTypeByCode(profile.getSchoolTypeCode());
                    if (st != null) {
                        selectedSchoolType = st;
                        binding.actvSchoolType.setSelection(st.getName());
                        binding.actvSchoolType.setEnable(false);
                        FloatLabeledAutoCompleteTextView schoolTypeView = binding.actvSchoolType;
                        ((TypefaceTextView) schoolTypeView.views.second).setVisibility(View.VISIBLE);
                        ((TypefaceTextView) schoolTypeView.views.second).setAlpha(1.0F);
                    }
                }

                // Stages
                if (profile.getOnboardingStages() != null) {
                    for (OnboardingStage s : profile.getOnboardingStages()) {
                        // Each stored stage is mapped to its option index through indexOfStage and
                        // selected in the chip input.
                        int idx = onboardingHelper.indexOfStage(s);
                        stagesChips.selectOption(idx);
                    }
                    // The clear icon and hint appear only when at least one stage ends up
                    // selected.
                    if (stagesChips.selectedItems.size() > 0) {
                        binding.ivStagesSelectorClean.setVisibility(View.VISIBLE);
                        binding.tvStagesHint.setText(activity.getString(R.string.onboarding_stages));
                        animateViewVisibility(true, binding.tvStagesHint);
                    }
                }

                // Subjects
                if (profile.getOnboardingSubjects() != null) {
                    for (OnboardingSubject s : profile.getOnboardingSubjects()) {
                        int idx = onboardingHelper.indexOfSubject(s);
                        subjectsChips.selectOption(idx);
                    }
                    if (subjectsChips.selectedItems.size() > 0) {
                        binding.ivSubjectsSelectorClean.setVisibility(View.VISIBLE);
                        binding.tvSubjectsHint.setText(activity.getString(R.string.onboarding_subjects));
                        // Unlike the stage hint, the subject hint also gets the light_red text
                        // color.
                        binding.tvSubjectsHint.setTextColor(activity.getColor(R.color.light_red));
                        animateViewVisibility(true, binding.tvSubjectsHint);
                    }
                }
            }

            // Country
            OnboardingCountry ctry = onboardingData.getCountry();
            // The country is matched by code, not by name; when there is no match, the country
            // picker and the region state are left as they are.
            if (ctry != null && ctry.getName() != null) {
                OnboardingDependencies deps = (OnboardingDependencies) onboardingHelper.dependencies;
                int ctryPos = -1;
                for (OnboardingCountry candidate : deps.getCountries()) {
                    if (candidate.getCode().equals(ctry.getCode())) {
                        ctryPos = deps.getCountries().indexOf(candidate);
                        break;
                    }
                }
                if (ctryPos >= 0) {
                    binding.actvCountry.setSelection(ctry.getName());
                    // onCountrySelected sets selectedCountry, which the region block below depends
                    // on.
                    onCountrySelected(ctryPos);
                }
            }

            // Region (only if country uses regions)
            if (selectedCountry != null && selectedCountry.hasRegions()) {
                // The region is matched by code within onboardingHelper.selectedCountry, which is
                // read after onCountrySelected has called selectCountry.
                OnboardingRegion reg = onboardingData.getRegion();
                if (reg != null && reg.getName() != null) {
                    int rgnPos = -1;
                    for (OnboardingRegion candidate : ((OnboardingCountry) onboardingHelper.selectedCountry).getRegions()) {
                        if (candidate.getCode().equals(reg.getCode())) {
                            rgnPos = ((OnboardingCountry) onboardingHelper.selectedCountry).getRegions().indexOf(candidate);
                            break;
                        }
                    }
                    if (rgnPos >= 0) {
                        if (isTablet) {
                            binding.actvRegionTablet.setSelection(reg.getName());
                        } else {
                            binding.actvRegionMobile.setSelection(reg.getName());
                        }
                        // onRegionSelected reads the adapter at this same position, so it relies
                        // on the adapter order matching getRegions.
                        onRegionSelected(rgnPos);
                    }
                }
            }
        }

        return rootLayout;
    }

    /**
     * Maps plan numbers to labels: 1, 5, 6 and 8 share the standard label, 3, 4 and 9 each have
     * their own, and null or any other number gives an empty string. Plan 4 uses fixed English
     * text instead of a string resource.
     */
    public final String getLicenseLabel(Integer plan) {
        if (plan == null) return "";
        switch (plan) {
            case 1:
            case 5:
            case 6:
            case 8:
                return getString(R.string.teachers_standard);
            case 3:
                return getString(R.string.user_license_collaborate);
            case 4:
                return "Gradebook for Schools";
            case 9:
                return getString(R.string.teachers_pro_ai);
            default:
                return "";
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so rotating the device resizes the dialog. Tablets pass 0.9 and
        // 0.9; phones pass 1 in portrait or 0.7 in landscape as the first value and 0.95 as the
        // second.
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isTablet()) {
            // Dialog flotante ocupa casi toda la pantalla
            setDialogSize(0.9f, 0.9f);
        } else {
            setDialogSize(portrait ? 1f : .7f, .95f);
        }
    }

    /**
     * Looks the country up by the adapter text at position, so that text must be a name
     * findCountryByName can resolve. The region resets to AllRegions on every country choice, so
     * an earlier region never carries over.
     */
    public final void onCountrySelected(int position) {
        selectedCountry = onboardingHelper.findCountryByName(
                (String) binding.actvCountry.getAdapter().getItem(position));
        onboardingHelper.selectCountry(selectedCountry);
        selectedRegion = OnboardingRegion.AllRegions;

        // Show or hide region dropdown based on country
        if (selectedCountry.hasRegions()) {
            if (isTablet) {
                // The region adapter is rebuilt for the newly chosen country each time; a country
                // without regions instead hides the layout and clears its text.
                onboardingHelper.setupAutoComplete(binding.actvRegionTablet, binding.dividerRegionTablet, 5, true);
                binding.llUserProfileRegionLayoutTablet.setVisibility(View.VISIBLE);
            } else {
                onboardingHelper.setupAutoComplete(binding.actvRegionMobile, binding.dividerRegionMobile, 5, true);
                binding.llUserProfileRegionLayoutMobile.setVisibility(View.VISIBLE);
            }
        } else {
            // No regions: hide dropdown and clear
            if (isTablet) {
                binding.llUserProfileRegionLayoutTablet.setVisibility(View.GONE);
                binding.actvRegionTablet.setText("");
            } else {
                binding.llUserProfileRegionLayoutMobile.setVisibility(View.GONE);
                binding.actvRegionMobile.setText("");
            }
        }
        // The country picker is disabled after any selection, including a restored one.
        binding.actvCountry.setEnable(false);
    }

    /**
     * Reads the region name from the region view that matches the device type and then locks that
     * view; position must be valid for that view's current adapter.
     */
    public final void onRegionSelected(int position) {
        if (isTablet) {
            selectedRegion = onboardingHelper.findRegionByName(
                    (String) binding.actvRegionTablet.getAdapter().getItem(position));
            binding.actvRegionTablet.setEnable(false);
        } else {
            selectedRegion = onboardingHelper.findRegionByName(
                    (String) binding.actvRegionMobile.getAdapter().getItem(position));
            binding.actvRegionMobile.setEnable(false);
        }
    }

    /**
     * Rebuilds the license section from the session; it is called from onCreateView and after a
     * valid license result in onActivityResult. With no subscription or a limited plan, the date
     * field is titled as an end date and the payment source is hidden and set blank. Otherwise it
     * is titled as a renewal date and shows the subscription's payment source. The date falls back
     * to today when none is stored.
     */
    public final void updateLicenseInfo() {
        String planName = getLicenseLabel(session.getLicensePlan());
        SubscriptionInfo subscriptionInfo = session.getUserSubscription();
        binding.editLicenseType.setText(planName);
        String fieldTitle;
        String fieldValue;
        if(Objects.isNull(subscriptionInfo) || session.isLimitedPlan())  {
            fieldTitle = activity.getString(R.string.user_license_end_date);
            fieldValue = "";
            binding.editLicensePaymentSource.setVisibility(View.GONE);
        } else {
            fieldTitle = activity.getString(R.string.user_license_payment_renew_date);
            fieldValue = subscriptionInfo.getPaymentSource();
            binding.editLicensePaymentSource.setVisibility(View.VISIBLE);
        }
        binding.editLicenseEndDate.setHint(fieldTitle);

        Date licenseEndDate = self.session.getLicenseEndDate();
        Calendar licf = Calendar.getInstance();
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(self.getActivity());
        String licenseEndDateText = !Objects.isNull(licenseEndDate) ? dateFormat.format(licenseEndDate) : dateFormat.format(licf.getTime());
        binding.editLicenseEndDate.setText(licenseEndDateText);
        binding.editLicenseEndDate.setEnabled(false);
        binding.editLicenseEndDate.setTextColor(requireContext().getColor(R.color.text_color_medium_gray));

        binding.editLicensePaymentSource.setText(fieldValue);
    }

    /**
     * Rebuilds the linked-account list from scratch: old rows are removed first, so repeated calls
     * never duplicate rows, and then one inflated row is added per account. An empty list shows
     * the no-accounts text instead.
     */
    public final void populateSocialAccounts() {
        ArrayList<SocialAccount> socialAccounts = session.getSocialAccounts();
        binding.llSocialAccounts.removeAllViewsInLayout();
        if (!socialAccounts.isEmpty()) {
            binding.txtNoSocialAccounts.setVisibility(View.GONE);
            binding.llSocialAccounts.setVisibility(View.VISIBLE);
            int socialAccountsCount = socialAccounts.size();
            for (int index = 0; index < socialAccountsCount; ++index) {
                SocialAccount socialAccount = socialAccounts.get(index);
                View socialAccountLayout = layoutInflater.inflate(R.layout.social_account_item, null, false);
                SocialAccountItemBinding itemBinding = SocialAccountItemBinding.bind(socialAccountLayout);
                // All three icons start hidden and at most one is shown, chosen by type 1, 0 or 5;
                // any other type shows no icon.
                itemBinding.ivSocialAccountIconMicrosoft.setVisibility(View.GONE);
                itemBinding.ivSocialAccountIconGoogle.setVisibility(View.GONE);
                itemBinding.ivSocialAccountIconPolp.setVisibility(View.GONE);
                if (socialAccount.getType() == 1) {
                    itemBinding.ivSocialAccountIconMicrosoft.setVisibility(View.VISIBLE);
                } else if (socialAccount.getType() == 0) {
                    itemBinding.ivSocialAccountIconGoogle.setVisibility(View.VISIBLE);
                } else if (socialAccount.getType() == 5) {
                    itemBinding.ivSocialAccountIconPolp.setVisibility(View.VISIBLE);
                }
                // The delete button carries its SocialAccount as a tag, so the shared listener
                // kind can tell which row was tapped.
                itemBinding.btnSocialAccountDelete.setTag(socialAccount);
                ProfileClickListener deleteListener = new ProfileClickListener(this, (byte) 15);
                itemBinding.btnSocialAccountDelete.setOnClickListener(deleteListener);
                itemBinding.txtSocialAccountName.setText(socialAccount.getName());
                // The email is shown wrapped in angle brackets next to the account name.
                itemBinding.txtSocialAccountEmail.setText("<" + socialAccount.getEmail() + ">");
                binding.llSocialAccounts.addView(socialAccountLayout);
            }
        } else {
            binding.txtNoSocialAccounts.setVisibility(View.VISIBLE);
            binding.llSocialAccounts.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when googleResultPending is set. It clears the session, posts a Bundle with
     * ResultCode set to RESULT_OK under RequestKeyUserProfile to the parent fragment manager, and
     * then dismisses the dialog.
     */
    public final void sendResultIfGooglePending() {
        if (googleResultPending) {
            session.clearSession();
            Bundle result = new Bundle();
            result.putInt("ResultCode", Activity.RESULT_OK);
            getParentFragmentManager().setFragmentResult("RequestKeyUserProfile", result);
            dismiss();
        }
    }

    /**
     * Same steps as sendResultIfGooglePending but gated on socialResultPending; both post under
     * the same key with the same content, so a receiver cannot tell which path sent the result.
     */
    public final void sendResultIfSocialPending() {
        if (socialResultPending) {
            session.clearSession();
            Bundle resultQ = new Bundle();
            resultQ.putInt("ResultCode", Activity.RESULT_OK);
            getParentFragmentManager().setFragmentResult("RequestKeyUserProfile", resultQ);
            dismiss();
        }
    }
}
