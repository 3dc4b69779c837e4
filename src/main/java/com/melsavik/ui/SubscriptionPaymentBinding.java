package com.melsavik.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.melsavik.widget.TypefaceTextView;

import com.melsavik.additio.R;

/**
 * Views of layout dlgfragment_subscription_payment, bound from its root.
 */
public final class SubscriptionPaymentBinding {
    private final View rootView;
    public final TypefaceTextView tvPaymentCardHeader;
    public final Button btnContinuePayment;
    public final Button btnPillStandard;
    public final TypefaceTextView txtSubscriptionPriceRegular;
    public final Button btnPillAi;
    public final TypefaceTextView txtSubscriptionPriceOffer;
    public final TypefaceTextView txtSubscriptionPriceYear;
    public final TypefaceTextView txtBtnContinue;
    public final LinearLayout llPaymentCard;
    public final TypefaceTextView txtPaymentPlanName;
    public final View vCardTopSpacer;
    public final TypefaceTextView subscriptionGpdr;
    public final TextView additioForSchoolsLink;
    public final RelativeLayout rlPaymentHeader;
    public final View btnClosePayment;
    public final ImageView imgPillAiBadge;
    public final LinearLayout llPaymentBadgeRecommended;
    public final LinearLayout llFeatureAi1;
    public final LinearLayout llFeatureAi2;
    public final LinearLayout llFeatureAi3;
    public final TypefaceTextView tvAiBetaNote;
    public final LinearLayout llFeatureStd8;
    public final LinearLayout llFeatureStd9;
    public final LinearLayout llFeatureStd10;
    public final TypefaceTextView txtPaymentPlanSubtitle;
    public final LinearLayout llPlanInformation;
    public final Button firstOption;
    public final Button secondOption;

    private SubscriptionPaymentBinding(View rootView) {
        this.rootView = rootView;
        this.tvPaymentCardHeader = required(rootView, R.id.tv_payment_card_header);
        this.btnContinuePayment = required(rootView, R.id.btn_continue_payment);
        this.btnPillStandard = required(rootView, R.id.btn_pill_standard);
        this.txtSubscriptionPriceRegular = required(rootView, R.id.txt_subscription_price_regular);
        this.btnPillAi = required(rootView, R.id.btn_pill_ai);
        this.txtSubscriptionPriceOffer = required(rootView, R.id.txt_subscription_price_offer);
        this.txtSubscriptionPriceYear = required(rootView, R.id.txt_subscription_price_year);
        this.txtBtnContinue = required(rootView, R.id.txt_btn_continue);
        this.llPaymentCard = required(rootView, R.id.ll_payment_card);
        this.txtPaymentPlanName = required(rootView, R.id.txt_payment_plan_name);
        this.vCardTopSpacer = required(rootView, R.id.v_card_top_spacer);
        this.subscriptionGpdr = required(rootView, R.id.subscription_gpdr);
        this.additioForSchoolsLink = required(rootView, R.id.additio_for_schools_link);
        this.rlPaymentHeader = required(rootView, R.id.rl_payment_header);
        this.btnClosePayment = required(rootView, R.id.btn_close_payment);
        this.imgPillAiBadge = required(rootView, R.id.img_pill_ai_badge);
        this.llPaymentBadgeRecommended = required(rootView, R.id.ll_payment_badge_recommended);
        this.llFeatureAi1 = required(rootView, R.id.ll_feature_ai1);
        this.llFeatureAi2 = required(rootView, R.id.ll_feature_ai2);
        this.llFeatureAi3 = required(rootView, R.id.ll_feature_ai3);
        this.tvAiBetaNote = required(rootView, R.id.tv_ai_beta_note);
        this.llFeatureStd8 = required(rootView, R.id.ll_feature_std8);
        this.llFeatureStd9 = required(rootView, R.id.ll_feature_std9);
        this.llFeatureStd10 = required(rootView, R.id.ll_feature_std10);
        this.txtPaymentPlanSubtitle = required(rootView, R.id.txt_payment_plan_subtitle);
        this.llPlanInformation = required(rootView, R.id.ll_plan_information);
        this.firstOption = btnPillStandard;
        this.secondOption = btnPillAi;
    }

    public View getRoot() {
        return rootView;
    }

    /** Binds the views of dlgfragment_subscription_payment under rootView; throws NullPointerException naming the first one missing. */
    public static SubscriptionPaymentBinding bind(View rootView) {
        return new SubscriptionPaymentBinding(rootView);
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
