package com.melsavik.ui;

import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of a dialog's title bar (layout_title): title, cancel, save and delete.
 */
public final class TitleBarBinding {
    public final View rootView;
    public final TypefaceTextView titleView;
    public final TypefaceTextView closeButton;
    public final TypefaceTextView saveButton;
    public final TypefaceTextView deleteButton;

    private TitleBarBinding(View rootView) {
        this.rootView = rootView;
        this.titleView = required(rootView, R.id.txt_title);
        this.closeButton = required(rootView, R.id.txt_cancel);
        this.saveButton = required(rootView, R.id.txt_save);
        this.deleteButton = required(rootView, R.id.txt_delete);
    }

    public View getRoot() {
        return rootView;
    }

    /** Binds the title bar under rootView; throws NullPointerException naming the first view missing. */
    public static TitleBarBinding bind(View rootView) {
        return new TitleBarBinding(rootView);
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
