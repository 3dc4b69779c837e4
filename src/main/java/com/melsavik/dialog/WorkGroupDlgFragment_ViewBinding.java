/*
 * ButterKnife view binding for WorkGroupDlgFragment: the constructor looks up each of its seven
 * annotated fields by view id under the given root, and unbind sets them back to null.
 */
package com.melsavik.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.additio.R;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.widget.TypefaceTextView;

public class WorkGroupDlgFragment_ViewBinding implements Unbinder {
  private WorkGroupDlgFragment target;

  public WorkGroupDlgFragment_ViewBinding(WorkGroupDlgFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TypefaceTextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'btnDelete'", TypefaceTextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'btnCancel'", TypefaceTextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'btnSave'", TypefaceTextView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", FloatLabeledEditText.class);
    target.lvStudent = Utils.findRequiredViewAsType(source, R.id.lv_students, "field 'lvStudent'", SwipeListView.class);
    target.imgEditRanges = Utils.findRequiredViewAsType(source, R.id.iv_edit_ranges, "field 'imgEditRanges'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkGroupDlgFragment target = this.target;
    // The binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail the check above.
    this.target = null;

    target.txtTitle = null;
    target.btnDelete = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.editTitle = null;
    target.lvStudent = null;
    target.imgEditRanges = null;
  }
}
