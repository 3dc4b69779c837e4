/*
 * Gathers the views of a tab-selection page into one object: a select-all checkbox, a list view
 * and three typeface text views. Each final field is reached by name, and the object keeps no
 * other state.
 */
package com.melsavik.ui;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.melsavik.widget.TypefaceTextView;

public final class CopyGroupTabsViews {
   public final CheckBox selectAllBox;
   public final ListView tabList;
   public final TypefaceTextView noTabsText;
   public final TypefaceTextView selectAllText;
   public final TypefaceTextView selectStudentsText;

   /**
    * Stores each view argument in its final field, so the references cannot be swapped after
    * construction.
    */
   public CopyGroupTabsViews(ViewGroup group, CheckBox selectAllBox, ListView tabList, TypefaceTextView noTabsText, TypefaceTextView selectAllText, TypefaceTextView selectStudentsText) {
      this.selectAllBox = selectAllBox;
      this.tabList = tabList;
      this.noTabsText = noTabsText;
      this.selectAllText = selectAllText;
      this.selectStudentsText = selectStudentsText;
   }
}
