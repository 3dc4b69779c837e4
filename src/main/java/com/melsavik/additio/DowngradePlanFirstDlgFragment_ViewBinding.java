/*
 * Links the first downgrade dialog's five @BindView fields to views in its layout by id and
 * expected type. unbind clears them all and may run only once.
 */
package com.melsavik.additio;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widgets.subscription.VideoOverflowView;

public class DowngradePlanFirstDlgFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private DowngradePlanFirstDlgFragment target;

  public DowngradePlanFirstDlgFragment_ViewBinding(DowngradePlanFirstDlgFragment target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class, naming the field in the
    // message.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vov_video_autorenewable, "field 'videoView'", VideoOverflowView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_downgrade_first_back, "field 'tvBack'", TypefaceTextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_downgrade_first_title, "field 'txtTitle'", TypefaceTextView.class);
    target.btnContinueDowngrade = Utils.findRequiredViewAsType(source, R.id.btn_downgrade_to_additio_starter, "field 'btnContinueDowngrade'", Button.class);
    target.btnMaintainPlan = Utils.findRequiredViewAsType(source, R.id.btn_mantain_additio_for_teachers, "field 'btnMaintainPlan'", Button.class);
  }

  @Override
  public void unbind() {
    DowngradePlanFirstDlgFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's video null checks rely on this reset after unbinding.
    target.videoView = null;
    target.tvBack = null;
    target.txtTitle = null;
    target.btnContinueDowngrade = null;
    target.btnMaintainPlan = null;
  }
}
