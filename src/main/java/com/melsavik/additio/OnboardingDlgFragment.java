/*
 * Collects a user's role, country, optional region, teaching stages and subjects in a
 * non-cancelable dialog, then either sends them to the server or records a skip. newInstance
 * stores the dependencies in the arguments and onCreate reads them back. onCreateView binds the
 * views, builds an OnboardingHelper and wires each selector through initializeViews. Picks from
 * the single-option selectors land in the selectedRole, selectedCountry and selectedRegion fields,
 * which canEndOnboarding checks and sendOnboardingData reads together with the chip labels. The
 * close and end buttons each start a background task whose onPostExecute either shows an error or
 * closes the flow, and an analytics duration event runs from view creation until one of those
 * buttons ends or cancels it.
 */
package com.melsavik.additio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.custom.OnboardingChipEditText;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.dialog.OnboardingConfirmed;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.domain.CountlyManager;
import com.melsavik.domain.LoginAndLicenseManager;
import com.melsavik.helper.AdditioAsyncTask;
import com.melsavik.helper.Helper;
import com.melsavik.helper.onboarding.OnboardingCountry;
import com.melsavik.helper.onboarding.OnboardingData;
import com.melsavik.helper.onboarding.OnboardingDependencies;
import com.melsavik.helper.onboarding.OnboardingHelper;
import com.melsavik.helper.onboarding.OnboardingRegion;
import com.melsavik.helper.onboarding.OnboardingRole;
import com.melsavik.helper.onboarding.UserExt;
import com.melsavik.synchronization.Synchronization;
import com.melsavik.synchronization.SynchronizationManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.RetrofitError;

import com.melsavik.activity.MainActivity;
/**
 * Class that define the onboarding dialog that allow the users specify their
 * preferences to personalize the app experience
 *
 */
public class OnboardingDlgFragment extends CustomDialogFragment {

    /**
     * Triggers validation and, when validation passes and a connection is available, the upload of
     * the selections.
     */
    @BindView(R.id.btn_end_onboarding)
    Button btnEndOnboarding;

    /**
     * Set to the hosting activity in onCreateView, so every method that uses it, including the
     * task callbacks and isNewUser, needs onCreateView to have run first.
     */
    private Context context;

    /**
     * Shown only while the stages chip field holds text, as set by onStagesTextChanged.
     */
    @BindView(R.id.iv_stages_selector_clean)
    ImageView ivClearStages;
    @BindView(R.id.iv_subjects_selector_clean)
    ImageView ivClearSubjects;
    @BindView(R.id.iv_country_selector_arrow)
    ImageView ivCountrySelectorArrow;
    @BindView(R.id.iv_region_selector_arrow)
    ImageView ivRegionSelectorArrow;
    @BindView(R.id.iv_role_selector_arrow)
    ImageView ivRoleSelectorArrow;
    @BindView(R.id.iv_stages_selector_arrow)
    ImageView ivStagesSelectorArrow;
    @BindView(R.id.iv_subjects_selector_arrow)
    ImageView ivSubjectsSelectorArrow;

    /**
     * On tablets only one of these two image layouts is visible, picked by the current orientation
     * in onResume and onConfigurationChanged.
     */
    @BindView(R.id.ll_onboarding_landscape_img)
    LinearLayout llLandscapeLayout;
    @BindView(R.id.ll_onboarding_portrait_img)
    LinearLayout llPortraitLayout;
    /**
     * Made visible only after a country with available regions is picked, and hidden again when a
     * country without regions is picked.
     */
    @BindView(R.id.ll_region_selector)
    LinearLayout llRegionSelector;

    private LoginAndLicenseManager loginManager;

    @BindView(R.id.actv_region)
    FloatLabeledAutoCompleteTextView regionSelector;

    @BindView(R.id.rl_onboarding_selector_stages)
    RelativeLayout rlStagesSelector;

    @BindView(R.id.rl_onboarding_selector_subjects)
    RelativeLayout rlSubjectsSelector;

