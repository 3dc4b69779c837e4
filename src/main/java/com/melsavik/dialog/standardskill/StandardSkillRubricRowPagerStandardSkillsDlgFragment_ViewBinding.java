/*
 * Connects the fragment's seven annotated view fields to the inflated layout. The constructor
 * looks up each view by id in the source view and checks its type, so any missing or wrong view
 * fails at bind time. unbind() nulls those fields and forgets the target.
 */
package com.melsavik.dialog.standardskill;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public class StandardSkillRubricRowPagerStandardSkillsDlgFragment_ViewBinding implements Unbinder {
  private StandardSkillRubricRowPagerStandardSkillsDlgFragment target;

  /**
   * Each lookup carries the field name, so a failure names the field that could not be bound.
   */
  public StandardSkillRubricRowPagerStandardSkillsDlgFragment_ViewBinding(StandardSkillRubricRowPagerStandardSkillsDlgFragment target, View source) {
    this.target = target;

    target.txtInfoLabel = Utils.findRequiredViewAsType(source, R.id.tv_standard_skill_selector_label, "field 'txtInfoLabel'", TypefaceTextView.class);
    target.txtNoItems = Utils.findRequiredViewAsType(source, R.id.txt_no_standard_skill_items, "field 'txtNoItems'", TypefaceTextView.class);
    target.lvStandardSkill = Utils.findRequiredViewAsType(source, R.id.lv_standard_skill, "field 'lvStandardSkill'", ListView.class);
    target.llSelectAll = Utils.findRequiredViewAsType(source, R.id.ll_select_all, "field 'llSelectAll'", ViewGroup.class);
    target.mTxtSelectAll = Utils.findRequiredViewAsType(source, R.id.txt_select_all, "field 'mTxtSelectAll'", TypefaceTextView.class);
    target.mCbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'mCbSelectAll'", CheckBox.class);
    target.mTxtWeightLabel = Utils.findRequiredViewAsType(source, R.id.txt_standard_skill_weight, "field 'mTxtWeightLabel'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    StandardSkillRubricRowPagerStandardSkillsDlgFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtInfoLabel = null;
    target.txtNoItems = null;
    target.lvStandardSkill = null;
    target.llSelectAll = null;
    target.mTxtSelectAll = null;
    target.mCbSelectAll = null;
    target.mTxtWeightLabel = null;
  }
}
