/*
 * List adapter that shows each user as a row with full name and email. The filtered list drives
 * the row count and contents. Both lists start as the list the caller passed, and getFilter
 * returns a new StudentFilter over this adapter for narrowing it. Rows are recycled through an
 * ItemHolder kept in each view's tag.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.melsavik.dto.UserBasic;

import java.util.ArrayList;

public final class UserBasicAdapter extends BaseListAdapter implements Filterable {
    /**
     * Both fields start as the caller's list itself, not as a copy.
     */
    public ArrayList<UserBasic> allUsers;
    public ArrayList<UserBasic> filteredUsers;
    public final LayoutInflater inflater;

    public UserBasicAdapter(Context context, ArrayList<UserBasic> arrayList) {
        super(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.allUsers = arrayList;
        this.filteredUsers = arrayList;
    }

    @Override
    public final int getCount() {
        return this.filteredUsers.size();
    }

    @Override
    public final Filter getFilter() {
        return new StudentFilter(this, (byte) 1);
    }

    /**
     * Returns the boxed position, not the UserBasic; callers that want the user must read it from
     * filteredUsers.
     */
    @Override
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder itemHolder;
        try {
            // A view without a tag is treated as new: a SharedStructureViews row is inflated, and
            // its holder is stored as the tag for later reuse.
            if (view == null || view.getTag() == null) {
                SharedStructureViews binding = SharedStructureViews.inflate(this.inflater);
                view = binding.root;
                itemHolder = new ItemHolder(binding);
                view.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) view.getTag();
            }
            UserBasic userBasic = (UserBasic) this.filteredUsers.get(i);
            // A null entry skips binding, so a recycled view keeps the text it already had.
            if (userBasic != null) {
                // The holder's position field receives the user's id, not the list position.
                itemHolder.position = userBasic.getId();
                SharedStructureViews sourceProvider = itemHolder.source;
                // Name and surname are joined by one space: name A and surname B show as "A B".
                sourceProvider.title.setText(userBasic.getName() + " " + userBasic.getSurname());
                sourceProvider.description.setText(userBasic.getEmail());
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return view;
        }
    }

    @Override
    public final boolean isEnabled(int i) {
        return true;
    }
}
