/*
 * Shows a dialog listing the group's visible students who are not already in the passed-in list,
 * lets the user tick them one by one or all at once, and returns the ticked ones to the target
 * fragment. newInstance packs the group and the existing list into the arguments, and onCreate
 * reads them back. onCreateView binds the views, tints them with the group colour, wires Cancel,
 * Save and select-all, and starts the load task. That task fills studentsListItems off the UI
 * thread, then either installs the adapter and row click listener or shows the empty message. The
 * row listener and the select-all listener keep item selection and the select-all box in step, and
 * Cancel and Back both ask for confirmation before dismissing.
 */
package com.melsavik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.adapter.StudentListAdapter;
import com.melsavik.adapter.StudentListItem;
import com.melsavik.additio.R;
import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.helper.AdditioAsyncTask;
import com.melsavik.helper.DialogHelper;
import com.melsavik.model.Group;
import com.melsavik.model.StudentGroup;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog whose view fields are filled by the matching _ViewBinding class when ButterKnife.bind
 * runs in onCreateView.
 */
public class StudentsWorkGroupDlgFragment extends CustomDialogFragment {

    /**
     * Non-null once onCreateView has inflated the layout; onActivityCreated uses it to tell
     * whether the list has already been loaded.
     */
    private View rootView;
    /**
     * Assigned in onCreateView and used later by the progress dialog, the adapter, the keyboard
     * helper and the tablet check.
     */
    private Context mContext;
    /**
     * Read from the arguments. When it is null, tinting, select-all and getSelectedStudents do
     * nothing, while the load task reads its visible student list directly.
     */
    private Group mGroup;
    /**
     * Students to leave out of the list. It stays an empty list when the "StudentsID" argument is
     * absent.
     */
    private ArrayList<StudentGroup> mStudents = new ArrayList<StudentGroup>();
    /**
     * Lets the anonymous confirm listener dismiss this fragment, and is passed as the owner of the
     * alert dialog.
     */
    private StudentsWorkGroupDlgFragment self = this;
    /**
     * Replaced by a fresh list in onPreExecute and filled in doInBackground. It holds the
     * selection state that the listeners change and that getSelectedStudents reads.
     */
    private ArrayList<StudentListItem> studentsListItems = new ArrayList<StudentListItem>();
    /**
     * Stays null until a load finds at least one student to show.
     */
    private StudentListAdapter studentsSelectedAdapter;

