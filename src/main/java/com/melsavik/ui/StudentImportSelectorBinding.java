package com.melsavik.ui;

import android.widget.RelativeLayout;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class StudentImportSelectorBinding {
    public RelativeLayout rootView;
    public TypefaceTextView btnImportGroupPicture;
    public TypefaceTextView btnImportStudents;
    public TypefaceTextView btnImportStudentsExcel;
    public TypefaceTextView btnQuickEntry;

    /** Built by StudentImportSelectorFragment from the views it has found. */
    public StudentImportSelectorBinding(RelativeLayout rootView, TypefaceTextView btnImportGroupPicture, TypefaceTextView btnImportStudents, TypefaceTextView btnImportStudentsExcel, TypefaceTextView btnQuickEntry) {
        this.rootView = rootView;
        this.btnImportGroupPicture = btnImportGroupPicture;
        this.btnImportStudents = btnImportStudents;
        this.btnImportStudentsExcel = btnImportStudentsExcel;
        this.btnQuickEntry = btnQuickEntry;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
