/*
 * Shows a non-cancelable subscription dialog in one of three screens, picked by the screenToShow
 * argument: 0 is the renewal offer, 1 the for-teachers plan info, and 2 a screen that explains one
 * limited feature chosen by limitedFeature. newInstance packs the arguments into a Bundle,
 * onCreate reads them back, and onCreateView inflates the layout, binds the views and calls
 * initializeViews, which routes to one show method. Each show method makes its own container
 * visible, hides the other two, wires its buttons and fills price labels from the product
 * identifier held by LoginAndLicenseManager. onResume sizes the window, blocks keys, resumes the
 * plan video at the saved position and sets the manager's showing flag; onDestroyView clears that
 * flag.
 */
package com.melsavik.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.additio.ChoosePlanDlgFragment;
import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.additio.SendFeedbackDlgFragment;
import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.domain.CountlyManager;
import com.melsavik.domain.LoginAndLicenseManager;
import com.melsavik.helper.Helper;
import com.melsavik.widgets.subscription.VideoOverflowView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SubscriptionPaymentDlgFragment extends CustomDialogFragment {

    /**
     * Bundle key under which onSaveInstanceState stores videoPosition.
     */
    private static final String TAG_VIDEO_POSITION = "TAG_VIDEO_POSITION";

    private View rootView;
    /**
     * Application context taken in onCreateView; onResume and onConfigurationChanged cast it to
     * AppCommons, so they rely on onCreateView having run first.
     */
    private Context context;
    /**
     * Lets the anonymous listeners below refer to this fragment, since inside them `this` is the
     * listener object.
     */
    private final SubscriptionPaymentDlgFragment self = this;
    private LoginAndLicenseManager loginManager;
    private Boolean canClose;
    /**
     * Screen selector read by initializeViews: 0, 1 or 2. Any other value shows no screen-specific
     * setup and leaves the inflated layout as is.
     */
    private int screenToShow;
    /**
     * Feature index 0 to 13 used by showLimitedFeature and trackPurchaseStartedEvent; both switch
     * on it, so it is unboxed there and must have been read in onCreate.
     */
    private Integer limitedFeature;
    /**
     * Last playback position returned by planVideoView.pause() in onPause and passed back to
     * resume() in onResume; starts at 0.
     */
    private int videoPosition = 0;
    private Integer defaultFreePlan;
    /**
     * True only when defaultFreePlan is non-null and equals 7; gates the see-other-plans button.
     */
    private Boolean canUseStarter;

    /**
     * Views of the renewal screen (screenToShow 0), shown inside llAutoRenewableSubscription.
     */
    @BindView(R.id.btn_continue_autorenewable)
    LinearLayout btnOkAutorenewable;
    @BindView(R.id.btn_close_autorenewable)
    TypefaceTextView txtCloseAutorenewable;
    @BindView(R.id.autorenewable_subscription_gpdr)
    TypefaceTextView tvGpdrAutorenewable;
    @BindView(R.id.txt_subscription_price_autorenewable)
    TypefaceTextView txtSubscriptionPriceAutorenewable;
    @BindView(R.id.vov_video_autorenewable)
    VideoOverflowView planVideoView;
    @BindView(R.id.txt_subscription_price_autorenewable_2)
    TypefaceTextView txtSubscriptionAutorenewable;
    @BindView(R.id.btn_not_renew_subscription)
    Button btnNotRenewSubscription;
    @BindView(R.id.btn_see_other_plans)
    Button btnSeeOtherPlans;
    @BindView(R.id.ll_autorenewable_subscription)
    LinearLayout llAutoRenewableSubscription;

    /**
     * Views of the for-teachers screen (screenToShow 1), shown inside llForTeachers.
     */
    @BindView(R.id.ll_additio_for_teachers)
    LinearLayout llForTeachers;
    @BindView(R.id.txt_additio_for_teachers_price)
    TypefaceTextView txtPriceForTeachers;
    @BindView(R.id.tv_anual_price)
    TypefaceTextView tvAnualPrice;
    @BindView(R.id.btn_additio_for_teachers_continue)
    LinearLayout btnContinueForTeachers;
    @BindView(R.id.additio_for_teachers_features_back)
    TypefaceTextView tvBackForTeachers;
    @BindView(R.id.additio_for_teachers_gpdr)
    TypefaceTextView tvGpdrForTeachers;

    /**
     * Views of the limited-feature screen (screenToShow 2), shown inside rlLimitationLayout and
     * filled by showLimitedFeature.
     */
    @BindView(R.id.rl_limitation_layout)
    RelativeLayout rlLimitationLayout;
    @BindView(R.id.tv_limitation_anual_price)
    TypefaceTextView txtLimitationAnualPrice;
    @BindView(R.id.btn_limitation_additio_for_teachers_continue)
    LinearLayout btnLimitationAdditioForTeachers;
    @BindView(R.id.txt_limitation_additio_for_teachers_price)
    TypefaceTextView txtLimitationAdditioForTeachersPrice;
    @BindView(R.id.btn_limitations_close)
    TypefaceTextView btnLimitationClose;
    @BindView(R.id.txt_plan_limitations_title)
    TypefaceTextView txtLimitationTitle;
    @BindView(R.id.txt_plan_limitations_subtitle)
    TypefaceTextView txtLimitationSubtitle;
    @BindView(R.id.txt_plan_limitations_text)
    TypefaceTextView txtLimitationText;
    @BindView(R.id.img_limitation_no)
    ImageView ivLimitationNo;
    @BindView(R.id.txt_footer_limitation_no)
    TypefaceTextView txtFooterLimitationNo;
    @BindView(R.id.img_limitation_yes)
    ImageView ivLimitationYes;
    @BindView(R.id.txt_footer_limitation_yes)
    TypefaceTextView txtFooterLimitationYes;
    @BindView(R.id.img_bezier)
    RelativeLayout rlImgBezier;

    /**
     * Builds the fragment with its three arguments stored under the keys "canClose",
     * "screenToShow" and "limitedFeature"; the int is boxed when stored and read back with getInt
     * in onCreate.
     */
    public static SubscriptionPaymentDlgFragment newInstance(Boolean canClose, int screenToShow, Integer limitedFeature) {

        SubscriptionPaymentDlgFragment dlgFragment = new SubscriptionPaymentDlgFragment();

        Bundle args = new Bundle();
        args.putSerializable("canClose", canClose);
        args.putSerializable("screenToShow", screenToShow);
        args.putSerializable("limitedFeature", limitedFeature);
        dlgFragment.setArguments(args);

        return dlgFragment;

    }

    /**
     * Sets the title-less style and makes the dialog non-cancelable, then copies each argument
     * into its field. The style must be set here, before the dialog is created. The free-plan
     * lookup happens once, so canUseStarter does not follow later changes to the user's plan while
     * the fragment lives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoginDefaultDialog);
        setCancelable(false);

        // The containsKey guards leave a field at its default when a key is absent, which can only
        // happen if the fragment is built without newInstance.
        if (getArguments() != null && getArguments().containsKey("canClose")) {
            canClose = getArguments().getBoolean("canClose");
        }

        if (getArguments() != null && getArguments().containsKey("screenToShow")) {
            screenToShow = getArguments().getInt("screenToShow");
        }

        if (getArguments() != null && getArguments().containsKey("limitedFeature")) {
            limitedFeature = getArguments().getInt("limitedFeature");
        }

        // Breadcrumb for crash reports, skipped in development builds.
        if (!Constants.DEVELOPMENT_MODE) {
            FirebaseCrashlytics.getInstance().log("SubscriptionPaymentDlgFragment");
        }

        defaultFreePlan = LoginAndLicenseManager.getInstance().getCurrentUserDefaultFreePlan();
        // Other plans are offered only when the default free plan is 7
        canUseStarter = !(defaultFreePlan == null || defaultFreePlan != 7);

    }

    /**
     * Configures the dialog window, inflates the layout, binds the views and sets up the chosen
     * screen. Window features must be requested before content is set, and DialogFragment sets the
     * content only after this method returns, so the calls here are in time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        // Clearing these two flags lets the window take focus and work with the input method.
        getDialog()
                .getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // A transparent window background lets the inflated layout draw its own shape without the
        // default dialog frame behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.dlgfragment_subscription_payment, container, false);
        context = getActivity().getApplicationContext();
        loginManager = LoginAndLicenseManager.getInstance();

        // Must run before initializeViews, because binding is what fills every @BindView field
        // those methods use.
        ButterKnife.bind(this, rootView);

        initializeViews();

        return rootView;

    }


    /**
     * Show and initialize the initial layout.
     *
     */
    private void initializeViews() {

        // Only one branch runs; screen 1 also sends an analytics event when it is opened.
        if (screenToShow == 0) {
            showRenewSubscriptionLayout();
        } else if (screenToShow == 1) {
            showForTeachersLayout();
            CountlyManager.getInstance().trackEvent("additio_for_teachers_info_viewed");
        } else if (screenToShow == 2) {
            showLimitedFeatureLayout();
        }

    }

    /**
     * Show renew subscription layout.
     *
     */
    private void showRenewSubscriptionLayout() {

        // Captured so the license-check listener can pass this fragment to LoginAndLicenseManager.
        SubscriptionPaymentDlgFragment dialogFragment = this;

        String privacyPolicy = getString(R.string.alert_gdpr_privacyPolicy_text);
        // Always the three characters " & ", placed between the two link texts.
        String spaces = String.format(" %s ", "&");
        String termsAndConditions = getString(R.string.alert_gdpr_termsAndConditions_text);

        // Builds "privacy policy & terms" text with two tappable ranges. Example: a 14-char
        // privacy text and a 20-char terms text give a link over 0 to 14, the separator over 14 to
        // 17, and a link over 17 to 37. Each link range is computed as length minus its text's
        // length right after that text is added, so the appends must stay in this order.
        SpannableStringBuilder tncStr = new SpannableStringBuilder(privacyPolicy);
        tncStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // When Helper.verifyInternetConnection accepts the connectivity manager, opens
                // HelpDlgFragment on the privacy-policy link; otherwise shows the no-internet
                // message in a CustomAlertDialog.
                final ConnectivityManager cm = (ConnectivityManager) self.getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                if (Helper.verifyInternetConnection(cm)) {
                    DialogFragment helpDialogFragment = HelpDlgFragment.newInstance(
                            getResources().getString(R.string.alert_gdpr_privacyPolicy_link), false, false, false);
                    helpDialogFragment.setShowsDialog(true);
                    helpDialogFragment.show(getFragmentManager(), "helpDlgFragment");
                } else {
                    new CustomAlertDialog(self, null)
                            .showMessageDialog(getString(R.string.noInternetConnection));
                }

            }
        }, tncStr.length() - privacyPolicy.length(), tncStr.length(), 0);

        tncStr.append(spaces);

        tncStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor_red)),
                privacyPolicy.length() + spaces.length(), tncStr.length(), 0);

        tncStr.append(termsAndConditions);

        // Same handling as the first link, but for the terms-and-conditions link; both use the
        // fragment tag "helpDlgFragment".
        tncStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                final ConnectivityManager cm = (ConnectivityManager) self.getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                if (Helper.verifyInternetConnection(cm)) {
                    DialogFragment helpDialogFragment = HelpDlgFragment.newInstance(
                            getResources().getString(R.string.alert_gdpr_termsAndConditions_link), false, false, false);
                    helpDialogFragment.setShowsDialog(true);
                    helpDialogFragment.show(getFragmentManager(), "helpDlgFragment");
                } else {
                    new CustomAlertDialog(self, null)
                            .showMessageDialog(getString(R.string.noInternetConnection));
                }

            }
        }, tncStr.length() - termsAndConditions.length(), tncStr.length(),
                0);

        // The three screen containers share one layout, so each show method sets all three
        // visibilities.
        llAutoRenewableSubscription.setVisibility(View.VISIBLE);
        llForTeachers.setVisibility(View.GONE);
        rlLimitationLayout.setVisibility(View.GONE);

        // The purchase does not start directly: it is passed as a Runnable to the license check,
        // which owns the progress display and decides when to run it. The Runnable casts the host
        // activity to MainActivity.
        btnOkAutorenewable.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                LoginAndLicenseManager.getInstance().checkUserLicenseForCurrentUserWithProgress(getActivity(), dialogFragment, new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getActivity()).buyPlanAdditioForTeachers();
                    }
                });
            }
        });

        // On versions before Android O the dim behind the dialog window is removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // Unboxes canClose; false hides the close link, so only the other buttons can leave this
        // screen.
        txtCloseAutorenewable.setVisibility(canClose ? View.VISIBLE : View.GONE);
        txtCloseAutorenewable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // LinkMovementMethod is what routes taps to the ClickableSpan ranges; without it the links
        // would not respond.
        tvGpdrAutorenewable.setMovementMethod(LinkMovementMethod.getInstance());
        tvGpdrAutorenewable.setText(tncStr, TextView.BufferType.SPANNABLE);
        tvGpdrAutorenewable.setVisibility(View.VISIBLE);

        // The button is given a listener and made visible only for users whose default free plan
        // is 7; otherwise it keeps its state from the inflated layout.
        if (canUseStarter) {
            btnSeeOtherPlans.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the plan chooser with this fragment as target and request code 228.
                    DialogFragment dialogStarter = ChoosePlanDlgFragment.newInstance(true, true);
                    dialogStarter.setTargetFragment(self, 228);
                    dialogStarter.setShowsDialog(true);
                    dialogStarter.show(getFragmentManager(), "ChoosePlanDlgFragment");
                }
            });
            btnSeeOtherPlans.setVisibility(View.VISIBLE);
        }

        btnNotRenewSubscription.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the feedback dialog with this fragment as target and request code 232.
                DialogFragment dialog = SendFeedbackDlgFragment.newInstance(false);
                dialog.setTargetFragment(self, 232);
                dialog.setShowsDialog(true);
                dialog.show(getFragmentManager(), "SendFeedbackDlgFragment");
            }
        });


        // Picks the new or old currency and price pair from AppCommons by the current product
        // identifier. If neither identifier matches, both stay empty, so the labels are formatted
        // with an empty string.
        String currency = "";
        String price = "";
        if (loginManager.getInAppPurchaseProductIdentifier().equals(Constants.PRODUCT_SUBSCRIPTION_PLAN_ADDITIO_FOR_TEACHERS)) {
            currency = ((AppCommons) context.getApplicationContext()).getNewCurrency();
            price = ((AppCommons) context.getApplicationContext()).getNewPrice();
        } else if (loginManager.getInAppPurchaseProductIdentifier().equals(Constants.PRODUCT_SUBSCRIPTION_PLAN_PLUS_AUTORENEWABLE_NO_TRIAL)) {
            currency = ((AppCommons) context.getApplicationContext()).getOldCurrency();
            price = ((AppCommons) context.getApplicationContext()).getOldPrice();
        }

        String buttonFormat = getString(R.string.additio_for_teachers_button_price);

        String integrationAutorenewable = getString(R.string.adittio_for_teachers_plan_text_1_loaded);

        // Both format strings get one argument, the currency and price joined with no space; for
        // example "€" and "9.99" become "€9.99".
        txtSubscriptionPriceAutorenewable
                .setText(String
                        .format(buttonFormat, currency + price));
        txtSubscriptionAutorenewable
                .setText(String.format(integrationAutorenewable, currency + price ));

        txtSubscriptionPriceAutorenewable.setVisibility(View.VISIBLE);
        txtSubscriptionPriceAutorenewable.invalidate();
        txtSubscriptionAutorenewable.invalidate();

    }

    /**
     * Show AdditioForTeachers layout.
     *
     */
    private void showForTeachersLayout() {

        // Same structure as the renewal screen, but without the close link, license check or extra
        // buttons; the back link is the way out.
        llForTeachers.setVisibility(View.VISIBLE);
        llAutoRenewableSubscription.setVisibility(View.GONE);
        rlLimitationLayout.setVisibility(View.GONE);

        txtCloseAutorenewable.setVisibility(View.GONE);
        tvBackForTeachers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvBackForTeachers.setVisibility(View.VISIBLE);

        // Builds the same two-link GDPR text as showRenewSubscriptionLayout, with the same ranges
        // and handlers, for this screen's label.
        String privacyPolicy = getString(R.string.alert_gdpr_privacyPolicy_text);
        String spaces = String.format(" %s ", "&");
        String termsAndConditions = getString(R.string.alert_gdpr_termsAndConditions_text);

        SpannableStringBuilder tncStr = new SpannableStringBuilder(privacyPolicy);
        tncStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                final ConnectivityManager cm = (ConnectivityManager) self.getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                if (Helper.verifyInternetConnection(cm)) {
                    DialogFragment helpDialogFragment = HelpDlgFragment.newInstance(
                            getResources().getString(R.string.alert_gdpr_privacyPolicy_link), false, false, false);
                    helpDialogFragment.setShowsDialog(true);
                    helpDialogFragment.show(getFragmentManager(), "helpDlgFragment");
                } else {
                    new CustomAlertDialog(self, null)
                            .showMessageDialog(getString(R.string.noInternetConnection));
                }

            }
        }, tncStr.length() - privacyPolicy.length(), tncStr.length(), 0);
        tncStr.append(spaces);
        tncStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor_red)),
                privacyPolicy.length() + spaces.length(), tncStr.length(), 0);
        tncStr.append(termsAndConditions);
        tncStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                final ConnectivityManager cm = (ConnectivityManager) self.getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                if (Helper.verifyInternetConnection(cm)) {
                    DialogFragment helpDialogFragment = HelpDlgFragment.newInstance(
                            getResources().getString(R.string.alert_gdpr_termsAndConditions_link), false, false, false);
                    helpDialogFragment.setShowsDialog(true);
                    helpDialogFragment.show(getFragmentManager(), "helpDlgFragment");
                } else {
                    new CustomAlertDialog(self, null)
                            .showMessageDialog(getString(R.string.noInternetConnection));
                }

            }
        }, tncStr.length() - termsAndConditions.length(), tncStr.length(),
                0);

        tvGpdrForTeachers.setMovementMethod(LinkMovementMethod.getInstance());
        tvGpdrForTeachers.setText(tncStr, TextView.BufferType.SPANNABLE);
        tvGpdrForTeachers.setVisibility(View.VISIBLE);


        // Starts the purchase straight away through MainActivity, then records the start event and
        // opens a timed duration event in Countly.
        btnContinueForTeachers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).buyPlanAdditioForTeachers();

                CountlyManager.getInstance().trackEvent("additio_for_teachers_purchase_started");
                CountlyManager.getInstance().startEvent("additio_for_teachers_purchase_duration");
            }
        });

        // Same price choice as the renewal screen; an unmatched product identifier leaves both
        // values empty.
        String currency = "";
        String price = "";
        if (loginManager.getInAppPurchaseProductIdentifier().equals(Constants.PRODUCT_SUBSCRIPTION_PLAN_ADDITIO_FOR_TEACHERS)) {
            currency = ((AppCommons) context.getApplicationContext()).getNewCurrency();
            price = ((AppCommons) context.getApplicationContext()).getNewPrice();
        } else if (loginManager.getInAppPurchaseProductIdentifier().equals(Constants.PRODUCT_SUBSCRIPTION_PLAN_PLUS_AUTORENEWABLE_NO_TRIAL)) {
            currency = ((AppCommons) context.getApplicationContext()).getOldCurrency();
            price = ((AppCommons) context.getApplicationContext()).getOldPrice();
        }

        String buttonFormat = getString(R.string.additio_for_teachers_button_price);

        String integrationAutorenewable = getString(R.string.adittio_for_teachers_plan_text_1_loaded);

        txtPriceForTeachers
                .setText(String
                        .format(buttonFormat, currency + price));
        tvAnualPrice
                .setText(String.format(integrationAutorenewable, currency + price));

        txtPriceForTeachers.setVisibility(View.VISIBLE);
        txtPriceForTeachers.invalidate();
        tvAnualPrice.invalidate();

    }

    /**
     * Show limited feature layout.
     *
     */
    private void showLimitedFeatureLayout() {

        // Hides the plan video and the curved header, which only this screen removes, along with
        // the close link and the other two containers.
        planVideoView.setVisibility(View.GONE);
        rlImgBezier.setVisibility(View.GONE);
        txtCloseAutorenewable.setVisibility(View.GONE);
        rlLimitationLayout.setVisibility(View.VISIBLE);
        llForTeachers.setVisibility(View.GONE);
        llAutoRenewableSubscription.setVisibility(View.GONE);

        btnLimitationClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Fills the title, texts and the two comparison images for the feature index before the
        // buttons and prices are set.
        showLimitedFeature();

        // Records the purchase-start event for the feature before the purchase call, so the event
        // and the MainActivity tracking key are set before the purchase starts.
        btnLimitationAdditioForTeachers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                trackPurchaseStartedEvent();
                ((MainActivity)getActivity()).buyPlanAdditioForTeachers();

            }
        });

        // Same price choice and formatting as the other two screens, written into this screen's
        // labels.
        String currency = "";
        String price = "";
        if (loginManager.getInAppPurchaseProductIdentifier().equals(Constants.PRODUCT_SUBSCRIPTION_PLAN_ADDITIO_FOR_TEACHERS)) {
            currency = ((AppCommons) context.getApplicationContext()).getNewCurrency();
            price = ((AppCommons) context.getApplicationContext()).getNewPrice();
        } else if (loginManager.getInAppPurchaseProductIdentifier().equals(Constants.PRODUCT_SUBSCRIPTION_PLAN_PLUS_AUTORENEWABLE_NO_TRIAL)) {
            currency = ((AppCommons) context.getApplicationContext()).getOldCurrency();
            price = ((AppCommons) context.getApplicationContext()).getOldPrice();
        }

        String buttonFormat = getString(R.string.additio_for_teachers_button_price);

        String integrationAutorenewable = getString(R.string.adittio_for_teachers_plan_text_1_loaded);

        txtLimitationAdditioForTeachersPrice
                .setText(String
                        .format(buttonFormat, currency + price));
        txtLimitationAnualPrice
                .setText(String.format(integrationAutorenewable, currency + price));

        txtLimitationAdditioForTeachersPrice.setVisibility(View.VISIBLE);
        txtLimitationAdditioForTeachersPrice.invalidate();
        txtLimitationAnualPrice.invalidate();

    }

    /**
     * Show limited feature on the layout.
     *
     */
    private void showLimitedFeature() {

        // Each case sets the same seven views for one feature index. Indexes 4, 10, 11 and 12 send
        // no view event; an index outside 0 to 13 matches no case and leaves the inflated texts
        // and images unchanged.
        switch (limitedFeature) {
            case 0:
                txtLimitationTitle.setText(R.string.limitation_archive_groups_title);
                txtLimitationSubtitle.setText(R.string.limitation_archive_groups_subtitle);
                txtLimitationText.setText(R.string.limitation_archive_groups_text);
                ivLimitationNo.setImageResource(R.drawable.archive_no);
                txtFooterLimitationNo.setText(R.string.limitation_archive_groups_footer_1);
                ivLimitationYes.setImageResource(R.drawable.archive_yes);
                txtFooterLimitationYes.setText(R.string.limitation_archive_groups_footer_2);

                CountlyManager.getInstance().trackEvent("starter_limitation_archive");
                break;
            case 1:
                txtLimitationTitle.setText(R.string.limitation_columns_title);
                txtLimitationSubtitle.setText(R.string.limitation_columns_subtitle);
                txtLimitationText.setText(R.string.limitation_columns_text);
                ivLimitationNo.setImageResource(R.drawable.columns_no);
                txtFooterLimitationNo.setText(R.string.limitation_columns_footer_1);
                ivLimitationYes.setImageResource(R.drawable.columns_yes);
                txtFooterLimitationYes.setText(R.string.limitation_columns_footer_2);

                CountlyManager.getInstance().trackEvent("starter_limitation_max_columns");
                break;
            case 2:
                txtLimitationTitle.setText(R.string.limitation_rubrics_title);
                txtLimitationSubtitle.setText(R.string.limitation_rubrics_subtitle);
                txtLimitationText.setText(R.string.limitation_rubrics_text);
                ivLimitationNo.setImageResource(R.drawable.rubrics_no);
                txtFooterLimitationNo.setText(R.string.limitation_rubrics_footer_1);
                ivLimitationYes.setImageResource(R.drawable.rubrics_yes);
                txtFooterLimitationYes.setText(R.string.limitation_rubrics_footer_2);

                CountlyManager.getInstance().trackEvent("starter_limitation_max_rubrics");
                break;
            case 3:
                txtLimitationTitle.setText(R.string.limitation_work_groups_title);
                txtLimitationSubtitle.setText(R.string.limitation_work_groups_subtitle);
                txtLimitationText.setText(R.string.limitation_work_groups_text);
                ivLimitationNo.setImageResource(R.drawable.workgroup_no);
                txtFooterLimitationNo.setText(R.string.limitation_work_groups_footer_1);
                ivLimitationYes.setImageResource(R.drawable.workgroup_yes);
                txtFooterLimitationYes.setText(R.string.limitation_work_groups_footer_2);

                CountlyManager.getInstance().trackEvent("starter_limitation_work_groups");
                break;
            case 4:
                txtLimitationTitle.setText(R.string.limitation_autoevaluation_title);
                txtLimitationSubtitle.setText(R.string.limitation_autoevaluation_subtitle);
                txtLimitationText.setText(R.string.limitation_autoevaluation_text);
                ivLimitationNo.setImageResource(R.drawable.auto_evaluation_no);
                txtFooterLimitationNo.setText(R.string.limitation_autoevaluation_footer_1);
                ivLimitationYes.setImageResource(R.drawable.auto_evaluation_yes);
                txtFooterLimitationYes.setText(R.string.limitation_autoevaluation_footer_2);
                // No analytics event is sent for this index.
                break;
            case 5:
                txtLimitationTitle.setText(R.string.limitation_conditional_values_title);
                txtLimitationSubtitle.setText(R.string.limitation_conditional_values_subtitle);
                txtLimitationText.setText(R.string.limitation_conditional_values_text);
                ivLimitationNo.setImageResource(R.drawable.conditional_values_no);
                txtFooterLimitationNo.setText(R.string.limitation_conditional_values_footer_1);
                ivLimitationYes.setImageResource(R.drawable.conditional_values_yes);
                txtFooterLimitationYes.setText(R.string.limitation_conditional_values_footer_2);

                CountlyManager.getInstance().trackEvent("starter_limitation_max_conditionals");
                break;
            case 6:
                txtLimitationTitle.setText(R.string.limitation_folders_title);
                txtLimitationSubtitle.setText(R.string.limitation_folders_subtitle);
                txtLimitationText.setText(R.string.limitation_folders_text);
                ivLimitationNo.setImageResource(R.drawable.folders_no);
                txtFooterLimitationNo.setText(R.string.limitation_folders_footer_1);
                ivLimitationYes.setImageResource(R.drawable.folders_yes);
                txtFooterLimitationYes.setText(R.string.limitation_folders_footer_2);

                CountlyManager.getInstance().trackEvent("starter_limitation_folders");
                break;
            case 7:
                txtLimitationTitle.setText(R.string.limitation_scheduling_title);
                txtLimitationSubtitle.setText(R.string.limitation_scheduling_subtitle);
                txtLimitationText.setText(R.string.limitation_scheduling_text);
                ivLimitationNo.setImageResource(R.drawable.projects_no);
                txtFooterLimitationNo.setText(R.string.limitation_scheduling_footer_1);
                ivLimitationYes.setImageResource(R.drawable.projects_yes);
                txtFooterLimitationYes.setText(R.string.limitation_scheduling_footer_2);

                CountlyManager.getInstance().trackEvent("starter_limitations_scheduling");
                break;
            case 8:
                txtLimitationTitle.setText(R.string.limitation_sync_title);
                txtLimitationSubtitle.setText(R.string.limitation_sync_subtitle);
                txtLimitationText.setText(R.string.limitation_sync_text);
                ivLimitationNo.setImageResource(R.drawable.sincro_no);
                txtFooterLimitationNo.setText(R.string.limitation_sync_footer_1);
                ivLimitationYes.setImageResource(R.drawable.sincro_yes);
                txtFooterLimitationYes.setText(R.string.limitation_sync_footer_2);

                CountlyManager.getInstance().trackEvent("starter_limitations_sincro");
                break;
            case 9:
                txtLimitationTitle.setText(R.string.limitation_evaluation_criteria_title);
                txtLimitationSubtitle.setText(R.string.limitation_evaluation_criteria_subtitle);
                txtLimitationText.setText(R.string.limitation_evaluation_criteria_text);
                ivLimitationNo.setImageResource(R.drawable.skills_no);
                txtFooterLimitationNo.setText(R.string.limitation_evaluation_criteria_footer_1);
                ivLimitationYes.setImageResource(R.drawable.skills_yes);
                txtFooterLimitationYes.setText(R.string.limitation_evaluation_criteria_footer_2);

                CountlyManager.getInstance().trackEvent("starter_limitations_standards_skills");
                break;
            case 10:
                txtLimitationTitle.setText(R.string.limitation_reports_title);
                txtLimitationSubtitle.setText(R.string.limitation_reports_subtitle);
                txtLimitationText.setText(R.string.limitation_reports_text);
                ivLimitationNo.setImageResource(R.drawable.reports_no);
                txtFooterLimitationNo.setText(R.string.limitation_reports_footer_1);
                ivLimitationYes.setImageResource(R.drawable.reports_yes);
                txtFooterLimitationYes.setText(R.string.limitation_reports_footer_2);
                // No analytics event is sent for indexes 10, 11 and 12.
                break;
            case 11:
                txtLimitationTitle.setText(R.string.limitation_export_data_title);
                txtLimitationSubtitle.setText(R.string.limitation_export_data_subtitle);
                txtLimitationText.setText(R.string.limitation_export_data_text);
                ivLimitationNo.setImageResource(R.drawable.export_no);
                txtFooterLimitationNo.setText(R.string.limitation_export_data_footer_1);
                ivLimitationYes.setImageResource(R.drawable.export_yes);
                txtFooterLimitationYes.setText(R.string.limitation_export_data_footer_2);
                break;
            case 12:
                txtLimitationTitle.setText(R.string.limitation_devices_title);
                txtLimitationSubtitle.setText(R.string.limitation_devices_subtitle);
                txtLimitationText.setText(R.string.limitation_devices_text);
                ivLimitationNo.setImageResource(R.drawable.devices_no);
                txtFooterLimitationNo.setText(R.string.limitation_devices_footer_1);
                ivLimitationYes.setImageResource(R.drawable.devices_yes);
                txtFooterLimitationYes.setText(R.string.limitation_devices_footer_2);
                break;
            case 13:
                txtLimitationTitle.setText(R.string.limitation_hide_group_title);
                txtLimitationSubtitle.setText(R.string.limitation_hide_group_subtitle);
                txtLimitationText.setText(R.string.limitation_hide_group_text);
                ivLimitationNo.setImageResource(R.drawable.hide_no);
                txtFooterLimitationNo.setText(R.string.limitation_hide_group_footer_1);
                ivLimitationYes.setImageResource(R.drawable.hide_yes);
                txtFooterLimitationYes.setText(R.string.limitation_hide_group_footer_2);

                CountlyManager.getInstance().trackEvent("starter_limitations_hide_group");
                break;
        }

    }

    /**
     * Track purchase event according to limited feature selected.
     *
     */
    private void trackPurchaseStartedEvent() {

        // Hands the feature index to the host activity; if the context is not a MainActivity the
        // cast throws, the exception is printed and event tracking below still runs.
        try {
            ((MainActivity)getContext()).setTrackEventKey(limitedFeature);
        } catch (Exception e){
            e.printStackTrace();
        }

        // Sends "<view event>_purchase_started" for the same indexes that showLimitedFeature
        // tracks when viewed: 0 to 3, 5 to 9 and 13. Indexes 4, 10, 11 and 12 send nothing.
        switch (limitedFeature) {
            case 0:
                CountlyManager.getInstance().trackEvent("starter_limitation_archive_purchase_started");
                break;
            case 1:
                CountlyManager.getInstance().trackEvent("starter_limitation_max_columns_purchase_started");
                break;
            case 2:
                CountlyManager.getInstance().trackEvent("starter_limitation_max_rubrics_purchase_started");
                break;
            case 3:
                CountlyManager.getInstance().trackEvent("starter_limitation_work_groups_purchase_started");
                break;
            case 5:
                CountlyManager.getInstance().trackEvent("starter_limitation_max_conditionals_purchase_started");
                break;
            case 6:
                CountlyManager.getInstance().trackEvent("starter_limitation_folders_purchase_started");
                break;
            case 7:
                CountlyManager.getInstance().trackEvent("starter_limitations_scheduling_purchase_started");
                break;
            case 8:
                CountlyManager.getInstance().trackEvent("starter_limitations_sincro_purchase_started");
                break;
            case 9:
                CountlyManager.getInstance().trackEvent("starter_limitations_standards_skills_purchase_started");
                break;
            case 13:
                CountlyManager.getInstance().trackEvent("starter_limitations_hide_group_purchase_started");
                break;
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the last paused video position under TAG_VIDEO_POSITION in the outgoing state
        // Bundle.
        outState.putInt(TAG_VIDEO_POSITION, videoPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Phones, as told by the isTablet resource, are locked to portrait while the dialog is
        // resumed.
        if (getActivity() != null && !getResources().getBoolean(R.bool.isTablet)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Tablets, per AppCommons, get a smaller size that depends on orientation: 0.65 and 0.9 in
        // landscape, 0.8 and 0.9 in portrait; phones get 1.0 and 1.0.
        if (((AppCommons) context.getApplicationContext()).getIsTablet()) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setPlanDialogDimensions(0.65, 0.9);
            } else {
                setPlanDialogDimensions(0.8, 0.9);
            }
        } else {
            setPlanDialogDimensions(1.0, 1.0);
        }

        // Returning true consumes every key except Back; Back is returned unhandled to the dialog,
        // which setCancelable(false) in onCreate keeps from cancelling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode != KeyEvent.KEYCODE_BACK;
            }
        });

        // Continues the plan video from the position stored by onPause, or 0 on first resume.
        if (planVideoView != null) {
            planVideoView.resume(videoPosition);
        }

        // Marks the dialog as showing in LoginAndLicenseManager each time it resumes.
        LoginAndLicenseManager.getInstance().setShowingSubscriptionPaymentDlgFragment(true);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Pause the player if there is any
        if (planVideoView != null) {
            // pause() returns the current position, which becomes the start point for the next
            // onResume.
            videoPosition = planVideoView.pause();
        }

        // Sets the same showing flag as onResume; only onDestroyView sets it to false.
        LoginAndLicenseManager.getInstance().setShowingSubscriptionPaymentDlgFragment(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the showing flag once the dialog's views are gone.
        LoginAndLicenseManager.getInstance().setShowingSubscriptionPaymentDlgFragment(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets are resized on rotation, with the same pairs as onResume; phones keep the
        // full size set there.
        if (((AppCommons) context.getApplicationContext()).getIsTablet()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setPlanDialogDimensions(0.65, 0.9);
            } else {
                setPlanDialogDimensions(0.8, 0.9);
            }
        }
    }

}