    /**
     * These bound views exist only after onCreateView has called ButterKnife.bind, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.txt_title)
    TypefaceTextView txtTitle;

    @BindView(R.id.txt_cancel)
    TypefaceTextView btnCancel;

    @BindView(R.id.txt_save)
    TypefaceTextView btnSave;

    @BindView(R.id.lv_students)
    ListView lvStudent;

    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;

    @BindView(R.id.txt_no_students)
    TypefaceTextView txtNoStudents;

    public StudentsWorkGroupDlgFragment() {
    }

    /**
     * A null group or list leaves its key out of the bundle, so onCreate keeps the defaults: no
     * group and an empty exclusion list.
     */
    public static StudentsWorkGroupDlgFragment newInstance(Group group, ArrayList<StudentGroup> students) {

        final StudentsWorkGroupDlgFragment fragment = new StudentsWorkGroupDlgFragment();
        final Bundle args = new Bundle();

        if (group != null) {
            group.resetTabList();
            args.putSerializable("Group", group);
        }

        if (students != null)
            args.putSerializable("StudentsID", students);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records a Crashlytics breadcrumb only when not in development mode.
        if (!Constants.DEVELOPMENT_MODE) {
            FirebaseCrashlytics.getInstance().log("WorkGroupDlgFragment");
        }

        if (getArguments() != null) {
            if (getArguments().containsKey("Group"))
                mGroup = (Group) getArguments().getSerializable("Group");

            // The list comes back as a Serializable, so this cast to ArrayList<StudentGroup> is
            // unchecked.
            if (getArguments().containsKey("StudentsID"))
                mStudents = (ArrayList<StudentGroup>) getArguments().getSerializable("StudentsID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A window feature must be requested before the content view is set, which happens after
        // this method returns the view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog does not close it, so only Save, Cancel or Back can.
        getDialog().setCanceledOnTouchOutside(false);
        // The transparent window lets the layout's own background and corners show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContext = getContext();

        rootView = inflater.inflate(R.layout.dlgfragment_addstudent_workgroup, container, false);
        ButterKnife.bind(this, rootView);

        if (mGroup != null) {
            Integer groupColor = mGroup.getRGBColor();

            btnSave.setTextColor(groupColor);
            // mutate() gives this checkbox its own drawable state, so the MULTIPLY colour filter
            // does not tint other views that share the drawable.
            Drawable savedDrawable = cbSelectAll.getBackground();

            if (savedDrawable != null && mGroup != null) {
                savedDrawable.mutate().setColorFilter(groupColor, PorterDuff.Mode.MULTIPLY);
            }
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        cbSelectAll.setOnCheckedChangeListener(cbSelectAllListener);

        // The list is loaded here; onActivityCreated loads it only when no view was created, so a
        // single load task runs.
        loadStudentList();
        return rootView;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        if(mStudents.size() < 1 && rootView == null) {
            loadStudentList();
        }

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Override onCreateDialog method to handle back button action
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // Builds the dialog from the superclass and adds the Back-key handling before returning
        // it.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, final int keyCode, final android.view.KeyEvent event) {

                //On back button pressed
                if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && (event.getAction() == android.view.KeyEvent.ACTION_DOWN)) {
                    // Back goes through the same confirm prompt as Cancel; returning true keeps
                    // the dialog from processing the key.
                    cancel();
                    // Only the ACTION_DOWN of Back is consumed, and all other keys fall through
                    // with false.
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Dialog dimensions are reapplied on every resume.
        setDialogDimensions();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Only non-tablet devices resize on a configuration change, and tablets keep their current
        // dimensions.
        if (!((AppCommons) mContext.getApplicationContext()).getIsTablet())
            setDialogDimensions();
    }

    @Override
    public void onDestroyView() {

        // For a retained instance, clearing the dismiss message keeps the dismiss that happens
        // while the view is torn down from sending its dismiss message.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Sets every item to the box's state and redraws the list. The row click listener detaches
     * this listener before changing the box itself, so that change does not toggle every item.
     * When a load finds no students the adapter stays null, and the box is made unclickable.
     */
    private CompoundButton.OnCheckedChangeListener cbSelectAllListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(mGroup != null) {
                for (StudentListItem item : studentsListItems) {
                    item.setSelected(isChecked);
                }

                studentsSelectedAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Needs a target fragment set by the caller. The result sits under "Students" and may be an
     * empty list when nothing is ticked.
     */
    private void save() {
        // Return the selected students to the target fragment.

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putSerializable("Students", getSelectedStudents());

        intent.putExtras(bundle);

        // The target's onActivityResult is called directly with RESULT_OK and the request code
        // registered with setTargetFragment, and the dialog is dismissed only afterwards.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();

    }

    /**
     * Hides the keyboard first, then shows a confirm prompt. Only the positive button dismisses,
     * and any other button leaves the dialog open with its selection intact.
     */
    private void cancel() {
        DialogHelper.hideDialogKeyboard(mContext, getDialog());

        DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                    self.dismiss();
                }
            }
        };

        CustomAlertDialog alertDialog = new CustomAlertDialog(self, myClickListener);
        alertDialog.showConfirmDialog(getString(R.string.alert), getString(R.string.workgroup_add_student_exit_without_saving));
    }

    /**
     * Changes only the items and does not notify the adapter, so the caller must refresh the list.
     */
    private void initializeStudentCheckBox(Boolean checked) {
        for (StudentListItem item : studentsListItems) {
            item.setSelected(checked);
        }
    }

    /**
     * Maps each selected item back to its StudentGroup by id within the group's visible list,
     * keeping the item order. Ids with no match are skipped: selected items A, C plus unselected B
     * give [A, C] when both are found.
     */
    public ArrayList<StudentGroup> getSelectedStudents() {
        ArrayList<StudentGroup> students = new ArrayList<StudentGroup>();

        if (mGroup != null) {

            for (StudentListItem item : studentsListItems) {
                if (item.getSelected()) {
                    StudentGroup student = StudentGroup.getEntityFromIterableById(mGroup.getVisibleStudentGroupsList(), item.getStudentGroupId());

                    if (student != null) {
                        students.add(student);
                    }
                }

            }
        }

        return students;
    }

    /**
     * Toggles the tapped row's item and its checkbox, then brings the select-all box into line.
     */
    private AdapterView.OnItemClickListener lvStudentsOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            view.setBackgroundColor(Color.GREEN);
            StudentListAdapter.ViewHolder vh = (StudentListAdapter.ViewHolder) view.getTag();

            // Rows whose checkbox is not visible ignore taps.
            if (vh.getCbSelected().getVisibility() != View.VISIBLE)
                return;

            // The row's ViewHolder id identifies which list item it shows.
            StudentListItem student = StudentListItem.getStudentListItemByIdFromIterable(studentsListItems, vh.getId());
            student.setSelected(!student.getSelected());
            vh.getCbSelected().setChecked(student.getSelected());

            // The box is checked only when this tap completes the set. With 3 items and 2 already
            // selected, selecting the third checks it, and any deselection unchecks it. The
            // listener is detached around each setChecked so the box change does not overwrite
            // every item.
            if (student.getSelected()) {
                Boolean allSelected = true;
                for (StudentListItem item : studentsListItems) {
                    if (!item.getSelected()) {
                        allSelected = false;
                        break;
                    }
                }

                if (allSelected) {
                    cbSelectAll.setOnCheckedChangeListener(null);
                    cbSelectAll.setChecked(true);
                    cbSelectAll.setOnCheckedChangeListener(cbSelectAllListener);
                }
            } else {
                cbSelectAll.setOnCheckedChangeListener(null);
                cbSelectAll.setChecked(false);
                cbSelectAll.setOnCheckedChangeListener(cbSelectAllListener);
            }
        }
    };

