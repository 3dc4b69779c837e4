/*
 * Shows the ways to add students to a group as four buttons. Each button is tinted with the
 * group's colour and gets an ImportOptionClickListener with its own action byte. The group is read
 * from the fragment arguments in onCreate, which runs before onCreateView, so the tint has its
 * group. The view is bound by hand: each required child is looked up in turn, and the first
 * missing one is reported by its resource name.
 */
package com.melsavik.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

public class StudentImportSelectorFragment extends BaseFragment {
    public StudentImportSelectorBinding binding;
    public RelativeLayout rootLayout;
    /**
     * Stays null when the arguments lack a Group entry, and applyGroupColor then receives null.
     */
    public Group group;
    /**
     * Refers to this same fragment and is used here to read its arguments.
     */
    public final StudentImportSelectorFragment selfRef = this;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = this.selfRef.getArguments();
        // A null arguments bundle and a missing Group key both leave group unchanged.
        if (arguments != null && arguments.containsKey("Group")) {
            this.group = (Group) this.selfRef.getArguments().getSerializable("Group");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.pager_student_import_selector, viewGroup, false);
        // i always holds the id of the view being looked up, so a failed lookup reports exactly
        // that view.
        int i = R.id.btn_import_group_picture;
        TypefaceTextView typefaceTextView = (TypefaceTextView) ViewBinder.findChildViewById(viewInflate, R.id.btn_import_group_picture);
        if (typefaceTextView != null) {
            i = R.id.btn_import_students;
            TypefaceTextView typefaceTextView2 = (TypefaceTextView) ViewBinder.findChildViewById(viewInflate, R.id.btn_import_students);
            if (typefaceTextView2 != null) {
                i = R.id.btn_import_students_excel;
                TypefaceTextView typefaceTextView3 = (TypefaceTextView) ViewBinder.findChildViewById(viewInflate, R.id.btn_import_students_excel);
                if (typefaceTextView3 != null) {
                    i = R.id.btn_quick_entry;
                    TypefaceTextView typefaceTextView4 = (TypefaceTextView) ViewBinder.findChildViewById(viewInflate, R.id.btn_quick_entry);
                    if (typefaceTextView4 != null) {
                        i = R.id.layout_title;
                        // The title layout is only checked for presence and is not stored in the
                        // binding.
                        if ((RelativeLayout) ViewBinder.findChildViewById(viewInflate, R.id.layout_title) != null) {
                            this.binding = new StudentImportSelectorBinding((RelativeLayout) viewInflate, typefaceTextView, typefaceTextView2, typefaceTextView3, typefaceTextView4);
                            // The inflated root is cast to RelativeLayout; it is both the binding
                            // root and the returned view.
                            RelativeLayout relativeLayout2 = (RelativeLayout) viewInflate;
                            this.rootLayout = relativeLayout2;
                            BundleUtils.applyGroupColor(this.group, this.binding.btnImportStudents);
                            // Byte 0 goes to btnImportStudents, 1 to btnImportStudentsExcel, 2 to
                            // btnQuickEntry and 3 to btnImportGroupPicture, so changing a byte
                            // changes which action a button triggers.
                            this.binding.btnImportStudents.setOnClickListener(new ImportOptionClickListener(this, (byte) 0));
                            BundleUtils.applyGroupColor(this.group, this.binding.btnImportStudentsExcel);
                            this.binding.btnImportStudentsExcel.setOnClickListener(new ImportOptionClickListener(this, (byte) 1));
                            BundleUtils.applyGroupColor(this.group, this.binding.btnQuickEntry);
                            this.binding.btnQuickEntry.setOnClickListener(new ImportOptionClickListener(this, (byte) 2));
                            BundleUtils.applyGroupColor(this.group, this.binding.btnImportGroupPicture);
                            this.binding.btnImportGroupPicture.setOnClickListener(new ImportOptionClickListener(this, (byte) 3));
                            return relativeLayout2;
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing, with i naming it. null is returned if
        // ErrorLog.fail returns normally.
        ErrorLog.fail("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        return null;
    }
}
