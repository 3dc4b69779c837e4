package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import com.melsavik.widget.TypefaceTextView;

import com.melsavik.additio.R;

/**
 * Views of layout day_item: a day name with a check box.
 */
public final class DayItemBinding {
    public final RelativeLayout root;
    public final TypefaceTextView label;
    public final CheckBox checkBox;

    private DayItemBinding(RelativeLayout root) {
        this.root = root;
        this.label = required(root, R.id.label);
        this.checkBox = required(root, R.id.check_box);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /** Inflates day_item without a parent. */
    public static DayItemBinding inflate(LayoutInflater inflater) {
        return new DayItemBinding((RelativeLayout) inflater.inflate(R.layout.day_item, null, false));
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
