/*
 * Shows the final downgrade confirmation: a title with the user's name, a clickable terms link,
 * the renewal price for the current subscription and, for one premium plan value, a second higher
 * price. onCreateView binds the views and reads the user's default premium plan from
 * LoginAndLicenseManager before initializeViews fills the texts and wires the clicks. The continue
 * button hands the downgrade to MainActivity only when the confirmation box is ticked. onResume
 * and onConfigurationChanged size the window by device and orientation, and onPause and onResume
 * carry the video position through videoPosition.
 */
package com.melsavik.additio;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.custom.PlanFeatureView;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.dialog.HelpDlgFragment;
import com.melsavik.dialog.SubscriptionPaymentDlgFragment;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.domain.LoginAndLicenseManager;
import com.melsavik.helper.Helper;
import com.melsavik.widgets.subscription.VideoOverflowView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.melsavik.activity.MainActivity;
public class DowngradePlanConfirmDlgFragment extends CustomDialogFragment {

    @BindView(R.id.tv_downgrade_confirm_back)
    TypefaceTextView tvBack;

    @BindView(R.id.vov_video_autorenewable)
    VideoOverflowView videoView;

    @BindView(R.id.txt_downgrade_confirm_title)
    TypefaceTextView txtTitle;

    @BindView(R.id.cb_downgrade_confirm)
    CheckBox cbConfirm;

    @BindView(R.id.txt_downgrade_confirm_terms_andconditions)
    TextView txtTermsAndConditions;

    @BindView(R.id.renewal_prices_layout)
    LinearLayout llRenewalPricesLayout;

    @BindView(R.id.fv_downgrade_confirm_price_1)
    PlanFeatureView fvPrice1;

    @BindView(R.id.fv_downgrade_confirm_price_2)
    PlanFeatureView fvPrice2;

    @BindView(R.id.btn_downgrade_to_additio_starter)
    Button btnContinueDowngrade;

    @BindView(R.id.btn_mantain_additio_for_teachers)
    Button btnMaintainPlan;

    private Context context;
    private View rootView;
    /**
     * Singleton that supplies the user name, the default premium plan and the in-app product
     * identifier.
     */
    private LoginAndLicenseManager loginManager;
    private int videoPosition = 0;
    /**
     * Boxed value that initializeViews compares with 5, which unboxes it, so a null here throws at
     * that comparison.
     */
    private Integer defaultPremiumPlan;

    private final DowngradePlanConfirmDlgFragment self = this;

    public DowngradePlanConfirmDlgFragment() {
        // Required empty public constructor
    }

    public static DowngradePlanConfirmDlgFragment newInstance() {
        return new DowngradePlanConfirmDlgFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.LoginDefaultDialog);

        if (!Constants.DEVELOPMENT_MODE) {
            FirebaseCrashlytics.getInstance().log("DowngradePlanConfirmDlgFragment");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // make dialog itself transparent
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Outside taps do not close the dialog, so tvBack's dismiss() is the explicit way out.
        rootView = inflater.inflate(
                R.layout.dlgfragment_downgrade_plan_confirm, container,
                false);

        context = getActivity();
        loginManager = LoginAndLicenseManager.getInstance();

        ButterKnife.bind(this, rootView);

        // Must be read before initializeViews, which uses it to decide whether the second price
        // row is shown.
        this.defaultPremiumPlan = loginManager.getCurrentUserDefaultPremiumPlan();

        initializeViews();

        return rootView;
    }

