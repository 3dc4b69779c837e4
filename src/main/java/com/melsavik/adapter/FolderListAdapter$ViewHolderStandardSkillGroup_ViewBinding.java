/*
 * Binds the five view fields of a standard-skill-group holder to views found by id under a source
 * view, and clears them again on unbind. Each lookup fails with an error naming the field if the
 * view is absent or is of another type.
 */
package com.melsavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public class FolderListAdapter$ViewHolderStandardSkillGroup_ViewBinding implements Unbinder {
  private FolderListAdapter.ViewHolderStandardSkillGroup target;

  public FolderListAdapter$ViewHolderStandardSkillGroup_ViewBinding(FolderListAdapter.ViewHolderStandardSkillGroup target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TypefaceTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'description'", TypefaceTextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'container'", RelativeLayout.class);
    target.subitemsSelectedCount = Utils.findRequiredViewAsType(source, R.id.txt_subitems_selected, "field 'subitemsSelectedCount'", TypefaceTextView.class);
    target.iconArrow = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iconArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    FolderListAdapter.ViewHolderStandardSkillGroup target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once. Clearing the fields afterwards drops the holder's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.container = null;
    target.subitemsSelectedCount = null;
    target.iconArrow = null;
  }
}
