package com.melsavik.ui;

import android.widget.LinearLayout;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class StudentPhotoBinding {
    public LinearLayout rootView;
    public TypefaceTextView btnDelete;
    public TypefaceTextView btnPreview;
    public TypefaceTextView btnSelectExisiting;
    public TypefaceTextView btnTakePicture;

    /** Built by StudentPhotoDialog from the views it has found. */
    public StudentPhotoBinding(LinearLayout rootView, TypefaceTextView btnDelete, TypefaceTextView btnPreview, TypefaceTextView btnSelectExisiting, TypefaceTextView btnTakePicture) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnPreview = btnPreview;
        this.btnSelectExisiting = btnSelectExisiting;
        this.btnTakePicture = btnTakePicture;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
