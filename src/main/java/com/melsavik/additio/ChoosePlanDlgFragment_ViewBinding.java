/*
 * Assigns every ButterKnife-annotated view field of ChoosePlanDlgFragment from the inflated view
 * tree and clears them again on unbind. The constructor looks up each id with
 * Utils.findRequiredView or findRequiredViewAsType, passing a description that names the field.
 * unbind sets the same fields and the stored target to null, and may run only once.
 */
package com.melsavik.additio;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.widget.TypefaceTextView;

public class ChoosePlanDlgFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private ChoosePlanDlgFragment target;

  /**
   * A new annotated field in the fragment needs a matching lookup here and a matching null
   * assignment in unbind.
   */
  public ChoosePlanDlgFragment_ViewBinding(ChoosePlanDlgFragment target, View source) {
    this.target = target;

    target.layoutPlanLandscape = Utils.findRequiredViewAsType(source, R.id.layout_choose_plan_landscape, "field 'layoutPlanLandscape'", LinearLayout.class);
    // The card fields are typed as plain View, so they use the lookup without a type argument.
    target.layoutAdditioTeachersLandscape = Utils.findRequiredView(source, R.id.layout_teachers_landscape, "field 'layoutAdditioTeachersLandscape'");
    target.txtAdditioForTeachersPriceLandscape = Utils.findRequiredViewAsType(source, R.id.additio_for_teachers_price_landscape, "field 'txtAdditioForTeachersPriceLandscape'", TypefaceTextView.class);
    target.btnAdditioTeachersLandscape = Utils.findRequiredViewAsType(source, R.id.btn_additio_for_teachers_landscape, "field 'btnAdditioTeachersLandscape'", Button.class);
    target.layoutAdditioStarterLandscape = Utils.findRequiredView(source, R.id.layout_starter_landscape, "field 'layoutAdditioStarterLandscape'");
    target.btnAdditioStarterLandscape = Utils.findRequiredViewAsType(source, R.id.btn_additio_starter_landscape, "field 'btnAdditioStarterLandscape'", Button.class);
    target.layoutPlanPortrait = Utils.findRequiredViewAsType(source, R.id.layout_choose_plan_portrait, "field 'layoutPlanPortrait'", LinearLayout.class);
    target.layoutAdditioTeachersPortrait = Utils.findRequiredView(source, R.id.layout_teachers_portrait, "field 'layoutAdditioTeachersPortrait'");
    target.txtAdditioForTeachersPricePortrait = Utils.findRequiredViewAsType(source, R.id.additio_for_teachers_price_portrait, "field 'txtAdditioForTeachersPricePortrait'", TypefaceTextView.class);
    target.btnAdditioTeachersPortrait = Utils.findRequiredViewAsType(source, R.id.btn_additio_for_teachers_portrait, "field 'btnAdditioTeachersPortrait'", Button.class);
    target.layoutAdditioStarterPortrait = Utils.findRequiredView(source, R.id.layout_starter_portrait, "field 'layoutAdditioStarterPortrait'");
    target.btnAdditioStarterPortrait = Utils.findRequiredViewAsType(source, R.id.btn_additio_starter_portrait, "field 'btnAdditioStarterPortrait'", Button.class);
    target.btnCLose = Utils.findRequiredViewAsType(source, R.id.btn_close_choose_plan, "field 'btnCLose'", TextView.class);
    target.linkAdditioForSchools = Utils.findRequiredViewAsType(source, R.id.additio_for_schools_link, "field 'linkAdditioForSchools'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoosePlanDlgFragment target = this.target;
    // A second call throws rather than silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.layoutPlanLandscape = null;
    target.layoutAdditioTeachersLandscape = null;
    target.txtAdditioForTeachersPriceLandscape = null;
    target.btnAdditioTeachersLandscape = null;
    target.layoutAdditioStarterLandscape = null;
    target.btnAdditioStarterLandscape = null;
    target.layoutPlanPortrait = null;
    target.layoutAdditioTeachersPortrait = null;
    target.txtAdditioForTeachersPricePortrait = null;
    target.btnAdditioTeachersPortrait = null;
    target.layoutAdditioStarterPortrait = null;
    target.btnAdditioStarterPortrait = null;
    target.btnCLose = null;
    target.linkAdditioForSchools = null;
  }
}
