/*
 * Handles clicks inside the planning unit editor dialog, with the kind byte choosing one action:
 * asking to close, saving the unit, confirming deletion or picking a date. Saving parses the
 * editor's primary field with the device's date format, stores the unit through the DAO session
 * and reports it to the parent fragment manager. The date picker is seeded from the same field,
 * and its result returns through a fragment result listener.
 */
package com.melsavik.ui;

import com.melsavik.domain.AppCommons;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melsavik.additio.R;
import com.melsavik.model.PlanningUnit;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public final class PlanningUnitClickListener extends DebouncedClickListener {


     public final byte kind;
     public final PlanningUnitEditorDialog fragment;

     /**
      * Passes 999 to the superclass and fixes the kind at 3, which falls to the date picker
      * branch.
      */
     public PlanningUnitClickListener(PlanningUnitEditorDialog pu) {
         super(999L);
         this.kind = 3;
         this.fragment = pu;
     }

     /**
      * Kinds 0, 1 and 2 select close, save and delete; any other value selects the date picker.
      */
     public PlanningUnitClickListener(PlanningUnitEditorDialog pu, byte kind) {
         super();
         this.kind = kind;
         this.fragment = pu;
     }

     @Override
     final public void onDebouncedClick(View v) {
         switch (kind) {
             case 0:
                 fragment.confirmClose();
                 break;
    
             case 1:
                 // While the date field is empty nothing happens and the dialog stays open.
                 if (!TextUtils.isEmpty(((EditText) fragment.binding.primaryView).getText())) {
                     DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(fragment.getActivity());
                     // If the text does not parse, the stack trace is printed and the unit keeps
                     // its previous date, yet it is still stored and returned below.
                     try {
                         Date date = dateFormat.parse(((EditText) fragment.binding.primaryView).getText().toString());
                         fragment.planningUnit.setDate(date);
                     } catch (ParseException e) {
                         e.printStackTrace();
                     }
    
                     ((AppCommons) this.fragment.appContext.getApplicationContext()).getDaoSession().getPlanningUnitDao().insertOrReplace(fragment.planningUnit);
    
                     // The saved unit and RESULT_OK are sent back under the planning unit key
                     // before the dialog dismisses itself.
                     Bundle result = new Bundle();
                     result.putSerializable("PlanningUnit", fragment.planningUnit);
                     result.putInt("ResultCode", Activity.RESULT_OK);
                     fragment.getParentFragmentManager().setFragmentResult("RequestKeyPlanningUnit", result);
    
                     fragment.dismiss();
                 }
                 break;
             case 2:
                 // A yes/no alert asks before deleting; the answer goes to a DialogClickListener4
                 // built from this listener with selector 4.
                 DialogClickListener4 deleteExpositionCancel = new DialogClickListener4(this, (byte)4);
                 new AlertDialogBuilder(fragment.self, deleteExpositionCancel).showYesNoDialog(fragment.getString(R.string.alert),
                         fragment.getString(R.string.planning_section_delete_message));
    
                 break;
             default:
                 // Starts as the current time and stays so if the field's text fails to parse, for
                 // example when it is empty.
                 Date date = new Date();

                 DateFormat dateFormat = android.text.format.DateFormat
                         .getDateFormat(fragment.getActivity());

                 try {
                     date = dateFormat.parse(((EditText) fragment.binding.primaryView).getText()
                             .toString());
                 } catch (Exception ex) {
                     ex.printStackTrace();
                 }
                 // Passes the parsed date together with the unit's course start and end dates.
                 BaseDialogFragment f = DatePickerDialog.newInstance(date, fragment.planningUnit.getCourse().getStartDate(), fragment.planningUnit.getCourse().getEndDate(), false);
                 androidx.fragment.app.FragmentManager ft2 = fragment.getParentFragmentManager();
                 // The chosen date comes back under the date picker key to a FragmentResultHandler
                 // with selector 7, tied to the editor's lifecycle.
                 ft2.setFragmentResultListener("RequestKeyDatePicker", fragment.self, new FragmentResultHandler(this,(byte)7));
                 f.showSafely(ft2);

         }
     }
}
