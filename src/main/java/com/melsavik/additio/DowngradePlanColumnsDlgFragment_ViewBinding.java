/*
 * Binds the fragment's six view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.melsavik.additio;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widgets.subscription.VideoOverflowView;

public class DowngradePlanColumnsDlgFragment_ViewBinding implements Unbinder {
  private DowngradePlanColumnsDlgFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, naming the field in the
   * message, so a layout mismatch fails at bind time.
   */
  public DowngradePlanColumnsDlgFragment_ViewBinding(DowngradePlanColumnsDlgFragment target,
      View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.vov_video_autorenewable, "field 'videoView'", VideoOverflowView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_downgrade_columns_back, "field 'tvBack'", TypefaceTextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.txt_downgrade_columns_text_2, "field 'tvText2'", TypefaceTextView.class);
    target.llColumnsView = Utils.findRequiredViewAsType(source, R.id.ll_columns_view, "field 'llColumnsView'", LinearLayout.class);
    target.btnContinueDowngrade = Utils.findRequiredViewAsType(source, R.id.btn_downgrade_to_additio_starter, "field 'btnContinueDowngrade'", Button.class);
    target.btnMaintainPlan = Utils.findRequiredViewAsType(source, R.id.btn_mantain_additio_for_teachers, "field 'btnMaintainPlan'", Button.class);
  }

  @Override
  public void unbind() {
    DowngradePlanColumnsDlgFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views; the fragment's null
    // checks on videoView rely on this.
    target.videoView = null;
    target.tvBack = null;
    target.tvText2 = null;
    target.llColumnsView = null;
    target.btnContinueDowngrade = null;
    target.btnMaintainPlan = null;
  }
}
