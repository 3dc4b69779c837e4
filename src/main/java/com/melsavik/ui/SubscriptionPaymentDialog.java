/*
 * Presents a subscription paywall dialog with two plans, a standard plan and an AI plan, and
 * starts a Play Billing purchase for the chosen one. newInstance packs the close and user-type
 * arguments, which onCreate reads back. onCreateView builds the billing client, prepares the price
 * strings from the app-level subscription prices, wires the buttons and renders the AI plan
 * through updatePlanSelection. That method repaints the whole card from the shared fields (prices,
 * annualBilling, userType) each time a plan pill is tapped. onStart connects the billing client
 * and onDestroyView ends the connection. launchBillingFlow needs standardOffers or aiOffers to be
 * non-null, or it only shows a server error.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.widget.PaymentFeatureView;
import com.melsavik.widget.TypefaceTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

/**
 * Non-cancellable dialog fragment whose UI state is held in public fields. Helper listener and
 * runnable objects receive this instance plus a byte selector to tell their actions apart.
 */
public class SubscriptionPaymentDialog extends BaseDialogFragment {

    /**
     * Alias of this, passed to helper objects and used for argument lookups.
     */
    public final SubscriptionPaymentDialog self = this;
    public SubscriptionPaymentBinding binding;

    public enum UserType {
        NEW,
        UPGRADE,
        EXPIRED
    }

    // Arguments
    public Boolean canClose;
    /**
     * Stays NEW when the argument bundle has no userType key.
     */
    public UserType userType = UserType.NEW;

    /**
     * Built in onCreateView, connected in onStart when not yet ready, and closed in onDestroyView.
     */
    public BillingClient billingClient;
    public Context appContext;
    public AppFlags session;

    public View rootView;

    // Offer management
    public ProductDetails standardOffers;
    /**
     * Product details for the AI plan. launchBillingFlow and findSelectedOffer both return early
     * while this is null.
     */
    public ProductDetails aiOffers;
    /**
     * Mirrors the last argument passed to updatePlanSelection, so it is false after the initial
     * render.
     */
    public boolean standardSelected = false;
    /**
     * Currency prefix plus the raw annual price. Both parts become "" when null, so the text may
     * be empty.
     */
    public String annualPriceTotal = "";
    public String annualBilledText = "";
    public String aiAnnualPriceTotal = "";
    public String aiAnnualBilledText = "";
    /**
     * Raw-typed list; no shown method reads or fills it.
     */
    public final ArrayList purchaseItems = new ArrayList<>();

    public String oldSku = null;
    public String oldPurchaseToken = null;
    public String selectedSkuToken = null;
    /**
     * Filled from the first pricing phase in launchBillingFlow; it keeps its previous value when
     * parsing fails.
     */
    public BigDecimal priceAmount = null;
    public Currency priceCurrency = null;

    // Annual vs Monthly toggle
    public boolean annualBilling = false;
    /**
     * Shown as the struck-through secondary price in annual AI mode. It starts out empty.
     */
    public String aiAnnualMonthlyPrice = "";
    public String standardMonthlyPrice = "";
    public String aiMonthlyPrice = "";

    /**
     * canClose is stored as a Serializable and userType as its ordinal, so the enum's declaration
     * order must stay stable for onCreate to map it back.
     */
    public static SubscriptionPaymentDialog newInstance(Boolean canClose, UserType userType) {
        SubscriptionPaymentDialog subscriptionPaymentDialog = new SubscriptionPaymentDialog();

        Bundle arguments = new Bundle();
        arguments.putSerializable("canClose", canClose);
        arguments.putInt("userType", userType.ordinal());

        subscriptionPaymentDialog.setArguments(arguments);
        return subscriptionPaymentDialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 1 is DialogFragment.STYLE_NO_TITLE. setCancelable(false) stops back and outside
        // taps from dismissing the dialog directly; closing goes through onCancel and the close
        // button.
        setStyle(1, R.style.LoginDefaultDialog);
        setCancelable(false);

        if (self.getArguments() != null && self.getArguments().containsKey("canClose")) {
            // Read with getBoolean, so a stored null comes back as false. canClose stays null only
            // when the key is absent.
            canClose = (Boolean) self.getArguments().getBoolean("canClose");
        }
        if (self.getArguments() != null && self.getArguments().containsKey("userType")) {
            // Indexes values() with the ordinal written by newInstance, for example 1 maps to
            // UPGRADE. An ordinal outside 0..2 would throw ArrayIndexOutOfBoundsException.
            userType = UserType.values()[self.getArguments().getInt("userType", UserType.NEW.ordinal())];
        }
    }

