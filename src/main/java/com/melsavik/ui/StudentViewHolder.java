package com.melsavik.ui;

import android.widget.CheckBox;

/**
 * The tag of a student row. The search rows (StudentAutoCompleteAdapter) hold their views and the
 * student's id (OnItemClickDispatcher 28 loads the picked student by it); the checkable rows of StudentAdapter (list_item_student, list_item_add_work_group_student)
 * hold the check box and the student's id, read by ItemClickHandler as id and by the contact list's
 * OnItemClickDispatcher 9 as the ListItemTag's studentId.
 */
public final class StudentViewHolder extends ListItemTag {
    public final StudentItemBinding binding;
    public Long id;

    public StudentViewHolder(StudentItemBinding binding) {
        this.binding = binding;
    }

    public StudentViewHolder(CheckBox checkBox, Long studentId) {
        this.binding = null;
        this.checkBox = checkBox;
        this.id = studentId;
        this.studentId = studentId;
    }
}
