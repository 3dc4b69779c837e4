/*
 * Links the last downgrade dialog's video and return button to views in its layout by id and type,
 * and clears both on a single unbind.
 */
package com.melsavik.additio;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.widgets.subscription.VideoOverflowView;

public class DowngradePlanLastDlgFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private DowngradePlanLastDlgFragment target;

  public DowngradePlanLastDlgFragment_ViewBinding(DowngradePlanLastDlgFragment target,
      View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.vov_video_autorenewable, "field 'videoView'", VideoOverflowView.class);
    target.btnReturnApp = Utils.findRequiredViewAsType(source, R.id.btn_return_app, "field 'btnReturnApp'", Button.class);
  }

  @Override
  public void unbind() {
    DowngradePlanLastDlgFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.btnReturnApp = null;
  }
}
