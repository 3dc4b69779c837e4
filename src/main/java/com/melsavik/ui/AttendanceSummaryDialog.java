/*
 * Dialog fragment that shows a StudentGroup's student and a list view whose rows come from a
 * shared items list. onCreate reads the group and an optional start and end date from the
 * arguments. onCreateView checks that every required view exists, builds the binding, colours the
 * close text with the group colour and shows the student's name. onStart attaches one adapter over
 * items and then runs a BackgroundTask6 with this dialog. On dismissal the registered listener's
 * presenter is notified.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Date;

public class AttendanceSummaryDialog extends BaseDialogFragment{

	public Context context;
	public LinearLayout rootView;
	public AttendanceSummaryBinding binding;
	/**
	 * Public and set from outside after creation. When set, its target must be a
	 * ViewActionListener, or onDismiss throws a ClassCastException.
	 */
	public CallbackListener dismissListener;
	public StudentGroup studentGroup;
	/**
	 * Raw list, empty after onCreate, that is handed to the adapter in onStart.
	 */
	public ArrayList items;
	public MultiTypeListAdapter adapter;
	public Date startDate, endDate;

	/**
	 * Refers to the same object as this and is used where the code reaches the dialog through the
	 * field.
	 */
	public final AttendanceSummaryDialog self = this;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(1, R.style.GridDefaultDialog);
		// Each argument is optional, and a missing key leaves its field null. The casts fail if a
		// value of another type was stored under the key.
		if ((self.getArguments() != null) && self.getArguments().containsKey("StudentGroup")) {
			this.studentGroup= (StudentGroup) self.getArguments().getSerializable("StudentGroup");
		}
		if ((self.getArguments() != null) && self.getArguments().containsKey("StartDate")) {
			this.startDate= (Date) self.getArguments().getSerializable("StartDate");
		}
		if ((self.getArguments() != null) && self.getArguments().containsKey("EndDate")) {
			this.endDate= (Date) self.getArguments().getSerializable("EndDate");
		}
        this.items = new ArrayList<>();
    }

	@Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

		// FEATURE_NO_TITLE and a transparent ColorDrawable, so only the inflated layout is drawn.
		this.getDialog().getWindow().requestFeature(1);
		this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Keeps the application context, which is later cast to AppCommons to reach the
		// DaoSession.
		context = this.getActivity().getApplicationContext();
		View view = inflater.inflate(R.layout.dlgfragment_attendance_summary, container, false);

		// Look up the required child views; the last id tried is reported if one is missing
		int missingId = R.id.layout_title;
		LinearLayout root = null;
		// layout_title and line are only checked for presence and are not kept in the binding.
		if ((RelativeLayout) ViewLookup.findChildViewById(view, R.id.layout_title) != null) {
			missingId = R.id.line;
			if (ViewLookup.findChildViewById(view, R.id.line) != null) {
				missingId = R.id.lv_attendance;
				ListView lvAttendance = (ListView) ViewLookup.findChildViewById(view, R.id.lv_attendance);
				if (lvAttendance != null) {
					missingId = R.id.txt_close;
					TextView txtClose = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_close);
					if (txtClose != null) {
						missingId = R.id.txt_student;
						TypefaceTextView txtStudent = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_student);
						if (txtStudent != null) {
							root = (LinearLayout) view;
							this.binding = new AttendanceSummaryBinding((byte) 12, lvAttendance, txtStudent, root, txtClose);
						}
					}
				}
			}
		}
		// throwNullPointer is expected to throw; the return null runs only if that call returns.
		if (root == null) {
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
			return null;
		}
		this.rootView = root;

		// Group color
		if (studentGroup != null) {
			((TypefaceTextView)binding.closeView).setTextColor(studentGroup.getGroup().getColor());
		}

		((TypefaceTextView)binding.closeView).setOnClickListener(new DialogClickListener((byte) 5, this, false));

		// The student's full name replaces the layout's text only when the group has a student.
		if (studentGroup != null && studentGroup.getStudent()!=null) {
			((TypefaceTextView)binding.studentView).setText(studentGroup.getStudent().getFullName(((AppCommons) context.getApplicationContext()).getDaoSession()));
		}

		return this.rootView;
    }

	@Override
	public void onStart() {
		// The adapter is made once and kept across restarts. A new BackgroundTask6 is run with
		// this dialog on every start.
		if (this.adapter == null) {
			this.adapter = new MultiTypeListAdapter(this.context, this.items, (byte) 1);
			((ListView) binding.listView).setAdapter(this.adapter);
		}
		new BackgroundTask6(this).execute();
		super.onStart();
	}

    @Override
    public void onDestroyView() {
        
        super.onDestroyView();
    }

	@Override
	public void onDismiss(DialogInterface dialog) {

		super.onDismiss(dialog);
		// The listener's target is the grid's ViewActionListener; its grid is refreshed only when a
		// listener was set.
		if (this.dismissListener != null) {
			((ViewActionListener) this.dismissListener.target).presenter.onDialogDismissed();
		}
	}
}
