package com.melsavik.ui;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The header of the student import.
 */
public final class ImportStudentsBinding {
    public final View rootView;
    public final RelativeLayout headerLayout;

    public ImportStudentsBinding(View rootView, RelativeLayout headerLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
    }
}
