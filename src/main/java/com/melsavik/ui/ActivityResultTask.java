/*
 * Applies one result returned to an event dialog back onto that dialog's views and state, choosing
 * what to do by the request code. Most codes need RESULT_OK plus a "Date" or "itemPosition" extra,
 * and then write a formatted date, time or label into one input of fragment.binding. Code 37
 * reloads the event's annotations, and code 122 forwards the whole result to the parent fragment
 * manager and closes the dialog. A request code with no case, or a case whose checks fail, leaves
 * the dialog unchanged.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds one result together with the dialog that receives it, so run() can be posted and executed
 * later against that dialog's current views.
 */
public final class ActivityResultTask implements Runnable {
   public final EventDialogFragment fragment;
   public final int requestCode;
   public final Intent data;
   public final int resultCode;

   public ActivityResultTask(EventDialogFragment fragment, int requestCode, Intent data, int resultCode) {
      this.fragment = fragment;
      this.requestCode = requestCode;
      this.data = data;
      this.resultCode = resultCode;
   }

   @Override
   public void run() {
      // Time fields use the dialog's own formatter, while date fields ask Android for the locale's
      // date format on each result.
      DateFormat timeFormat = this.fragment.timeFormat;
      int i = this.requestCode;
      // Counter for the repeat-label search in request 33.
      int listSize = 0;
      switch (i) {
         case 33:
            if (this.resultCode == Activity.RESULT_OK && this.data != null && this.data.getExtras() != null && this.data.getExtras().containsKey("Date")) {
               Date date = (Date)this.data.getExtras().get("Date");
               DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this.fragment.getActivity());
               ((EditText) this.fragment.binding.editStartdate).setText(dateFormat.format(date));
               if (this.fragment.isNewEvent) {
                  // Linear search for the index of the label currently shown in etRepeat. With
                  // labels [a, b, c] and "b" shown it stops at 1; with no match it ends at the
                  // list size, 3.
                  while (this.fragment.repeatLabels.size() > listSize && !((String) this.fragment.repeatLabels.get(listSize)).equals(((EditText) this.fragment.binding.etRepeat).getText().toString())) {
                     listSize++;
                  }
                  // A new start date changes the repeat end date, so that date is recomputed from
                  // the repeat index. Editing an existing event skips this step and leaves the end
                  // date as it was.
                  this.fragment.updateRepeatEndDate(listSize);
                  return;
               }
            }
            break;
         case 34:
            if (this.resultCode == Activity.RESULT_OK && this.data != null && this.data.getExtras() != null && this.data.getExtras().containsKey("Date")) {
               Date date = (Date)this.data.getExtras().get("Date");
               ((EditText) this.fragment.binding.startTimeInput).setText(timeFormat.format(date));
               Calendar c = Calendar.getInstance();
               // Calendar.setTime reads the instant in the default time zone, so the hour check
               // below uses local time.
               c.setTime(date);
               // End time is start plus one hour, capped at 23:59 so it never rolls into the
               // next day; a 23:30 start gives a 23:59 end.
               if (c.get(Calendar.HOUR_OF_DAY) >= 23) {
                  c.set(Calendar.HOUR_OF_DAY, 23);
                  c.set(Calendar.MINUTE, 59);
               } else {
                  // add(HOUR, 1) moves the instant forward one hour; for start hours 0 to 22 the
                  // result stays on the same day.
                  c.add(Calendar.HOUR, 1);
               }
               ((EditText) this.fragment.binding.endTimeInput).setText(timeFormat.format(c.getTime()));
               return;
            }
            break;
         case 35:
            if (this.resultCode == Activity.RESULT_OK && this.data != null && this.data.getExtras() != null && this.data.getExtras().containsKey("Date")) {
               Date date = (Date)this.data.getExtras().get("Date");
               ((EditText) this.fragment.binding.endTimeInput).setText(timeFormat.format(date));
               return;
            }
            break;
         case 37:
            // Result code 23 is accepted alongside OK; both reload the event's annotations.
            if (this.resultCode != Activity.RESULT_OK && this.resultCode != 23) {
               return;
            } else {
               // The event is reloaded before its annotations are read, so an annotation added or
               // removed by the returned screen shows up.
               this.fragment.event.refresh();
               if (!this.fragment.event.getAnnotations().isEmpty()) {

                  // The first annotation is stored as the row's tag, and the label switches to
                  // edit. With no attachments the tag is cleared.
                  this.fragment.binding.layoutEditAnnotation.setTag(this.fragment.event.getAnnotations().get(0));
                  this.fragment.binding.etAnnotation.setText(this.fragment.activity.getString(R.string.annotation_edit_note));
                  return;
               } else {

                  this.fragment.binding.layoutEditAnnotation.setTag(null);
                  this.fragment.binding.etAnnotation.setText(this.fragment.activity.getString(R.string.text_add_attachment));
                  return;
               }
            }
         case 60:
            // If any of these checks fails, control leaves the switch and nothing changes.
            if (this.resultCode != Activity.RESULT_OK || this.data == null || this.data.getExtras() == null || !this.data.getExtras().containsKey("itemPosition")) {
               break;
            }
            // The position is used directly as an index into alarmLabels, so it must fall within
            // that list.
            Integer alarmPosition = (Integer)this.data.getExtras().get("itemPosition");
            ArrayList alarmLabels = this.fragment.alarmLabels;
            if (alarmLabels != null && !alarmLabels.isEmpty()) {
               ((EditText) this.fragment.binding.alarmInput).setText((CharSequence) this.fragment.alarmLabels.get(alarmPosition.intValue()));
               return;
            }
            break;
         case 61:
            if (this.resultCode != Activity.RESULT_OK || this.data == null || this.data.getExtras() == null || !this.data.getExtras().containsKey("itemPosition")) {
               break;
            }

            Integer repeatPosition = (Integer)this.data.getExtras().get("itemPosition");
            ArrayList repeatLabels = this.fragment.repeatLabels;
            if (repeatLabels != null && !repeatLabels.isEmpty()) {
               ((EditText) this.fragment.binding.etRepeat).setText((CharSequence) this.fragment.repeatLabels.get(repeatPosition.intValue()));
               ((EditText) this.fragment.binding.repeatEndInput).setEnabled(repeatPosition > 0);
               ((EditText) this.fragment.binding.repeatEndInput).setClickable(repeatPosition > 0);
               ((EditText) this.fragment.binding.repeatEndInput).setOnClickListener(repeatPosition > 0 ? this.fragment.listener : null);
               // Visibility follows a separate test against the NEVER option's code. INVISIBLE
               // keeps the layout space, so hiding the fields does not shift the form.
               if (repeatPosition > EventDialogFragment.AlarmOption.NEVER.getCode()) {
                  ((TypefaceTextView) this.fragment.binding.repeatEndLabel).setVisibility(View.VISIBLE);
                  ((EditText) this.fragment.binding.repeatEndInput).setVisibility(View.VISIBLE);
               } else {
                  ((TypefaceTextView) this.fragment.binding.repeatEndLabel).setVisibility(View.INVISIBLE);
                  ((EditText) this.fragment.binding.repeatEndInput).setVisibility(View.INVISIBLE);
               }
               // Called for every position, including 0, so the end date is recomputed even while
               // its fields are hidden.
               this.fragment.updateRepeatEndDate(repeatPosition);
               return;
            }
            break;
         case 62:
            if (this.resultCode == Activity.RESULT_OK && this.data != null && this.data.getExtras() != null && this.data.getExtras().containsKey("Date")) {
               Date date = (Date)this.data.getExtras().get("Date");
               DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this.fragment.getActivity());
               ((EditText) this.fragment.binding.repeatEndInput).setText(dateFormat.format(date));
               return;
            }
            break;
         case 122:
            // Unlike the other cases, the result code is not checked, so every non-null result is
            // forwarded, failure codes included.
            if (this.data == null) {
               return;
            } else {
               // An empty Bundle is used when the result carries no extras, so the two codes below
               // always have a Bundle to go into.
               Bundle b = new Bundle();
               if (this.data.getExtras() != null) {
                  b = this.data.getExtras();
               }

               // setFragmentResult carries only the Bundle, so the listener for "RequestKeyEvent"
               // can read the original codes only from these two keys.
               b.putInt("ResultCode", this.resultCode);
               b.putInt("RequestCode", this.requestCode);
               this.fragment.getParentFragmentManager().setFragmentResult("RequestKeyEvent", b);
               // The dialog is dismissed only after the result has been handed to the parent
               // fragment manager.
               this.fragment.self.dismiss();
               return;
            }
         case 156:
            if (this.resultCode == Activity.RESULT_OK && this.data != null && this.data.getExtras() != null && this.data.getExtras().containsKey("itemPosition")) {
               Integer visibilityPosition = (Integer)this.data.getExtras().get("itemPosition");
               ArrayList visibilityLabels = this.fragment.visibilityLabels;
               // A null or empty label list means the selection is ignored.
               if (visibilityLabels != null && !visibilityLabels.isEmpty()) {
                  ((EditText) this.fragment.binding.visibilityInput).setText((CharSequence) this.fragment.visibilityLabels.get(visibilityPosition.intValue()));
                  return;
               }
            }
            break;
      }
   }
}
