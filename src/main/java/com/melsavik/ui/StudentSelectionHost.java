package com.melsavik.ui;

import com.melsavik.model.Group;
import com.melsavik.model.StudentGroup;

/**
 * A screen that picks students of a group, row by row (ProductDetailsRequest.onToggle: a tap
 * toggles the row's student in the pick, the details action opens the student's dialog). The ids
 * of the picked StudentGroups are the HashSet held by selection (its target); the screen's own
 * student (currentGroup) stays picked. A read-only group (settings) cannot change the pick. The
 * screen draws a row picked or not in select/deselect. No screen builds one yet.
 */
public abstract class StudentSelectionHost {

    /** The screen; the student dialog is shown with its dialog manager. */
    public BaseFragment2 parent;

    /** The group the students are picked in. */
    public Group settings;

    /** target: the HashSet of the picked StudentGroup ids. */
    public CallbackHolder selection;

    /** The student the screen is about, if any: it cannot be left out of the pick. */
    public StudentGroup currentGroup;

    /** Shows the student's row as picked. */
    public abstract void select(StudentGroup studentGroup);

    /** Shows the student's row as not picked. */
    public abstract void deselect(StudentGroup studentGroup);
}
