package com.melsavik.helper.magicbox;

import java.util.HashSet;

/**
 * The grid's multiple student selection: the ids of the student groups whose rows are selected.
 * A non-empty selection turns the student menu into "create a work group" for those students.
 */
public final class GroupStudentsMultiSelection {
    private final HashSet<Long> students = new HashSet<>();

    public HashSet<Long> getStudents() {
        return students;
    }

    public int count() {
        return students.size();
    }

    public boolean contains(Long studentGroupId) {
        return students.contains(studentGroupId);
    }

    /** Adds the student group when it is not selected, else removes it; returns whether it is now selected. */
    public boolean toggle(Long studentGroupId) {
        if (students.remove(studentGroupId)) {
            return false;
        }
        students.add(studentGroupId);
        return true;
    }

    public void clear() {
        students.clear();
    }
}