    /**
     * onPreExecute and onPostExecute touch the UI, and only doInBackground does the filtering.
     */
    private void loadStudentList() {

        AdditioAsyncTask student = new AdditioAsyncTask() {

            private ProgressDialog progressDialog = new ProgressDialog(StudentsWorkGroupDlgFragment.this.mContext, R.style.ProgressDialog);

            // Becomes false only when filtering leaves no student to show, which switches
            // onPostExecute to the empty view.
            Boolean mSavedWithoutErrors = true;

            @Override
            public void onPreExecute() {
                progressDialog.setMessage(StudentsWorkGroupDlgFragment.this.getString(R.string.loading));
                progressDialog.show();
                // Starting a new list means a repeated load does not duplicate rows.
                studentsListItems = new ArrayList<StudentListItem>();
            }

            @Override
            public void doInBackground() {

                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

                List<StudentGroup> filteredList = new ArrayList<>();

                // Keeps the visible students not already in mStudents, tested with contains:
                // visible [A, B, C] with mStudents [B] gives [A, C].
                for (StudentGroup student : mGroup.getVisibleStudentGroupsList()) {
                    if (!mStudents.contains(student)) {
                        filteredList.add(student);
                    }
                }

                if (filteredList.size() > 0) {
                    studentsListItems.addAll(StudentListItem.convertStudentList(filteredList));
                } else {
                    // No students to show.

                    mSavedWithoutErrors = false;
                }
            }

            @Override
            public void onPostExecute() {

                if (mSavedWithoutErrors) {
                    studentsSelectedAdapter = new StudentListAdapter(mContext, studentsListItems, R.layout.list_item_add_work_group_student, true);
                    lvStudent.setAdapter(studentsSelectedAdapter);
                    // Every row starts unselected.
                    initializeStudentCheckBox(false);
                    lvStudent.setOnItemClickListener(lvStudentsOnItemClickListener);
                    studentsSelectedAdapter.notifyDataSetChanged();
                } else {
                    // Empty case: hide the list, show the message and stop select-all from being
                    // clicked.
                    lvStudent.setVisibility(View.GONE);
                    txtNoStudents.setVisibility(View.VISIBLE);
                    cbSelectAll.setClickable(false);
                }
                // The progress dialog closes in both branches.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };

        student.execute();
        if (!student.isShutdown()) {
            student.shutdown();
        }
    }


}
