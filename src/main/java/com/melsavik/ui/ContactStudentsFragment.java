package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

/**
 * The students page of ContactDialog: the group's students with an e-mail address (checkable; the
 * select-all box checks them all) and, in a second section, those without one; in responsibles mode the
 * responsibles' addresses count instead. The send button (ClickAction kind 13) mails the selected
 * students, with the dialog's file attached. AsyncDataTask kind 3 loads the two lists each time the
 * page is shown, since the dialog sets the group and the mode before switching to it.
 */
public class ContactStudentsFragment extends BaseFragment {

    public Context context;
    public Group group;
    public File attachment;
    /** True when the mail goes to the students' responsibles (ContactDialog.showTab). */
    public Boolean contactResponsibles = Boolean.FALSE;
    /** The selectable rows (students with an address). */
    public final ArrayList<StudentSelection> studentItems = new ArrayList<>();
    public final ArrayList<StudentSelection> withoutEmail = new ArrayList<>();
    public SectionedAdapter adapter;
    public ContactStudentsBinding binding;
    public final OnItemClickDispatcher itemClickListener = new OnItemClickDispatcher(this, (byte) 9);
    public final CheckedChangeListener onCheckedChangeListener = new CheckedChangeListener(this, (byte) 4);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("Group")) {
            group = (Group) arguments.getSerializable("Group");
        }
        if (arguments != null && arguments.containsKey("File")) {
            attachment = (File) arguments.getSerializable("File");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireActivity().getApplicationContext();
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        CheckBox selectAll = new CheckBox(requireContext());
        selectAll.setText(R.string.contact_with_students);
        selectAll.setOnCheckedChangeListener(onCheckedChangeListener);
        root.addView(selectAll);

        TypefaceTextView alertText = new TypefaceTextView(requireContext());
        alertText.setVisibility(View.GONE);
        root.addView(alertText);

        ListView list = new ListView(requireContext());
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TypefaceTextView emptyText = new TypefaceTextView(requireContext());
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setVisibility(View.GONE);
        root.addView(emptyText);

        TypefaceTextView sendButton = new TypefaceTextView(requireContext());
        sendButton.setText(R.string.email);
        sendButton.setGravity(Gravity.END);
        sendButton.setPadding(padding, padding, 0, 0);
        sendButton.setOnClickListener(new ClickAction(this, (byte) 13));
        root.addView(sendButton);

        binding = new ContactStudentsBinding(root, emptyText, alertText, list, selectAll);
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (group != null) {
            new AsyncDataTask(this).execute();
        }
    }

    /** The selected rows' students, in the group's order. */
    public final ArrayList<Student> getSelectedStudents() {
        ArrayList<Student> students = new ArrayList<>();
        if (group == null) {
            return students;
        }
        for (StudentGroup studentGroup : (ArrayList<StudentGroup>) group.getStudentGroups()) {
            Student student = studentGroup.getStudent();
            StudentSelection row = student != null ? StudentSelection.find(studentItems, student.getId()) : null;
            if (row != null && row.selected) {
                students.add(student);
            }
        }
        return students;
    }
}
