package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.melsavik.widget.TypefaceTextView;

import com.melsavik.additio.R;

/**
 * Views of layout student_item: a student's photo (or placeholder), name and the separator below the row.
 */
public final class StudentItemBinding {
    public final LinearLayout root;
    public final ImageView photoImage;
    public final ImageView placeholderImage;
    public final TypefaceTextView nameText;
    public final View separator;

    private StudentItemBinding(LinearLayout root) {
        this.root = root;
        this.photoImage = required(root, R.id.photo_image);
        this.placeholderImage = required(root, R.id.placeholder_image);
        this.nameText = required(root, R.id.name_text);
        this.separator = required(root, R.id.separator);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /** Inflates student_item without a parent. */
    public static StudentItemBinding inflate(LayoutInflater inflater) {
        return new StudentItemBinding((LinearLayout) inflater.inflate(R.layout.student_item, null, false));
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
