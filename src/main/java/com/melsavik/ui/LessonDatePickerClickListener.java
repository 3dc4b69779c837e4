/*
 * Opens a date picker for one of the two date fields of a GroupLessonsDialogFragment: action 0
 * handles the start date and any other value the end date. The field's text is parsed with the
 * date format of the activity's locale to preset the picker. A fragment-result listener is then
 * registered under the picker's request key, and the dialog is shown through showSafely.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.melsavik.widget.FloatLabeledEditText;

import java.text.DateFormat;
import java.util.Date;

public final class LessonDatePickerClickListener extends DebouncedClickListener {
	public final byte action;
	public final GroupLessonsDialogFragment owner;
	public final View anchor;
	public final androidx.fragment.app.FragmentManager manager;

	public LessonDatePickerClickListener(GroupLessonsDialogFragment owner, RelativeLayout anchor, androidx.fragment.app.FragmentManager manager, byte action) {
		this.action = action;
		this.owner = owner;
		this.anchor = anchor;
		this.manager = manager;
	}

	@Override
	public final void onDebouncedClick(View view) {
		BaseDialogFragment baseDialogFragmentNewInstance;
		byte action = this.action;
		GroupLessonsDialogFragment owner = this.owner;
		View anchor = this.anchor;
		androidx.fragment.app.FragmentManager manager = this.manager;
		switch (action) {
			case 0:
				anchor.requestFocus();
				DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(owner.getActivity());
				Date date = null;
				try {
					// Empty or unparseable text throws ParseException, which is printed and leaves
					// date null.
					date = dateFormat.parse(((FloatLabeledEditText) owner.binding.startDateEdit).getTextString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// With no parsed date, the picker starts at the current date and time.
				if (date == null) {
					baseDialogFragmentNewInstance = DatePickerDialog.newInstance(new Date(), null, null, false);
				} else {
					baseDialogFragmentNewInstance = DatePickerDialog.newInstance(date, null, null, false);
				}
				// Both branches register under the same request key, and FragmentManager keeps one
				// listener per key, so the picker opened last decides which listener receives the
				// result.
				manager.setFragmentResultListener("RequestKeyDatePicker", owner.self, new FormulaResultListener(this, (byte) 20));
				baseDialogFragmentNewInstance.showSafely(manager);
				break;
			// Every action other than 0 comes here and reads from and presets the end-date field.
			default:
				anchor.requestFocus();
				DateFormat dateFormat2 = android.text.format.DateFormat.getDateFormat(owner.getActivity());
				Date date2 = null;
				try {
					date2 = dateFormat2.parse(((FloatLabeledEditText) owner.binding.endDateEdit).getTextString());
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				if (date2 == null) {
					baseDialogFragmentNewInstance = DatePickerDialog.newInstance(new Date(), null, null, false);
				} else {
					baseDialogFragmentNewInstance = DatePickerDialog.newInstance(date2, null, null, false);
				}
				manager.setFragmentResultListener("RequestKeyDatePicker", owner.self, new DateResultListener(this, (byte) 2));
				baseDialogFragmentNewInstance.showSafely(manager);
				break;
		}
	}
}
