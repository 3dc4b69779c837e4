/*
 * Connects the dialog's six bound view fields to views in the inflated layout by id, and clears
 * them again. The constructor runs when ButterKnife.bind is called, and findRequiredViewAsType
 * fails if a view is missing or has another type. unbind nulls every field and the stored target.
 */
package com.melsavik.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public class StudentsWorkGroupDlgFragment_ViewBinding implements Unbinder {
  private StudentsWorkGroupDlgFragment target;

  /**
   * The quoted field name is used only in the error message when a lookup fails.
   */
  public StudentsWorkGroupDlgFragment_ViewBinding(StudentsWorkGroupDlgFragment target,
      View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TypefaceTextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'btnCancel'", TypefaceTextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'btnSave'", TypefaceTextView.class);
    target.lvStudent = Utils.findRequiredViewAsType(source, R.id.lv_students, "field 'lvStudent'", ListView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    target.txtNoStudents = Utils.findRequiredViewAsType(source, R.id.txt_no_students, "field 'txtNoStudents'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    StudentsWorkGroupDlgFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.lvStudent = null;
    target.cbSelectAll = null;
    target.txtNoStudents = null;
  }
}
