/*
 * Shows a group's students as a checkable list for import and returns the checked ones as Student
 * objects. onCreate takes the Group from the arguments and starts an empty students list,
 * onCreateView inflates the page, checks each required view, binds them and fills the header from
 * the group, and onStart attaches the adapter over that list. getSelectedStudents then maps
 * checked entries back to the group's Student objects by id, so list entries and group must agree
 * on ids.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Group;
import com.melsavik.model.Student;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class ImportStudentsFragment extends BaseFragment {
    public Context context;
    public Group group;
    public ArrayList students;
    public StudentAdapter adapter;
    public FormulaFxBinding viewBindings;
    public LinearLayout rootLayout;
    public final ImportStudentsFragment self = this;
    /**
     * Both listeners are built once per fragment instance and attached again each time a view or
     * start happens: selectAllListener in onCreateView, itemClickListener in onStart.
     */
    public final CheckedChangeListener selectAllListener = new CheckedChangeListener(this, (byte) 13);
    public final ItemClickHandler itemClickListener = new ItemClickHandler(this, (byte) 0);

    @Override
    public final void onStart() {
        // The adapter is built and select-all forced on only at the first start; later starts
        // reuse the adapter, so the user's checks survive a return to the page. Checking the box
        // fires selectAllListener only if it was unchecked.
        if (this.adapter == null) {
            this.adapter = new StudentAdapter(this.context, this.students, R.layout.list_item_student, Boolean.TRUE);
            ((CheckBox) this.viewBindings.selectAllBox).setChecked(true);
        }
        ((ListView) this.viewBindings.studentList).setAdapter(this.adapter);
        ((ListView) this.viewBindings.studentList).setOnItemClickListener(this.itemClickListener);
        super.onStart();
    }

    /**
     * Walks students in order and keeps entries whose selected flag is set; each entry must be a
     * StudentSelection or the cast throws.
     */
    public final ArrayList getSelectedStudents() {
        ArrayList selected = new ArrayList();
        for (Object item : this.students) {
            StudentSelection selection = (StudentSelection) item;
            if (selection.selected) {
                // An id not found among the group's students gives null and is skipped, so the
                // result can be shorter than the number of checked entries.
                Student student = (Student) AdditioSuperClass.findById(this.group.getStudents(), selection.id);
                if (student != null) {
                    selected.add(student);
                }
            }
        }
        return selected;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The group is read from the key "SelectedGroup"; when it is absent, group stays null.
        if (this.self.getArguments() != null && this.self.getArguments().containsKey("SelectedGroup")) {
            this.group = (Group) this.self.getArguments().getSerializable("SelectedGroup");
        }
        // Recreated on every onCreate, so entries from an earlier creation are dropped.
        this.students = new ArrayList();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        this.context = this.getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.pager_student_import_students, container, false);
        // n always holds the ID of the lookup in progress, so the report at the end names the view
        // that failed; a missing lv_students, for example, leaves n at R.id.lv_students.
        int n = R.id.cb_select_all;
        CheckBox selectAllBox = (CheckBox) ViewFinder.find(view, n);
        if (selectAllBox != null) {
            n = R.id.iv_archived;
            // iv_archived, txt_archived, txt_select_all and txt_select_students are checked for
            // presence but not kept in the bindings.
            if ((ImageView) ViewFinder.find(view, n) != null) {
                // The inflated root must be a LinearLayout; it becomes rootLayout and is what this
                // method returns.
                LinearLayout linearLayout1 = (LinearLayout) view;
                n = R.id.lv_students;
                ListView studentList = (ListView) ViewFinder.find(view, n);
                if (studentList != null) {
                    n = R.id.rl_archived;
                    RelativeLayout archivedContainer = (RelativeLayout) ViewFinder.find(view, n);
                    if (archivedContainer != null) {
                        n = R.id.rl_group_color;
                        RelativeLayout colorContainer = (RelativeLayout) ViewFinder.find(view, n);
                        if (colorContainer != null) {
                            n = R.id.txt_archived;
                            if ((TypefaceTextView) ViewFinder.find(view, n) != null) {
                                n = R.id.txt_group_selected_title;
                                TypefaceTextView titleText = (TypefaceTextView) ViewFinder.find(view, n);
                                if (titleText != null) {
                                    n = R.id.txt_no_students;
                                    TypefaceTextView noStudentsText = (TypefaceTextView) ViewFinder.find(view, n);
                                    if (noStudentsText != null) {
                                        n = R.id.txt_select_all;
                                        if ((TypefaceTextView) ViewFinder.find(view, n) != null) {
                                            n = R.id.txt_select_students;
                                            if ((TypefaceTextView) ViewFinder.find(view, n) != null) {
                                                this.viewBindings = new FormulaFxBinding(linearLayout1, selectAllBox, studentList, archivedContainer, colorContainer, titleText, noStudentsText, (byte) 17);
                                                this.rootLayout = linearLayout1;
                                                ((CheckBox) this.viewBindings.selectAllBox).setOnCheckedChangeListener(this.selectAllListener);
                                                ((TypefaceTextView) this.viewBindings.noStudentsText).setVisibility(View.GONE);
                                                // Without a group the header keeps the layout's
                                                // defaults; with one, colour, title and styling are
                                                // applied, and the archived bar is made visible for
                                                // an archived group but never hidden here.
                                                if (this.group != null) {
                                                    ((RelativeLayout) this.viewBindings.colorContainer).setBackgroundColor(this.group.getColor());
                                                    ((TypefaceTextView) this.viewBindings.titleText).setText(this.group.getTitle());
                                                    WindowUtils.applyGroupStyle(this.group, (TypefaceTextView) this.viewBindings.titleText);
                                                    if (this.group.isArchived()) {
                                                        ((RelativeLayout) this.viewBindings.archivedContainer).setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                return this.rootLayout;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any missing required view ends here: it is reported and the method returns null instead
        // of throwing.
        ErrorReporter.report("Missing required view with ID: " + view.getResources().getResourceName(n));
        return null;
    }
}
