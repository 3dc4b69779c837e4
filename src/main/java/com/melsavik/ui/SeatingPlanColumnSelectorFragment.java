/*
 * Dialog that lets the user choose one of a group's tabs and lists that tab's columns. onCreate
 * reads the Group from the arguments, builds the tab and title lists with the main tab appended
 * last, selects the first tab and works out read-only state. onCreateView looks up the views and
 * wires the click listeners, and onActivityCreated attaches the column adapter. onResume and a
 * returned tab choice reload the columns through CreateWorkGroupTask. Confirming sends a refresh
 * flag with RESULT_OK under the fragment result key RequestKeyMarkTypeUpdateValues, then
 * dismisses.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class SeatingPlanColumnSelectorFragment extends BaseDialogFragment {

  public FormulaFxBinding binding;
  public LinearLayout rootLayout;
  public Context context;
  public Group group;
  public ArrayList tabs;
  public Tab selectedTab;
  public ArrayList columns;
  public PlanItemListAdapter columnAdapter;
  public ArrayList tabNames;
  /**
   * Sent to the parent as the "refresh" value by sendResult.
   */
  public boolean refreshNeeded = false;
  public boolean readOnly;
  public final SeatingPlanColumnSelectorFragment self = this;
  /**
   * Handles item clicks on the columns list; it is attached in onActivityCreated.
   */
  public final OnItemClickDispatcher itemClickListener = new OnItemClickDispatcher(this, (byte) 21);

  @Override
  public final void onActivityCreated(android.os.Bundle savedInstanceState) {
    // The adapter is created only on the first call and reused afterwards; it shares the columns
    // list that loadColumns also hands to CreateWorkGroupTask.
    PlanItemListAdapter a = columnAdapter;
    if (a == null) {
      a = new PlanItemListAdapter(context, columns);
      columnAdapter = a;
    }
    ((ListView) binding.columnsList).setAdapter(a);
    ((ListView) binding.columnsList).setOnItemClickListener(itemClickListener);
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 56 with RESULT_OK and an itemPosition extra is handled, and any other
    // result is ignored; the position indexes tabs, e.g. 0 selects the first tab in the list.
    if (requestCode == 56
        && resultCode == Activity.RESULT_OK
        && data != null
        && data.getExtras() != null
        && data.getExtras().containsKey("itemPosition")) {
      int position = data.getExtras().getInt("itemPosition");
      selectedTab = (Tab) tabs.get(position);
      // Reloads the list for the newly chosen tab.
      loadColumns(null);
    }
  }

  // Shows the add row only when the selected tab can take new columns and the group is editable.
  public final void updateEmptyState() {
    ((RelativeLayout) binding.addLayout).setVisibility(View.GONE);
    // When the group is read-only, the add row stays hidden and the column config cache is left
    // alone.
    if (!readOnly) {
      // Tabs with assistance enabled always show the add row; quick tabs show it only when
      // collectColumnConfigs, with both flags false, returns at least one config; any other tab
      // keeps it hidden.
      if (selectedTab.isAssistanceEnabled()) {
        ((RelativeLayout) binding.addLayout).setVisibility(View.VISIBLE);
      } else if (selectedTab.isQuick()) {
        if (!Tab.collectColumnConfigs(selectedTab, false, false).isEmpty()) {
          ((RelativeLayout) binding.addLayout).setVisibility(View.VISIBLE);
        }
      }
      // The cache is cleared after every check in the editable case, whichever branch ran.
      selectedTab.clearColumnConfigCache();
    }
  }

  // ============================================================
  // LIFECYCLE
  // ============================================================

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Style 0 is STYLE_NORMAL, and theme 0 lets that style pick its default theme.
    setStyle(0, 0);

    // A Group argument is required, because group is dereferenced just below.
    if (getArguments() != null && getArguments().containsKey("Group")) {
      group = (Group) getArguments().getSerializable("Group");
    }

    columns = new ArrayList();
    tabs = group.getTabs();
    tabNames = group.getTabNames();
    // The main tab goes after the group's tabs and its title at the same position in tabNames,
    // which keeps the two lists aligned by index.
    tabs.add(group.getMainTab());
    tabNames.add(group.getMainTab().getTitle());
    // This is the first group tab, or the main tab when the group has no other tabs.
    selectedTab = (Tab) tabs.get(0);

    // Read-only only when the group has a role and reports itself read-only; a group with no role
    // stays editable.
    readOnly = group.getRole() != null && group.isReadOnly();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The no-title feature has to be requested before the dialog's content is set, which happens
    // after onCreateView returns.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // A tap outside the dialog does not cancel it.
    getDialog().setCanceledOnTouchOutside(false);
    WindowUtils.configureWindow(0, getDialog().getWindow());
    View view = inflater.inflate(R.layout.dlgfragment_seating_plan_column_selector, container, false);
    // i always holds the ID currently being looked up, so the error below names the first missing
    // view; each lookup runs only if the previous view was found.
    int i = R.id.btn_cancel;
    TypefaceTextView btn = (TypefaceTextView) ViewFinder.findView(view, R.id.btn_cancel);
    if (btn != null) {
      i = R.id.edit_tabs;
      EditText t = (EditText) ViewFinder.findView(view, R.id.edit_tabs);
      if (t != null) {
        i = R.id.iv_add;
        ImageView iv = (ImageView) ViewFinder.findView(view, R.id.iv_add);
        if (iv != null) {
          i = R.id.layout_add;
          RelativeLayout ll = (RelativeLayout) ViewFinder.findView(view, R.id.layout_add);
          if (ll != null) {
            i = R.id.layout_title;
            RelativeLayout tl = (RelativeLayout) ViewFinder.findView(view, R.id.layout_title);
            if (tl != null) {
              i = R.id.line;
              View l = ViewFinder.findView(view, R.id.line);
              if (l != null) {
                i = R.id.ll_tabs;
                RelativeLayout tabs = (RelativeLayout) ViewFinder.findView(view, R.id.ll_tabs);
                if (tabs != null) {
                  i = R.id.lv_columns;
                  ListView listView = (ListView) ViewFinder.findView(view, R.id.lv_columns);
                  if (listView != null) {
                    i = R.id.txt_no_columns;
                    TypefaceTextView noCol = (TypefaceTextView) ViewFinder.findView(view, R.id.txt_no_columns);
                    if (noCol != null) {
                      i = R.id.txt_title;
                      TypefaceTextView title = (TypefaceTextView) ViewFinder.findView(view, R.id.txt_title);
                      if (title != null) {
                        // The layout_title, line, ll_tabs and txt_title views are required to
                        // exist but are not passed into the binding.
                        binding = new FormulaFxBinding((LinearLayout) view, btn, t, iv, ll, listView, noCol, (byte) 6);
                        rootLayout = (LinearLayout) view;
                        // The application context, not the activity, is what the adapter gets in
                        // onActivityCreated.
                        context = getActivity().getApplicationContext();
                        ((TypefaceTextView) binding.cancelButton).setOnClickListener(new ColumnSelectorClickListener(this));
                        ((EditText) binding.tabsEditText).setFocusable(false);
                        ((EditText) binding.tabsEditText).setOnClickListener(new ColumnSelectorClickListener(this, (byte) 1));
                        ((ImageView) binding.addIcon).setOnClickListener(new ColumnSelectorClickListener(this, (byte) 2));
                        // The add row's visibility is set as soon as the views exist; selectedTab
                        // is already set by onCreate.
                        updateEmptyState();
                        return rootLayout;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached when any required view is absent, e.g. a missing lv_columns leaves i at
    // R.id.lv_columns and that resource name is reported; no view is returned.
    ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    return null;
  }

  @Override
  public final void onDestroyView() {
    // For a retained instance, clearing the dismiss message means tearing down the view sends no
    // dismiss message from the dialog.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Runs on every resume, so the list and the tab field follow the currently selected tab.
    loadColumns(null);
  }

  @Override
  public final void onConfirm() {
    // Confirming goes through sendResult, which also dismisses.
    sendResult();
  }

  @Override
  public final void applyDialogSize() {
    setWideDialogSize();
  }

  /**
   * The parent fragment manager delivers this bundle to the listener registered for the key;
   * ResultCode carries Activity.RESULT_OK, which is -1.
   */
  public final void sendResult() {
    Bundle result = new Bundle();
    result.putBoolean("refresh", refreshNeeded);
    result.putInt("ResultCode", Activity.RESULT_OK);
    getParentFragmentManager().setFragmentResult("RequestKeyMarkTypeUpdateValues", result);
    dismiss();
  }

  /**
   * Puts the selected tab's title into the tab field, then starts a task for that tab with the
   * shared columns list; afterLoad may be null and is wrapped in the StandardClickHandler given to
   * the task.
   */
  public final void loadColumns(DeferredActionRunnable afterLoad) {
    ((EditText) binding.tabsEditText).setText(selectedTab.getTitle());
    new CreateWorkGroupTask(this, columns, selectedTab,
        new StandardClickHandler(this, afterLoad, (byte) 0)).execute();
  }
}