    /**
     * Creates a header background drawable with rounded top corners and the given color.
     */
    public final GradientDrawable createHeaderBackground(int colorResId) {
        // 22dp is converted to pixels, so on a density-3 screen the radius is 66px.
        float radiusDp = 22f;
        float radiusPx = radiusDp * getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getContext().getColor(colorResId));
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // top corners are rounded and the bottom edge stays square.
        drawable.setCornerRadii(new float[]{radiusPx, radiusPx, radiusPx, radiusPx, 0, 0, 0, 0});
        return drawable;
    }

    /**
     * Sets the check mark color for all feature rows in the payment card.
     */
    public final void setFeatureCheckColor(boolean isBlue) {
        // Walks only direct children of the card. Feature rows nested deeper keep their old check
        // color.
        for (int iChild = 0; iChild < binding.llPaymentCard.getChildCount(); iChild++) {
            View child = binding.llPaymentCard.getChildAt(iChild);
            if (child instanceof PaymentFeatureView) {
                ((PaymentFeatureView) child).setCheckColor(isBlue);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before any content is attached to the window, which is why it
        // comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Clearing both flags lets the dialog window take focus and show the soft keyboard.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowUtils.applyColor(0, getDialog().getWindow());

        View view = inflater.inflate(R.layout.dlgfragment_subscription_payment, container, false);
        binding = SubscriptionPaymentBinding.bind(view);
        rootView = binding.getRoot();

        appContext = getActivity().getApplicationContext();
        session = AppFlags.getInstance();

        rootView.setClipToOutline(true);
        // 8dp corner radius in pixels, for example 16px at density 2.
        float cornerRadius = 8.0f * getResources().getDisplayMetrics().density;
        ((RelativeLayout) binding.rlPaymentHeader).setOutlineProvider(new RoundedOutlineProvider(cornerRadius, (byte) 2));
        ((RelativeLayout) binding.rlPaymentHeader).setClipToOutline(true);

        binding.llPaymentCard.setClipToOutline(true);

        // Adds strike-through while keeping the existing paint flags, so this text reads as the
        // crossed-out regular price.
        binding.txtSubscriptionPriceRegular.setPaintFlags(
                binding.txtSubscriptionPriceRegular.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        Context context = requireContext();

        // Purchase results arrive through the listener object. The connection is not opened here
        // but in onStart.
        billingClient = BillingClient.newBuilder(context).setListener(new SkillItemBuilder(this, (byte) 11)).enablePendingPurchases().build();

        // GDPR text
        String policyText = getString(R.string.alert_gdpr_privacy_policy_text);
        String termsText = getString(R.string.alert_gdpr_terms_and_conditions_text);
        SpannableStringBuilder gdpr = new SpannableStringBuilder(policyText);

        PolicyLinkSpan customSpan = new PolicyLinkSpan(this, (byte) 0);
        // The builder holds only the policy text at this point, so the span covers the whole
        // string from 0 to its length.
        gdpr.setSpan(customSpan, gdpr.length() - policyText.length(), gdpr.length(), 0);

        // Adds a middle dot between the two link texts.
        gdpr.append(" ").append("\u00b7").append(" ").append(termsText);

        PolicyLinkSpan customSpan2 = new PolicyLinkSpan(this, (byte) 1);
        // Measured back from the new end, so the span covers only the terms text and not the " · "
        // separator.
        gdpr.setSpan(customSpan2, gdpr.length() - termsText.length(), gdpr.length(), 0);

        binding.llPlanInformation.setVisibility(View.VISIBLE);

        // Button listeners
        binding.btnContinuePayment.setOnClickListener(new SubscriptionWarningClickListener(this, (byte) 0));

        ((AppCompatImageView) binding.btnClosePayment).setVisibility(canClose ? View.VISIBLE : View.GONE);
        ((AppCompatImageView) binding.btnClosePayment).setOnClickListener(new SubscriptionWarningClickListener(this, (byte) 1));

        // LinkMovementMethod is required for the clickable spans to receive taps.
        binding.subscriptionGpdr.setMovementMethod(LinkMovementMethod.getInstance());
        binding.subscriptionGpdr.setText(gdpr, TextView.BufferType.SPANNABLE);
        binding.subscriptionGpdr.setVisibility(View.VISIBLE);

        // Null prefix or price becomes "", so a prefix "€" with price "59.99" gives "€59.99",
        // while two nulls give an empty total.
        String prefix = (String) ((AppCommons) appContext.getApplicationContext()).subscriptionPrices.standardPrefix;
        String standardAnnualPrice = (String) ((AppCommons) appContext.getApplicationContext()).subscriptionPrices.standardPrice;
        if (prefix == null) prefix = "";
        if (standardAnnualPrice == null) standardAnnualPrice = "";
        annualPriceTotal = prefix + standardAnnualPrice;
        // The payment_billed_annually format gets the total as its single argument.
        annualBilledText = String.format(getString(R.string.payment_billed_annually), annualPriceTotal);

        String prefix2 = (String) ((AppCommons) appContext.getApplicationContext()).subscriptionPrices.aiPrefix;
        String aiAnnualPrice = (String) ((AppCommons) appContext.getApplicationContext()).subscriptionPrices.aiPrice;
        if (prefix2 == null) prefix2 = "";
        if (aiAnnualPrice == null) aiAnnualPrice = "";
        aiAnnualPriceTotal = prefix2 + aiAnnualPrice;
        aiAnnualBilledText = String.format(getString(R.string.payment_billed_annually), aiAnnualPriceTotal);

        try {
            // An empty price skips the monthly text, leaving standardMonthlyPrice as "".
            if (!standardAnnualPrice.isEmpty()) {
                BigDecimal annualVal = new BigDecimal(standardAnnualPrice);
                // Annual divided by 12, rounded half-up to two decimals: "59.99" gives 4.99916…,
                // which becomes 5.00 and is shown as prefix + "5.00".
                BigDecimal monthlyVal = annualVal.divide(new BigDecimal("12"), 2, RoundingMode.HALF_UP);
                standardMonthlyPrice = String.format(getString(R.string.payment_per_month), prefix + monthlyVal.toPlainString());
            }
        } catch (Exception ex) {
            // A non-numeric price makes BigDecimal throw. The error is recorded and the monthly
            // text stays empty instead of breaking the dialog.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        try {
            // Same derivation as the standard price, but with the AI prefix and price.
            if (!aiAnnualPrice.isEmpty()) {
                BigDecimal annualVal = new BigDecimal(aiAnnualPrice);
                BigDecimal monthlyVal = annualVal.divide(new BigDecimal("12"), 2, RoundingMode.HALF_UP);
                aiMonthlyPrice = String.format(getString(R.string.payment_per_month), prefix2 + monthlyVal.toPlainString());
            }
        } catch (Exception ex) {
            // Failures here leave aiMonthlyPrice empty.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

        // Additio for schools link underline
        binding.additioForSchoolsLink.setPaintFlags(
                binding.additioForSchoolsLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Additio for schools link
        binding.additioForSchoolsLink.setOnClickListener(new SubscriptionWarningClickListener(this, (byte) 2));

        // Plan selector pill listeners
        binding.btnPillStandard.setOnClickListener(new SubscriptionWarningClickListener(this, (byte) 3));
        // The byte selector tells the shared click-listener class which button it serves: 0 is
        // continue, 1 close, 2 schools link, 3 standard pill, 4 AI pill.
        binding.btnPillAi.setOnClickListener(new SubscriptionWarningClickListener(this, (byte) 4));

        // Set initial pill text
        binding.btnPillStandard.setText(
                getString(R.string.payment_plan_teachers_prefix) + " " + getString(R.string.payment_plan_standard_title));
        binding.btnPillAi.setText(
                getString(R.string.payment_plan_teachers_prefix) + " " + getString(R.string.payment_plan_pro_ai_title));

        // Default selection: AI plan
        updatePlanSelection(false);

        HashMap paramx =
                Analytics.buildBaseParams(appContext, session);
        // Stores the base analytics parameters under the interaction key.
        CommonHelpers.putHashMap("subscriptionInfo-Interaction", paramx);

        return rootView;
    }

    /**
     * Updates the card UI based on which plan is selected.
     */
    public final void updatePlanSelection(boolean isStandard) {
        // Every branch below sets each view it touches, so the card can switch plans in either
        // direction without leftover state.
        standardSelected = isStandard;
        if (isStandard) {
            // Pill A: standard selected
            binding.btnPillStandard.setBackground(getContext().getDrawable(R.drawable.btn_pill_standard_selected));
            binding.btnPillStandard.setText(getString(R.string.payment_plan_teachers_prefix) + " " + getString(R.string.payment_plan_standard_title));
            binding.btnPillStandard.setTextColor(getContext().getColor(R.color.white));
            // Pill B: unselected
            binding.btnPillAi.setBackground(getContext().getDrawable(R.drawable.btn_pill_ai_unselected));
            String leftPart = getString(R.string.payment_plan_teachers_prefix);
            String proAi = getString(R.string.payment_plan_pro_ai_title);
            SpannableString colored = new SpannableString(StringUtils.concat(leftPart, " ", proAi));
            // The black span runs through the prefix and the following space. For an 8-character
            // prefix, blackEnd is 9 and the plan title starts there.
            int blackEnd = leftPart.length() + 1;
            colored.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.additio_new_black)), 0, blackEnd, 0);
            colored.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.ai_old_primary_color)), blackEnd, colored.length(), 0);
            binding.btnPillAi.setText(colored);
            // Card
            binding.imgPillAiBadge.setImageResource(R.drawable.ai_short_tag_rounded_blue);
            // In standard mode the card gets a drawable background, replacing the gradient the AI
            // branch sets.
            binding.llPaymentCard.setBackground(getContext().getDrawable(R.drawable.bg_payment_card_red));
            binding.llPaymentBadgeRecommended.setVisibility(View.GONE); // Hide "Recommended" badge
            // Standard card: remove AI-only features, keep all standard features
            ((PaymentFeatureView) binding.llFeatureAi1).setVisibility(View.GONE);
            ((PaymentFeatureView) binding.llFeatureAi2).setVisibility(View.GONE);
            ((PaymentFeatureView) binding.llFeatureAi3).setVisibility(View.GONE);
            binding.tvAiBetaNote.setVisibility(View.GONE);
            ((PaymentFeatureView) binding.llFeatureStd8).setVisibility(View.VISIBLE);
            ((PaymentFeatureView) binding.llFeatureStd9).setVisibility(View.VISIBLE);
            ((PaymentFeatureView) binding.llFeatureStd10).setVisibility(View.VISIBLE);
            // Titles and colors
            binding.txtPaymentPlanName.setText(R.string.payment_plan_standard_title);
            binding.txtPaymentPlanName.setTextColor(getContext().getColor(R.color.additio_red));
            binding.txtPaymentPlanSubtitle.setText(R.string.plan_standard_subtitle);
            binding.txtSubscriptionPriceOffer.setTextColor(getContext().getColor(R.color.additio_red));
            // Price display with toggle
            if (annualBilling) {
                binding.txtSubscriptionPriceOffer.setText(String.format(getString(R.string.payment_per_year), annualPriceTotal));
                binding.txtSubscriptionPriceRegular.setVisibility(View.INVISIBLE);
                ((TypefaceTextView) binding.txtSubscriptionPriceYear).setVisibility(View.GONE);
            } else {
                // Monthly mode shows the derived per-month price, with the "billed annually" line
                // beneath.
                binding.txtSubscriptionPriceOffer.setText(standardMonthlyPrice);
                binding.txtSubscriptionPriceRegular.setVisibility(View.GONE);
                ((TypefaceTextView) binding.txtSubscriptionPriceYear).setVisibility(View.VISIBLE);
                ((TypefaceTextView) binding.txtSubscriptionPriceYear).setText(annualBilledText);
            }
            // Continue button
            binding.btnContinuePayment.setBackground(getContext().getDrawable(R.drawable.btn_payment_continue_red));
            // Standard rows use the non-blue check color.
            setFeatureCheckColor(false);
            // Upgrade header
            if (userType == UserType.UPGRADE) {
                // Upgrade users already hold this plan, so the card gets a header and its price is
                // hidden.
                binding.tvPaymentCardHeader.setBackground(createHeaderBackground(R.color.payment_upgrade_std_header_bg));
                binding.tvPaymentCardHeader.setTextColor(getContext().getColor(R.color.payment_upgrade_std_header_text));
                binding.tvPaymentCardHeader.setText(R.string.payment_upgrade_standard_header);
                binding.tvPaymentCardHeader.setVisibility(View.VISIBLE);
                binding.vCardTopSpacer.setVisibility(View.GONE);
                // INVISIBLE keeps the price row's height. The AI branch sets it back to VISIBLE.
                binding.txtSubscriptionPriceOffer.setVisibility(View.INVISIBLE);
                binding.txtSubscriptionPriceRegular.setVisibility(View.GONE);
                ((TypefaceTextView) binding.txtSubscriptionPriceYear).setVisibility(View.GONE);
                // Active plan button
                binding.btnContinuePayment.setBackground(getContext().getDrawable(R.drawable.btn_payment_continue_active));
                // Makes the button inert and relabels it as the active plan. Every other path sets
                // clickable and focusable back to true.
                binding.btnContinuePayment.setClickable(false);
                binding.btnContinuePayment.setFocusable(false);
                binding.txtBtnContinue.setTextColor(getContext().getColor(R.color.payment_active_btn_stroke));
                binding.txtBtnContinue.setText(R.string.payment_plan_active);
            } else {
                binding.tvPaymentCardHeader.setVisibility(View.GONE);
                binding.vCardTopSpacer.setVisibility(View.VISIBLE);
                binding.btnContinuePayment.setClickable(true);
                binding.btnContinuePayment.setFocusable(true);
                binding.txtBtnContinue.setTextColor(getContext().getColor(R.color.white));
                // Expired users see the renew label and everyone else sees the next label.
                binding.txtBtnContinue.setText(userType == UserType.EXPIRED ? R.string.payment_renew_cta : R.string.showcase_next);
            }
        } else {
            // Pill B: AI selected (default)
            binding.btnPillStandard.setBackground(getContext().getDrawable(R.drawable.btn_pill_standard_unselected));
            String leftPart = getString(R.string.payment_plan_teachers_prefix);
            String standard = getString(R.string.payment_plan_standard_title);
            SpannableString colored = new SpannableString(StringUtils.concat(leftPart, " ", standard));
            // Same split as in the standard branch, but the title part uses the standard red.
            int blackEnd = leftPart.length() + 1;
            colored.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.additio_new_black)), 0, blackEnd, 0);
            colored.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.additio_red)), blackEnd, colored.length(), 0);
            binding.btnPillStandard.setText(colored);
            binding.btnPillAi.setBackground(getContext().getDrawable(R.drawable.btn_pill_ai_selected));
            binding.btnPillAi.setText(getString(R.string.payment_plan_teachers_prefix) + " " + getString(R.string.payment_plan_pro_ai_title));
            binding.btnPillAi.setTextColor(getContext().getColor(R.color.white));
            // Card
            binding.imgPillAiBadge.setImageResource(R.drawable.ai_short_tag_rounded);
            float density = getResources().getDisplayMetrics().density;
            int[] gradientColors = new int[]{
                    getContext().getColor(R.color.ai_old_primary_color),
                    getContext().getColor(R.color.ai_old_secondary_color)};
            // Gradient from the two AI colors. Its two size arguments are 2dp and 24dp converted
            // to pixels.
            AiGradientDrawable gradientDrawable = new AiGradientDrawable(gradientColors, 2f * density, 24f * density);
            binding.llPaymentCard.setBackground(gradientDrawable);
            binding.llPaymentBadgeRecommended.setVisibility(View.VISIBLE); // Show "Recommended" badge
            // AI card: show AI-only features
            ((PaymentFeatureView) binding.llFeatureAi1).setVisibility(View.VISIBLE);
            ((PaymentFeatureView) binding.llFeatureAi2).setVisibility(View.VISIBLE);
            ((PaymentFeatureView) binding.llFeatureAi3).setVisibility(View.VISIBLE);
            binding.tvAiBetaNote.setVisibility(View.VISIBLE);
            ((PaymentFeatureView) binding.llFeatureStd8).setVisibility(View.GONE);
            ((PaymentFeatureView) binding.llFeatureStd9).setVisibility(View.GONE);
            ((PaymentFeatureView) binding.llFeatureStd10).setVisibility(View.GONE);
            // Titles and colors
            binding.txtPaymentPlanName.setText(R.string.payment_plan_pro_ai_title);
            binding.txtPaymentPlanName.setTextColor(getContext().getColor(R.color.ai_old_primary_color));
            binding.txtPaymentPlanSubtitle.setText(R.string.plan_ai_subtitle);
            // Forced visible because the standard upgrade path may have left it INVISIBLE.
            binding.txtSubscriptionPriceOffer.setVisibility(View.VISIBLE);
            binding.txtSubscriptionPriceOffer.setTextColor(getContext().getColor(R.color.ai_old_primary_color));
            // Price display with toggle
            if (annualBilling) {
                binding.txtSubscriptionPriceOffer.setText(String.format(getString(R.string.payment_per_year), aiAnnualPriceTotal));
                // In annual AI mode the regular text shows aiAnnualMonthlyPrice, still struck
                // through from onCreateView.
                binding.txtSubscriptionPriceRegular.setText(aiAnnualMonthlyPrice);
                binding.txtSubscriptionPriceRegular.setVisibility(View.VISIBLE);
                ((TypefaceTextView) binding.txtSubscriptionPriceYear).setVisibility(View.GONE);
            } else {
                binding.txtSubscriptionPriceOffer.setText(aiMonthlyPrice);
                binding.txtSubscriptionPriceRegular.setVisibility(View.GONE);
                ((TypefaceTextView) binding.txtSubscriptionPriceYear).setVisibility(View.VISIBLE);
                ((TypefaceTextView) binding.txtSubscriptionPriceYear).setText(aiAnnualBilledText);
            }
            // Continue button
            binding.btnContinuePayment.setBackground(getContext().getDrawable(R.drawable.btn_payment_continue_blue));
            setFeatureCheckColor(true);
            // Upgrade header
            if (userType == UserType.UPGRADE) {
                binding.tvPaymentCardHeader.setBackground(createHeaderBackground(R.color.payment_upgrade_ai_header_bg));
                binding.tvPaymentCardHeader.setTextColor(getContext().getColor(R.color.additio_new_black));
                String fullText = getString(R.string.payment_upgrade_ai_header);
                String highlighted = getString(R.string.payment_upgrade_ai_header_highlight);
                // When the highlight substring is missing, indexOf gives -1 and the header falls
                // back to plain text.
                int startIex = fullText.indexOf(highlighted);
                if (startIex >= 0) {
                    // Loads the bold font from assets on each render.
                    Typeface bold = Typeface.createFromAsset(getContext().getAssets(), "fonts/inter_bold.ttf");
                    SpannableString upgradeText = new SpannableString(fullText);
                    upgradeText.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.ai_old_primary_color)), startIex, startIex + highlighted.length(), 0);
                    // Color and bold typeface are applied to the same range, for example a
                    // highlight of length 6 found at index 10 covers 10 to 16.
                    upgradeText.setSpan(new CustomTypefaceSpan(bold), startIex, startIex + highlighted.length(), 0);
                    binding.tvPaymentCardHeader.setText(upgradeText);
                } else {
                    binding.tvPaymentCardHeader.setText(fullText);
                }
                binding.tvPaymentCardHeader.setVisibility(View.VISIBLE);
                binding.vCardTopSpacer.setVisibility(View.GONE);
                // Upgrading to the AI plan keeps the button active with the upgrade label.
                binding.txtBtnContinue.setText(R.string.payment_upgrade_cta);
            } else {
                binding.tvPaymentCardHeader.setVisibility(View.GONE);
                binding.vCardTopSpacer.setVisibility(View.VISIBLE);
                binding.txtBtnContinue.setText(userType == UserType.EXPIRED ? R.string.payment_renew_cta : R.string.showcase_next);
            }
            // Resets interactivity that the standard upgrade path switched off.
            binding.btnContinuePayment.setClickable(true);
            binding.btnContinuePayment.setFocusable(true);
            binding.txtBtnContinue.setTextColor(getContext().getColor(R.color.white));
        }

        // Minimum heights are cleared so the pills can shrink to their content before the posted
        // runnable runs.
        binding.btnPillStandard.setMinHeight(0);
        binding.btnPillAi.setMinHeight(0);
        // post queues the runnable on the UI thread, so it runs after the view changes above have
        // been applied.
        binding.btnPillStandard.post(new LayoutSyncRunnable(self, (byte) 0));
    }

    /**
     * Launches the billing flow for the selected plan.
     */
    public final void launchBillingFlow(boolean isStandard) {
        // Chooses the product for the plan. A null product means nothing has been loaded, and the
        // user sees a server error instead.
        ProductDetails offers = isStandard ? standardOffers : aiOffers;
        if (offers == null) {
            new AlertDialogBuilder(self, null).showMessage(getString(R.string.error_server));
            return;
        }

        List<ProductDetails.SubscriptionOfferDetails> offerList = offers.getSubscriptionOfferDetails();
        // A product with no subscription offers ends the call without any message.
        if (offerList == null || offerList.isEmpty()) {
            return;
        }

        // Standard plan uses its first offer
        ProductDetails.SubscriptionOfferDetails selectedOffer = isStandard ? offerList.get(0) : findSelectedOffer();
        if (selectedOffer == null) {
            return;
        }
        String offerToken = selectedOffer.getOfferToken();

        // Only the first pricing phase feeds priceAmount and priceCurrency.
        List<ProductDetails.PricingPhase> priceInfo = selectedOffer.getPricingPhases().getPricingPhaseList();
        if (!priceInfo.isEmpty()) {
            try {
                ProductDetails.PricingPhase selectedPrice = priceInfo.get(0);
                priceCurrency = Currency.getInstance(selectedPrice.getPriceCurrencyCode());
                // Micros to units at two decimals: 4,990,000 micros gives 4.99.
                priceAmount = new BigDecimal(selectedPrice.getPriceAmountMicros())
                        .divide(new BigDecimal("1000000"), 2, RoundingMode.HALF_UP);
            } catch (Exception ex) {
                // An unknown currency code is recorded and does not stop the purchase. The price
                // fields keep their earlier values.
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }

        // The product and its offer; setOfferToken throws on an empty token ("offerToken can not be empty").
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(offers)
                .setOfferToken(offerToken)
                .build();
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams));
        // Only the AI plan can carry the replaced subscription's purchase token (kept in oldSku).
        // Purchasing the standard plan always goes ahead with no old-purchase data.
        String sku = isStandard ? null : oldSku;
        if (sku != null) {
            builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(sku)
                    .build());
        }

        HashMap paramIab = Analytics.buildBaseParams(appContext, session);
        Analytics.getInstance3().getClass();
        // Logs the start action and opens the duration timer that trackSubscriptionEnd closes.
        Analytics.trackEvent("subscription-startAction", paramIab);
        Analytics.getInstance3().getClass();
        Analytics.startEvent("subscription-duration");

        // The result of the purchase arrives through the listener given to the client in
        // onCreateView.
        billingClient.launchBillingFlow(requireActivity(), builder.build());
    }

    /**
     * Finds the AI plan offer matching the selected token, or its first offer.
     */
    public final ProductDetails.SubscriptionOfferDetails findSelectedOffer() {
        ProductDetails offers = aiOffers;
        if (offers == null) return null;
        List<ProductDetails.SubscriptionOfferDetails> offerList = offers.getSubscriptionOfferDetails();
        if (offerList == null || offerList.isEmpty()) return null;

        // selectedSkuToken is compared against each offer's id, and the first match wins.
        if (selectedSkuToken != null) {
            for (ProductDetails.SubscriptionOfferDetails offer : offerList) {
                if (selectedSkuToken.equals(offer.getOfferId())) return offer;
            }
        }
        // Used when there is no selection or no id matches.
        return offerList.get(0);
    }

    /**
     * Tracks the end of the subscription flow.
     */
    public final void trackSubscriptionEnd() {
        // Pairs with launchBillingFlow: logs the end action and closes the subscription-duration
        // timer that was started there.
        HashMap paramIab = Analytics.buildBaseParams(appContext, session);
        Analytics.getInstance3().getClass();
        Analytics.trackEvent("subscription-endAction", paramIab);
        Analytics.getInstance3().getClass();
        Analytics.endEvent("subscription-duration", null);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Closes the billing connection when the view goes away. onStart reconnects only while the
        // client is not ready.
        if (billingClient != null) {
            billingClient.endConnection();
        }
        // Cleared on view destruction after onStart and onResume set it, so the shared flag
        // reports whether this dialog is showing.
        AppFlags.getInstance().dialogShown = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppFlags.getInstance().dialogShown = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Phones are locked to portrait while the dialog is shown. onDismiss releases the lock,
        // and tablets are never locked.
        if (getActivity() != null && !getResources().getBoolean(R.bool.isTablet)) {
            //lock rotation to portrait.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        AppFlags.getInstance().dialogShown = true;

        BillingClient client = billingClient;
        // Connects only when not ready, so repeated onStart calls do not open a second connection.
        if (client != null && !client.isReady()) {
            billingClient.startConnection(new FragmentHost2(self, (byte) 24));
        }
    }

    @Override
    public final void onCancel() {
        // Cancel is honored only when the dialog was created closable; otherwise the dialog stays
        // up.
        if (canClose) {
            dismiss();
        }
    }

    @Override
    public final void applyDialogSize() {
        // Tablets get fractions of 0.5 and 0.95 in landscape and 0.75 and 0.80 in portrait. Phones
        // get 1 and 0.95.
        if (((AppCommons) appContext.getApplicationContext()).isTablet()) {
            if (appContext.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                setDialogSize(0.5f, 0.95f);
            } else {
                setDialogSize(0.75f, 0.80f);
            }
        } else {
            setDialogSize(1f, 0.95f);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Undoes the portrait lock from onStart and hands orientation back to the activity.
        if (getActivity() != null && !getResources().getBoolean(R.bool.isTablet)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Formats a monthly price from an annual micros amount using the given currency code.
     */
    public final String formatMonthlyPrice(long annualMicros, String currencyCode) {
        // Dividing by 12,000,000 turns annual micros into units per month: 59,990,000 gives
        // 4.99916…, which rounds half-up to 5.00.
        BigDecimal monthlyMicros = new BigDecimal(annualMicros)
                .divide(new BigDecimal(12_000_000), 2, RoundingMode.HALF_UP);
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        // Uses the default-locale currency format with the given code. An unknown code makes
        // Currency.getInstance throw IllegalArgumentException.
        formatter.setCurrency(Currency.getInstance(currencyCode));
        return String.format(getString(R.string.payment_per_month), formatter.format(monthlyMicros));
    }
}
