/*
 * Shows the students of the note's group as a list. onCreateView inflates the binding, reads the
 * Note from the arguments, wires the two row clicks and starts in the empty layout, hiding the
 * select-student text for users who are not premium. onActivityCreated then builds the adapter
 * over the students field and fills it from the group when a group is found. List item taps go to
 * an OnItemClickDispatcher built with this fragment.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Group;
import com.melsavik.model.Note;
import com.melsavik.widget.TypefaceTextView;
import com.andraskindler.quickscroll.QuickScroll;

import java.util.ArrayList;

/** Fragment that lists the students from the selected group. */
public class StudentSelectionFragment extends androidx.fragment.app.ListFragment {

	/**
	 * Set in onCreateView from the container, or from the inflater when there is no container.
	 */
	public Context context;

	public StudentAdapter adapter;
	/**
	 * Backing list of the adapter; it is cleared and refilled in place, so the adapter keeps the
	 * same list.
	 */
	public final ArrayList students = new ArrayList();

	/**
	 * Stays null without a Note argument; getGroup then throws in onActivityCreated, the exception
	 * is caught, and the list stays empty.
	 */
	public Note note;

	/** Told of the tapped student (onCreate with its bundle): the annotation editor's page actions. */
	public StateListener callback;

	public StudentSelectionBinding binding;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		adapter = new StudentAdapter(context, students);
		setListAdapter(adapter);

		getListView().setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 2));

		// Cleared before loading so a repeated call does not duplicate students.
		students.clear();

		Group group = null;

		// Any exception from getGroup is printed and treated as no group.
		try {
			group = note.getGroup();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (group != null) {
			// Getting the group students
			ArrayList students = note.getGroup().getStudents();

			StudentSelection.prepare(students);

			// The local students shadows the field; this.students below is the adapter's list.
			students = StudentSelection.prepare(students);

			// Loading the students list
			this.students.addAll(students);

			// Tells the adapter its backing list changed so the rows redraw.
			adapter.notifyDataSetChanged();
		}

		// The base's onActivityCreated (it only records that it was called) runs last.
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView;

		if (container != null) {
			context = container.getContext();
		} else {
			context = inflater.getContext();
		}
		binding = StudentSelectionBinding.inflate(inflater, container);
		rootView = (RelativeLayout) binding.root;

		((AppCommons) context.getApplicationContext()).getDaoSession();

		// The note is replaced only when the key exists and holds a non-null value.
		if (getArguments() != null && getArguments().containsKey("Note") && getArguments().getSerializable("Note") != null) {
			note = (Note) getArguments().getSerializable("Note");
		}

		((ImageView) binding.clearButton).setColorFilter(context.getColor(R.color.additio_new_black), PorterDuff.Mode.MULTIPLY);

		((LinearLayout) binding.studentsRow).setOnClickListener(new SelectionClickListener(this, (byte) 0));

		((LinearLayout) binding.groupRow).setOnClickListener(new SelectionClickListener(this, (byte) 1));

		((TypefaceTextView) binding.selectStudentText).setText(context.getString(R.string.annotation_select_student));

		// Users who are not premium do not see the select-student text.
		if (!((AppCommons) context.getApplicationContext()).isPremium()) {
			((TypefaceTextView) binding.selectStudentText).setVisibility(View.GONE);
		}

		// Empty layout
		((TypefaceTextView) binding.emptyText).setVisibility(View.VISIBLE);
		((ImageView) binding.clearButton).setVisibility(View.GONE);
		((LinearLayout) binding.listContainer).setVisibility(View.GONE);
		((QuickScroll) binding.quickScroll).setVisibility(View.GONE);

		// The returned view starts in the empty state until the list is shown elsewhere.
		return rootView;
	}
}
