package com.melsavik.ui;

import android.widget.Filter;

import com.melsavik.dto.UserBasic;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Kind 1: UserBasicAdapter's e-mail suggestions (the share dialog): the users whose name, surname or
 * e-mail contain the typed text, ignoring case; no text shows them all.
 */
public final class StudentFilter extends Filter {

    public final UserBasicAdapter adapter;
    public final byte kind;

    public StudentFilter(UserBasicAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList<UserBasic> matches = new ArrayList<UserBasic>();
        String text = constraint != null ? constraint.toString().trim().toLowerCase(Locale.getDefault()) : "";
        for (UserBasic user : adapter.allUsers) {
            if (text.isEmpty() || contains(user.getName(), text) || contains(user.getSurname(), text)
                    || contains(user.getEmail(), text)) {
                matches.add(user);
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
        adapter.filteredUsers = (ArrayList<UserBasic>) results.values;
        adapter.notifyDataSetChanged();
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.getDefault()).contains(text);
    }
}
