/*
 * Connects 28 SubscriptionPaymentDlgFragment view fields to views in an inflated layout by id, and
 * clears them again. By their ids, the views fall into three blocks: the auto-renewable plan, the
 * "for teachers" plan and the limitation panel. The constructor runs when ButterKnife.bind is
 * called for that fragment, and findRequiredViewAsType fails at once if an id is absent or its
 * view has another type. unbind nulls the stored target first and then each field, so a second
 * call throws instead of clearing twice.
 */
package com.melsavik.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widgets.subscription.VideoOverflowView;

/**
 * Field names, ids and view types here must match the fields declared in the fragment, or binding
 * fails.
 */
public class SubscriptionPaymentDlgFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind, and its being null marks the bindings as cleared.
   */
  private SubscriptionPaymentDlgFragment target;

  /**
   * Looks up each view in the given source view, so the fragment's layout must contain all 28 ids.
   */
  public SubscriptionPaymentDlgFragment_ViewBinding(SubscriptionPaymentDlgFragment target,
      View source) {
    this.target = target;

    // Auto-renewable plan block. Some field names differ from their ids (rlImgBezier is bound to
    // img_bezier, txtSubscriptionAutorenewable to the "_2" price id), so search by id when editing
    // the layout.
    target.planVideoView = Utils.findRequiredViewAsType(source, R.id.vov_video_autorenewable, "field 'planVideoView'", VideoOverflowView.class);
    target.rlImgBezier = Utils.findRequiredViewAsType(source, R.id.img_bezier, "field 'rlImgBezier'", RelativeLayout.class);
    target.txtCloseAutorenewable = Utils.findRequiredViewAsType(source, R.id.btn_close_autorenewable, "field 'txtCloseAutorenewable'", TypefaceTextView.class);
    // This "btn" field is bound as a LinearLayout, so the layout view must be a LinearLayout or a
    // subclass, not a Button.
    target.btnOkAutorenewable = Utils.findRequiredViewAsType(source, R.id.btn_continue_autorenewable, "field 'btnOkAutorenewable'", LinearLayout.class);
    target.txtSubscriptionPriceAutorenewable = Utils.findRequiredViewAsType(source, R.id.txt_subscription_price_autorenewable, "field 'txtSubscriptionPriceAutorenewable'", TypefaceTextView.class);
    target.txtSubscriptionAutorenewable = Utils.findRequiredViewAsType(source, R.id.txt_subscription_price_autorenewable_2, "field 'txtSubscriptionAutorenewable'", TypefaceTextView.class);
    target.tvGpdrAutorenewable = Utils.findRequiredViewAsType(source, R.id.autorenewable_subscription_gpdr, "field 'tvGpdrAutorenewable'", TypefaceTextView.class);
    target.btnSeeOtherPlans = Utils.findRequiredViewAsType(source, R.id.btn_see_other_plans, "field 'btnSeeOtherPlans'", Button.class);
    target.btnNotRenewSubscription = Utils.findRequiredViewAsType(source, R.id.btn_not_renew_subscription, "field 'btnNotRenewSubscription'", Button.class);
    target.llAutoRenewableSubscription = Utils.findRequiredViewAsType(source, R.id.ll_autorenewable_subscription, "field 'llAutoRenewableSubscription'", LinearLayout.class);
    // "For teachers" block: price, continue control, annual price, legal text, back link and the
    // container that holds them.
    target.txtPriceForTeachers = Utils.findRequiredViewAsType(source, R.id.txt_additio_for_teachers_price, "field 'txtPriceForTeachers'", TypefaceTextView.class);
    target.btnContinueForTeachers = Utils.findRequiredViewAsType(source, R.id.btn_additio_for_teachers_continue, "field 'btnContinueForTeachers'", LinearLayout.class);
    target.tvAnualPrice = Utils.findRequiredViewAsType(source, R.id.tv_anual_price, "field 'tvAnualPrice'", TypefaceTextView.class);
    target.tvGpdrForTeachers = Utils.findRequiredViewAsType(source, R.id.additio_for_teachers_gpdr, "field 'tvGpdrForTeachers'", TypefaceTextView.class);
    target.tvBackForTeachers = Utils.findRequiredViewAsType(source, R.id.additio_for_teachers_features_back, "field 'tvBackForTeachers'", TypefaceTextView.class);
    target.llForTeachers = Utils.findRequiredViewAsType(source, R.id.ll_additio_for_teachers, "field 'llForTeachers'", LinearLayout.class);
    // Limitation panel block: its container, close control, title, subtitle, body text, the yes
    // and no images with their footers, and a second price and continue pair.
    target.rlLimitationLayout = Utils.findRequiredViewAsType(source, R.id.rl_limitation_layout, "field 'rlLimitationLayout'", RelativeLayout.class);
    target.btnLimitationClose = Utils.findRequiredViewAsType(source, R.id.btn_limitations_close, "field 'btnLimitationClose'", TypefaceTextView.class);
    target.txtLimitationTitle = Utils.findRequiredViewAsType(source, R.id.txt_plan_limitations_title, "field 'txtLimitationTitle'", TypefaceTextView.class);
    target.txtLimitationSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_plan_limitations_subtitle, "field 'txtLimitationSubtitle'", TypefaceTextView.class);
    target.txtLimitationText = Utils.findRequiredViewAsType(source, R.id.txt_plan_limitations_text, "field 'txtLimitationText'", TypefaceTextView.class);
    target.ivLimitationYes = Utils.findRequiredViewAsType(source, R.id.img_limitation_yes, "field 'ivLimitationYes'", ImageView.class);
    target.txtFooterLimitationYes = Utils.findRequiredViewAsType(source, R.id.txt_footer_limitation_yes, "field 'txtFooterLimitationYes'", TypefaceTextView.class);
    target.ivLimitationNo = Utils.findRequiredViewAsType(source, R.id.img_limitation_no, "field 'ivLimitationNo'", ImageView.class);
    target.txtFooterLimitationNo = Utils.findRequiredViewAsType(source, R.id.txt_footer_limitation_no, "field 'txtFooterLimitationNo'", TypefaceTextView.class);
    target.txtLimitationAnualPrice = Utils.findRequiredViewAsType(source, R.id.tv_limitation_anual_price, "field 'txtLimitationAnualPrice'", TypefaceTextView.class);
    target.btnLimitationAdditioForTeachers = Utils.findRequiredViewAsType(source, R.id.btn_limitation_additio_for_teachers_continue, "field 'btnLimitationAdditioForTeachers'", LinearLayout.class);
    target.txtLimitationAdditioForTeachersPrice = Utils.findRequiredViewAsType(source, R.id.txt_limitation_additio_for_teachers_price, "field 'txtLimitationAdditioForTeachersPrice'", TypefaceTextView.class);
  }

  /**
   * Views touched after unbind see null fields, so callers must stop using them once the
   * fragment's view is gone.
   */
  @Override
  public void unbind() {
    SubscriptionPaymentDlgFragment target = this.target;
    // Throws IllegalStateException when unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound, one assignment per field.
    target.planVideoView = null;
    target.rlImgBezier = null;
    target.txtCloseAutorenewable = null;
    target.btnOkAutorenewable = null;
    target.txtSubscriptionPriceAutorenewable = null;
    target.txtSubscriptionAutorenewable = null;
    target.tvGpdrAutorenewable = null;
    target.btnSeeOtherPlans = null;
    target.btnNotRenewSubscription = null;
    target.llAutoRenewableSubscription = null;
    target.txtPriceForTeachers = null;
    target.btnContinueForTeachers = null;
    target.tvAnualPrice = null;
    target.tvGpdrForTeachers = null;
    target.tvBackForTeachers = null;
    target.llForTeachers = null;
    target.rlLimitationLayout = null;
    target.btnLimitationClose = null;
    target.txtLimitationTitle = null;
    target.txtLimitationSubtitle = null;
    target.txtLimitationText = null;
    target.ivLimitationYes = null;
    target.txtFooterLimitationYes = null;
    target.ivLimitationNo = null;
    target.txtFooterLimitationNo = null;
    target.txtLimitationAnualPrice = null;
    target.btnLimitationAdditioForTeachers = null;
    target.txtLimitationAdditioForTeachersPrice = null;
  }
}
