package com.melsavik.ui;

import android.view.View;
import android.widget.LinearLayout;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class PlanningtoolbarBinding {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;

    /** Built by PlanningView from the views it has found. */
    public PlanningtoolbarBinding(LinearLayout rootView, View arrowNext, View arrowPrevious, View btnSettings, TypefaceTextView toolbarGroupSubtitle, TypefaceTextView toolbarGroupTitle, byte arg6) {
        this.first = rootView;
        this.second = arrowNext;
        this.third = arrowPrevious;
        this.fourth = btnSettings;
        this.fifth = toolbarGroupSubtitle;
        this.sixth = toolbarGroupTitle;
    }
}
