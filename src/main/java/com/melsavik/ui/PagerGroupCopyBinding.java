/*
 * Inflates one of two copy-structure pages and binds its views. Each factory inflates its layout
 * without attaching it to the parent, then looks up five child views in a fixed order and builds
 * the binding from them. The last view it finds becomes txtGroupName. If any lookup returns null,
 * the factory stops and reports the missing view's resource name through ErrorReporter. The same
 * checkbox, list and empty-text views are also exposed under alias fields, so callers using
 * different names all reach one object.
 */
package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public final class PagerGroupCopyBinding {
   /** The header label of the copy structure tabs page (inflateTabs), tinted with the chosen group's colour. */
   public TypefaceTextView txtGroupName;
   public final CheckBox selectAllBox;
   public final LinearLayout root;
   public final ListView tabList;
   public final TypefaceTextView noTabsText;
   public final TypefaceTextView selectAllText;
   // The same views under the names the group and tab lists use for them.
   public final CheckBox selectAll;
   public final CheckBox selectAllCheckBox;
   public final ListView list;
   public final ListView listView;
   public final TypefaceTextView emptyText;

   /**
    * Copies the five views into both the primary fields and the alias fields, so selectAll,
    * selectAllCheckBox and selectAllBox are one checkbox, and list and listView are one list.
    * txtGroupName stays null.
    */
   public PagerGroupCopyBinding(ViewGroup group, CheckBox selectAllBox, LinearLayout root, ListView tabList, TypefaceTextView noTabsText, TypefaceTextView selectAllText) {
      this.selectAllBox = selectAllBox;
      this.root = root;
      this.tabList = tabList;
      this.noTabsText = noTabsText;
      this.selectAllText = selectAllText;
      this.selectAll = selectAllBox;
      this.selectAllCheckBox = selectAllBox;
      this.list = tabList;
      this.listView = tabList;
      this.emptyText = noTabsText;
   }

   /**
    * This is the constructor both factories use. It fills the same fields as the other constructor
    * and leaves txtGroupName for the caller to set.
    */
   public PagerGroupCopyBinding(LinearLayout root, CheckBox selectAllBox, ListView tabList, TypefaceTextView noTabsText, TypefaceTextView selectAllText) {
      this.root = root;
      this.selectAllBox = selectAllBox;
      this.tabList = tabList;
      this.noTabsText = noTabsText;
      this.selectAllText = selectAllText;
      this.selectAll = selectAllBox;
      this.selectAllCheckBox = selectAllBox;
      this.list = tabList;
      this.listView = tabList;
      this.emptyText = noTabsText;
   }

   /**
    * Passing false as attachToRoot means the parent is used only for layout parameters, so the
    * caller must add the returned root view to a container itself.
    */
   public static PagerGroupCopyBinding inflateColumns(LayoutInflater inflater, ViewGroup parent) {
      View rootView = inflater.inflate(R.layout.pager_group_copy_structure_columns, parent, false);
      // missingId is updated before each lookup, so when a lookup fails it names the view that
      // failed. For example, if lv_tabs is absent, the loop stops with missingId set to
      // R.id.lv_tabs and the message reports that name.
      int missingId = R.id.cb_select_all;
      CheckBox selectAllBox = (CheckBox) ViewFinder.findChildView(rootView, R.id.cb_select_all);
      if (selectAllBox != null) {
         // The layout root is cast to LinearLayout, so a layout whose root is another type fails
         // here with a ClassCastException before the other views are checked.
         LinearLayout root = (LinearLayout) rootView;
         missingId = R.id.lv_tabs;
         ListView tabList = (ListView) ViewFinder.findChildView(rootView, R.id.lv_tabs);
         if (tabList != null) {
            missingId = R.id.txt_no_tabs;
            TypefaceTextView noTabsText = (TypefaceTextView) ViewFinder.findChildView(rootView, R.id.txt_no_tabs);
            if (noTabsText != null) {
               missingId = R.id.txt_select_all;
               TypefaceTextView selectAllText = (TypefaceTextView) ViewFinder.findChildView(rootView, R.id.txt_select_all);
               if (selectAllText != null) {
                  missingId = R.id.txt_select_students;
                  // This view is required like the others, but it is not a constructor argument;
                  // it is attached afterwards as txtGroupName.
                  TypefaceTextView selectStudentsText = (TypefaceTextView) ViewFinder.findChildView(rootView, R.id.txt_select_students);
                  if (selectStudentsText != null) {
                     PagerGroupCopyBinding binding = new PagerGroupCopyBinding(root, selectAllBox, tabList, noTabsText, selectAllText);
                     // The page's header label, which the copy structure dialog tints with the chosen group's colour.
                     binding.txtGroupName = selectStudentsText;
                     return binding;
                  }
               }
            }
         }
      }

      // getResourceName throws Resources.NotFoundException if the id has no name in the resources.
      String resourceName = rootView.getResources().getResourceName(missingId);
      ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(resourceName));
      // Reached only if ErrorReporter.throwNullPointer returns normally, in which case the caller
      // receives null.
      return null;
   }

   /**
    * Follows the same lookup order and failure handling as inflateColumns and differs only in the
    * layout it inflates, so any change to the required ids must be made in both.
    */
   public static PagerGroupCopyBinding inflateTabs(LayoutInflater inflater, ViewGroup parent) {
      View rootView = inflater.inflate(R.layout.pager_group_copy_structure_tabs, parent, false);
      int missingId = R.id.cb_select_all;
      CheckBox selectAllBox = (CheckBox) ViewFinder.findChildView(rootView, R.id.cb_select_all);
      if (selectAllBox != null) {
         LinearLayout root = (LinearLayout) rootView;
         missingId = R.id.lv_tabs;
         ListView tabList = (ListView) ViewFinder.findChildView(rootView, R.id.lv_tabs);
         if (tabList != null) {
            missingId = R.id.txt_no_tabs;
            TypefaceTextView noTabsText = (TypefaceTextView) ViewFinder.findChildView(rootView, R.id.txt_no_tabs);
            if (noTabsText != null) {
               missingId = R.id.txt_select_all;
               TypefaceTextView selectAllText = (TypefaceTextView) ViewFinder.findChildView(rootView, R.id.txt_select_all);
               if (selectAllText != null) {
                  missingId = R.id.txt_select_students;
                  TypefaceTextView selectStudentsText = (TypefaceTextView) ViewFinder.findChildView(rootView, R.id.txt_select_students);
                  if (selectStudentsText != null) {
                     PagerGroupCopyBinding binding = new PagerGroupCopyBinding(root, selectAllBox, tabList, noTabsText, selectAllText);
                     // The page's header label, which the copy structure dialog tints with the chosen group's colour.
                     binding.txtGroupName = selectStudentsText;
                     return binding;
                  }
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(missingId);
      ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(resourceName));
      return null;
   }
}
