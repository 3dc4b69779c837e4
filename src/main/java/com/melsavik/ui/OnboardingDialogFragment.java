/*
 * Shows a non-cancelable onboarding form in a dialog where the user picks a role, school type,
 * stages, subjects, a country and, when that country has regions, a region. onCreate reads the
 * dependencies argument. onCreateView then binds every required view, builds a SelectItemsViews
 * helper from those dependencies, attaches click and item listeners that are constructed with this
 * fragment, and prefills values already stored in the AppFlags onboarding data. The selected*
 * fields and the two chip inputs are the state those listeners share with this class. On phones
 * the activity is held in portrait from onResume until onDismiss.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.helper.onboarding.OnboardingCountry;
import com.melsavik.helper.onboarding.OnboardingData;
import com.melsavik.helper.onboarding.OnboardingDependencies;
import com.melsavik.helper.onboarding.OnboardingRegion;
import com.melsavik.helper.onboarding.OnboardingRole;
import com.melsavik.helper.onboarding.OnboardingSchoolType;
import com.melsavik.helper.onboarding.OnboardingStage;
import com.melsavik.helper.onboarding.OnboardingSubject;
import com.melsavik.helper.onboarding.UserExt;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.TypefaceTextView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Date;

public class OnboardingDialogFragment extends BaseDialogFragment {

    /**
     * Same instance as this; it is passed to the listener constructors in onCreateView.
     */
    public final OnboardingDialogFragment self = this;

    /**
     * Assigned in onCreateView only when every required view was found; applyDialogSize and the
     * prefill code dereference it without a null check.
     */
    public EditBinding binding;
    public LinearLayout rootLayout;
    public FragmentActivity appContext;
    /**
     * Set from AppFlags.getInstance() in onCreateView, which also reads onboardingData from it.
     */
    public AppFlags onboardingManager;
    public SelectItemsViews onboardingHelper;

    // Selected data
    public OnboardingRole selectedRole = null;
    /**
     * Prefill assigns these from the stored data, and a lookup that finds nothing leaves them
     * null.
     */
    public OnboardingSchoolType selectedSchoolType = null;
    public OnboardingCountry selectedCountry = null;
    public OnboardingRegion selectedRegion = null;
    /**
     * Returned by setupMultiSelect; onCreateView assigns the change listeners below to their
     * listener fields.
     */
    public OnboardingChipInput stagesChips;
    public OnboardingChipInput subjectsChips;
    /**
     * Null when the manager has no stored data; then nothing is prefilled and the close-option
     * retry check sees no count.
     */
    public OnboardingData onboardingData;

    // Dependencies for onboarding data
    public OnboardingDependencies dependencies;

    /**
     * Field initializers run at construction, so these objects exist before onCreateView attaches
     * them to the chip inputs.
     */
    public final DragHost stagesChangeListener = new DragHost(this, (byte) 20);
    public final CouponScreen subjectsChangeListener = new CouponScreen(this, (byte) 7);
    /**
     * Byte codes in use: 2 on the close text, 3 on the send button, 4 and 5 on the stage and
     * subject selectors, and 0, 1 and 6 to 9 on the role, school type, country, region, stage and
     * subject arrows.
     */
    public final OnboardingClickListener primaryClickListener = new OnboardingClickListener(this, (byte) 2);
    public final OnboardingClickListener sendClickListener = new OnboardingClickListener(this, (byte) 3);

    /**
     * Animates only a real change of state. Hiding a visible view moves it down by an eighth of
     * its height while fading from 1 to 0. Showing a view that is not visible starts it an eighth
     * lower and raises it to 0 while fading in. A call that asks for the current state builds no
     * animation. The eighth is computed on ints, so a height of 84 px gives an offset of 10.
     */
    public static void animateVisibility(boolean show, TypefaceTextView textView) {
        AnimatorSet set = null;

        if (textView.getVisibility() == View.VISIBLE && !show) {
            set = new AnimatorSet();
            float initNoteY = 0f;
            float endNoteY = textView.getHeight() / 8;
            set.playTogether(ObjectAnimator.ofFloat(textView, "translationY", initNoteY, endNoteY),
                    ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f));
        } else if (textView.getVisibility() != View.VISIBLE && show) {
            set = new AnimatorSet();
            float initNoteY = textView.getHeight() / 8;
            float endNoteY = 0f;
            set.playTogether(ObjectAnimator.ofFloat(textView, "translationY", initNoteY, endNoteY),
                    ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f));
        }

        // set stays null when no change is needed; the listener receives the view and the
        // requested state.
        if (set != null) {
            set.addListener(new VisibilityAnimationListener(textView, show, (byte) 0));
            set.start();
        }
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final android.view.Window window = dialog.getWindow();
        // The keyboard starts hidden, and the window resizes when it opens so the lower fields can
        // still be reached.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Window features must be requested before the dialog receives its content view, which
        // DialogFragment sets after onCreateDialog returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing both flags lets the window take focus and connect to the input method, which
        // typing into the autocomplete fields needs.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Together with setCancelable(false) in onCreate, neither the back key nor a tap outside
        // closes the dialog.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override public void onResume() {
        super.onResume();

        // The context check skips this when the fragment is detached; phones are locked to
        // portrait and onDismiss releases the lock.
        if (getContext() != null && !getResources().getBoolean(R.bool.isTablet)) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Tablets in landscape get 0.9 × 0.9 with the landscape images and left gravity. Tablets in
     * portrait get 0.8 × 0.85 with the portrait images centred. Phones get 1 × 0.95. Tablet
     * branches use binding, so they need a successful onCreateView first.
     */
    @Override public void applyDialogSize() {
        if (isTablet()) {
            Resources res = getResources();
            Configuration config = res.getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setDialogSize(0.9f, 0.9f);
                binding.portraitImages.setVisibility(View.GONE);
                binding.landscapeImages.setVisibility(View.VISIBLE);
                ((android.widget.LinearLayout) binding.rootLayout).setGravity(Gravity.LEFT);
            } else {
                setDialogSize(0.8f, 0.85f);
                binding.landscapeImages.setVisibility(View.GONE);
                binding.portraitImages.setVisibility(View.VISIBLE);
                ((android.widget.LinearLayout) binding.rootLayout).setGravity(Gravity.CENTER);
            }
        } else {
            setDialogSize(1f, 0.95f);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Apply the custom theme for onboarding, without a title
        setStyle(1, R.style.LoginDefaultDialog);

        // Make the dialog non-cancelable
        setCancelable(false);

        // Retrieve dependencies from arguments
        if (getArguments() != null && getArguments().containsKey("onboardingDependencies")) {
            // Stays null when the argument is missing, and the helper is then built with null
            // dependencies.
            dependencies = (OnboardingDependencies) getArguments().getSerializable("onboardingDependencies");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        final View rootView = inflater.inflate(R.layout.dlgfragment_onboarding, container, false);

        // Look up the required views, remembering the first one that is missing
        EditBinding viewBinding = null;
        // missingId is set before each lookup, so a break leaves it naming the view that was not
        // found. If actv_role is absent, for example, the block exits with missingId equal to
        // actv_role and viewBinding still null.
        int missingId = R.id.actv_country;
        lookup:
        {
            FloatLabeledAutoCompleteTextView countryInput = (FloatLabeledAutoCompleteTextView) ViewLookup.findChildView(rootView, R.id.actv_country);
            if (countryInput == null) break lookup;
            missingId = R.id.actv_region;
            FloatLabeledAutoCompleteTextView regionInput = (FloatLabeledAutoCompleteTextView) ViewLookup.findChildView(rootView, R.id.actv_region);
            if (regionInput == null) break lookup;
            missingId = R.id.actv_role;
            FloatLabeledAutoCompleteTextView roleInput = (FloatLabeledAutoCompleteTextView) ViewLookup.findChildView(rootView, R.id.actv_role);
            if (roleInput == null) break lookup;
            missingId = R.id.actv_school_type;
            FloatLabeledAutoCompleteTextView schoolTypeInput = (FloatLabeledAutoCompleteTextView) ViewLookup.findChildView(rootView, R.id.actv_school_type);
            if (schoolTypeInput == null) break lookup;
            missingId = R.id.btn_send_onboarding;
            Button sendButton = (Button) ViewLookup.findChildView(rootView, R.id.btn_send_onboarding);
            if (sendButton == null) break lookup;
            missingId = R.id.divider_country;
            View countryDivider = ViewLookup.findChildView(rootView, R.id.divider_country);
            if (countryDivider == null) break lookup;
            missingId = R.id.divider_region;
            View regionDivider = ViewLookup.findChildView(rootView, R.id.divider_region);
            if (regionDivider == null) break lookup;
            missingId = R.id.divider_role;
            View roleDivider = ViewLookup.findChildView(rootView, R.id.divider_role);
            if (roleDivider == null) break lookup;
            missingId = R.id.divider_school_type;
            View schoolTypeDivider = ViewLookup.findChildView(rootView, R.id.divider_school_type);
            if (schoolTypeDivider == null) break lookup;
            missingId = R.id.divider_stages;
            View stagesDivider = ViewLookup.findChildView(rootView, R.id.divider_stages);
            if (stagesDivider == null) break lookup;
            missingId = R.id.divider_subjects;
            View subjectsDivider = ViewLookup.findChildView(rootView, R.id.divider_subjects);
            if (subjectsDivider == null) break lookup;
            missingId = R.id.fl_stages_chips;
            FlexboxLayout stagesChipsLayout = (FlexboxLayout) ViewLookup.findChildView(rootView, R.id.fl_stages_chips);
            if (stagesChipsLayout == null) break lookup;
            missingId = R.id.fl_subjects_chips;
            FlexboxLayout subjectsChipsLayout = (FlexboxLayout) ViewLookup.findChildView(rootView, R.id.fl_subjects_chips);
            if (subjectsChipsLayout == null) break lookup;
            missingId = R.id.iv_country_selector_arrow;
            AppCompatImageView countryArrow = (AppCompatImageView) ViewLookup.findChildView(rootView, R.id.iv_country_selector_arrow);
            if (countryArrow == null) break lookup;
            missingId = R.id.iv_region_selector_arrow;
            AppCompatImageView regionArrow = (AppCompatImageView) ViewLookup.findChildView(rootView, R.id.iv_region_selector_arrow);
            if (regionArrow == null) break lookup;
            missingId = R.id.iv_role_selector_arrow;
            AppCompatImageView roleArrow = (AppCompatImageView) ViewLookup.findChildView(rootView, R.id.iv_role_selector_arrow);
            if (roleArrow == null) break lookup;
            missingId = R.id.iv_school_type_selector_arrow;
            AppCompatImageView schoolTypeArrow = (AppCompatImageView) ViewLookup.findChildView(rootView, R.id.iv_school_type_selector_arrow);
            if (schoolTypeArrow == null) break lookup;
            missingId = R.id.iv_stages_selector_arrow;
            AppCompatImageView stagesArrow = (AppCompatImageView) ViewLookup.findChildView(rootView, R.id.iv_stages_selector_arrow);
            if (stagesArrow == null) break lookup;
            missingId = R.id.iv_stages_selector_clean;
            AppCompatImageView stagesClean = (AppCompatImageView) ViewLookup.findChildView(rootView, R.id.iv_stages_selector_clean);
            if (stagesClean == null) break lookup;
            missingId = R.id.iv_subjects_selector_arrow;
            AppCompatImageView subjectsArrow = (AppCompatImageView) ViewLookup.findChildView(rootView, R.id.iv_subjects_selector_arrow);
            if (subjectsArrow == null) break lookup;
            missingId = R.id.iv_subjects_selector_clean;
            AppCompatImageView subjectsClean = (AppCompatImageView) ViewLookup.findChildView(rootView, R.id.iv_subjects_selector_clean);
            if (subjectsClean == null) break lookup;
            missingId = R.id.ll_onboarding_landscape_img;
            LinearLayout landscapeImages = (LinearLayout) ViewLookup.findChildView(rootView, R.id.ll_onboarding_landscape_img);
            if (landscapeImages == null) break lookup;
            missingId = R.id.ll_onboarding_portrait_img;
            LinearLayout portraitImages = (LinearLayout) ViewLookup.findChildView(rootView, R.id.ll_onboarding_portrait_img);
            if (portraitImages == null) break lookup;
            missingId = R.id.ll_region_selector;
            LinearLayout regionSelector = (LinearLayout) ViewLookup.findChildView(rootView, R.id.ll_region_selector);
            if (regionSelector == null) break lookup;
            missingId = R.id.rl_onboarding_selector_stages;
            RelativeLayout stagesSelector = (RelativeLayout) ViewLookup.findChildView(rootView, R.id.rl_onboarding_selector_stages);
            if (stagesSelector == null) break lookup;
            missingId = R.id.rl_onboarding_selector_subjects;
            RelativeLayout subjectsSelector = (RelativeLayout) ViewLookup.findChildView(rootView, R.id.rl_onboarding_selector_subjects);
            if (subjectsSelector == null) break lookup;
            missingId = R.id.tv_onboarding_additio_logo;
            // The logo is only checked for presence; it is not passed to the binding.
            if ((AppCompatImageView) ViewLookup.findChildView(rootView, R.id.tv_onboarding_additio_logo) == null) break lookup;
            missingId = R.id.tv_onboarding_close;
            TypefaceTextView closeText = (TypefaceTextView) ViewLookup.findChildView(rootView, R.id.tv_onboarding_close);
            if (closeText == null) break lookup;
            missingId = R.id.tv_onboarding_title;
            TypefaceTextView titleText = (TypefaceTextView) ViewLookup.findChildView(rootView, R.id.tv_onboarding_title);
            if (titleText == null) break lookup;
            missingId = R.id.tv_stages_hint;
            TypefaceTextView stagesHint = (TypefaceTextView) ViewLookup.findChildView(rootView, R.id.tv_stages_hint);
            if (stagesHint == null) break lookup;
            missingId = R.id.tv_subjects_hint;
            TypefaceTextView subjectsHint = (TypefaceTextView) ViewLookup.findChildView(rootView, R.id.tv_subjects_hint);
            if (subjectsHint == null) break lookup;

            // Reached only after every lookup above returned a view, so no field of the binding is
            // null.
            viewBinding = new EditBinding((LinearLayout) rootView,
                    countryInput, regionInput, roleInput, schoolTypeInput, sendButton,
                    countryDivider, regionDivider, roleDivider, schoolTypeDivider, stagesDivider,
                    subjectsDivider, stagesChipsLayout, subjectsChipsLayout, countryArrow, regionArrow,
                    roleArrow, schoolTypeArrow, stagesArrow, stagesClean, subjectsArrow,
                    subjectsClean, landscapeImages, portraitImages, regionSelector,
                    stagesSelector, subjectsSelector, closeText, titleText,
                    stagesHint, subjectsHint);
        }
        if (viewBinding == null) {
            // getResourceName turns the numeric id into its resource name for the report.
            // Returning null gives the fragment no view, and binding stays unset.
            ErrorReporter.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
            return null;
        }

        binding = viewBinding;
        rootLayout = (LinearLayout) rootView;

        // Used right below for SharedPreferences and later for the input method service, so a
        // detached fragment would fail here.
        appContext = getActivity();

        // Initialize the managers and helpers
        onboardingManager = AppFlags.getInstance();
        onboardingData = onboardingManager.getOnboardingData();
        // onCreate has already run, so dependencies holds the deserialized argument, if any, when
        // the helper is built.
        onboardingHelper = new SelectItemsViews(appContext, rootLayout, dependencies);

        // Decide whether the close option may be offered
        boolean skipAttemptsCheck = false;
        // A stored account creation time in the "User" preferences decides whether the retry check
        // is skipped.
        SharedPreferences prefs = appContext.getSharedPreferences("User", Context.MODE_PRIVATE);
        if (prefs.contains("userLoggedCreatedAt")) {
            long ms = prefs.getLong("userLoggedCreatedAt", 0);
            Date usrLoggedCreatedAt = new Date(ms);
            Date currentDate = new Date();
            // Milliseconds divided by 86,400,000 give fractional days: an account created 36 hours
            // ago gives 1.5, which is under 2.
            float diffDays = (currentDate.getTime() - usrLoggedCreatedAt.getTime()) / (float) (1000 * 60 * 60 * 24);

            // Less than 2 days since the user was created: the close option stays hidden
            if (diffDays < 2) {
                // Skipping the retry check means closeText keeps the visibility set in the layout.
                skipAttemptsCheck = true;
            }
        }

        // Otherwise, show the close option while fewer than 3 attempts were made
        if (!skipAttemptsCheck) {
            // No stored data, or no stored count, gives null, and the close option is then left as
            // it is.
            Integer attempts = onboardingData != null ? onboardingData.getOnboardingSkipRetries() : null;
            if (attempts != null && attempts < 3) {
                // A count of 2 shows the close option; a count of 3 or more leaves it unchanged.
                binding.closeText.setVisibility(View.VISIBLE);
            }
        }

        // Configure close and send buttons
        binding.closeText.setOnClickListener(primaryClickListener);
        ((Button) binding.sendButton).setOnClickListener(sendClickListener);

        // Role selection setup
        onboardingHelper.setupAutoComplete((FloatLabeledAutoCompleteTextView) binding.roleAutoComplete, binding.roleDivider, 0, false);
        // Each field passes the same integer to its setup call and to its item listener: 0 role, 1
        // school type, 4 country, 5 region. Codes 2 and 3 go to setupMultiSelect for stages and
        // subjects.
        FloatLabeledAutoCompleteTextView roleInput = (FloatLabeledAutoCompleteTextView) binding.roleAutoComplete;
        roleInput.setOnItemClickListener(new AutocompleteItemClickListener(self, roleInput, 0, (byte) 0));

        // School type setup
        onboardingHelper.setupAutoComplete((FloatLabeledAutoCompleteTextView) binding.schoolTypeAutoComplete, binding.schoolTypeDivider, 1, false);
        FloatLabeledAutoCompleteTextView schoolTypeInput = (FloatLabeledAutoCompleteTextView) binding.schoolTypeAutoComplete;
        schoolTypeInput.setOnItemClickListener(new AutocompleteItemClickListener(self, schoolTypeInput, 1, (byte) 0));

        // Stages setup
        stagesChips = onboardingHelper.setupMultiSelect((FlexboxLayout) binding.stagesChips, (RelativeLayout) binding.stagesSelector, (AppCompatImageView) binding.stagesClean, 2);
        // The listener is attached after setupMultiSelect returns the chip input.
        stagesChips.listener = stagesChangeListener;
        ((RelativeLayout) binding.stagesSelector).setOnClickListener(new OnboardingClickListener(self, (byte) 4));

        // Subjects setup
        subjectsChips = onboardingHelper.setupMultiSelect((FlexboxLayout) binding.subjectsChips, (RelativeLayout) binding.subjectsSelector, (AppCompatImageView) binding.subjectsClean, 3);
        subjectsChips.listener = subjectsChangeListener;
        ((RelativeLayout) binding.subjectsSelector).setOnClickListener(new OnboardingClickListener(self, (byte) 5));

        // Country setup
        onboardingHelper.setupAutoComplete((FloatLabeledAutoCompleteTextView) binding.countryAutoComplete, binding.countryDivider, 4, false);
        FloatLabeledAutoCompleteTextView countryInput = (FloatLabeledAutoCompleteTextView) binding.countryAutoComplete;
        countryInput.setOnItemClickListener(new AutocompleteItemClickListener(self, countryInput, 4, (byte) 0));

        // Region setup
        FloatLabeledAutoCompleteTextView regionInput = (FloatLabeledAutoCompleteTextView) binding.regionAutoComplete;
        // The region field gets only its item listener here. Its setupAutoComplete call and its
        // visibility change happen in the prefill, and only when the saved country has regions.
        regionInput.setOnItemClickListener(new AutocompleteItemClickListener(self, regionInput, 5, (byte) 0));

        // Arrow click listeners for each field
        ((AppCompatImageView) binding.countryArrow).setOnClickListener(new OnboardingClickListener(self, (byte) 6));
        ((AppCompatImageView) binding.regionArrow).setOnClickListener(new OnboardingClickListener(self, (byte) 7));
        ((AppCompatImageView) binding.stagesArrow).setOnClickListener(new OnboardingClickListener(self, (byte) 8));
        ((AppCompatImageView) binding.subjectsArrow).setOnClickListener(new OnboardingClickListener(self, (byte) 9));
        ((AppCompatImageView) binding.roleArrow).setOnClickListener(new OnboardingClickListener(self, (byte) 0));
        ((AppCompatImageView) binding.schoolTypeArrow).setOnClickListener(new OnboardingClickListener(self, (byte) 1));

        // Pre-populate form with existing user data if available
        if (onboardingData != null) {
            // Prefill runs after all listeners are attached. Each value that is found is shown and
            // its field is disabled.
            UserExt userExt = onboardingData.getUserExt();

            if (userExt != null) {
                if (userExt.getRole() != null) {
                    // The stored role is an id. It is mapped to a name and then to the role
                    // object, and a name that cannot be found leaves the role field untouched.
                    String roleName = onboardingHelper.getRoleNameById(userExt.getRole());
                    if (roleName != null) {
                        selectedRole = onboardingHelper.findRoleByName(roleName);
                        FloatLabeledAutoCompleteTextView roleView = (FloatLabeledAutoCompleteTextView) binding.roleAutoComplete;
                        // The floating label below is set directly to visible at full alpha; no
                        // animation is run for prefilled values.
                        roleView.setSelection(roleName);
                        roleView.setEnable(false);

                        // Show the floating label
                        ((TypefaceTextView) roleView.views.second).setVisibility(View.VISIBLE);
                        ((TypefaceTextView) roleView.views.second).setAlpha(1f);
                    }
                }

                if (userExt.getSchoolTypeCode() != null) {
                    // School types are matched by code; the shown name comes from the matched
                    // object.
                    OnboardingSchoolType schoolType = onboardingHelper.findSchoolTypeByCode(userExt.getSchoolTypeCode());
                    if (schoolType != null) {
                        selectedSchoolType = schoolType;
                        FloatLabeledAutoCompleteTextView schoolTypeView = (FloatLabeledAutoCompleteTextView) binding.schoolTypeAutoComplete;
                        schoolTypeView.setSelection(schoolType.getName());
                        schoolTypeView.setEnable(false);

                        // Show the floating label
                        ((TypefaceTextView) schoolTypeView.views.second).setVisibility(View.VISIBLE);
                        ((TypefaceTextView) schoolTypeView.views.second).setAlpha(1f);
                    }
                }

                if (userExt.getOnboardingStages() != null) {
                    for (OnboardingStage stage : userExt.getOnboardingStages()) {
                        // A negative index means the stored stage is not in the helper's list, so
                        // it is skipped.
                        int idx = onboardingHelper.indexOfStage(stage);
                        if (idx >= 0) {
                            stagesChips.selectOption(idx);
                        }
                    }

                    // The clean icon and the hint appear only when at least one stored stage
                    // matched.
                    if (stagesChips.selectedItems.size() > 0) {
                        ((AppCompatImageView) binding.stagesClean).setVisibility(View.VISIBLE);
                        animateVisibility(true, binding.stagesHint);
                    }
                }

                if (userExt.getOnboardingSubjects() != null) {
                    for (OnboardingSubject subject : userExt.getOnboardingSubjects()) {
                        // Same matching as for stages: subjects missing from the helper's list are
                        // dropped.
                        int idx = onboardingHelper.indexOfSubject(subject);
                        if (idx >= 0) {
                            subjectsChips.selectOption(idx);
                        }
                    }

                    if (subjectsChips.selectedItems.size() > 0) {
                        ((AppCompatImageView) binding.subjectsClean).setVisibility(View.VISIBLE);
                        animateVisibility(true, binding.subjectsHint);
                    }
                }
            }

            // Pre-populate country
            OnboardingCountry savedCountry = onboardingData.getCountry();
            if (savedCountry != null && savedCountry.getName() != null) {
                // selectedCountry takes the lookup result even when it is null, so an unknown
                // saved name leaves no country selected.
                OnboardingCountry country = onboardingHelper.findCountryByName(savedCountry.getName());
                selectedCountry = country;
                if (country != null) {
                    // selectCountry runs before the region field is set up.
                    onboardingHelper.selectCountry(country);
                    FloatLabeledAutoCompleteTextView countryView = (FloatLabeledAutoCompleteTextView) binding.countryAutoComplete;
                    countryView.setSelection(selectedCountry.getName());
                    countryView.setEnable(false);

                    // Show the floating label
                    ((TypefaceTextView) countryView.views.second).setVisibility(View.VISIBLE);
                    ((TypefaceTextView) countryView.views.second).setAlpha(1f);

                    // Pre-populate region if country has regions
                    if (selectedCountry.hasRegions()) {
                        // The region autocomplete is prepared, and its selector shown, only when
                        // the matched country reports regions.
                        onboardingHelper.setupAutoComplete((FloatLabeledAutoCompleteTextView) binding.regionAutoComplete, binding.regionDivider, 5, false);
                        binding.regionSelector.setVisibility(View.VISIBLE);

                        OnboardingRegion savedRegion = onboardingData.getRegion();
                        if (savedRegion != null && savedRegion.getName() != null) {
                            OnboardingRegion region = onboardingHelper.findRegionByName(savedRegion.getName());
                            // As with the country, a saved region name that is not found leaves
                            // selectedRegion null.
                            selectedRegion = region;
                            if (region != null) {
                                FloatLabeledAutoCompleteTextView regionView = (FloatLabeledAutoCompleteTextView) binding.regionAutoComplete;
                                regionView.setSelection(region.getName());
                                regionView.setEnable(false);

                                // Show the floating label
                                ((TypefaceTextView) regionView.views.second).setVisibility(View.VISIBLE);
                                ((TypefaceTextView) regionView.views.second).setAlpha(1f);
                            }
                        }
                    }
                }
            }
        }

        // Same view as rootView, already cast to LinearLayout.
        return rootLayout;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Releases the portrait lock set in onResume, with the same phone and attachment checks.
        if (getContext() != null && !getResources().getBoolean(R.bool.isTablet)) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Hides the soft keyboard.
     */
    public final void hideKeyboard() {
        // Needs appContext and rootLayout from onCreateView. HIDE_NOT_ALWAYS does not close a
        // keyboard that was opened with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