    @BindView(R.id.actv_country)
    FloatLabeledAutoCompleteTextView countrySelector;
    @BindView(R.id.actv_role)
    FloatLabeledAutoCompleteTextView roleSelector;

    /**
     * Its window token is what hideKeyboard uses to dismiss the soft keyboard.
     */
    private View rootView;

    /**
     * Lets the anonymous listeners and tasks pass this fragment where plain this would refer to
     * the anonymous instance.
     */
    private final OnboardingDlgFragment self = this;

    /**
     * Built by the helper rather than bound from the layout and added to rlStagesSelector at
     * runtime; its labels are what canEndOnboarding counts and what sendOnboardingData converts
     * into stages.
     */
    private OnboardingChipEditText stagesTextView;
    private OnboardingChipEditText subjectsTextView;
    @BindView(R.id.tv_onboarding_close)
    TypefaceTextView tvClose;
    @BindView(R.id.tv_onboarding_title)
    TypefaceTextView tvTitle;
    @BindView(R.id.tv_stages_hint)
    TypefaceTextView tvStagesHint;
    @BindView(R.id.tv_subjects_hint)
    TypefaceTextView tvSubjectsHint;
    @BindView(R.id.divider_stages)
    View dividerStages;
    @BindView(R.id.divider_subjects)
    View dividerSubjects;
    @BindView(R.id.divider_country)
    View dividerCountry;
    @BindView(R.id.divider_region)
    View dividerRegion;
    @BindView(R.id.divider_role)
    View dividerRole;
    private OnboardingHelper onboardingHelper;
    /**
     * Each stays null until the user picks an item in the matching selector; canEndOnboarding
     * requires role and country, and requires the region only when the country has regions.
     */
    private OnboardingCountry selectedCountry = null;
    private OnboardingRegion selectedRegion = null;
    private OnboardingRole selectedRole = null;
    /**
     * Read from the fragment arguments in onCreate and stays null if the arguments lack the key.
     */
    private OnboardingDependencies onboardingDependencies;
    /**
     * Loaded from the login manager in onCreateView; its skip retry count drives canOmitOnboarding
     * and the incremented value sent by omitOnboarding.
     */
    private OnboardingData userOnboardingData;

