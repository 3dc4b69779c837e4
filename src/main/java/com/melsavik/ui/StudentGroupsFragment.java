/*
 * Shows a student's groups in a list. newInstance packs the student and an optional group into the
 * arguments. onCreate reads them back and creates empty lists. onResume attaches the adapter once
 * and starts a background load whenever the group list is still empty.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.model.Student;

import java.util.ArrayList;

public class StudentGroupsFragment extends ContextMenuFragment {

	public final StudentGroupsFragment self = this;

	public Context appContext;

	public Student student;
	public Group group;

	public MarkRangeAdapter groupsAdapter;

	public ArrayList selectedGroups;
	public ArrayList groups;

	public static StudentGroupsFragment newInstance(Student student, Group group) {
		StudentGroupsFragment f = new StudentGroupsFragment();

		Bundle args = new Bundle();
		if (student != null) {
			args.putSerializable("Student", student);
		} else {
			args.putSerializable("Student", new Student());
		}
		if (group != null) {
			group.prepareForSerialization();
			args.putSerializable("Group", group);
		}

		f.setArguments(args);

		return f;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (self.getArguments() != null) {
			if (self.getArguments().containsKey("Student")) {
				student = (Student) self.getArguments().getSerializable("Student");
			}
			if (self.getArguments().containsKey("Group")) {
				group = (Group) self.getArguments().getSerializable("Group");
			}
		}

		selectedGroups = new ArrayList();
		groups = new ArrayList();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		appContext = requireActivity().getApplicationContext();
		if (appContext == null) {
			// Falls back to the container's context when the activity gives no application
			// context.
			appContext = container.getContext();
		}

		return inflater.inflate(R.layout.pager_student_groups, container, false);
	}

	@Override
	public final void onResume() {
		// The adapter is built only once, around the groups list, with extraData set to false.
		if (groupsAdapter == null) {
			MarkRangeAdapter adapter = new MarkRangeAdapter(appContext, groups);
			adapter.extraData = Boolean.FALSE;
			this.groupsAdapter = adapter;

			setListAdapter(this.groupsAdapter);
		}

		// Loading runs only while the list is empty, so returning to the fragment after groups
		// were loaded does not reload them.
		if (groups.isEmpty()) {
			BackgroundTask6 contactsLoader = new BackgroundTask6(self);
			contactsLoader.execute();
		}

		super.onResume();
	}
}
