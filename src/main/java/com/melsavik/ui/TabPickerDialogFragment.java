/*
 * Dialog for choosing report tabs for a group. onCreate reads the optional Group argument and
 * starts empty tab lists. onCreateView inflates, checks and binds the layout and stores the
 * activity. onResume builds the adapter over selectedTabs once, sets the title and starts a
 * BackgroundLoader on every resume, which depends on the binding and activity from onCreateView.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class TabPickerDialogFragment extends BaseDialogFragment {

  public RelativeLayout rootView;

  public CheckableListAdapter adapter;

  public Group group;
  public ArrayList tabs;
  public ArrayList selectedTabs;

  /**
   * Assigned in onCreateView and used as the adapter's context in onResume.
   */
  public FragmentActivity activity;

  public DialogBinding binding;

  public final TabPickerDialogFragment self = this;

  @Override

  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // Unlike the sync-days dialog, a touch outside does not close this dialog, and window
    // animations are turned off.
    getDialog().setCanceledOnTouchOutside(false);
    WindowUtils.setBackgroundColor(0, getDialog().getWindow());
    getDialog().getWindow().setWindowAnimations(R.style.DialogNoAnimation);

    activity = getActivity();

    View v = inflater.inflate(R.layout.dlgfragment_tab_picker, container, false);
    // id follows the lookup chain, so the error report names the first required view that was not
    // found.
    int id = R.id.layout_title;
    if (((LinearLayout) ViewBinder.findChildViewById(v, R.id.layout_title)) != null) {
      id = R.id.line;
      if (ViewBinder.findChildViewById(v, R.id.line) != null) {
        id = R.id.ll_back;
        LinearLayout llBack = (LinearLayout) ViewBinder.findChildViewById(v, R.id.ll_back);
        if (llBack != null) {
          id = R.id.lv_tabs;
          ListView lvTabs = (ListView) ViewBinder.findChildViewById(v, R.id.lv_tabs);
          if (lvTabs != null) {
            id = R.id.txt_title;
            TypefaceTextView txtTitle = (TypefaceTextView) ViewBinder.findChildViewById(v, R.id.txt_title);
            if (txtTitle != null) {
              binding =
                  new DialogBinding(
                      (RelativeLayout) v, llBack, lvTabs, txtTitle);
              rootView = (RelativeLayout) v;
              // Tag 24 picks the back button's branch in the shared ActionClickListener4.
              ActionClickListener4 binder = new ActionClickListener4(this, (byte) 24);
              llBack.setOnClickListener(binder);
              return rootView;
            }
          }
        }
      }
    }
    ErrorLog.report("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    return null;
  }

  @Override

  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(0, 0);

    androidx.fragment.app.Fragment fragment = self;

    BaseBundle extras = fragment.getArguments();
    if (extras != null && extras.containsKey("Group")) {
      group = (Group) fragment.getArguments().getSerializable("Group");
    }
    // Both lists are created again on each onCreate, and the adapter built in onResume holds
    // selectedTabs.
    tabs = new ArrayList<>();
    selectedTabs = new ArrayList<>();
  }

  @Override
  public final void onResume() {
    // The adapter is created and attached only once, because later resumes keep the existing one.
    if (adapter == null) {

      CheckableListAdapter adapter = new CheckableListAdapter(activity, selectedTabs);
      this.adapter = adapter;
      binding.listView.setAdapter(adapter);
    }

    binding.textView.setText(getString(R.string.report_report_widgets_select_tab));

    // A new BackgroundLoader starts on every resume, while the adapter is reused.
    new BackgroundLoader(this).execute();
    // Tag 3 picks this dialog's branch in the shared ItemClickHandler.
    ItemClickHandler binder1 = new ItemClickHandler(this, (byte) 3);
    binding.listView.setOnItemClickListener(binder1);

    super.onResume();
  }

  @Override

  public final void applyDialogSize() {

    setMediumDialogSize();
  }
}
