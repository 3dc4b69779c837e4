package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.andraskindler.quickscroll.QuickScroll;
import com.melsavik.widget.TypefaceTextView;

import com.melsavik.additio.R;

/**
 * Views of layout student_selection: the student and group rows, the list and its quick scroll.
 */
public final class StudentSelectionBinding {
    public final RelativeLayout root;
    public final LinearLayout studentsRow;
    public final LinearLayout groupRow;
    public final TypefaceTextView selectStudentText;
    public final ImageView clearButton;
    public final LinearLayout selectAllRow;
    public final TypefaceTextView emptyText;
    public final LinearLayout listContainer;
    public final QuickScroll quickScroll;

    private StudentSelectionBinding(RelativeLayout root) {
        this.root = root;
        this.studentsRow = required(root, R.id.students_row);
        this.groupRow = required(root, R.id.group_row);
        this.selectStudentText = required(root, R.id.select_student_text);
        this.clearButton = required(root, R.id.clear_button);
        this.selectAllRow = required(root, R.id.select_all_row);
        this.emptyText = required(root, R.id.empty_text);
        this.listContainer = required(root, R.id.list_container);
        this.quickScroll = required(root, R.id.quick_scroll);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /** Inflates student_selection with the parent's layout params, not attached to it. */
    public static StudentSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new StudentSelectionBinding((RelativeLayout) inflater.inflate(R.layout.student_selection, parent, false));
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
