/*
 * Links the devices downgrade dialog's seven @BindView fields to views in its inflated layout and
 * clears them again. The constructor looks up each field by id with its expected type. unbind sets
 * every one to null and may be called only once.
 */
package com.melsavik.additio;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widgets.subscription.VideoOverflowView;

public class DowngradePlanDevicesDlgFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null value is what marks the bindings as cleared.
   */
  private DowngradePlanDevicesDlgFragment target;

  public DowngradePlanDevicesDlgFragment_ViewBinding(DowngradePlanDevicesDlgFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view is not
    // of the given class. The quoted field name appears in that error.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.vov_video_autorenewable, "field 'videoView'", VideoOverflowView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_downgrade_devices_back, "field 'tvBack'", TypefaceTextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.txt_downgrade_devices_text_2, "field 'tvText2'", TypefaceTextView.class);
    target.llDevicesColumnOne = Utils.findRequiredViewAsType(source, R.id.ll_downgrade_devices_column_1, "field 'llDevicesColumnOne'", LinearLayout.class);
    target.llDevicesColumnTwo = Utils.findRequiredViewAsType(source, R.id.ll_downgrade_devices_column_2, "field 'llDevicesColumnTwo'", LinearLayout.class);
    target.btnContinueDowngrade = Utils.findRequiredViewAsType(source, R.id.btn_downgrade_to_additio_starter, "field 'btnContinueDowngrade'", Button.class);
    target.btnMaintainPlan = Utils.findRequiredViewAsType(source, R.id.btn_mantain_additio_for_teachers, "field 'btnMaintainPlan'", Button.class);
  }

  @Override
  public void unbind() {
    DowngradePlanDevicesDlgFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's video null checks in onResume and onPause skip the
    // video.
    target.videoView = null;
    target.tvBack = null;
    target.tvText2 = null;
    target.llDevicesColumnOne = null;
    target.llDevicesColumnTwo = null;
    target.btnContinueDowngrade = null;
    target.btnMaintainPlan = null;
  }
}