    public void onResume() {
        super.onResume();

        // Tablets pass fractions of 0.65 and 0.90 in landscape and 0.80 and 0.90 in portrait;
        // phones pass 1.0 and 1.0.
        if (((AppCommons) context.getApplicationContext()).getIsTablet()) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setPlanDialogDimensions(0.65, 0.90);
            } else {
                this.setPlanDialogDimensions(0.80, 0.90);
            }
        } else {
            this.setPlanDialogDimensions(1.0, 1.0);
        }

        if (rootView != null) {
            rootView.requestFocus();
        }

        if (videoView != null) {
            videoView.resume(videoPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the position reported by pause() so the next onResume resumes from it.
        if (videoView != null) {
            videoPosition = videoView.pause();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only tablets are resized on rotation; phones keep the full size set in onResume.
        if (((AppCommons) context.getApplicationContext()).getIsTablet()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.setPlanDialogDimensions(0.65, 0.90);
            } else {
                this.setPlanDialogDimensions(0.80, 0.90);
            }
        }
    }

    private void initializeViews() {

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The title resource is a format string whose placeholder receives the user name, and the
        // cast requires it to be a plain String.
        String title = this.loginManager.getCurrentUserName();
        String currentTitle = (String) this.txtTitle.getText();
        currentTitle = String.format(currentTitle, title);
        this.txtTitle.setText(currentTitle);

        int checkBoxColor = ContextCompat.getColor(context, R.color.additio_new_black);
        // mutate() gives this checkbox its own drawable state, so the tint does not spread to
        // other views sharing the same background drawable.
        cbConfirm.getBackground().mutate().setColorFilter(checkBoxColor, PorterDuff.Mode.MULTIPLY);

        // Only the first occurrence of the signup_AGREE_part2 text becomes clickable, from its
        // start to its end. If the terms text lacks it, indexOf gives -1 and setSpan throws.
        String aggreePart2Text = getString(R.string.signup_AGREE_part2);

        String finalString = (String) txtTermsAndConditions.getText();
        int lastIndex = finalString.indexOf(aggreePart2Text);
        int lastIndex2 = lastIndex + aggreePart2Text.length();


        SpannableString spanRange = new SpannableString(finalString);
        spanRange.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {

                // With a connection, the terms link opens in HelpDlgFragment; without one, a
                // no-connection message appears and this dialog stays.
                if (Helper.verifyInternetConnection((ConnectivityManager) self.getActivity().
                        getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    DialogFragment dlgFragment = HelpDlgFragment.newInstance(getResources().getString(R.string.alert_gdpr_termsAndConditions_link), false, false, false);

                    dlgFragment.setShowsDialog(true);
                    dlgFragment.show(getFragmentManager(), "helpDlgFragment");
                } else {
                    CustomAlertDialog alert = new CustomAlertDialog(self, null);
                    alert.showMessageDialog(getString(R.string.noInternetConnection));
                }
            }

        }, lastIndex, lastIndex2, 0);

        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the span does
        // not respond.
        txtTermsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsAndConditions.setText(spanRange, TextView.BufferType.SPANNABLE);

        // The product identifier selects the new or the old currency and price, and any other
        // product leaves both empty. Currency and price are joined with no space, so "$" and
        // "9.99" become "$9.99".
        String currency = "";
        String price = "";
        if (this.loginManager.getInAppPurchaseProductIdentifier().equals(Constants.PRODUCT_SUBSCRIPTION_PLAN_ADDITIO_FOR_TEACHERS)) {
            currency = ((AppCommons) context.getApplicationContext()).getNewCurrency();
            price = ((AppCommons) context.getApplicationContext()).getNewPrice();
        } else if (this.loginManager.getInAppPurchaseProductIdentifier().equals(Constants.PRODUCT_SUBSCRIPTION_PLAN_PLUS_AUTORENEWABLE_NO_TRIAL)) {
            currency = ((AppCommons) context.getApplicationContext()).getOldCurrency();
            price = ((AppCommons) context.getApplicationContext()).getOldPrice();
        }

        //Renewal price
        String renewalPriceText = context.getResources().getString(R.string.downgrade_plan_confirm_low_renew_price_loaded);
        renewalPriceText = String.format(renewalPriceText, currency + price);
        fvPrice1.setText(renewalPriceText);

        //Renewal button
        String renewalButtonText = context.getResources().getString(R.string.downgrade_plan_confirm_renew_button_text_loaded);
        renewalButtonText = String.format(renewalButtonText, currency + price);
        btnMaintainPlan.setText(renewalButtonText);

        fvPrice1.invalidate();
        btnMaintainPlan.invalidate();

        //Renewal price
        if (this.defaultPremiumPlan == 5) {
            String highCurrency = ((AppCommons) context.getApplicationContext()).getNewCurrency();
            String highPrice = ((AppCommons) context.getApplicationContext()).getNewPrice();

            String highRenewalPriceText = context.getResources().getString(R.string.downgrade_plan_confirm_high_renew_price_loaded);
            highRenewalPriceText = String.format(highRenewalPriceText, highCurrency + highPrice);
            fvPrice2.setText(highRenewalPriceText);

            fvPrice2.invalidate();

            llRenewalPricesLayout.setVisibility(View.VISIBLE);
        }

        btnContinueDowngrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Acció de continuar amb la subscripció a additio starter
                if (cbConfirm.isChecked()) {
                    MainActivity main = ((MainActivity) getActivity());
                    main.successSubscriptionToStarter(true, self);
                } else {
                    CustomAlertDialog alert = new CustomAlertDialog(self, null);
                    alert.showWarningDialog(getString (R.string.alert), getString (R.string.downgrade_plan_confirm_check_checkbox));
                }

            }
        });


        btnMaintainPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Acció de voler conservar el pla
                DialogFragment dlgFragment = SubscriptionPaymentDlgFragment.newInstance(true, 0, null);
                dlgFragment.setShowsDialog(true);
                dlgFragment.show(getFragmentManager(), "SubscriptionPaymentDlgFragment");
            }
        });
    }

}
