package com.melsavik.ui;

import android.widget.Filter;

import com.melsavik.dto.UserBasic;
import com.melsavik.model.Student;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The suggestion lists' filter, by kind: 1 UserBasicAdapter's e-mail suggestions (the share dialog): the users whose
 * name, surname or e-mail contain the typed text; 2 StudentAutoCompleteAdapter's student suggestions (the student
 * dialog's name input): the students whose name or surname contain it. Case is ignored; no text shows them all.
 */
public final class StudentFilter extends Filter {

    public final UserBasicAdapter adapter;
    public final StudentAutoCompleteAdapter studentAdapter;
    public final byte kind;

    public StudentFilter(UserBasicAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.studentAdapter = null;
        this.kind = kind;
    }

    public StudentFilter(StudentAutoCompleteAdapter studentAdapter, byte kind) {
        this.adapter = null;
        this.studentAdapter = studentAdapter;
        this.kind = kind;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String text = constraint != null ? constraint.toString().trim().toLowerCase(Locale.getDefault()) : "";
        ArrayList matches = new ArrayList();
        if (kind == 2) {
            for (Student student : studentAdapter.students) {
                if (text.isEmpty() || contains(student.getName(), text) || contains(student.getSurname(), text)
                        || contains(student.getName() + " " + student.getSurname(), text)) {
                    matches.add(student);
                }
            }
        } else {
            for (UserBasic user : adapter.allUsers) {
                if (text.isEmpty() || contains(user.getName(), text) || contains(user.getSurname(), text)
                        || contains(user.getEmail(), text)) {
                    matches.add(user);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (kind == 2) {
            studentAdapter.filteredStudents = (ArrayList<Student>) results.values;
            studentAdapter.notifyDataSetChanged();
            return;
        }
        adapter.filteredUsers = (ArrayList<UserBasic>) results.values;
        adapter.notifyDataSetChanged();
    }

    /**
     * A picked student suggestion (the adapter's item is its position) puts the student's name in the input; the
     * other kinds' items are shown as they are.
     */
    @Override
    public CharSequence convertResultToString(Object resultValue) {
        if (kind == 2 && resultValue instanceof Integer && (Integer) resultValue < studentAdapter.filteredStudents.size()) {
            String name = studentAdapter.filteredStudents.get((Integer) resultValue).getName();
            return name != null ? name : "";
        }
        return super.convertResultToString(resultValue);
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(text);
    }
}
