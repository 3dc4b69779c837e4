/*
 * Looks up the six views this dialog adds by their ids, stores them in the fragment's fields after
 * the base binding has bound the inherited views, and clears them again on unbind before the base
 * clears its own fields.
 */
package com.melsavik.dialog.standardskill;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public class StandardSkillAssociatedColumnsConfigDlgFragment_ViewBinding extends StandardSkillBaseDlgFragment_ViewBinding {
  /**
   * Kept so unbind can null the fields; set to null once unbinding is done.
   */
  private StandardSkillAssociatedColumnsConfigDlgFragment target;

  public StandardSkillAssociatedColumnsConfigDlgFragment_ViewBinding(StandardSkillAssociatedColumnsConfigDlgFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // A view that is missing or of the wrong type raises an exception whose message names the
    // field.
    target.txtTitleLabel = Utils.findRequiredViewAsType(source, R.id.tv_standard_skill_title, "field 'txtTitleLabel'", TypefaceTextView.class);
    target.txtNoItems = Utils.findRequiredViewAsType(source, R.id.txt_no_standard_skill_associated_columns_items, "field 'txtNoItems'", TypefaceTextView.class);
    target.llSelectAll = Utils.findRequiredViewAsType(source, R.id.ll_select_all_associated_columns, "field 'llSelectAll'", LinearLayout.class);
    target.txtSelectAll = Utils.findRequiredViewAsType(source, R.id.txt_select_all_associated_columns, "field 'txtSelectAll'", TypefaceTextView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all_associated_columns, "field 'cbSelectAll'", CheckBox.class);
    target.lvStandardSkillAssociatedColumns = Utils.findRequiredViewAsType(source, R.id.lv_standard_skill_associated_columns, "field 'lvStandardSkillAssociatedColumns'", ListView.class);
  }

  @Override
  public void unbind() {
    StandardSkillAssociatedColumnsConfigDlgFragment target = this.target;
    // A second unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleLabel = null;
    target.txtNoItems = null;
    target.llSelectAll = null;
    target.txtSelectAll = null;
    target.cbSelectAll = null;
    target.lvStandardSkillAssociatedColumns = null;

    // This class's fields are cleared before the base class clears the inherited ones.
    super.unbind();
  }
}
