package com.melsavik.ui;

import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A student row of the selection and import lists: the student's id (null for a row typed in by
 * hand), first and last name, whether the row is selected, and its position among the typed rows.
 */
public class StudentSelection {
    public Long id;
    public String firstName;
    public String lastName;
    public boolean selected;
    public long position;

    public static StudentSelection fromStudent(Student student) {
        StudentSelection selection = new StudentSelection();
        selection.id = student.getId();
        selection.firstName = student.getFirstName();
        selection.lastName = student.getLastName();
        return selection;
    }

    /**
     * One selected row for each student, in the list's order: the rows of another group's students on the import page
     * (ImportStudentsFragment), which opens with every student ticked (its select-all box checked).
     */
    public static ArrayList<StudentSelection> fromStudents(List<Student> students) {
        ArrayList<StudentSelection> rows = new ArrayList<>(students.size());
        for (Student student : students) {
            StudentSelection row = fromStudent(student);
            row.selected = true;
            rows.add(row);
        }
        return rows;
    }

    /** One unselected row for the student of each group link, in the list's order. */
    public static ArrayList<StudentSelection> fromStudentGroups(List<StudentGroup> studentGroups) {
        ArrayList<StudentSelection> rows = new ArrayList<>(studentGroups.size());
        for (StudentGroup studentGroup : studentGroups) {
            rows.add(fromStudent(studentGroup.getStudent()));
        }
        return rows;
    }

    public static ArrayList<StudentSelection> fromList(List<StudentGroup> studentGroups) {
        return fromStudentGroups(studentGroups);
    }

    /** One unselected row for each student, in the list's order (a note's students to pick from). */
    public static ArrayList<StudentSelection> prepare(List<Student> students) {
        ArrayList<StudentSelection> rows = new ArrayList<>(students.size());
        for (Student student : students) {
            rows.add(fromStudent(student));
        }
        return rows;
    }

    /** The row of the student with this id, or null. */
    public static StudentSelection find(List rows, Long id) {
        for (Object row : rows) {
            StudentSelection selection = (StudentSelection) row;
            if (selection.id != null && selection.id.equals(id)) {
                return selection;
            }
        }
        return null;
    }
}
