package com.melsavik.ui;

import android.view.View;
import com.melsavik.widget.FloatLabeledEditText;

/**
 * The start date field of the calculated attendance.
 */
public final class CalculatedAttendanceBinding {
    public final View rootView;
    public final FloatLabeledEditText startDateField;

    public CalculatedAttendanceBinding(View rootView, FloatLabeledEditText startDateField) {
        this.rootView = rootView;
        this.startDateField = startDateField;
    }
}
