/*
 * Binds the ten view fields of DowngradePlanConfirmDlgFragment to views found by id in its
 * inflated layout, and clears them on unbind.
 */
package com.melsavik.additio;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.custom.PlanFeatureView;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widgets.subscription.VideoOverflowView;

public class DowngradePlanConfirmDlgFragment_ViewBinding implements Unbinder {
  private DowngradePlanConfirmDlgFragment target;

  /**
   * Every lookup is required: a missing id or a view of another type throws at bind time with the
   * field name in the message, so all ten ids must exist in the layout bound here.
   */
  public DowngradePlanConfirmDlgFragment_ViewBinding(DowngradePlanConfirmDlgFragment target,
      View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.vov_video_autorenewable, "field 'videoView'", VideoOverflowView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_downgrade_confirm_back, "field 'tvBack'", TypefaceTextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_downgrade_confirm_title, "field 'txtTitle'", TypefaceTextView.class);
    target.cbConfirm = Utils.findRequiredViewAsType(source, R.id.cb_downgrade_confirm, "field 'cbConfirm'", CheckBox.class);
    target.txtTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.txt_downgrade_confirm_terms_andconditions, "field 'txtTermsAndConditions'", TextView.class);
    target.llRenewalPricesLayout = Utils.findRequiredViewAsType(source, R.id.renewal_prices_layout, "field 'llRenewalPricesLayout'", LinearLayout.class);
    target.fvPrice1 = Utils.findRequiredViewAsType(source, R.id.fv_downgrade_confirm_price_1, "field 'fvPrice1'", PlanFeatureView.class);
    target.fvPrice2 = Utils.findRequiredViewAsType(source, R.id.fv_downgrade_confirm_price_2, "field 'fvPrice2'", PlanFeatureView.class);
    target.btnContinueDowngrade = Utils.findRequiredViewAsType(source, R.id.btn_downgrade_to_additio_starter, "field 'btnContinueDowngrade'", Button.class);
    target.btnMaintainPlan = Utils.findRequiredViewAsType(source, R.id.btn_mantain_additio_for_teachers, "field 'btnMaintainPlan'", Button.class);
  }

  @Override
  public void unbind() {
    DowngradePlanConfirmDlgFragment target = this.target;
    // A null target means unbind already ran, so calling it twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten fields become null, so fragment code that runs afterwards sees null views. This is
    // why onResume and onPause check videoView before using it.
    target.videoView = null;
    target.tvBack = null;
    target.txtTitle = null;
    target.cbConfirm = null;
    target.txtTermsAndConditions = null;
    target.llRenewalPricesLayout = null;
    target.fvPrice1 = null;
    target.fvPrice2 = null;
    target.btnContinueDowngrade = null;
    target.btnMaintainPlan = null;
  }
}
