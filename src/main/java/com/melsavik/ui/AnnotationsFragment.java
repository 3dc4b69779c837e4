/*
 * Shows a student's notes as a list inside the student dialog. newInstance packs the student and
 * the group into the fragment arguments, and onCreate unpacks them and creates empty lists.
 * onCreateView inflates the layout, checks the required views and gets the note DAO from the
 * application object. onActivityCreated then attaches the adapter and the click dispatcher and
 * starts a BackgroundLoader. When request 12 comes back with RESULT_OK or code 23, both the
 * parent's events tab and this list reload.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Group;
import com.melsavik.model.NoteDao;
import com.melsavik.model.Student;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

/**
 * Fragment Anotaciones
 */
public class AnnotationsFragment extends ContextMenuFragment {

	/**
	 * Set in onCreateView to the application context, or to the container's context if that is
	 * null; the adapter and the DAO lookup both use it.
	 */
	public Context context;
    public final AnnotationsFragment self = this;

    /**
     * When the fragment is built by newInstance, this is not null after onCreate, because a
     * missing student is replaced by a new empty one.
     */
    public Student student;
    public Group group;

    public NoteDao noteDao;

    public AnnotationListAdapter adapter;
    public SubitemTitleHolder binding;
    public ArrayList annotations;
    public LinearLayout rootLayout;
    public ArrayList items;

    /**
     * Creates a new instance with the given student (or an empty one) and group as arguments.
     */
    public static AnnotationsFragment newInstance(Student student, Group group) {
		AnnotationsFragment f = new AnnotationsFragment();

		Bundle args = new Bundle();
		// A null student is replaced by a new empty Student, so the arguments always hold a
		// "Student" key.
		if (student != null) {
			args.putSerializable("Student", student);
		} else {
			Student newStudent = new Student();
			args.putSerializable("Student", newStudent);
		}

        // With no group, the "Group" key is absent and onCreate leaves group null.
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

        if (self.getArguments() != null && self.getArguments().containsKey("Student")) {
            student = (Student) self.getArguments().getSerializable("Student");
        }

        if (self.getArguments() != null && self.getArguments().containsKey("Group")) {
            group = (Group) self.getArguments().getSerializable("Group");
        }

        // items is the list handed to the adapter in onActivityCreated, so it must exist before
        // that call.
        annotations = new ArrayList<>();
        items = new ArrayList<>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireActivity().getApplicationContext();
        // The fallback reads container, so it needs a parent container when the application
        // context is missing.
        if (context == null) {
            context = container.getContext();
        }

        View view = inflater.inflate(R.layout.pager_student_annotations, container, false);
        ListView listView = ViewBinder.findView(view, android.R.id.list);
        // A missing view is only reported; returning null leaves the fragment with no view instead
        // of throwing.
        if (listView == null) {
            ErrorLog.report("Missing required view with ID: "
                    + view.getResources().getResourceName(android.R.id.list));

            return null;
        }

        TypefaceTextView txtNoItems = ViewBinder.findView(view, R.id.txt_no_items);
        if (txtNoItems == null) {
            ErrorLog.report("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.txt_no_items));

            return null;
        }
        binding = new SubitemTitleHolder((LinearLayout) view, txtNoItems);
        rootLayout = (LinearLayout) view;
        // The application object must be an AppCommons, otherwise this cast throws.
        AppCommons commons = (AppCommons) context.getApplicationContext();
        noteDao = commons.getDaoSession().getNoteDao();
        return rootLayout;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The adapter is built only once per fragment instance, so a later onActivityCreated
        // reuses it with the same items list.
        if (adapter == null) {
            adapter = new AnnotationListAdapter(context, items);
            setListAdapter(adapter);
        }

        getListView().setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 26));

        // A new loader is started on every call, so the list reloads each time the activity is
        // created.
        BackgroundLoader backgroundLoader = new BackgroundLoader(self);
        backgroundLoader.execute();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12 is handled; every other code does nothing beyond the superclass
        // call.
        switch (requestCode) {
            case 12:
                // The parent fragment must be a StudentDialogFragment, because the cast on the
                // next line throws otherwise.
                if (resultCode == Activity.RESULT_OK || resultCode == 23) {
                    // An edited note also shows in the events tab, so both tabs reload (as the events tab does on 37).
                    ((StudentDialogFragment) self.getParentFragment()).eventsFragment.loadEvents();
                    BackgroundLoader backgroundLoader = new BackgroundLoader(self);
                    backgroundLoader.execute();
                }
                break;
        }
    }
}
