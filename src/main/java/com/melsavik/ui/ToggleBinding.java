package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import com.melsavik.widget.TypefaceTextView;

import com.melsavik.additio.R;

/**
 * Views of layout toggle: a labelled option with a description and a check box.
 */
public final class ToggleBinding {
    public final RelativeLayout root;
    public final TypefaceTextView label;
    public final TypefaceTextView description;
    public final CheckBox checkBox;

    private ToggleBinding(RelativeLayout root) {
        this.root = root;
        this.label = required(root, R.id.label);
        this.description = required(root, R.id.description);
        this.checkBox = required(root, R.id.check_box);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /** Inflates toggle without a parent. */
    public static ToggleBinding inflate(LayoutInflater inflater) {
        return new ToggleBinding((RelativeLayout) inflater.inflate(R.layout.toggle, null, false));
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
