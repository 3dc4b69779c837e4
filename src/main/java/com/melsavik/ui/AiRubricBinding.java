package com.melsavik.ui;

import android.view.View;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;

/**
 * The stage selector and the underline of the course selector.
 */
public final class AiRubricBinding {
    public final View rootView;
    public final FloatLabeledAutoCompleteTextView stageSelector;
    public final View courseSelector;

    public AiRubricBinding(View rootView, FloatLabeledAutoCompleteTextView stageSelector, View courseSelector) {
        this.rootView = rootView;
        this.stageSelector = stageSelector;
        this.courseSelector = courseSelector;
    }
}
