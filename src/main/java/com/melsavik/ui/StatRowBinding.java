package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.melsavik.widget.TypefaceTextView;

import com.melsavik.additio.R;

/**
 * Views of layout stat_row: an icon, a title, a count and a percentage.
 */
public final class StatRowBinding {
    public final RelativeLayout root;
    public final ImageView icon;
    public final TypefaceTextView title;
    public final TypefaceTextView count;
    public final TypefaceTextView percent;

    private StatRowBinding(RelativeLayout root) {
        this.root = root;
        this.icon = required(root, R.id.icon);
        this.title = required(root, R.id.title);
        this.count = required(root, R.id.count);
        this.percent = required(root, R.id.percent);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /** Inflates stat_row without a parent. */
    public static StatRowBinding inflate(LayoutInflater inflater) {
        return new StatRowBinding((RelativeLayout) inflater.inflate(R.layout.stat_row, null, false));
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