    /**
     * Keeps the stages clear icon and the stages hint in step with the chip field's content.
     */
    private final TextWatcher onStagesTextChanged = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                ivClearStages.setVisibility(View.VISIBLE);
            } else {
                ivClearStages.setVisibility(View.GONE);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
            // The hint is requested when the field holds text and hidden when it is empty;
            // setShowHint animates only when this differs from the hint's current visibility.
            boolean displayHint = s.length() != 0;
            setShowHint(displayHint, tvStagesHint);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    };
    /**
     * Same behaviour as onStagesTextChanged, applied to the subjects field, its clear icon and its
     * hint.
     */
    private final TextWatcher onSubjectsTextChanged = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                ivClearSubjects.setVisibility(View.VISIBLE);
            } else {
                ivClearSubjects.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean displayHint = s.length() != 0;
            setShowHint(displayHint, tvSubjectsHint);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    };

    /**
     * With a connection the skip is recorded on the server and the dialog closes only after
     * success; without one, the dialog closes at once, no skip is sent, and MainActivity is told
     * the onboarding is no longer showing.
     */
    private final OnClickListener omitOnboardingClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ConnectivityManager connMgr = (ConnectivityManager) self.getActivity().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            if (Helper.verifyInternetConnection(connMgr)) {
                omitOnboarding();
            } else {
                hideKeyboard();
                ((MainActivity) getActivity()).setOnboardingIsShowing(false);
                dismiss();
            }

            // Cancels the duration event started in onCreateView, whichever branch ran above.
            CountlyManager.getInstance().cancelEvent("onboarding_process_duration");

        }
    };
    /**
     * Checks the selections first and the connection second, so an incomplete form shows the
     * compulsory-fields warning even while offline.
     */
    private final OnClickListener endOnboardingClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canEndOnboarding()) {
                CustomAlertDialog customDialog = new CustomAlertDialog(self, null);
                customDialog.showWarningDialog(getString(R.string.alert),
                        getString(R.string.all_fields_are_compulsory));
            } else {
                ConnectivityManager connMgr = (ConnectivityManager) self.getActivity().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                // Only the online branch starts the upload and reports the finished and duration
                // events.
                if (Helper.verifyInternetConnection(connMgr)) {
                    sendOnboardingData();
                    // Track done onboarding
                    CountlyManager.getInstance().trackEvent("onboarding_process_finished");
                    CountlyManager.getInstance().endEvent("onboarding_process_duration");
                } else {
                    CustomAlertDialog customDialog = new CustomAlertDialog(self, null);
                    customDialog.showMessageDialog(context.getResources().getString(R.string.noInternetConnection));
                    // Showing the close control after an offline attempt gives the user a way out
                    // of the non-cancelable dialog.
                    tvClose.setVisibility(View.VISIBLE);
                }
            }

        }
    };

    /**
     * @param onboardingDependencies Object that contains the data related with
     * current user.
     * @return New OnboardingDlgFragment
     */
    public static OnboardingDlgFragment newInstance(OnboardingDependencies onboardingDependencies) {
        // The dependencies travel in the arguments Bundle under the same key that onCreate looks
        // up, so they are available again when the fragment is re-created.
        OnboardingDlgFragment onboardingDlgFragment = new OnboardingDlgFragment();
        Bundle args = new Bundle();
        args.putSerializable("onboardingDependencies", onboardingDependencies);
        onboardingDlgFragment.setArguments(args);
        return onboardingDlgFragment;
    }

    // The system calls this method when creating the fragment.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoginDefaultDialog);
        // Because the dialog is not cancelable, back presses do not close it; it closes through
        // the close control or after the skip task succeeds.
        this.setCancelable(false);

        // Both checks guard against a fragment created without newInstance, in which case
        // onboardingDependencies stays null.
        if (getArguments() != null) {
            if (getArguments().containsKey("onboardingDependencies")) {
                onboardingDependencies = (OnboardingDependencies) getArguments().getSerializable("onboardingDependencies");
            }
        }

        // Leaves a crash-report breadcrumb only outside development mode.
        if (!Constants.DEVELOPMENT_MODE) {
            FirebaseCrashlytics.getInstance().log("OnboardingDlgFragment");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Keeps the keyboard hidden when the dialog opens and resizes the window when the keyboard
        // appears, so the fields stay reachable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A transparent window background lets the layout's own background and shape show through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The next line will remove the title
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Let the dialog take focus so the soft keyboard can be shown
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // This line sets the limits of dialog not to close when touched outside of
        // dialog
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: context and userOnboardingData must be set and ButterKnife must bind
        // the fields before initializeViews, since initializeViews reads them through
        // canOmitOnboarding and the listener setup.
        rootView = inflater.inflate(R.layout.dlgfragment_onboarding, container, false);
        this.context = this.getActivity();
        loginManager = LoginAndLicenseManager.getInstance();
        userOnboardingData = loginManager.getCurrentUserOnboardingData();
        ButterKnife.bind(this, rootView);

        // The helper gets the root view and the dependencies it uses to fill and look up selector
        // options.
        onboardingHelper = new OnboardingHelper(context, rootView, onboardingDependencies);

        initializeViews();

        //Track started onboarding.
        CountlyManager.getInstance().trackEvent("onboarding_process_started");
        // Started here, then ended by the end button's online branch or cancelled by the close
        // control.
        CountlyManager.getInstance().startEvent("onboarding_process_duration");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Phones are locked to portrait whenever the dialog resumes.
        if (getActivity() != null && !getResources().getBoolean(R.bool.isTablet)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Tablets choose the dialog size, image layout and title gravity by orientation, for
        // example landscape gives setPlanDialogDimensions(0.9, 0.9), the landscape image and a
        // left-aligned title.
        if (((AppCommons) context.getApplicationContext()).getIsTablet()) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setPlanDialogDimensions(0.9, 0.9);
                llPortraitLayout.setVisibility(View.GONE);
                llLandscapeLayout.setVisibility(View.VISIBLE);
                tvTitle.setGravity(Gravity.LEFT);
            } else {
                setPlanDialogDimensions(0.8, 0.85);
                llLandscapeLayout.setVisibility(View.GONE);
                llPortraitLayout.setVisibility(View.VISIBLE);
                tvTitle.setGravity(Gravity.CENTER);
            }
        } else {
            // Non-tablet devices get setPlanDialogDimensions(1.0, 1.0) and keep the layout's
            // default image and title settings.
            setPlanDialogDimensions(1.0, 1.0);
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the same orientation branches as onResume, so a rotation while the dialog is
        // open refreshes size, image layout and title gravity.
        if (((AppCommons) context.getApplicationContext()).getIsTablet()) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setPlanDialogDimensions(0.9, 0.9);
                llPortraitLayout.setVisibility(View.GONE);
                llLandscapeLayout.setVisibility(View.VISIBLE);
                tvTitle.setGravity(Gravity.LEFT);
            } else {
                setPlanDialogDimensions(0.8, 0.85);
                llLandscapeLayout.setVisibility(View.GONE);
                llPortraitLayout.setVisibility(View.VISIBLE);
                tvTitle.setGravity(Gravity.CENTER);
            }
        } else {
            setPlanDialogDimensions(1.0, 1.0);
        }
    }

    private void initializeViews() {

        // The close control is made visible here only when skipping is allowed; the error paths
        // and the offline end attempt can make it visible later.
        if (canOmitOnboarding()) {
            tvClose.setVisibility(View.VISIBLE);
        }

        tvClose.setOnClickListener(omitOnboardingClickListener);
        btnEndOnboarding.setOnClickListener(endOnboardingClickListener);

        // Selector types: 0 role, 1 stages, 2 subjects, 3 country, 4 region
        onboardingHelper.defineAutoCompleteSelector(roleSelector, dividerRole, 0, false);
        // The listener reuses the same type codes to decide which selected field a pick fills.
        setSingleOptionSelectorBehaviour(roleSelector, 0);

        // Each multi-chip field gets its watcher before being added to its container, so the clear
        // icon and hint follow any text typed from then on.
        stagesTextView = onboardingHelper.createMultiChipSelector(tvStagesHint, dividerStages, ivClearStages, 1);
        stagesTextView.addTextChangedListener(onStagesTextChanged);
        rlStagesSelector.addView(stagesTextView);

        subjectsTextView = onboardingHelper.createMultiChipSelector(tvSubjectsHint, dividerSubjects, ivClearSubjects, 2);
        subjectsTextView.addTextChangedListener(onSubjectsTextChanged);
        rlSubjectsSelector.addView(subjectsTextView);

        onboardingHelper.defineAutoCompleteSelector(countrySelector, dividerCountry, 3, false);
        setSingleOptionSelectorBehaviour(countrySelector, 3);
        // The region listener is wired now, but its options are defined only when a country with
        // regions is picked.
        setSingleOptionSelectorBehaviour(regionSelector, 4);

        setArrowsBehaviour();
    }

    /**
     * Animates the hint only when its visibility changes; hiding a 40 px tall hint, for instance,
     * moves it from 0 to 5 px down (40 / 8 in integer division) while fading alpha from 1 to 0,
     * then leaves it INVISIBLE so its space in the layout is kept.
     */
    private void setShowHint(boolean isToShow, final TypefaceTextView tv) {
        AnimatorSet animatorSet = null;
        if (tv.getVisibility() == View.VISIBLE && !isToShow) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(tv, "translationY", 0, tv.getHeight() / 8),
                    ObjectAnimator.ofFloat(tv, "alpha", 1, 0));
        } else if (tv.getVisibility() != View.VISIBLE && isToShow) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(tv, "translationY", tv.getHeight() / 8, 0),
                    ObjectAnimator.ofFloat(tv, "alpha", 0, 1));
        }
        if (animatorSet != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Making the view visible at start lets both the fade-in and the fade-out be
                    // seen.
                    tv.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    tv.setVisibility(isToShow ? View.VISIBLE : View.INVISIBLE);
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Users that isNewUser reports as new cannot skip; others can skip while fewer than three
     * skips are recorded, so a count of 2 allows it and a count of 3 does not.
     */
    private boolean canOmitOnboarding() {
        if (isNewUser()) {
            return false;
        } else {
            return userOnboardingData.getOnboardingSkipRetries() < 3;
        }
    }

    /**
     * Each arrow icon opens the dropdown of its own selector.
     */
    private void setArrowsBehaviour() {
        ivRoleSelectorArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                roleSelector.showDropDown();
            }
        });
        ivStagesSelectorArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stagesTextView.showDropDown();
            }
        });
        ivSubjectsSelectorArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectsTextView.showDropDown();
            }
        });
        ivCountrySelectorArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                countrySelector.showDropDown();
            }
        });
        ivRegionSelectorArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                regionSelector.showDropDown();
            }
        });
    }

    /**
     * On a pick, writes the chosen text into the selector, stores the matching domain object for
     * type 0 (role), 3 (country) or 4 (region), then disables the selector and hides the keyboard;
     * other type values only disable the selector.
     */
    private void setSingleOptionSelectorBehaviour(final FloatLabeledAutoCompleteTextView selector,
                                                  final int type) {
        selector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Only this call is guarded against an out-of-range position; the getItem
                    // calls in the switch below use the same position unguarded.
                    selector.setSelection((String) selector.getAdapter().getItem(position), position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                switch (type) {
                    case 0: // role
                        selectedRole = onboardingHelper.getRoleFromName((String) selector.getAdapter().getItem(position));
                        break;
                    case 3: // country
                        selectedCountry = onboardingHelper.getCountryFromName((String) selector.getAdapter().getItem(position));
                        // The helper receives the country before the region selector is defined
                        // for type 4.
                        onboardingHelper.setSelectedCountry(selectedCountry);
                        // A country with regions reveals and fills the region selector; one
                        // without regions hides it, and canEndOnboarding then stops requiring a
                        // region.
                        if (selectedCountry.hasAvailableRegions()) {
                            onboardingHelper.defineAutoCompleteSelector(regionSelector, dividerRegion, 4, false);
                            llRegionSelector.setVisibility(View.VISIBLE);

                        } else {
                            llRegionSelector.setVisibility(View.GONE);

                        }
                        break;
                    case 4: // region
                        selectedRegion = onboardingHelper.getRegionFromName((String) selector.getAdapter().getItem(position));
                        break;
                }
                // After a pick the selector no longer accepts edits.
                selector.setEnable(false);
                hideKeyboard();
            }
        });
    }

    /**
     * Records a skip on the server by sending the current time and the stored skip count plus one,
     * so a user with 1 recorded skip sends 2; on success the dialog closes, on failure an alert is
     * shown and the dialog stays open.
     */
    private void omitOnboarding() {
        AdditioAsyncTask omitOnboardingTask = new AdditioAsyncTask() {
            private Synchronization mSynchronization;
            private RetrofitError mRetrofitError = null;
            private Exception mException = null;
            private ProgressDialog progressDialog;

            @Override
            public void onPreExecute() {
                // The progress dialog and the synchronization service are set up in onPreExecute,
                // before doInBackground uses the service.
                progressDialog = new ProgressDialog(context, R.style.ProgressDialog);
                progressDialog.setMessage(context.getString(R.string.loading));
                progressDialog.show();
                mSynchronization = new SynchronizationManager().getServiceCrossplatform(context);
            }

            @Override
            public void doInBackground() {
                try {
                    OnboardingData omitOnboardingData = new OnboardingData();

                    Date newLastOnboardingSkipValue = new Date();
                    // Formats the skip time as year-month-day and 24-hour time, using the device's
                    // default time zone.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    //set fields to send to server
                    omitOnboardingData.setLastOnboardingSkip(formatter.format(newLastOnboardingSkipValue));
                    omitOnboardingData.setOnboardingSkipRetries(userOnboardingData.getOnboardingSkipRetries() + 1);
                    mSynchronization.omitOnboarding(omitOnboardingData);
                } catch (RetrofitError err) {
                    mRetrofitError = err;
                } catch (Exception ex) {
                    mException = ex;
                }
            }

            @Override
            public void onPostExecute() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // A Retrofit error takes precedence over a general exception, and only when
                // neither was captured does the dialog close.
                if (mRetrofitError != null) {
                    manageRetrofitErrors(mRetrofitError);
                } else if (mException != null) {
                    manageExceptions(mException);
                } else {
                    hideKeyboard();
                    // Any exception from the cast or the call, for example when the activity is
                    // not a MainActivity, is ignored so the dialog still closes.
                    try {
                        ((MainActivity) getActivity()).setOnboardingIsShowing(false);
                    } catch (Exception ignored) {
                    }
                    dismiss();
                }
            }

            private void manageRetrofitErrors(RetrofitError retrofitError) {
                CustomAlertDialog customDialog = new CustomAlertDialog(context, null);
                // Network-kind failures show the no-connection message; every other kind shows the
                // generic server error.
                if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                    customDialog.showWarningDialog(context.getResources().getString(R.string.alert), context.getResources().getString(R.string.noInternetConnection));
                } else {
                    customDialog.showWarningDialog(context.getResources().getString(R.string.alert), context.getResources().getString(R.string.error_server));
                }
            }

            private void manageExceptions(Exception ex) {
                // Falls back to the generic server error text when the exception has no message or
                // an empty one.
                String errorMsg = (ex.getMessage() == null || ex.getMessage().isEmpty()) ? context.getString(R.string.error_server) : ex.getMessage();
                CustomAlertDialog customDialog = new CustomAlertDialog(context, null);
                customDialog.showWarningDialog(context.getResources().getString(R.string.alert), errorMsg);
            }

        };
        omitOnboardingTask.execute();
        // Shutdown is requested right after execute is called.
        if (!omitOnboardingTask.isShutdown()) {
            omitOnboardingTask.shutdown();
        }
    }

    /**
     * Builds the payload from the current selections and uploads it; it relies on canEndOnboarding
     * having checked that role and country are set, and any exception while building the payload
     * is shown as an alert like a server failure.
     */
    private void sendOnboardingData() {
        AdditioAsyncTask testTask = new AdditioAsyncTask() {
            private Synchronization mSynchronization;
            private OnboardingData onboardingData;
            private RetrofitError mRetrofitError = null;
            private Exception mException = null;
            private ProgressDialog progressDialog;

            @Override
            public void onPreExecute() {
                progressDialog = new ProgressDialog(context, R.style.ProgressDialog);
                progressDialog.setMessage(context.getString(R.string.loading));
                progressDialog.show();
                mSynchronization = new SynchronizationManager().getServiceCrossplatform(context);
            }

            @Override
            public void doInBackground() {
                try {
                    onboardingData = new OnboardingData();
                    onboardingData.setCountryId(selectedCountry.getId());
                    onboardingData.setCountry(selectedCountry);
                    // The region is attached only when one was picked, since countries without
                    // regions never set it.
                    if (selectedRegion != null) {
                        onboardingData.setRegionId(selectedRegion.getId());
                        onboardingData.setRegion(selectedRegion);
                    }
                    UserExt userExt = new UserExt();
                    userExt.setRole(selectedRole.getRole());
                    // The chip labels are plain names, which the helper turns into stage and
                    // subject objects.
                    userExt.setOnboardingStages(onboardingHelper.getStagesFromNameList(stagesTextView.getLabels()));
                    userExt.setOnboardingSubjects(onboardingHelper.getSubjectsFromNameList(subjectsTextView.getLabels()));
                    onboardingData.setUserExt(userExt);
                    // The first argument names the nested parts of the payload, in the same terms
                    // as the setters filled above.
                    mSynchronization.sendOnboardingData("userExt,userExt.onboardingStages," +
                            "userExt.onboardingSubjects,country,region", onboardingData);
                } catch (RetrofitError err) {
                    mRetrofitError = err;
                } catch (Exception ex) {
                    mException = ex;
                }
            }

            @Override
            public void onPostExecute() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (mRetrofitError != null) {
                    manageRetrofitErrors(mRetrofitError);
                } else if (mException != null) {
                    manageExceptions(mException);
                } else {
                    // On success the new data is stored as the current user's onboarding data
                    // before the confirmation dialog opens with this fragment as its target.
                    loginManager.setCurrentUserOnboardingData(onboardingData);
                    DialogFragment df = OnboardingConfirmed.newInstance();
                    df.setTargetFragment(self, 247);
                    df.setShowsDialog(true);
                    // Uses the activity's fragment manager when attached, otherwise this
                    // fragment's own manager.
                    if (getActivity() != null) {
                        df.show(getActivity().getSupportFragmentManager(), "OnboardingConfirmed");
                    } else {
                        df.show(getFragmentManager(), "OnboardingConfirmed");
                    }
                }
            }

            private void manageRetrofitErrors(RetrofitError retrofitError) {
                CustomAlertDialog customDialog = new CustomAlertDialog(context, null);
                if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                    customDialog.showWarningDialog(context.getResources().getString(R.string.alert), context.getResources().getString(R.string.noInternetConnection));
                } else {
                    customDialog.showWarningDialog(context.getResources().getString(R.string.alert), context.getResources().getString(R.string.error_server));
                }
                // After a failed upload the close control is shown so the user can still leave
                // through a skip.
                tvClose.setVisibility(View.VISIBLE);
            }

            private void manageExceptions(Exception ex) {
                String errorMsg = (ex.getMessage() == null || ex.getMessage().isEmpty()) ? context.getString(R.string.error_server) : ex.getMessage();
                CustomAlertDialog customDialog = new CustomAlertDialog(context, null);
                customDialog.showWarningDialog(context.getResources().getString(R.string.alert), errorMsg);
                tvClose.setVisibility(View.VISIBLE);
            }

        };
        testTask.execute();
        if (!testTask.isShutdown()) {
            testTask.shutdown();
        }
    }

    /**
     * For example, a picked role and a country with regions but no region gives false; so does a
     * complete set of selections with zero stage or subject chips.
     */
    private boolean canEndOnboarding() {
        if (selectedRole == null || selectedCountry == null) {
            return false;
        } else if (selectedCountry.hasAvailableRegions() && selectedRegion == null) {
            return false;
        } else if (stagesTextView.getLabels().size() == 0 || subjectsTextView.getLabels().size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the account creation time in milliseconds from the User preferences, and a missing key
     * means not new; the day count comes from whole-number division, so 36 hours gives 1 day (new)
     * and 50 hours gives 2 (not new).
     */
    private boolean isNewUser() {
        SharedPreferences prefs = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        boolean newUser = false;
        if (prefs.contains("userLoggedCreatedAt")) {
            Date userCreated = new Date(prefs.getLong("userLoggedCreatedAt", 0));
            Date now = new Date();
            float days = (now.getTime() - userCreated.getTime()) / (1000 * 60 * 60 * 24);
            newUser = days < 2;
        }
        return newUser;
    }

    /**
     * Uses the root view's window token, so it needs the view created in onCreateView.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
