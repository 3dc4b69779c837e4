package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.model.Group;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.WorkGroup;
import com.melsavik.model.WorkGroupStudentGroup;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates or edits a work group of a group: its title and its students (dlgfragment_addworkgroup).
 * The buttons are WorkGroupClickListener's kinds: 0 the list footer's add (the students picker), 1 delete,
 * 2 cancel, 3 save, 4 the edit icon (delete mode of the student rows). ImportStructureTask (mode 4) lists
 * the students; the students picker's answer comes back as request 152.
 */
public class WorkGroupDialogFragment extends BaseDialogFragment {

    /**
     * Delete mode of the student rows, shared by every instance: the edit icon toggles it; a delete or the
     * add footer clears it.
     */
    public static Boolean defaultFlag = Boolean.FALSE;

    public final WorkGroupDialogFragment self = this;
    public Views binding;
    public View rootView;
    public Context context;
    public Group group;
    public ArrayList students = new ArrayList();
    public WorkGroup workGroup;
    public boolean createMode = false;

    /** The dialog's views. */
    public static final class Views {
        public TypefaceTextView titleText;
        public TypefaceTextView deleteButton;
        public TypefaceTextView cancelButton;
        public TypefaceTextView saveButton;
        public View nameField;
        public View listView;
        public ImageView editIcon;
    }

    public static WorkGroupDialogFragment newInstance(ArrayList students, Group group, WorkGroup workGroup, Boolean createMode) {
        WorkGroupDialogFragment fragment = new WorkGroupDialogFragment();
        Bundle args = new Bundle();
        if (group != null) {
            // The relation lists are dropped before the group goes into the bundle.
            group.prepareForSerialization();
            args.putSerializable("Group", group);
        }
        if (students != null) {
            args.putSerializable("Students", students);
        }
        if (workGroup != null) {
            args.putSerializable("WorkGroup", workGroup);
        }
        if (createMode != null) {
            args.putBoolean("CreateMode", createMode);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 0);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("Group")) {
                group = (Group) args.getSerializable("Group");
            }
            if (args.containsKey("Students")) {
                students = (ArrayList) args.getSerializable("Students");
            }
            if (args.containsKey("WorkGroup")) {
                workGroup = (WorkGroup) args.getSerializable("WorkGroup");
            }
            if (args.containsKey("CreateMode")) {
                createMode = args.getBoolean("CreateMode");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        context = getContext();
        View view = inflater.inflate(R.layout.dlgfragment_addworkgroup, container, false);

        int[] ids = {R.id.txt_title, R.id.txt_delete, R.id.txt_cancel, R.id.txt_save, R.id.edit_title, R.id.lv_students, R.id.iv_edit_ranges};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewLookup.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        Views views = new Views();
        views.titleText = (TypefaceTextView) found[0];
        views.deleteButton = (TypefaceTextView) found[1];
        views.cancelButton = (TypefaceTextView) found[2];
        views.saveButton = (TypefaceTextView) found[3];
        views.nameField = found[4];
        views.listView = found[5];
        views.editIcon = (ImageView) found[6];
        binding = views;
        rootView = view;

        FloatLabeledEditText nameField = (FloatLabeledEditText) views.nameField;
        SwipeListView listView = (SwipeListView) views.listView;
        if (group != null) {
            int color = group.getRGBColor();
            views.saveButton.setTextColor(color);
            nameField.setHintTextColor(color);
            views.editIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        } else {
            views.editIcon.setColorFilter(new PorterDuffColorFilter(context.getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY));
        }

        if (createMode) {
            views.titleText.setText(context.getString(R.string.student_create_new_workgroup));
            views.deleteButton.setVisibility(View.GONE);
        } else if (workGroup != null) {
            nameField.setText(workGroup.getTitle());
        }

        // With no students the list gets an empty adapter now; otherwise the load in onActivityCreated sets it.
        if (students.isEmpty()) {
            listView.setAdapter(new StudentAdapter(context, new ArrayList(), null));
        }

        // Footer with the button that adds students
        View footer = inflater.inflate(R.layout.list_item_marktype_footer, null, false);
        listView.addFooterView(footer);
        ((ImageView) footer.findViewById(R.id.iv_add_marktype)).setOnClickListener(new WorkGroupClickListener(this, (byte) 0));

        // Unlike the colour above, a read-only check needs the group.
        if (group.isReadOnly()) {
            views.saveButton.setVisibility(View.GONE);
            views.deleteButton.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
            views.editIcon.setVisibility(View.GONE);
            nameField.setEnabled(false);
        }

        views.deleteButton.setOnClickListener(new WorkGroupClickListener(this, (byte) 1));
        views.cancelButton.setOnClickListener(new WorkGroupClickListener(this, (byte) 2));
        views.saveButton.setOnClickListener(new WorkGroupClickListener(this, (byte) 3));
        views.editIcon.setOnClickListener(new WorkGroupClickListener(this, (byte) 4));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!students.isEmpty()) {
            new ImportStructureTask(context, students, (SwipeListView) binding.listView).execute();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 152: the students picker's choice is added and the list reloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 152 && data != null && data.hasExtra("Students")) {
            students.addAll((ArrayList) data.getSerializableExtra("Students"));
            new ImportStructureTask(context, students, (SwipeListView) binding.listView).execute();
        }
    }

    @Override
    public void onBackPressed() {
        confirmClose();
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /** Closes at once without changes; a new work group or one with changes asks first. */
    public final void confirmClose() {
        NetworkUtils.hideKeyboard(context, getDialog());
        if (createMode || hasUnsavedChanges()) {
            new AlertDialogBuilder(self, new DialogClickHandler(this, (byte) 0))
                    .showYesNoDialog(getString(R.string.alert), getString(R.string.close_without_save_message));
        } else {
            dismiss();
        }
    }

    /** The title or the set of students differs from the work group's. */
    public final boolean hasUnsavedChanges() {
        String title = ((FloatLabeledEditText) binding.nameField).getText().toString();
        if (workGroup.getTitle() == null ? !title.isEmpty() : !workGroup.getTitle().equals(title)) {
            return true;
        }
        List links = workGroup.getWorkGroupStudentGroupList();
        if (links.size() != students.size()) {
            return true;
        }
        ArrayList current = new ArrayList();
        for (Object link : links) {
            current.add(((WorkGroupStudentGroup) link).getStudentGroup());
        }
        for (Object student : students) {
            if (!current.contains((StudentGroup) student)) {
                return true;
            }
        }
        return false;
    }
}
