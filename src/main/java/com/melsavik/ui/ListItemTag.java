package com.melsavik.ui;

import android.widget.CheckBox;

/**
 * The tag of a student row (list_item_student): its check box and the ids of the student and of
 * the student's link to the group. OnItemClickDispatcher reads it when a row is clicked (kind 2
 * the note's student, kind 9 the contact list's check box).
 */
public class ListItemTag {
    public CheckBox checkBox;
    public Long studentId;
    public Long studentGroupId;
}
