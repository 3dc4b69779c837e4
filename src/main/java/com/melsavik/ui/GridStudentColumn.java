package com.melsavik.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.TypefaceTextView;

/**
 * The gradebook grid's first column (TabPresenter's ll_tab_students, beside the cells): a row per student of the
 * tab, as high as the grid's rows, with the student's name. The row is tagged with the student's id: a tap opens
 * the student's dialog (ViewActionListener 10), its context menu is the student's menu (ContextMenuHandler 1: edit,
 * picture, sort, a work group of the selected students). Under the students, in the grid's extra row, the add row
 * (ViewActionListener 15: a new student in the student dialog) unless the group is read-only.
 */
public final class GridStudentColumn {

    private GridStudentColumn() {
    }

    public static void build(TabPresenter presenter) {
        LinearLayout column = presenter.binding.studentList;
        column.removeAllViews();
        if (presenter.group == null) {
            return;
        }
        Context context = presenter.context;
        DaoSession session = ((AppCommons) context.getApplicationContext()).getDaoSession();
        int width = context.getResources().getDimensionPixelSize(R.dimen.grid_student_min_width);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.grid_column_padding);
        ViewActionListener openStudent = new ViewActionListener(presenter, (byte) 10);
        ContextMenuHandler studentMenu = new ContextMenuHandler(presenter, (byte) 1);
        for (StudentGroup studentGroup : presenter.studentGroups) {
            Student student = studentGroup.getStudent();
            if (student == null) {
                continue;
            }
            TypefaceTextView row = new TypefaceTextView(context);
            row.setText(student.getFullName(session));
            row.setSingleLine(true);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, 0, padding, 0);
            row.setTextColor(context.getColor(R.color.additio_new_black));
            if (!studentGroup.isActive()) {
                row.setAlpha(0.5f);
            }
            row.setTag(String.valueOf(student.getId()));
            row.setOnClickListener(openStudent);
            row.setOnCreateContextMenuListener(studentMenu);
            column.addView(row, new LinearLayout.LayoutParams(width, presenter.rowHeight));
        }
        if (!presenter.group.isReadOnly()) {
            ImageView add = new ImageView(context);
            add.setImageResource(R.drawable.btn_add_without_circle);
            add.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            add.setContentDescription(context.getString(R.string.student_add));
            add.setOnClickListener(new ViewActionListener(presenter, (byte) 15));
            column.addView(add, new LinearLayout.LayoutParams(width, presenter.rowHeight));
        }
    }
}
