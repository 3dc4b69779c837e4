package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.melsavik.additio.R;

/**
 * Views of one screen part or list row, handed over together; kind tells which part built it.
 * Kind 5 is the timetable screen (fragment_timetable: root, primary = the root layout, secondary =
 * the pager), 8 the group's attendance page (group_details_attendance_group_base_inflate: first =
 * root layout, second = web view), 10 the associated column row (first = weight, second = title),
 * 14 the work group row (first = title, second = colour strip), 27 the template editor page (first =
 * toolbar layout, second = its title holder). The inflate methods build the backup row (first =
 * root, second = name), the text row (first = root, second = text) and the value range list footer
 * (root, addButton).
 */
public final class AttendanceBinding {
    public final byte kind;
    public final View root;
    public final Object first;
    public final Object second;
    public final View primary;
    public final View secondary;
    public View addButton;

    public AttendanceBinding(View root, Object first, Object second, byte kind) {
        this.kind = kind;
        this.root = root;
        this.first = first;
        this.second = second;
        this.primary = first instanceof View ? (View) first : null;
        this.secondary = second instanceof View ? (View) second : null;
    }

    public AttendanceBinding(Object first, Object second, byte kind) {
        this(first instanceof View ? (View) first : null, first, second, kind);
    }

    /** Inflates list_item_backup (a backup of the backups list) without a parent. */
    public static AttendanceBinding inflateLevel(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.list_item_backup, null, false);
        return new AttendanceBinding(rootView, required(rootView, R.id.txt_title), (byte) 2);
    }

    /** Inflates list_item_text (a text row of the spinner dialog) without a parent. */
    public static AttendanceBinding inflateText(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.list_item_text, null, false);
        return new AttendanceBinding(rootView, required(rootView, R.id.txt_title), (byte) 7);
    }

    /** Inflates list_item_value_range_footer (the value range list's add row) without a parent. */
    public static AttendanceBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.list_item_value_range_footer, null, false);
        View addButton = required(rootView, R.id.iv_add);
        AttendanceBinding binding = new AttendanceBinding(rootView, rootView, addButton, (byte) 15);
        binding.addButton = addButton;
        return binding;
    }

    private static View required(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
