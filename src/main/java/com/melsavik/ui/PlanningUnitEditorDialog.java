/*
 * Dialog that edits the start date of a planning unit passed in its arguments under the key
 * "PlanningUnit". onCreate throws when that argument is absent, so the view code can rely on
 * planningUnit being set. onCreateView looks up the required views, wraps them in a binding and
 * wires the title-bar buttons and the date field. For a new unit it then clicks the date field at
 * once; for a stored unit it shows the saved start date. A date returned through onActivityResult
 * with request code 97 replaces the shown text and marks the dialog dirty, which makes closing ask
 * for confirmation.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.model.PlanningUnit;
import com.melsavik.widget.TypefaceTextView;

import java.util.Date;

public class PlanningUnitEditorDialog extends BaseDialogFragment {
  public final PlanningUnitEditorDialog self = this;
  public AttendanceSummaryBinding binding;
  public Context appContext;
  public PlanningUnit planningUnit;
  public boolean dirty = false;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(0, 0);

    // Both checks are needed, because there may be no arguments bundle at all, or one without this
    // key.
    if (getArguments() != null && getArguments().containsKey("PlanningUnit")) {
      planningUnit = (PlanningUnit) getArguments().getSerializable("PlanningUnit");
    } else throw new Error("PlanningUnit not defined");
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // requestFeature has to run before the dialog's content is set, so it is done here, before
    // inflating.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(false);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    appContext = getActivity().getApplicationContext();

    View view = inflater.inflate(R.layout.dlgfragment_planningunit_editor, container, false);

    // tracks the id being looked up so a missing view can be reported
    int missingId = R.id.et_startdate;
    // Each lookup first stores its ID in missingId, so if a view is absent, the fall-through below
    // names the first one missing.
    EditText startDateText = (EditText) ViewLookup.find(view, R.id.et_startdate);
    if (startDateText != null) {
      missingId = R.id.layout_title;
      View titleLayout = ViewLookup.find(view, R.id.layout_title);
      if (titleLayout != null) {
        TitleBarBinding titleBar = TitleBarBinding.bind(titleLayout);
        missingId = R.id.ll_startdate;
        if (ViewLookup.find(view, R.id.ll_startdate) != null) {
          missingId = R.id.txt_startdate;
          TypefaceTextView startDateLabel =
              (TypefaceTextView) ViewLookup.find(view, R.id.txt_startdate);
          if (startDateLabel != null) {
            LinearLayout root = (LinearLayout) view;
            binding =
                new AttendanceSummaryBinding((byte) 15, startDateText, startDateLabel, root, titleBar);

            // A null ID marks a unit not yet stored; only stored units get the edit title and the
            // prefilled date.
            if (planningUnit.getId() == null) {
              ((TitleBarBinding) binding.title).titleView.setText(getString(R.string.planning_new_unit));
              // Listeners are bound before the programmatic click, so the date field's click
              // handler is already in place when it fires.
              bindListeners();
              ((EditText) binding.primaryView).performClick();
            } else {
              ((TitleBarBinding) binding.title).titleView.setText(getString(R.string.planning_unit_edit_title));
              bindListeners();

              // Uses the device's locale-aware date format, the same one used in onActivityResult,
              // so both paths show dates the same way.
              java.text.DateFormat localeDate =
                  android.text.format.DateFormat.getDateFormat(getActivity());
              Date startDate = planningUnit.getStartDate();
              ((EditText) binding.primaryView).setText(localeDate.format(startDate));
            }

            return root;
          }
        }
      }
    }

    // Reached only when one of the four lookups returned null; the message gives the resource name
    // stored in missingId.
    ErrorReporter.throwNullPointer(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    return null;
  }

  @Override
  public final void onDestroyView() {
    // For a retained instance, the dismiss message is cleared so that destroying the view does not
    // send it.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  @Override
  public final void applyDialogSize() {
    // Chooses the two fractions passed to setDialogSize; for example, a tablet in portrait gets
    // 0.7 and 0.25, and a phone in landscape gets 0.7 and 0.6.
    int currentOrientation = getResources().getConfiguration().orientation;
    final boolean isPortraitPlanning = currentOrientation == Configuration.ORIENTATION_PORTRAIT;
    final boolean isTablet = isTablet();

    if (isTablet) {
      setDialogSize(isPortraitPlanning ? 0.7f : 0.4f, isPortraitPlanning ? 0.25f : 0.35f);
    } else {
      setDialogSize(isPortraitPlanning ? 1.0f : 0.7f, isPortraitPlanning ? 0.5f : 0.6f);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 97 with a "Date" extra is handled; any other result, including one without
    // data, leaves the text and the dirty flag unchanged.
    if (requestCode == 97
        && data != null
        && data.getExtras() != null
        && data.getExtras().containsKey("Date")) {
      Date newDate = (Date) data.getExtras().get("Date");
      java.text.DateFormat localeDate =
          android.text.format.DateFormat.getDateFormat(getActivity());

      ((EditText) binding.primaryView).setText(localeDate.format(newDate));
      dirty = true;
    }
  }

  @Override
  public final void onBackPressed() {
    confirmClose();
  }

  public final void confirmClose() {
    // Only a changed date leads to the yes/no prompt; an untouched dialog closes at once.
    if (dirty) {
      DialogClickListener4 clickListener =
          new DialogClickListener4(this, (byte) 5);

      new AlertDialogBuilder(self, clickListener)
          .showYesNoDialog(getString(R.string.alert), getString(R.string.close_without_save_message));
    } else dismiss();
  }

  /**
   * Must run after binding is assigned, since every line dereferences it. The close, save and
   * delete buttons get PlanningUnitClickListener modes 0, 1 and 2. Delete is visible only when the
   * unit has an ID. The save button and the label take the group color. The date field is made
   * non-focusable, so a tap reaches its click listener rather than starting text entry.
   */
  public final void bindListeners() {
    ((TitleBarBinding) binding.title).closeButton.setOnClickListener(new PlanningUnitClickListener(this, (byte) 0));

    ((TitleBarBinding) binding.title).saveButton.setTextColor(planningUnit.getGroup().getColor());
    ((TitleBarBinding) binding.title).saveButton.setOnClickListener(new PlanningUnitClickListener(this, (byte) 1));

    ((TitleBarBinding) binding.title).deleteButton.setVisibility(planningUnit.getId() != null ? View.VISIBLE : View.GONE);

    ((TitleBarBinding) binding.title).deleteButton.setOnClickListener(new PlanningUnitClickListener(this, (byte) 2));

    ((TypefaceTextView) binding.labelView).setTextColor(planningUnit.getGroup().getColor());

    ((EditText) binding.primaryView).setFocusable(false);

    ((EditText) binding.primaryView).setOnClickListener(new PlanningUnitClickListener(this));
  }
}
